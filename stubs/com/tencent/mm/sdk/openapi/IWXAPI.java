// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk), only what this app uses.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Returns false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** Returns false when WeChat is not installed; nothing is sent then. */
    boolean sendReq(BaseReq req);
}
