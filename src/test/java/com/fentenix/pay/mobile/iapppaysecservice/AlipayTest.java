/*
 * Robolectric tests for the Alipay path against the local pay server. A tap on the first pay item
 * either finishes the screen with both ids or keeps it open. The lower-level pieces are also
 * called directly. PayTask exposes a static paid switch for tests, so each test starts unpaid only
 * because unpaid() resets it. The last three tests check RSA signing, the sorted content to sign
 * and Base64 without opening the screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.AliPayProvider;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ProductDetail;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayment;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.Base64;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.RsaSigner;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.util.QueryBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest extends PayTestSupport {

	@After
	public void unpaid() {
		// The flag is static, so without this reset a paid test would leak into the next.
		PayTask.setPaidForTest(false);
	}

	private PayActivity tapAlipay() {
		// Order F1 at 500; the first item of the first grid row is Alipay, as PayScreenTest
		// checks.
		PayActivity activity = open("F1", 500);
		ViewGroup grid = activity.findViewById(ResourceUtil.getId("pay_type_grid"));
		((ViewGroup) grid.getChildAt(0)).getChildAt(0).findViewById(ResourceUtil.getId("pay_btn")).performClick();
		return activity;
	}

	@Test
	public void paidAlipayReportsAndEndsWithTheTransIds() {
		PayTask.setPaidForTest(true);
		PayActivity activity = tapAlipay();
		// Paid flow ends with RESULT_OK, T1001 taken from the intent and PT1 from the server.
		await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("T1001", shadowOf(activity).getResultIntent().getStringExtra("transId"));
		assertEquals("PT1", shadowOf(activity).getResultIntent().getStringExtra("payTransId"));
	}

	@Test
	public void unpaidAlipayKeepsThePayScreen() throws Exception {
		PayActivity activity = tapAlipay();
		// Waits for the pay order to be placed, then sleeps 300 ms and drains the looper so a late
		// finish would have had time to post before checking it did not.
		await(() -> PayResultReporter.lastPayTransId != null);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// The id stays in the static field after an unfinished payment, which is why the base
		// class clears it before each test.
		assertEquals("PT1", PayResultReporter.lastPayTransId);
	}

	@Test
	public void alipayResultReachesOnAfterHandler() {
		final String[] outcome = new String[2];
		// Calls handler() directly on an anonymous subclass that records what reaches
		// onAfterHandler; with the paid switch off the expected pair is status 6001 and the
		// user-cancelled memo.
		new AlipayPayment(open("F1", 500), new ProductDetail("金币", "100枚", 500), false, 500, "T1001", "F1") {
			@Override
			public void onAfterHandler(String resultStatus, String memo) {
				outcome[0] = resultStatus;
				outcome[1] = memo;
			}
		}.handler();
		await(() -> outcome[0] != null);
		assertArrayEquals(new String[] {"6001", "用户中途取消"}, outcome);
	}

	@Test
	public void securityCheckOffTheUiThreadShowsAndClosesItsDialog() throws Exception {
		final AlipayPayment payment = new AlipayPayment(open("F1", 500), new ProductDetail("金币", "100枚", 500), false, 500, "T1001", "F1") {
			@Override
			public void onAfterHandler(String resultStatus, String memo) {
			}
		};
		final boolean[] passed = {true};
		// Runs the check off the main thread, then joins and drains the main looper so the dialog
		// show and dismiss posted from the worker both run before the asserts.
		Thread check = new Thread() {
			@Override
			public void run() {
				passed[0] = payment.alipayCheckSecurity(new HashMap<String, String>());
			}
		};
		check.start();
		check.join();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty parameter map must fail the check, and the progress dialog must have been shown
		// with its message and then closed.
		assertFalse(passed[0]);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("安全检测中", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void orderSignatureVerifiesWithTheMerchantsPublicKey() throws Exception {
		AliPayProvider.AliPayConfig config = AliPayProvider.getInstance(RuntimeEnvironment.getApplication()).getConfig();
		assertEquals("2088000000000000", config.partner);
		String content = "partner=\"" + config.partner + "\"&subject=\"金币\"&total_fee=\"4.50\"";
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(config.publicKey))));
		verifier.update(content.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(RsaSigner.sign(content, config.privateKey))));
		// verify() resets the Signature to its state after initVerify, so this update checks the
		// same signature against the content plus one trailing space, which must fail.
		verifier.update((content + " ").getBytes("UTF-8"));
		assertFalse(verifier.verify(Base64.decode(RsaSigner.sign(content, config.privateKey))));
	}

	@Test
	public void contentToSignIsSortedWithoutSignAndEmptyValues() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("service", "alipay.security.risk.detect");
		params.put("partner", "2088");
		params.put("sign", "abc");
		params.put("sign_type", "RSA");
		params.put("terminal_type", "");
		params.put("_input_charset", "UTF-8");
		// The expected order follows key sort: "_input_charset" comes before "partner" because '_'
		// (0x5F) sorts before 'p' (0x70). sign, sign_type and the empty terminal_type are dropped.
		assertEquals("_input_charset=UTF-8&partner=2088&service=alipay.security.risk.detect", QueryBuilder.buildContent(params));
	}

	@Test
	public void base64RoundTripsEveryTailLength() {
		// Fixed seed for repeatable bytes; lengths 0 to 7 cover every length mod 3, so tails with
		// no padding, one '=' and two '=' are all compared against java.util.Base64.
		Random random = new Random(7);
		for (int length = 0; length < 8; length++) {
			byte[] bytes = new byte[length];
			random.nextBytes(bytes);
			String encoded = Base64.encode(bytes);
			assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), encoded);
			assertArrayEquals(bytes, Base64.decode(encoded));
		}
	}
}
