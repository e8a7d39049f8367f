package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK (billing, not rebuilt here): the WeChat app's answer; type 5 is a pay. */
public class BaseResp {

	public int errCode;
	private final int type;

	/**
	 * The type is set here, while in WeChat's SDK subclasses such as PayResp fix getType.
	 */
	public BaseResp(int type, int errCode) {
		this.type = type;
		this.errCode = errCode;
	}

	public int getType() {
		return type;
	}
}
