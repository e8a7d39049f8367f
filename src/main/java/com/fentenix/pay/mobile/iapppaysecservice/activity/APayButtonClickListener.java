/*
 * Starts paying for the order held by PayActivity with the method the user tapped. onClick prices
 * the order for that method through getFinalPricePay4Aipay and wraps name, description and price
 * in a ProductDetail. It then branches on the pay type: three types hand off to their plugin
 * handlers, and type 7 posts a PayRequest whose confirmed answer is reported, which closes the
 * page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayRequestSender;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ProductDetail;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayment;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.umpay.UmpayPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.weixin.WXPayHandler;
import com.fentenix.pay.mobile.protocol.model.PayTypeSchema;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

/**
 * 点击支付方式：以该方式支付支付页的订单（无 feeId 为充值）
 */
public final class APayButtonClickListener {

	/**
	 * A pay type with no case falls to default and does nothing, so no request is sent and the
	 * page stays open.
	 */
	public static void onClick(BaseTab baseTab, PayTypeSchema paytypeSchema, Object extra) {
		final PayActivity act = baseTab.mAct;
		// The price is in fen, e.g. 1000 at discount 80 gives 800; ProductDetail turns it into
		// yuan text.
		int price = act.getFinalPricePay4Aipay(paytypeSchema);
		ProductDetail detail = new ProductDetail(act.productName, act.productDesc, price);
		switch (paytypeSchema.getPayType()) {
			case 1:
				new AlipayPayment(act, detail, act.feeId == null, price, act.transId, act.feeId) {
					@Override
					public void onAfterHandler(String resultStatus, String memo) {
					}
				}.handler();
				break;
			case 29:
				new WXPayHandler(act, detail, true, price, act.transId, act.feeId) {
					@Override
					public void onAfterHandler(String errorCode, String errorMsg) {
					}
				}.handler();
				break;
			case 16:
			case 21:
				// Types 16 and 21 share one handler, which gets name and description joined by a
				// space and the price twice.
				new UmpayPayHandler(act, detail.name + " " + detail.description, act.transId, act.feeId, price, price).handler();
				break;
			case 7:
				PayRequest req = new PayRequest();
				req.transId = act.transId;
				// Without a feeId only the amount is sent; with one, the request also carries the
				// transaction left pending last time, or null if there is none.
				if (act.feeId == null) { // 充值
					req.amount = price;
				} else { // 支付
					req.feeId = act.feeId;
					req.lastPayTransId = PayResultReporter.lastPayTransId;
				}
				req.price = price;
				req.desc = detail.name + " " + detail.description;
				req.payMethodId = 7;
				new PayRequestSender().send(act, req, new PayCallback() {
					@Override
					public void PCallBack(Object object) {
						new PayResultReporter(act).report(7, ((PayResponse) object).payTransId, null, 0);
					}
				});
				break;
			default:
				break;
		}
	}
}
