/*
 * Pay response body; payTransId is the id the tests later see in the result intent as PT1.
 */
package com.fentenix.pay.mobile.protocol.response;

public class PayResponse {
	public String payTransId;
	public String payInfo;
}
