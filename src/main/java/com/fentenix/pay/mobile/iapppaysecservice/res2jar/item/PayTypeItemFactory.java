/*
 * Builds pay type tiles in code. create makes a full-width row holding one clickable button from
 * createButton. Inside it, a vertical column with icon and name is centered, and addCornerDiscount
 * pins a discount label to the top right. Child ids are resolved by name through ResourceUtil, and
 * callers use them to fill in icon, name and discount. The other factories reuse createButton,
 * addCornerDiscount and createDiscount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.item;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成竖屏支付方式方块: 图标在上, 名称在下, 折扣在右上角
 */
public final class PayTypeItemFactory {

	public static View create(Activity activity) {
		// Bound first, because every id lookup below goes through ResourceUtil.
		ResourceUtil.init(activity);

		LinearLayout ll = new LinearLayout(activity);
		ll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The button is 96 dp high and is already added to ll.
		RelativeLayout btn = createButton(activity, ll, 96.0f);

		// 图标和名称
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered vertically in the button, with the icon above the name.
		contentLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		btn.addView(content, contentLP);

		ImageView img = new ImageView(activity);
		img.setId(ResourceUtil.getId("pay_btn_img"));
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The icon box is 75 by 38 dp, and the image scales to fit inside it.
		content.addView(img, new LinearLayout.LayoutParams(DensityUtil.dp2px(75.0f, activity), DensityUtil.dp2px(38.0f, activity)));

		TextView name = new TextView(activity);
		name.setId(ResourceUtil.getId("pay_btn_text"));
		name.setTextSize(13);
		name.setTextColor(Color.parseColor("#666666"));
		name.setGravity(Gravity.CENTER);
		name.setSingleLine(true);
		name.setEllipsize(TextUtils.TruncateAt.END);
		int pdX = DensityUtil.dp2px(4.0f, activity);
		name.setPadding(pdX, 0, pdX, 0);
		LinearLayout.LayoutParams nameLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameLP.setMargins(0, DensityUtil.dp2px(6.0f, activity), 0, 0);
		content.addView(name, nameLP);

		// 折扣
		addCornerDiscount(activity, btn);

		// Returns the row, not the button; callers find the button by the pay_btn id.
		return ll;
	}

	/** 按钮 pay_btn: 占满一行, 高 heightDp, 放入 ll */
	public static RelativeLayout createButton(Activity activity, LinearLayout ll, float heightDp) {
		RelativeLayout btn = new RelativeLayout(activity);
		btn.setId(ResourceUtil.getId("pay_btn"));
		btn.setClickable(true);
		btn.setBackgroundDrawable(ButtonDrawables.getBackground(activity));
		int margin = DensityUtil.dp2px(1.0f, activity);
		// Full width, with the height given in dp and 1 dp margins on every side.
		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dp2px(heightDp, activity));
		btnLP.setMargins(margin, margin, margin, margin);
		ll.addView(btn, btnLP);
		return btn;
	}

	/** 竖屏方块的折扣标签 pay_btn_discount, 放在 btn 的右上角 */
	public static void addCornerDiscount(Activity activity, RelativeLayout btn) {
		TextView discount = createDiscount(activity, ResourceUtil.getId("pay_btn_discount"), 12);
		RelativeLayout.LayoutParams discountLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		discountLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		discountLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		int dm = DensityUtil.dp2px(3.0f, activity);
		// Sits 3 dp from the top and right edges.
		discountLP.setMargins(0, dm, dm, 0);
		btn.addView(discount, discountLP);
	}

	/** 折扣标签: 白字, 折扣背景 */
	public static TextView createDiscount(Activity activity, int id, float textSize) {
		TextView discount = new TextView(activity);
		discount.setId(id);
		// The size is in sp, the default unit of setTextSize.
		discount.setTextSize(textSize);
		discount.setTextColor(Color.parseColor("#ffffff"));
		discount.setBackgroundDrawable(DrawableFactory.getDiscountBackground(activity));
		int pd = DensityUtil.dp2px(5.0f, activity);
		// Horizontal padding only, so the label's height follows its text.
		discount.setPadding(pd, 0, pd, 0);
		return discount;
	}

}
