/*
 * Request body pairing the order's transId with the payTransId and type used to pay it.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 上报支付完成的交易号
 */
public class ReportRequest {
	public String transId;
	public String payTransId;
	public int payType;
}
