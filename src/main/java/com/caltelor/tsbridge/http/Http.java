/*
 * Configures the HTTP layer. getInstance lazily builds one cached Retrofit with 15-second
 * timeouts, optional body logging, Gson parsing and a response interceptor, using the base URL
 * that getBaseUrl stores. The interceptor reads the code field of each JSON reply and logs the
 * user out on 202 while logged in. getBasicParam builds the signed common form fields for a
 * request map.
 */
package com.caltelor.tsbridge.http;

import android.text.TextUtils;

import com.caltelor.tsbridge.config.Constants;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.MD5;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.BaseApplication;
import com.droid.base.http.converter.GsonConverterFactory;
import com.droid.base.utils.log.L;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class Http
{
    private static final String API_URL_DEBUG = "http://203.0.113.10/api/";      //测试环境api地址

    private static final String API_URL_RELEASE = "https://www.bridge.example/";          //正式环境api地址

    private static String API_URL;

    private static final String COM_DEV = "http://203.0.113.10/";         // 测试环境信息
    private static final String COM_REL = "http://www.bridge.example/";   // 正式环境信息
    public static final String COM_H5 = "https://www.bridge.example/";   // 正式环境信息
    private static Retrofit retrofit;

    private static Stack<Call> calls = new Stack<>();

    /**
     * Stores the chosen URL in the static API_URL as a side effect, which getInstance depends on
     * because it reads the field rather than the return value; when the system property is set, it
     * overrides whichever branch ran.
     */
    public static String getBaseUrl()
    {
        if (BaseApplication.getInstance().isRelease())
        {
            API_URL = API_URL_RELEASE;
        }
        else
        {
            API_URL = API_URL_RELEASE;
        }
        // setting "tsbridge.api_url" points the app at another server (the backend stand-in)
        API_URL = System.getProperty("tsbridge.api_url", API_URL);

        return API_URL;
    }

    public static Retrofit getInstance()
    {
        getBaseUrl();
        // The cache check comes after getBaseUrl, so once the Retrofit is built it keeps its first
        // base URL, and a later change to the property does not affect it.
        if (retrofit != null)
        {
            return retrofit;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        if (App.getInstance().isLogOpen())
        {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // OkHttp runs application interceptors in the order they were added, so logging sees the
        // request first and this interceptor sees the response before logging does.
        builder.addInterceptor(responseIntercepter);

        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }


    @Deprecated
    static Interceptor responseIntercepter = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {

            Charset UTF8 = Charset.forName("UTF-8");
            Response response = chain.proceed(chain.request());
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // Reading from a clone leaves the buffered bytes in place, so the returned response
            // body can still be read by the Gson converter.
            String json = buffer.clone().readString(UTF8);

            JSONObject jsonObject;

            try
            {
                jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("code");
                // getString throws when msg is absent, which skips the 202 check below even when
                // code is 202.
                L.out("基础请求拦截结果-》code:"+code+",msg:"+jsonObject.getString("msg"));

                if (code == 202 && UserManager.getUser().isLogin()){
                    T.ss("您的账号已在别处登录");
                    UserManager.logout();

                }

            }
            catch (Exception e)
            {
                // Non-JSON bodies or a missing code only print a stack trace; the response is
                // returned unchanged either way.
                e.printStackTrace();
            }

            return response;
        }
    };

    /**
     * 每次请求携带的公共参数：token、timestamp、signature、rand、uid、type
     * timestamp 时间戳 当前时间（精确到秒）
     * signature   base64(MD5(scretkey+timestamp+rand))
     * rand 固定值
     */
    public static HashMap<String, Object> getBasicParam()
    {
        long time = System.currentTimeMillis() / 1000;
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("timestamp", time + "");
        String num = "111222";
        requestParam.put("rand", num);
        // The MD5 input is plain concatenation with no separators: at 12,345,678 ms, time is 12345
        // and the input is scretKey followed by "12345111222". The map carries the same timestamp
        // and rand strings that were hashed.
        requestParam.put("signature", new String(Base64Str.encode(MD5.encode2byte(Constants.scretKey + time + num))));
        // token, uid and type are each added only when TextUtils.isEmpty is false, so a null or
        // empty value leaves the field out of the map entirely.
        if (!TextUtils.isEmpty(SP.get().getString("token")))
        {
            requestParam.put("token", SP.get().getString("token"));
        }

        if (!TextUtils.isEmpty(UserManager.getCurrentUid()))
        {
            requestParam.put("uid", UserManager.getCurrentUid());
        }

        if (!TextUtils.isEmpty(UserManager.getCurrentType()))
        {
            requestParam.put("type", UserManager.getCurrentType());
        }
        return requestParam;
    }

}
