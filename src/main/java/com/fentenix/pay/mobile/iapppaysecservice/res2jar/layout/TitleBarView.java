/*
 * Builds a fixed 48dp coloured title bar whose centred, single-line label shows the activity's
 * title.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成标题栏: 彩色底, 居中显示 Activity 的标题
 */
public final class TitleBarView {

	public static View createView(Activity activity) {

		FrameLayout bar = new FrameLayout(activity);
		bar.setBackgroundColor(Color.parseColor("#4e7085"));
		bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dp2px(48.0f, activity)));

		TextView title = new TextView(activity);
		// The title is read once here; a later setTitle on the activity does not update this
		// label.
		title.setText(activity.getTitle());
		title.setTextColor(Color.parseColor("#ffffff"));
		title.setTextSize(18);
		title.setSingleLine(true);
		title.setGravity(Gravity.CENTER);
		// The label fills the whole bar and centres its text, so the title stays centred at any
		// bar width.
		bar.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));

		return bar;
	}

}
