// Stand-in for WeChat OpenSDK's PayReq (com.tencent.mm.opensdk), only what this app uses.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
