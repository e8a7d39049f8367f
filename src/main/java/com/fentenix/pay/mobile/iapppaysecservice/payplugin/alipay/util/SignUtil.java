/*
 * Signs text with an RSA private key given as Base64 and returns the signature as Base64.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.util;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA（SHA1withRSA）签名，私钥为 Base64 的 PKCS#8，签名以 Base64 返回
 */
public final class SignUtil {

	/**
	 * Any failure, such as a bad key, prints the stack trace and returns null, so callers must
	 * check for null.
	 */
	public static String sign(String content, String privateKey, String charset) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey))));
			signature.update(content.getBytes(charset));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
