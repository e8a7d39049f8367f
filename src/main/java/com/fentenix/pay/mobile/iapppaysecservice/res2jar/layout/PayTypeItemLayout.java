/*
 * Builds one pay-type row entirely in code: a button container from PayTypeItemFactory holding an
 * icon on the left, a name-and-discount block in the middle and an arrow on the right. No icon
 * image or text is filled in here. Callers find the icon, name and discount views later through
 * the ids set on them, so those ids must not change. The RelativeLayout rules tie the middle block
 * to the icon and arrow ids, which squeezes the text between them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.item.PayTypeItemFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成横屏支付方式行: 图标在左, 名称和折扣居中, 箭头在右
 */
public final class PayTypeItemLayout {

	public static View create(Activity activity) {
		// Runs before every ResourceUtil lookup below; all the ids and the arrow drawable come
		// from it.
		ResourceUtil.init(activity);

		LinearLayout ll = new LinearLayout(activity);
		ll.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Every child below goes into btn, yet only ll is returned, so the row reaches the caller
		// only through the link createButton makes between btn and ll.
		RelativeLayout btn = PayTypeItemFactory.createButton(activity, ll, 56.0f);

		// 图标
		ImageView img = new ImageView(activity);
		img.setId(ResourceUtil.getId("pay_btn_img"));
		img.setScaleType(ImageView.ScaleType.FIT_START);
		// Rounded to pixels once and reused as the icon's side margins and the discount's left
		// gap; at density 1.5 it is (int)(10.5+0.5)=11 px.
		int imgMargin = DensityUtil.dp2px(7.0f, activity);
		RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(DensityUtil.dp2px(75.0f, activity), DensityUtil.dp2px(38.0f, activity));
		imgLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		imgLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		imgLP.setMargins(imgMargin, 0, imgMargin, 0);
		btn.addView(img, imgLP);

		// 名称和折扣
		RelativeLayout textLy = new RelativeLayout(activity);
		textLy.setId(ResourceUtil.getId("pay_text_ly"));
		RelativeLayout.LayoutParams textLyLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The arrow with this id is added only further down; RelativeLayout resolves sibling rules
		// by id at layout time, so addView order does not matter, but renaming either id breaks
		// the squeeze.
		textLyLP.addRule(RelativeLayout.LEFT_OF, ResourceUtil.getId("pay_btn_arrow"));
		textLyLP.addRule(RelativeLayout.RIGHT_OF, ResourceUtil.getId("pay_btn_img"));
		textLyLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		btn.addView(textLy, textLyLP);

		TextView name = new TextView(activity);
		name.setId(ResourceUtil.getId("pay_btn_text"));
		name.setTextSize(13);
		name.setTextColor(Color.parseColor("#666666"));
		name.setSingleLine(true);
		name.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams nameLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		nameLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Keeps a long name left of the discount badge, so the end ellipsis absorbs the excess
		// instead of the texts overlapping.
		nameLP.addRule(RelativeLayout.LEFT_OF, ResourceUtil.getId("pay_btn_discount"));
		textLy.addView(name, nameLP);

		TextView discount = PayTypeItemFactory.createDiscount(activity, ResourceUtil.getId("pay_btn_discount"), 13);
		int dm = DensityUtil.dp2px(2.0f, activity);
		RelativeLayout.LayoutParams discountLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		discountLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		discountLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		discountLP.setMargins(imgMargin, 0, dm, 0);
		textLy.addView(discount, discountLP);

		// 箭头
		ImageView arrow = new ImageView(activity);
		arrow.setId(ResourceUtil.getId("pay_btn_arrow"));
		arrow.setScaleType(ImageView.ScaleType.FIT_START);
		arrow.setImageDrawable(ResourceUtil.getDrawable("pay_right_arrow"));
		int arrowSize = DensityUtil.dp2px(12.0f, activity);
		RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
		arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		arrowLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The 15dp right margin is the arrow's only gap to the edge; the middle block ends at the
		// arrow's left side, so changing the arrow size also narrows or widens the text.
		arrowLP.setMargins(0, 0, DensityUtil.dp2px(15.0f, activity), 0);
		btn.addView(arrow, arrowLP);

		return ll;
	}

}
