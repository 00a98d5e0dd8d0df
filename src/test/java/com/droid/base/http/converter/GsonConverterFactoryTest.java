package com.droid.base.http.converter;

import static org.junit.Assert.assertEquals;

import com.caltelor.tsbridge.http.ResponseBase;

import org.junit.Test;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public class GsonConverterFactoryTest {

    @Test
    public void replyBecomesResponseBase() throws Exception {
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create()
                .responseBodyConverter(ResponseBase.class, new Annotation[0], null);
        ResponseBase reply = (ResponseBase) converter.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":500,\"msg\":\"验证码错误\",\"uid\":42,\"token\":\"t1\",\"status\":1}"));
        assertEquals(500, reply.code);
        assertEquals("验证码错误", reply.msg);
        assertEquals(42, reply.uid);
        assertEquals("t1", reply.token);
        assertEquals(1, reply.status);
    }
}
