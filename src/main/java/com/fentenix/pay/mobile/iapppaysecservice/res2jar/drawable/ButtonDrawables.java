/*
 * Builds in code the two-state background shared by pay buttons and card tiles.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 按钮背景: 按下时浅灰, 平时白色, 细边框
 */
public final class ButtonDrawables {

	public static Drawable getBackground(Context context) {
		// A 1 dp border, converted to pixels for this screen.
		int stroke = DensityUtil.dp2px(1.0f, context);

		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(Color.parseColor("#e0e0e0"));
		pressed.setStroke(stroke, Color.parseColor("#c8c8c8"));

		GradientDrawable normal = new GradientDrawable();
		normal.setColor(Color.parseColor("#ffffff"));
		normal.setStroke(stroke, Color.parseColor("#dddddd"));

		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
		// The empty state set matches every state, so it must come after the pressed state or it
		// would always win.
		sld.addState(new int[] {}, normal);
		return sld;
	}

}
