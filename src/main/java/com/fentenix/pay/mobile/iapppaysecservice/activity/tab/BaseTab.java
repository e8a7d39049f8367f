/*
 * Gives handlers access to the payment page through mAct.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.tab;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 支付页的一页
 */
public class BaseTab {

	public PayActivity mAct;

	public BaseTab(PayActivity act) {
		mAct = act;
	}
}
