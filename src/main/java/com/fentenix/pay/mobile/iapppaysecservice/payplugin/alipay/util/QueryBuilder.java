/*
 * Builds parameter strings from a map. Both methods copy it into a TreeMap, so output is always in
 * key order; keys must therefore be non-null and comparable with each other.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 拼接请求参数
 */
public final class QueryBuilder {

	/** 待签名的内容：按参数名排序的 k=v&...，不含 sign、sign_type 与空值 */
	public static String buildContent(Map params) {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) new TreeMap(params)).entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			// e.g. {b=2, a=1, sign=x, c=} gives a=1&b=2; values are not encoded here.
			if (key.equals("sign") || key.equals("sign_type") || value == null || value.toString().length() == 0) {
				continue;
			}
			content.append(content.length() == 0 ? "" : "&").append(key).append('=').append(value);
		}
		return content.toString();
	}

	/** URL 编码的查询串 */
	public static String buildQuery(Map params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) new TreeMap(params)).entrySet()) {
			// Unlike buildContent, nothing is skipped: a null value becomes the text null, and
			// only values are encoded, keys are not.
			query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return query.toString();
	}
}
