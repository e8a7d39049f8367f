/*
 * Base class for a page's content: a subclass fills the given view, and show then places it on
 * PayActivity with its title.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;

/**
 * 一页的内容：show() 时填充视图，并以标题显示在支付页
 */
public abstract class BaseHandler {

	protected BaseTab mBaseTab;
	private final String title;
	private final View view;

	public BaseHandler(BaseTab baseTab, String title, View view) {
		this.mBaseTab = baseTab;
		this.title = title;
		this.view = view;
	}

	public PayActivity getActivity() {
		return mBaseTab.mAct;
	}

	protected abstract void initView(View view);

	public abstract void initRefresh();

	/**
	 * Fills and refreshes the view before it is set as content. It changes the activity's content,
	 * so it has to run on the main thread.
	 */
	public void show() {
		initView(view);
		initRefresh();
		getActivity().setTitle(title);
		getActivity().setContentView(view);
	}
}
