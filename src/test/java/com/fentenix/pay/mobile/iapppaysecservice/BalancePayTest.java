/*
 * Robolectric tests for paying in Aibei coins from the account balance. A tap on the third row's
 * item either finishes the screen, or leaves it open with a MessageDialog whose message the test
 * reads. The server supplies a balance of 1000 and a 9折 discount for this type.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BalancePayTest extends PayTestSupport {

	private static void tapAibei(PayActivity activity) {
		ViewGroup grid = activity.findViewById(ResourceUtil.getId("pay_type_grid"));
		((ViewGroup) grid.getChildAt(2)).getChildAt(0).findViewById(ResourceUtil.getId("pay_btn")).performClick();
	}

	private static String awaitDialog() {
		// Polls for any AlertDialog, then checks that its positive button carries the pay_Ensure
		// text, which marks it as a MessageDialog.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ResourceUtil.getString("pay_Ensure"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void balancePayReportsAndEnds() {
		PayActivity activity = open("F1", 500);
		tapAibei(activity);
		// 500 at 9折 is 450 coins, within the balance of 1000, so the payment goes through.
		await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("PT1", shadowOf(activity).getResultIntent().getStringExtra("payTransId"));
	}

	@Test
	public void shortBalanceIsRefused() {
		// 9折 of 5000 is 4500 Aibei coins, the balance 1000
		PayActivity activity = open("F1", 5000);
		tapAibei(activity);
		assertEquals("爱贝币余额不足", awaitDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unreachableServerShowsAMessage() {
		PayActivity activity = open("F1", 500);
		// Stopped after the screen has loaded its pay types, so only the pay call fails and the
		// generic remote-failure message appears.
		server.stop();
		tapAibei(activity);
		assertEquals(ResourceUtil.getString("pay_remote_call_failed"), awaitDialog());
		assertFalse(activity.isFinishing());
	}
}
