/*
 * Receives the WeChat SDK callback intent and turns a payment result into app state. On success it
 * reports the order through PayResultReporter; on cancel or failure it records the order id and
 * shows a toast. It depends on WXPayHandler having set WXPayConfig.appId and payTransId before the
 * payment was sent.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayCallbackActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WXPayConfig.appId,false);
        wxApi.handleIntent(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest callback when the existing activity
		// instance is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if(resp.getType()==5){
			if (resp.errCode==0){
				PayActivity payActivity = PayActivity.getInstance();
				PayResultReporter reporter = new PayResultReporter(payActivity);
				reporter.report(29, WXPayConfig.payTransId, null, 0);
			}else if (resp.errCode == -2) {
				// Storing the id lets the next pay request send it as lastPayTransId.
				PayResultReporter.lastPayTransId = WXPayConfig.payTransId;
				Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
			} else {
				PayResultReporter.lastPayTransId = WXPayConfig.payTransId;
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
		// The activity closes after every response, whatever its type or outcome.
		finish();
	}
}
