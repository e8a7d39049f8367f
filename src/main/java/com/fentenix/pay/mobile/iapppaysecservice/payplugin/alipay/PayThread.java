/*
 * Runs the blocking PayTask.pay call off the caller's thread and posts its raw result string to
 * the owning payment's mHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.os.Message;
import android.util.Log;

final class PayThread extends Thread {
    final String payInfo;
    final AlipayPayment parent;

    PayThread(AlipayPayment parent, String payInfo) {
        this.parent = parent;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        // pay blocks until the Alipay flow finishes, which is why it runs on this separate thread.
        String result = parent.payTask.pay(payInfo);
        Log.i("AliPayHandler", "result = " + result);
        Message msg = new Message();
        // 2 equals RQF_LOGIN in AlipayPayment, and mHandler handles it the same way as RQF_PAY.
        msg.what = 2;
        msg.obj = result;
        parent.mHandler.sendMessage(msg);
    }
}
