/*
 * Drives PayActivity's Umpay choices under Robolectric. Each test opens an order through the
 * inherited open and taps an item in the second row of pay_type_grid. It then takes the activity
 * that was started for a result and hands PayActivity a result through its shadow. A paid answer
 * must finish PayActivity with RESULT_OK and UmpayPayHandler.PayTransID. A cancel must leave it
 * open with lastPayTransId kept. An order opened with null as its first argument must use
 * ChargeRequestCode rather than PayRequestCode.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.umpay.UmpayPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.umpay.quickpay.UmpayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UmpayPayTest extends PayTestSupport {

	/** Taps an item of the second row (0: Umpay, 1: the bound card) and returns Umpay's screen started for a result. */
	private ShadowActivity.IntentForResult tap(PayActivity activity, int item) {
		// With fewer than two rows, getChildAt returns null and the next line throws
		// NullPointerException instead of failing an assertion.
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(ResourceUtil.getId("pay_type_grid"))).getChildAt(1);
		ViewGroup view = (ViewGroup) row.getChildAt(item);
		(item == 0 ? view.findViewById(ResourceUtil.getId("pay_btn")) : view).performClick();
		// The click may start Umpay's screen later, so the test polls with peek, which leaves the
		// record in place for get to take on the next line.
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UmpayActivity.class.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	@Test
	public void paidUmpayReportsAndEnds() {
		PayActivity activity = open("F1", 500);
		ShadowActivity.IntentForResult started = tap(activity, 0);
		assertEquals(UmpayPayHandler.PayRequestCode, started.requestCode);
		// Passing the handler's own resultCode with no data Intent is the paid case, so
		// PayActivity must report and finish from the code alone.
		shadowOf(activity).receiveResult(started.intent, UmpayPayHandler.resultCode, null);
		await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(UmpayPayHandler.PayTransID, shadowOf(activity).getResultIntent().getStringExtra("payTransId"));
	}

	@Test
	public void unpaidBoundCardPayKeepsTheTransIdForTheNextPay() {
		PayActivity activity = open("F1", 500);
		ShadowActivity.IntentForResult started = tap(activity, 1);
		// RESULT_CANCELED is also what UmpayActivity sets before it finishes itself, so this is
		// the answer that screen would give.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		assertEquals("PT1", PayResultReporter.lastPayTransId);
	}

	@Test
	public void chargeOrderUsesTheChargeRequestCode() {
		PayActivity activity = open(null, 500);
		// Only the request code is checked; no result is ever delivered, so the activity stays
		// open.
		assertEquals(UmpayPayHandler.ChargeRequestCode, tap(activity, 0).requestCode);
	}
}
