/*
 * Receives the parsed server answer, but only when the request succeeds.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payment;

public interface PayCallback {

	/** 在主线程回调服务器的应答 */
	void PCallBack(Object object);
}
