/*
 * Builds page, tab and discount label backgrounds in code, so these colours need no resource
 * files.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 代码生成的背景图
 */
public final class DrawableFactory {

	/** 页面背景 */
	public static Drawable getPageBackground(Context context) {
		return new ColorDrawable(Color.parseColor("#f2f2f2"));
	}

	/** 选项卡背景: 选中时与页面同色, 未选中时偏暗 */
	public static Drawable getTabBackground(Context context) {
		// A selected tab blends into the page by sharing its colour.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_selected },
				new ColorDrawable(Color.parseColor("#f2f2f2")));
		// Added last, since an empty state set matches any state and would hide the selected
		// entry.
		sld.addState(new int[] {},
				new ColorDrawable(Color.parseColor("#a9c0cf")));
		return sld;
	}

	/** 折扣标签背景: 橙红色圆角 */
	public static Drawable getDiscountBackground(Context context) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#ff5a36"));
		// The corner radius is 3 dp, converted to pixels.
		gd.setCornerRadius(DensityUtil.dp2px(3.0f, context));
		return gd;
	}

}
