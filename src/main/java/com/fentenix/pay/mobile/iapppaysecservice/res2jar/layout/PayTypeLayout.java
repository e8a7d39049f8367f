/*
 * Builds the pay-type page in code: a scrolling page holding a vertical column with a warning
 * line, a tip line and an empty list container. The warning and tip text and the rows of the list
 * are filled by other code that finds these views by id, so the ids are the contract with that
 * code. The ScrollView is what the caller gets and attaches.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成支付方式页: 提示文字和支付方式列表
 */
public final class PayTypeLayout {

	public static View create(Activity activity) {
		ResourceUtil.init(activity);

		ScrollView sv = new ScrollView(activity);
		// Stretches the column to at least the visible height when the content is short.
		sv.setFillViewport(true);
		sv.setBackgroundDrawable(DrawableFactory.getPageBackground(activity));
		sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dp2px(8.0f, activity);
		ll.setPadding(padding, padding, padding, padding);
		// FrameLayout params because ScrollView is a FrameLayout, and it takes only this one
		// direct child.
		sv.addView(ll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// 提醒
		TextView warn = new TextView(activity);
		warn.setId(ResourceUtil.getId("pay_type_warn"));
		warn.setTextColor(Color.parseColor("#ff6600"));
		warn.setTextSize(13);
		ll.addView(warn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 说明
		TextView tip = new TextView(activity);
		tip.setId(ResourceUtil.getId("pay_type_tip"));
		tip.setTextColor(Color.parseColor("#999999"));
		tip.setTextSize(12);
		LinearLayout.LayoutParams tipLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tipLP.setMargins(0, DensityUtil.dp2px(2.0f, activity), 0, DensityUtil.dp2px(6.0f, activity));
		ll.addView(tip, tipLP);

		// 支付方式列表, 由 APayTypeHandler 按行加入
		LinearLayout grid = new LinearLayout(activity);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setId(ResourceUtil.getId("pay_type_grid"));
		// Starts empty; the tests read rows as children of this container, each row holding up to
		// two items.
		ll.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return sv;
	}

}
