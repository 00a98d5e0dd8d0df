package com.caltelor.tsbridge.http;

import com.caltelor.tsbridge.module.pay.entity.ResAliPay;
import com.caltelor.tsbridge.module.pay.entity.ResVipPrice;
import com.caltelor.tsbridge.module.pay.entity.ResWechatPay;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口
 */
public interface PayApi
{
    //alipay 或者 wechat
    @FormUrlEncoded
    @POST("user/user/becomeVip")
    Call<ResAliPay> getAliPayInfo(@FieldMap HashMap<String, Object> requestParams);

    //微信支付
    @FormUrlEncoded
    @POST("user/user/becomeVip")
    Call<ResWechatPay> getWechatInfo(@FieldMap HashMap<String, Object> requestParams);

    //总价格和当前月份
    @FormUrlEncoded
    @POST("user/user/getVips")
    Call<ResVipPrice> getPrice(@FieldMap HashMap<String, Object> requestParams);

}
