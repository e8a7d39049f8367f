/*
 * Request body; randomKey must be kept for the session, since DesProxy.decrypt needs it to read
 * bindInfo.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 打开支付页时取订单的支付方式与余额；randomKey 用于加密绑卡信息
 */
public class InitRequest {
	public String transId;
	public String randomKey;
}
