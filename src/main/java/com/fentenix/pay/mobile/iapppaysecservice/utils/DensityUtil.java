/*
 * Converts dp to whole pixels by scaling with the display density and rounding half up, e.g. 7dp
 * at density 1.5 gives (int)(10.5+0.5)=11.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

public final class DensityUtil {

	public static int dp2px(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(int dip, Context context) {
		return dp2px(dip, context);
	}
}
