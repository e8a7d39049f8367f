/*
 * Process-wide static values, null until some code assigns them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.weixin;

public final class WXPayConfig {

	/** 发起支付所用的微信 appId */
	public static String appId;
	/** 微信支付下单返回的交易号 */
	public static String payTransId;
}
