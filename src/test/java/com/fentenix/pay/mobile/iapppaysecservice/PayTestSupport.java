/*
 * Shared setup for the screen tests. Each test gets a fresh pay server, the pay_server_url
 * meta-data is pointed at it, and helpers open the pay screen and pump the main looper until a
 * condition holds. Static state in PayResultReporter is cleared here so tests stay independent.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayResultReporter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** Starts the pay server stand-in on a free loopback port, points the SDK's setting at it, and opens the pay screen. */
public abstract class PayTestSupport {

	protected PayServer server;

	@Before
	public void startServer() throws Exception {
		// The URL below is built from getPort() after construction, not from the 0 passed in.
		server = new PayServer(0);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData.putString("pay_server_url", "http://127.0.0.1:" + server.getPort() + "/");
		// The static id would otherwise carry over from an earlier test's unfinished payment.
		PayResultReporter.lastPayTransId = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The pay screen for an order, once the pay types are shown; feeId null is a charge. */
	protected PayActivity open(String feeId, int price) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
				.putExtra("transId", "T1001").putExtra("feeId", feeId).putExtra("price", price)
				.putExtra("name", "金币").putExtra("description", "100枚");
		final PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// Waits until the screen has its pay type list; every test that reads the grid relies on
		// this.
		await(() -> activity.payTypeList != null);
		return activity;
	}

	/** Runs the main looper until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		// Ten-second limit; each pass drains queued main-thread work and sleeps 5 ms so background
		// server calls can post their results.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
