package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK (billing, not rebuilt here): a request to the WeChat app. */
public abstract class BaseReq {
}
