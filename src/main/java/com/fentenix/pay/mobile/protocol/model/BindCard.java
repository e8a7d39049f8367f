/*
 * Holder filled by PayTypeSchema.parseBindCards from the JSON keys of the same names.
 */
package com.fentenix.pay.mobile.protocol.model;

/**
 * 快捷支付绑定的银行卡
 */
public class BindCard {
	public String cardTail;
	public String bindId;
	public String bankName;
	public String accountName;
}
