/*
 * Wraps an AlertDialog.Builder that always carries one positive button labelled with the
 * pay_Ensure string; callers chain setMessage and then show.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;

/**
 * 带“确定”按钮的提示框
 */
public class MessageDialog {

	private final AlertDialog.Builder builder;

	public MessageDialog(Context context) {
		builder = new AlertDialog.Builder(context);
		ResourceUtil.init(context);
		// A null listener still closes the dialog on tap, since AlertDialog dismisses after a
		// button click.
		builder.setPositiveButton(ResourceUtil.getString("pay_Ensure"), null);
	}

	public MessageDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public void show() {
		// Each call builds and shows a new dialog from the builder.
		builder.show();
	}
}
