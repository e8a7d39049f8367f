/*
 * Starts a payment or a top-up through the Umpay quick-pay SDK. handler() builds a PayRequest
 * whose fields depend on whether feeId is null (top-up) or set (pay), and sends it with
 * PayRequestSender. The callback then passes the returned payInfo to
 * UmpayQuickPay.requestPayWithBind, with a different request code for each case. The static
 * isCharge and PayTransID fields keep the chosen case and the order id outside this object, so
 * they always reflect the most recent call.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.umpay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayRequestSender;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

public class UmpayPayHandler {

	private PayActivity activity;
	private String desc;
	private String transId;
	private String feeId;
	private int price;

	/**
	 * Passed as the request code to requestPayWithBind: the pay branch uses 888 and the top-up
	 * branch 889, so the two cases can be told apart.
	 */
	public static final int PayRequestCode = 888;
	public static final int ChargeRequestCode = 889;

	public final static int resultCode = 88888;
	public static boolean isCharge = false;
	/**
	 * 支付下单返回的交易号
	 */
	public static String PayTransID;

	public UmpayPayHandler(PayActivity activity, String desc,
			String transId, String feeId, int price, int chargeAmount) {
		this.activity = activity;
		this.desc = desc;
		this.transId = transId;
		this.feeId = feeId;
		this.price = price;
		// The constructor writes chargeAmount straight into the shared PayActivity, so creating a
		// handler already changes that activity's state.
		this.activity.chargeAmount = chargeAmount;
	}

	public void handler() {

		PayRequest req = new PayRequest();
		// A null feeId selects top-up: only this branch sets amount, and it sends no
		// lastPayTransId.
		if (feeId == null) { // 充值
			isCharge = true;
			req.transId = transId;
			req.amount = price;
		} else { // 支付
			req.transId = transId;
			req.feeId = feeId;
			// The pay branch forwards the last pay transaction id that PayResultReporter recorded.
			req.lastPayTransId = PayResultReporter.lastPayTransId;
			isCharge = false;
		}
		req.price = price;
		req.desc = desc;
		req.payMethodId = 16;
		
		PayRequestSender sender = new PayRequestSender();
		sender.send(activity, req, new PayCallback() {

			@Override
			public void PCallBack(Object obj) {
				PayResponse rsp = (PayResponse) obj;
				UmpPayInfoBean umpPayBean = new UmpPayInfoBean();
				if(feeId == null){
					UmpayQuickPay.requestPayWithBind(activity.mActivity, rsp.payInfo, 
							"", "1", null, umpPayBean, ChargeRequestCode);
				} else {
					// Only the pay branch stores the returned payTransId; after a top-up,
					// PayTransID keeps whatever an earlier call stored.
					PayTransID = rsp.payTransId;
					UmpayQuickPay.requestPayWithBind(activity.mActivity, rsp.payInfo, 
							"", "1", null, umpPayBean, PayRequestCode);
				}
			
				// Runs right after the SDK call is issued, with a null error code and message; the
				// method body is empty, so the effect comes only from an override.
				onAfterHandler(null,null);
			}
		});
	}

	public void onAfterHandler(String errorCode, String errorMsg) {
	}

}
