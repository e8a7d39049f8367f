/*
 * Builds a full-screen vertical page in code, made of three parts. At the top is a title frame
 * holding TitleBarView's view. Below it is a coloured strip with two equal-width tabs. Last is an
 * empty vertical container for content. The children get a fixed id from Id_List or ids resolved
 * by name through ResourceUtil ("titlebar", "tab_1", "tab_2", "frame"), so callers can look up the
 * tabs and content area and fill them. No tab text is set here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成带标题栏和两个选项卡的布局
 */
public final class TabLayoutFactory {

	public static View createTabLayout(Activity activity) {

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundDrawable(DrawableFactory.getPageBackground(activity));
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		// 标题
		FrameLayout titleLayout = new FrameLayout(activity);
		// The outer title frame takes a fixed id from Id_List, while the inner frame's id is
		// looked up by name.
		titleLayout.setId(Id_List.common_titlebar);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(titleLayout);
		FrameLayout titlebarFrame = new FrameLayout(activity);
		ResourceUtil.init(activity);
		titlebarFrame.setId(ResourceUtil.getId("titlebar"));
		titlebarFrame.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		titlebarFrame.addView(TitleBarView.createView(activity));
		titleLayout.addView(titlebarFrame);

		// 选项卡
		LinearLayout tabLayout = new LinearLayout(activity);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setBackgroundColor(Color.parseColor("#6f94ac"));
		LinearLayout.LayoutParams tabLayoutLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels (4), not converted from dip like the tab padding, so the
		// side inset shrinks visually on denser screens.
		tabLayoutLP.setMargins(4, 0, 4, 0);
		ll.addView(tabLayout, tabLayoutLP);

		// 左选项卡
		TextView tab1 = new TextView(activity);
		ResourceUtil.init(activity);
		tab1.setId(ResourceUtil.getId("tab_1"));
		// Only the left tab gets DrawableFactory's tab background; the right tab shows the strip's
		// #6f94ac colour through it.
		tab1.setBackgroundDrawable(DrawableFactory.getTabBackground(activity));
		int padding = DensityUtil.dipToPx(5, activity);
		tab1.setPadding(0, padding, 0, padding);
		tab1.setTextColor(Color.parseColor("#4e7085"));
		tab1.setTextSize(16);
		tab1.setGravity(Gravity.CENTER);
		// A width of 0 with weight 1.0 on both tabs splits the strip evenly between them,
		// regardless of text length.
		LinearLayout.LayoutParams tab1LP = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		// The top margin equals the padding, leaving a band of the strip colour above each tab.
		tab1LP.setMargins(0, padding, 0, 0);
		tabLayout.addView(tab1, tab1LP);

		// 右选项卡
		TextView tab2 = new TextView(activity);
		ResourceUtil.init(activity);
		tab2.setId(ResourceUtil.getId("tab_2"));
		tab2.setPadding(0, padding, 0, padding);
		tab2.setTextColor(Color.parseColor("#4e7085"));
		tab2.setTextSize(16);
		tab2.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tab2LP = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		tab2LP.setMargins(0, padding, 0, 0);
		tabLayout.addView(tab2, tab2LP);

		// 内容
		LinearLayout frameLayout = new LinearLayout(activity);
		frameLayout.setOrientation(LinearLayout.VERTICAL);
		ResourceUtil.init(activity);
		frameLayout.setId(ResourceUtil.getId("frame"));
		ll.addView(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return ll;
	}

}
