/*
 * Builds in code a portrait tile for a bound bank card, styled like the pay type buttons. A
 * clickable RelativeLayout with the button background centers a vertical column. The column holds
 * the bank name, the card number with the account name, and an empty hint area. The discount label
 * comes from PayTypeItemFactory, pinned top right. All numeric ids differ from BankCardItemLayout
 * except the account line's.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.item.PayTypeItemFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成竖屏已绑定银行卡方块: 银行名, 卡号, 户名, 折扣在右上角
 * 调用方按固定数字 id 查找子视图
 */
public final class FastPayItemLayout {

	public static View create(Activity activity) {
		ResourceUtil.init(activity);

		RelativeLayout rl = new RelativeLayout(activity);
		rl.setClickable(true);
		rl.setBackgroundDrawable(ButtonDrawables.getBackground(activity));
		// At least 98 dp tall; longer content makes it taller.
		rl.setMinimumHeight(DensityUtil.dp2px(98.0f, activity));
		rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		int pd = DensityUtil.dp2px(4.0f, activity);
		// 4 dp padding, and the same 4 dp is reused as the gap above the card column.
		content.setPadding(pd, pd, pd, pd);
		RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		rl.addView(content, contentLP);

		// 银行名
		TextView bankName = new TextView(activity);
		bankName.setId(546);
		bankName.setTextSize(14);
		bankName.setTextColor(Color.parseColor("#333333"));
		bankName.setSingleLine(true);
		// A long bank name ends in an ellipsis.
		bankName.setEllipsize(TextUtils.TruncateAt.END);
		content.addView(bankName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 卡号和户名
		LinearLayout cardLy = new LinearLayout(activity);
		cardLy.setId(2184);
		cardLy.setOrientation(LinearLayout.VERTICAL);
		cardLy.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams cardLyLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cardLyLP.setMargins(0, pd, 0, 0);
		content.addView(cardLy, cardLyLP);

		LinearLayout accountLy = new LinearLayout(activity);
		// Same id as the account line in BankCardItemLayout.
		accountLy.setId(257);
		accountLy.setOrientation(LinearLayout.HORIZONTAL);
		cardLy.addView(accountLy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView cardNo = new TextView(activity);
		cardNo.setId(1092);
		cardNo.setTextSize(12);
		cardNo.setTextColor(Color.parseColor("#666666"));
		cardNo.setSingleLine(true);
		accountLy.addView(cardNo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView accountName = new TextView(activity);
		accountName.setId(1638);
		accountName.setTextSize(12);
		accountName.setTextColor(Color.parseColor("#666666"));
		accountName.setSingleLine(true);
		accountName.setEllipsize(TextUtils.TruncateAt.END);
		cardLy.addView(accountName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 提示区, 由调用方隐藏
		LinearLayout hintLy = new LinearLayout(activity);
		hintLy.setId(1911);
		// Empty as built; callers fill it or hide it.
		content.addView(hintLy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 折扣
		PayTypeItemFactory.addCornerDiscount(activity, rl);

		return rl;
	}

}
