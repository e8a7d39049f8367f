package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK (billing, not rebuilt here). The WeChat app counts as installed and
 * supported when its package is on the device; a pay request goes to that app by an Intent, and
 * the app's answer comes back as an Intent with the extras RESP_TYPE and RESP_ERR_CODE.
 */
public final class WXAPIFactory {

	public static final String WX_PACKAGE = "com.tencent.mm";
	public static final String ACTION_PAY = "com.tencent.mm.action.PAY";
	public static final String RESP_TYPE = "resp_type";
	public static final String RESP_ERR_CODE = "resp_err_code";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	/**
	 * appId and checkSignature are ignored, while WeChat's SDK uses checkSignature to verify the
	 * WeChat app's signing.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			// This returns the same as isWXAppInstalled, while the real check compares the
			// installed WeChat's API level.
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			// A request other than PayReq throws ClassCastException here, while WeChat's sendReq
			// accepts every BaseReq type.
			public boolean sendReq(BaseReq req) {
				PayReq pay = (PayReq) req;
				Intent intent = new Intent(ACTION_PAY).setPackage(WX_PACKAGE)
						.putExtra("appId", pay.appId).putExtra("partnerId", pay.partnerId)
						.putExtra("prepayId", pay.prepayId).putExtra("nonceStr", pay.nonceStr)
						.putExtra("timeStamp", pay.timeStamp).putExtra("packageValue", pay.packageValue)
						.putExtra("sign", pay.sign).putExtra("extData", pay.extData)
						.putExtra("callerPackage", context.getPackageName())
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(RESP_TYPE)) {
					return false;
				}
				// Only answers reach onResp, while WeChat's handleIntent also passes requests to
				// onReq.
				handler.onResp(new BaseResp(intent.getIntExtra(RESP_TYPE, 0), intent.getIntExtra(RESP_ERR_CODE, -1)));
				return true;
			}
		};
	}
}
