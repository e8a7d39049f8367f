/*
 * Signs content with a private key through SignUtil using UTF-8, returning null on failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.util.SignUtil;

public final class RsaSigner {

	public static String sign(String content, String privateKey) {
		return SignUtil.sign(content, privateKey, "UTF-8");
	}
}
