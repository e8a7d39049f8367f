package com.umpay.quickpay;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Umpay's pay screen (billing, not rebuilt here): it takes no money and ends unpaid. */
public class UmpayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen ends at once with RESULT_CANCELED, without showing Umpay's real payment
		// screen.
		setResult(RESULT_CANCELED);
		finish();
	}
}
