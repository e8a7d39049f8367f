/*
 * Holds a cancel listener that finishes the given activity, so cancelling the dialog, by back key
 * or a touch outside, also closes the page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.content.DialogInterface;

public final class AlixDemo {

	/** 取消对话框即结束页面 */
	public static class CancelListener implements DialogInterface.OnCancelListener {

		private final Activity activity;

		public CancelListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
	}
}
