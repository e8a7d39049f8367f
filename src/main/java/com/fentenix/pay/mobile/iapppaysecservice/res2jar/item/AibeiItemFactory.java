/*
 * Reuses the pay type tile from PayTypeItemFactory and adds a balance line under the name.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.item;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 生成竖屏爱贝币方块: 支付方式方块, 价格下加一行余额
 */
public final class AibeiItemFactory {

	public static View create(Activity activity) {
		// Creating the base tile first also binds ResourceUtil, which the id lookups below rely
		// on.
		View item = PayTypeItemFactory.create(activity);

		// 余额
		TextView account = new TextView(activity);
		// Callers find this line by the account resource id.
		account.setId(ResourceUtil.getId("account"));
		account.setTextSize(12);
		account.setTextColor(Color.parseColor("#666666"));
		account.setGravity(Gravity.CENTER);
		account.setSingleLine(true);
		account.setEllipsize(TextUtils.TruncateAt.END);
		int pdX = DensityUtil.dp2px(4.0f, activity);
		account.setPadding(pdX, 0, pdX, 0);
		// The name label's parent is the vertical column holding icon and name, so the balance
		// lands below the name. The cast relies on PayTypeItemFactory keeping that column a
		// LinearLayout.
		LinearLayout content = (LinearLayout) item.findViewById(ResourceUtil.getId("pay_btn_text")).getParent();
		content.addView(account, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return item;
	}

}
