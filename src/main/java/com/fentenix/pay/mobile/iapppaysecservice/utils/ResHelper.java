/*
 * Static pass-throughs to ResourceUtil, so every result depends on ResourceUtil having been
 * initialised first.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;

/**
 * 资源查找，交给 ResourceUtil（PayActivity 启动时已 init）
 */
public final class ResHelper {

	public static int getId(String name) {
		return ResourceUtil.getId(name);
	}

	public static String getString(String name) {
		return ResourceUtil.getString(name);
	}

	public static Drawable getDrawable(String name) {
		return ResourceUtil.getDrawable(name);
	}

	public static String getResName(String name) {
		// Same lookup as getString, with the name passed through unchanged.
		return ResourceUtil.getString(name);
	}
}
