/*
 * Tests PayActivity's WeChat route under Robolectric against WXAPIFactory. tapWeChat can register
 * a package named WX_PACKAGE with the shadow package manager, opens an order and clicks the pay
 * button of the second item in the first row of pay_type_grid. With the package present, it checks
 * the Intent that sendReq started. answer then builds WXPayCallbackActivity with a pay-type reply,
 * the way WeChat answers. Errcode 0 must finish PayActivity with RESULT_OK and PT1. A cancel with
 * -2 must toast and keep the trans id. Without the package, an alert must appear and nothing may
 * be sent.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.weixin.WXPayCallbackActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.weixin.WXPayConfig;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest extends PayTestSupport {

	/** Taps the WeChat item; with the app installed, returns once the pay request was sent to it. */
	private PayActivity tapWeChat(boolean installed) {
		if (installed) {
			// A bare PackageInfo is enough, because isWXAppInstalled only asks getPackageInfo for
			// WX_PACKAGE.
			PackageInfo wx = new PackageInfo();
			wx.packageName = WXAPIFactory.WX_PACKAGE;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		}
		final PayActivity activity = open("F1", 500);
		ViewGroup grid = activity.findViewById(ResourceUtil.getId("pay_type_grid"));
		((ViewGroup) grid.getChildAt(0)).getChildAt(1).findViewById(ResourceUtil.getId("pay_btn")).performClick();
		if (installed) {
			// The wait is on lastPayTransId, not on a started activity, so the checks below count
			// on the Intent being recorded by the time the trans id is set.
			await(() -> PayResultReporter.lastPayTransId != null);
			Intent sent = shadowOf(activity).getNextStartedActivity();
			assertEquals(WXAPIFactory.ACTION_PAY, sent.getAction());
			assertEquals(WXAPIFactory.WX_PACKAGE, sent.getPackage());
			// This value has the form PayServer.weixinPayInfo builds for prepayid, "wx" plus the
			// trans id, which ties the request to PT1.
			assertEquals("wxPT1", sent.getStringExtra("prepayId"));
			assertEquals(sent.getStringExtra("appId"), WXPayConfig.appId);
			assertEquals("PT1", WXPayConfig.payTransId);
		}
		return activity;
	}

	private static WXPayCallbackActivity answer(int errCode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayCallbackActivity.class)
				.putExtra(WXAPIFactory.RESP_TYPE, 5).putExtra(WXAPIFactory.RESP_ERR_CODE, errCode);
		// setup runs create, start and resume, so the callback has handled the Intent by the time
		// get returns.
		return Robolectric.buildActivity(WXPayCallbackActivity.class, intent).setup().get();
	}

	@Test
	public void paidWeChatEndsThroughTheCallbackActivity() {
		PayActivity activity = tapWeChat(true);
		// For both codes tested, the callback activity finishes itself as soon as it has passed
		// the reply on.
		assertTrue(answer(0).isFinishing());
		await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("PT1", shadowOf(activity).getResultIntent().getStringExtra("payTransId"));
	}

	@Test
	public void cancelledWeChatKeepsTheTransIdForTheNextPay() {
		PayActivity activity = tapWeChat(true);
		assertTrue(answer(-2).isFinishing());
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals("PT1", PayResultReporter.lastPayTransId);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withoutWeChatInstalledNothingIsSent() {
		PayActivity activity = tapWeChat(false);
		assertEquals("您还没有安装微信，无法使用微信支付业务",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// getNextStartedActivity gives null when nothing was started, so no Intent reached
		// WX_PACKAGE.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(PayResultReporter.lastPayTransId);
	}
}
