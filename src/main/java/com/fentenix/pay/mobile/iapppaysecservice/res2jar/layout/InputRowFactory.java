/*
 * Builds one horizontal input row in code: a grey label TextView followed by a borderless
 * single-line EditText that takes the rest of the width. Both children get ids looked up by name
 * ("tv", "et") through ResourceUtil, so callers can find them and fill them in. This method sets
 * neither label text nor hint.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成信息输入行布局
 */
public final class InputRowFactory {

	public static View createInputRow(Activity activity) {
		
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(llLP);
		
		TextView  tv = new TextView(activity);
		tv.setTextColor(Color.parseColor("#575757"));
		tv.setTextSize(16);
		// -3 dip converted to pixels and used as negative top and bottom margins on both views,
		// which pulls the row tighter vertically.
		int pdY = DensityUtil.dipToPx(-3, activity);
		ResourceUtil.init(activity);
		tv.setId(ResourceUtil.getId("tv"));
	    tv.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLP.setMargins(0, pdY, 0, pdY);
		ll.addView(tv, tvLP);
		
		EditText et = new EditText(activity);
		ResourceUtil.init(activity);
		et.setId(ResourceUtil.getId("et"));
		et.setGravity(Gravity.CENTER_VERTICAL);
		et.setHintTextColor(Color.parseColor("#a9a9a9"));
		et.setSingleLine(true);
		et.setTextSize(15);
		// The EditText is at least 80 dip wide even when it wraps little content.
		et.setMinWidth(DensityUtil.dipToPx(80, activity));
		// A fully transparent colour replaces the EditText's default background drawable, so no
		// box or underline is drawn.
		et.setBackgroundColor(Color.parseColor("#00000000"));
		LinearLayout.LayoutParams etLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		etLP.setMargins(0, pdY, 0, pdY);
		ll.addView(et, etLP);
		
		return ll;
	}
}
