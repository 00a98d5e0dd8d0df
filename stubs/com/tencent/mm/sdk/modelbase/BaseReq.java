// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk), only what this app uses.
package com.tencent.mm.sdk.modelbase;

/** A request handed to IWXAPI.sendReq. */
public abstract class BaseReq {
}
