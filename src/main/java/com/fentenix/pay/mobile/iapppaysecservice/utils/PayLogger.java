/*
 * Writes a debug log line "method: msg" under the given tag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

public final class PayLogger {

	public static void log(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}
}
