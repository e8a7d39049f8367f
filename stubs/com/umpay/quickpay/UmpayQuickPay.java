package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Umpay's quick pay SDK (billing, not rebuilt here): starts its pay screen for a result. */
public final class UmpayQuickPay {

	public static void requestPayWithBind(Activity activity, String tradeNo, String extra1, String extra2,
			String extra3, UmpPayInfoBean payInfo, int requestCode) {
		activity.startActivityForResult(new Intent(activity, UmpayActivity.class).putExtra("tradeNo", tradeNo), requestCode);
	}
}
