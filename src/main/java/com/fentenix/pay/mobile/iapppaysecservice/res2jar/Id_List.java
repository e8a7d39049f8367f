/*
 * A constant view id used without looking resources up by name.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

/**
 * 代码中使用的固定 id
 */
public final class Id_List {

	public static final int common_titlebar = 0x1111;

}
