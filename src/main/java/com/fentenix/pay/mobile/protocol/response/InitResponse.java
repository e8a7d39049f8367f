/*
 * Init response body; payTypes can hold codes that PayTypeSchema.isSupported rejects.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.protocol.model.PayTypeSchema;

import java.util.List;

public class InitResponse {
	public List<PayTypeSchema> payTypes;
	public int balance;
}
