/*
 * One process-wide mutable flag, false until something assigns it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

public final class ScreenConfig {

	/** 横屏，PayActivity 启动时按屏幕方向设置 */
	public static boolean isLandscape;
}
