package com.fentenix.openid.utils;

import android.util.Log;

/** Stand-in for the logging of the maker's openid library, which is not part of this SDK. */
public final class LogUtil {

	public static void e(String msg) {
		Log.e("openid", msg);
	}
}
