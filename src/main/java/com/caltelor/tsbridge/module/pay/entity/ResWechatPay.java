/*
 * Response whose nested Data object carries the WeChat order fields as Strings, timestamp
 * included. Gson fills packageValue from the JSON key "package" and also accepts "packageValue" as
 * an alternate key. The outer toString prints code, msg and data, and Data's own toString lists
 * every order field, sign included.
 */
package com.caltelor.tsbridge.module.pay.entity;

import com.caltelor.tsbridge.http.ResponseBase;
import com.google.gson.annotations.SerializedName;

/**
 * 微信下单结果: data holds the fields of the WeChat PayReq.
 */
public class ResWechatPay extends ResponseBase{

    public Data data;

    public static class Data {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        // "package" is a Java keyword
        @SerializedName(value = "package", alternate = {"packageValue"})
        public String packageValue;
        public String sign;

        @Override
        public String toString() {
            return "{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", packageValue='" + packageValue + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The data part comes from Data.toString; a missing data object prints as "null".
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

}
