/*
 * One shared instance that forwards every lookup to ResourceUtil.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 资源查找，交给 ResourceUtil
 */
public final class ResourceManager {

	private static final ResourceManager instance = new ResourceManager();

	public static ResourceManager getInstance(Context context) {
		// Each call rebinds ResourceUtil to this context's application, so lookups work after any
		// getInstance.
		ResourceUtil.init(context);
		return instance;
	}

	public int getId(String name) {
		return ResourceUtil.getId(name);
	}

	public String getString(String name, Object... args) {
		return ResourceUtil.getString(name, args);
	}

	public Drawable getDrawable(String name) {
		return ResourceUtil.getDrawable(name);
	}
}
