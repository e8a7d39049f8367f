/*
 * report sends a ReportRequest for the page's transId and the given pay transaction. On
 * confirmation it clears the pending id and ends the page with RESULT_OK. On failure the page
 * stays open behind a dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payment;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.protocol.request.ReportRequest;

/**
 * 向支付服务器上报支付完成；服务器确认后支付页带结果返回
 */
public class PayResultReporter {

	/** 上次未支付完成的交易号，随下次支付请求发送 */
	public static String lastPayTransId;

	private final PayActivity activity;

	public PayResultReporter(PayActivity activity) {
		this.activity = activity;
	}

	public void report(int payType, final String payTransId, Object extra, int extraCode) {
		ReportRequest req = new ReportRequest();
		req.transId = activity.transId;
		req.payTransId = payTransId;
		req.payType = payType;
		new PayRequestSender().send(activity, req, new PayCallback() {
			@Override
			public void PCallBack(Object object) {
				// Cleared only after the server confirms, so an unconfirmed payment stays pending
				// for the next pay request.
				lastPayTransId = null;
				Intent data = new Intent();
				data.putExtra("transId", activity.transId);
				data.putExtra("payTransId", payTransId);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		});
	}
}
