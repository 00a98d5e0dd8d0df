// Stand-in for WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk), only what this app uses.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    /** Returns false when WeChat is not installed. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Returns false when WeChat is not installed; nothing is sent then. */
    boolean sendReq(PayReq req);
}
