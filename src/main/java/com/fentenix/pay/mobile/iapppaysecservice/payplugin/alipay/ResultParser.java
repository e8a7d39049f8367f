/*
 * Keeps a result string with a public key; parseResult splits text into JSON key values through
 * AlipayUtils, using the given separator.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import org.json.JSONObject;

/**
 * 支付宝返回的结果串
 */
public class ResultParser {

	final String result;
	final String publicKey;

	public ResultParser(String result, String publicKey) {
		this.result = result;
		this.publicKey = publicKey;
	}

	public static JSONObject parseResult(String result, String sep) {
		return AlipayUtils.parseKeyValues(result, sep);
	}
}
