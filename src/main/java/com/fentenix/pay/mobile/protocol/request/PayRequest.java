/*
 * Plain request body of public fields with no checks; every field stays null or 0 until set.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 支付下单；无 feeId 为充值
 */
public class PayRequest {
	public String transId;
	public String feeId;
	/** 上次未支付完成的交易号 */
	public String lastPayTransId;
	public int price;
	public int amount;
	public String desc;
	public int payMethodId;
}
