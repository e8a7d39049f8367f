package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (a billing service, not rebuilt here): it takes no money and
 * answers unpaid (6001) unless a test's own call of setPaidForTest makes it answer paid (9000).
 */
public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** Only for a test's own call. */
	public static void setPaidForTest(boolean willPay) {
		paid = willPay;
	}

	public String pay(String orderInfo) {
		// orderInfo is ignored and the answer comes at once, unlike Alipay's interactive checkout.
		return paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
