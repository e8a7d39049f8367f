/*
 * Smoke tests for two layout factories built in code, run against a bare Robolectric activity
 * without the pay server. They check that the expected ids resolve to views of the expected kinds
 * and that backgrounds are set. An id renamed in a factory but not in these lookups makes them
 * fail.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.InputRowFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.TabLayoutFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutFactoriesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void tabLayoutHoldsTitleBarTabsAndFrame() {
		View layout = TabLayoutFactory.createTabLayout(activity);
		// The title bar is found in two steps, through Id_List.common_titlebar and then the
		// titlebar id inside it.
		ViewGroup titlebar = layout.findViewById(Id_List.common_titlebar).findViewById(ResourceUtil.getId("titlebar"));
		assertTrue(titlebar.getChildAt(0) instanceof ViewGroup);
		assertNotNull(layout.getBackground());
		assertNotNull(((TextView) layout.findViewById(ResourceUtil.getId("tab_1"))).getBackground());
		// A cast throws ClassCastException, failing the test, if an id resolves to another kind of
		// view; a missing view passes the cast and fails assertNotNull.
		assertNotNull((TextView) layout.findViewById(ResourceUtil.getId("tab_2")));
		assertNotNull((ViewGroup) layout.findViewById(ResourceUtil.getId("frame")));
	}

	@Test
	public void inputRowHoldsLabelAndField() {
		View row = InputRowFactory.createInputRow(activity);
		assertNotNull((TextView) row.findViewById(ResourceUtil.getId("tv")));
		assertNotNull((EditText) row.findViewById(ResourceUtil.getId("et")));
	}
}
