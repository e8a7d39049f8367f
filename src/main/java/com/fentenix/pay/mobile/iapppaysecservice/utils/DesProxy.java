/*
 * Decrypts Base64 text with DES under a string key and returns null instead of throwing on any
 * failure, so callers must treat null as no data.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 解密：服务端用同一把 8 字节密钥（本次支付的 RANDOM_KEY）加密，Base64 传输
 */
public final class DesProxy {

	/** 解密失败返回 null */
	public static String decrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec reads only the first 8 bytes of the UTF-8 key and throws on fewer, which
			// lands in the catch and returns null.
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return new String(cipher.doFinal(Base64.decode(data)), "UTF-8");
		} catch (Exception e) {
			PayLogger.log("DesProxy", "decrypt", e.toString());
			return null;
		}
	}
}
