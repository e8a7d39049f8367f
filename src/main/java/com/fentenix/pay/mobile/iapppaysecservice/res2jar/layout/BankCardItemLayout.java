/*
 * Builds in code a landscape row for a bound bank card. A horizontal row holds a weighted card
 * column on the left, a right-aligned column with bank name and discount, and an empty hint area
 * at the end. Callers depend on the numeric ids set here, so changing any of them breaks the
 * lookup. The account line's id matches the one in FastPayItemLayout.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.item.PayTypeItemFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成横屏已绑定银行卡行: 卡图标和卡号, 户名在左; 银行名和折扣在右
 * 调用方按固定数字 id 查找子视图
 */
public final class BankCardItemLayout {

	public static View create(Activity activity) {
		ResourceUtil.init(activity);

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setClickable(true);
		// At least 58 dp tall, with 7 dp padding on the left and 15 dp on the right.
		ll.setMinimumHeight(DensityUtil.dp2px(58.0f, activity));
		ll.setPadding(DensityUtil.dp2px(7.0f, activity), 0, DensityUtil.dp2px(15.0f, activity), 0);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 卡号和户名
		LinearLayout cardLy = new LinearLayout(activity);
		cardLy.setId(136);
		cardLy.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 lets the card column take whatever space the bank column and hint
		// area leave, which pushes them to the right edge.
		ll.addView(cardLy, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

		LinearLayout accountLy = new LinearLayout(activity);
		// The same id is used for the account line in FastPayItemLayout.
		accountLy.setId(257);
		accountLy.setOrientation(LinearLayout.HORIZONTAL);
		accountLy.setGravity(Gravity.CENTER_VERTICAL);
		cardLy.addView(accountLy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView icon = new ImageView(activity);
		icon.setId(256);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setImageDrawable(ResourceUtil.getDrawable("pay_type_21"));
		// Hidden until a caller shows it, and preset to the pay_type_21 drawable.
		icon.setVisibility(View.GONE);
		LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(DensityUtil.dp2px(32.0f, activity), DensityUtil.dp2px(16.0f, activity));
		iconLP.setMargins(0, 0, DensityUtil.dp2px(5.0f, activity), 0);
		accountLy.addView(icon, iconLP);

		TextView cardNo = new TextView(activity);
		cardNo.setId(68);
		cardNo.setTextSize(12);
		cardNo.setTextColor(Color.parseColor("#666666"));
		cardNo.setSingleLine(true);
		accountLy.addView(cardNo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView accountName = new TextView(activity);
		accountName.setId(102);
		accountName.setTextSize(12);
		accountName.setTextColor(Color.parseColor("#666666"));
		accountName.setSingleLine(true);
		// A long account name is cut with an ellipsis at the end instead of wrapping.
		accountName.setEllipsize(TextUtils.TruncateAt.END);
		cardLy.addView(accountName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 银行名和折扣
		LinearLayout bankLy = new LinearLayout(activity);
		bankLy.setOrientation(LinearLayout.VERTICAL);
		bankLy.setGravity(Gravity.RIGHT);
		// This column has no id; callers reach its children by their own ids.
		ll.addView(bankLy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView bankName = new TextView(activity);
		bankName.setId(34);
		bankName.setTextSize(13);
		bankName.setTextColor(Color.parseColor("#333333"));
		bankName.setSingleLine(true);
		bankLy.addView(bankName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The discount here takes the fixed id 258, not the pay_btn_discount resource id used in
		// the tiles.
		TextView discount = PayTypeItemFactory.createDiscount(activity, 258, 12);
		LinearLayout.LayoutParams discountLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		discountLP.setMargins(0, DensityUtil.dp2px(2.0f, activity), 0, 0);
		bankLy.addView(discount, discountLP);

		// 提示区, 由调用方隐藏
		LinearLayout hintLy = new LinearLayout(activity);
		hintLy.setId(119);
		// Empty as built; callers fill it or hide it.
		ll.addView(hintLy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return ll;
	}

}
