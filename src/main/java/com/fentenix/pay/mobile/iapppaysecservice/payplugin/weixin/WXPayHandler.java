/*
 * Drives a WeChat payment or top-up. handler() first checks that WeChat is installed and supports
 * the API, then sends a PayRequest to the server through PayRequestSender. The callback saves the
 * returned payTransId in WXPayConfig and PayResultReporter. sendPayReq then turns the JSON payInfo
 * into a PayReq and hands it to WeChat. The outcome arrives later in WXPayCallbackActivity, which
 * reads the appId and payTransId stored here. Subclasses must supply onAfterHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.weixin;

import android.widget.Toast;

import com.fentenix.openid.utils.LogUtil;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayRequestSender;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ProductDetail;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public abstract class WXPayHandler {
	
	private PayActivity activity;
	private String feeId;
	private String transID;
	private int price;
	private String payTransID;
	private IWXAPI mApi;
    private ProductDetail productDetail;
    
	public WXPayHandler(PayActivity activity, ProductDetail productDetail, boolean isWXClient,
			int price, String transactionID, String feeId) {
		this.activity = activity;
        this.productDetail = productDetail;
		this.feeId = feeId;
		this.transID = transactionID;
		this.price = price;
	}

	public void handler() {
		// This first instance has no app id and serves only the install and version checks;
		// sendPayReq replaces it with one bound to the server's appid.
		mApi = WXAPIFactory.createWXAPI(activity.mActivity, null);
		
		// If either check fails, a dialog is shown and the method returns before any server
		// request is made.
		if(!mApi.isWXAppInstalled()){
			new MessageDialog(activity.mActivity).setMessage("您还没有安装微信，无法使用微信支付业务").show();
			return;
		}
		if(!mApi.isWXAppSupportAPI()){
			new MessageDialog(activity.mActivity).setMessage("您当前微信版本过低，暂不支持微信支付").show();
			return;
		}

		PayRequest req = new PayRequest();

		// A null feeId means top-up, which omits feeId and lastPayTransId; unlike the Umpay
		// handler, amount is set to price in both cases.
		if (feeId == null) { // 充值
			req.transId = transID;
		} else { // 支付
			req.transId = transID;
			req.feeId = feeId;
			req.lastPayTransId = PayResultReporter.lastPayTransId;
		}
		req.price = price;
		req.desc = this.productDetail.name+" "+this.productDetail.description;
		req.amount = price;
		req.payMethodId = 29;
		PayRequestSender sender = new PayRequestSender();
		sender.send(activity,req, new PayCallback(){

			@Override
			public void PCallBack(Object obj) {
				PayResponse rsp = (PayResponse) obj;
				payTransID = rsp.payTransId;
				// The id is saved before WeChat is invoked, so the callback activity can report or
				// record it; lastPayTransId is already overwritten here, before the outcome is
				// known.
				WXPayConfig.payTransId = payTransID;
				PayResultReporter.lastPayTransId = payTransID;
				// Any exception from parsing or sending, such as malformed JSON or a null payInfo,
				// ends in a generic toast, and no onAfterHandler call is made.
				try {
					sendPayReq(rsp);
				} catch (Exception e) {
					e.printStackTrace();
					ResourceUtil.init(activity.mActivity);
					Toast.makeText(activity.mActivity, ResourceUtil.getString("pay_remote_call_failed"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void sendPayReq(PayResponse rsp) throws Exception {
		LogUtil.e("wxpayinfo"+rsp.payInfo);
	    String payInfo = rsp.payInfo;
	    // Newlines are stripped before parsing, including any inside values.
	    payInfo = payInfo.replace("\n", "");
	    JSONObject wxPayInfoJsonObj = new JSONObject(payInfo);
	    PayReq request = new PayReq();
		// isNull is true for both a missing key and a JSON null, so absent fields leave that
		// PayReq field unset instead of throwing.
		if(!wxPayInfoJsonObj.isNull("appid")){
			request.appId = wxPayInfoJsonObj.getString("appid");
        }
		if(!wxPayInfoJsonObj.isNull("noncestr")){
			request.nonceStr = wxPayInfoJsonObj.getString("noncestr");
        }
		if(!wxPayInfoJsonObj.isNull("package")){
			request.packageValue = wxPayInfoJsonObj.getString("package");
        }
		if(!wxPayInfoJsonObj.isNull("partnerid")){
			request.partnerId = wxPayInfoJsonObj.getString("partnerid");
        }
		if(!wxPayInfoJsonObj.isNull("prepayid")){
			request.prepayId= wxPayInfoJsonObj.getString("prepayid");
        }
		if(!wxPayInfoJsonObj.isNull("sign")){
			request.sign= wxPayInfoJsonObj.getString("sign");
        }
		if(!wxPayInfoJsonObj.isNull("timestamp")){
			request.timeStamp= wxPayInfoJsonObj.getString("timestamp");
        }
		if(!wxPayInfoJsonObj.isNull("extdata")){
            request.extData = wxPayInfoJsonObj.getString("extdata");
        }
		
		LogUtil.e("调起支付的package串："+request.packageValue);
		// A new instance is created and registered with the server's appid before sendReq. The
		// appid is also stored in WXPayConfig because WXPayCallbackActivity builds its own API
		// instance from it.
		mApi = WXAPIFactory.createWXAPI(activity.mActivity, request.appId);
		WXPayConfig.appId = request.appId;
		mApi.registerApp(request.appId);
		mApi.sendReq(request);
	}


	public abstract void onAfterHandler(String errorCode, String errorMsg);
}
