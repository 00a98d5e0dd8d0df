package com.caltelor.tsbridge.module.pay.entity;

import com.caltelor.tsbridge.http.ResponseBase;

/**
 * 支付宝下单结果: data is the signed order string for PayTask.
 */
public class ResAliPay extends ResponseBase{

    public String data;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

}
