/*
 * Looks resources up by name in the app's own package through a single static application context.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源（aapt 编译的 res/）
 */
public final class ResourceUtil {

	/**
	 * Stays null until init runs; a lookup before that throws.
	 */
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	private static int getIdentifier(String name, String type) {
		// Returns 0 when no resource has that name; getString and getDrawable then throw.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static String getString(String name, Object... args) {
		return context.getString(getIdentifier(name, "string"), args);
	}

	public static Drawable getDrawable(String name) {
		// The overload taking a theme needs API 21 or later.
		return context.getResources().getDrawable(getIdentifier(name, "drawable"), null);
	}
}
