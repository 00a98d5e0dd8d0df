/*
 * Hosts Cordova content in an Android WebView and turns page navigation into broadcasts sent
 * through the hosting CordovaActivity. init installs an anonymous SystemWebViewClient subclass
 * that signals page starts and finishes. It parses bridge URLs with getTSBridgeUrl and maps their
 * type parameter to broadcast actions, and it holds play pages behind a confirmation dialog when
 * is34G reports a cellular network. The engine passed to init is shared with getCordovaWebView and
 * dispatchKeyEvent, so init must run before key events arrive.
 */
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.AlertCommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

/**
 * Custom WebView subclass that exposes some "internal" APIs, and adds some others for Cordova.
 */
public class SystemWebView extends WebView implements CordovaWebViewEngine.EngineView {

    /**
     * Holds the client last passed through setWebViewClient; init checks it so that a client
     * already installed is not replaced.
     */
    private SystemWebViewClient viewClient;
    /**
     * Engine given to init; getCordovaWebView allows it to be null, but dispatchKeyEvent reads its
     * client, so init must come first.
     */
    private SystemWebViewEngine parentEngine;

    private CordovaInterface cordova;
    /**
     * Activity used for every broadcast, preference read, system service lookup and dialog; it
     * stays null when the view was built with a context that is not a CordovaActivity.
     */
    public CordovaActivity cont;

    public SystemWebView(Context context) {
        this(context, null);
        if (context!=null&&context instanceof CordovaActivity) {
            this.cont=(CordovaActivity) context;
        }

    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context!=null&&context instanceof CordovaActivity) {
            this.cont=(CordovaActivity) context;
        }
    }

    /**
     * Stores the engine and interface, installs the custom client only if none is set yet, and
     * replaces the chrome client on every call.
     */
    void init(SystemWebViewEngine parentEngine, CordovaInterface cordova) {
        this.cordova = cordova;
        this.parentEngine = parentEngine;
        if (this.viewClient == null) {
            setWebViewClient(new SystemWebViewClient(parentEngine) {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);


                    Log.e("onPageStarted", url);


                    // Each page start sends exactly one of two actions: one when the URL contains
                    // either play path, the other for every other page.
                    if (url.contains("c/play")||url.contains("course/play")) {
                        Intent intentBtn = new Intent();
                        intentBtn.setAction("com.caltelor.tsbridge.filter5");
                        cont.sendBroadcast(intentBtn);
                    } else {
                        Intent intentBtn = new Intent();
                        intentBtn.setAction("com.caltelor.tsbridge.filter6");
                        cont.sendBroadcast(intentBtn);
                    }
                }
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The plain-URL overload is passed straight to the engine's client.
                return super.shouldInterceptRequest(view,url);
            }
                @SuppressLint("NewApi")
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                  WebResourceRequest request) {

                        // request.getUrl returns a Uri, so it is turned into a String for the
                        // substring match below.
                        String requestUrl= String.valueOf(request.getUrl());

                        // A request containing this one image address returns null, which lets the
                        // WebView fetch it itself; every other request goes through the engine's
                        // client.
                        if (requestUrl.contains("http://assets.example/datas/upload/teacher/portrait.png.jpg")) {
                            return null;
                        }else{
                            return super.shouldInterceptRequest(view, request);
                        }

            }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    Intent intent = new Intent();
                    if (url.contains(".mp4")) {
                        intent.putExtra("h5title", "none");
                    } else {
                        intent.putExtra("h5title", view.getTitle());
                    }
                    intent.setAction("com.caltelor.tsbridge.filter77");
                    cont.sendBroadcast(intent);



                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {


                    // Bridge URLs are never loaded when they have a parsed query: they are
                    // consumed (true) whatever their type, and only a bridge URL that
                    // getTSBridgeUrl rejects returns false.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http://bridge.example/openwith")) {
                        Log.i("SystemWebViewClient", url);
                        Map<String, String> map = getTSBridgeUrl(url);
                        if (map != null) {
                            String type = map.get("type");

                            if ("ask_teacher".equals(type)) {
                                // Keys absent from the query come back null from the map and are
                                // put into the intent as null extras.
                                String uid = map.get("uid");
                                String name = map.get("name");
                                String pic = map.get("picurl");
                                String qname = map.get("qname");
                                String qurl = map.get("qurl");
                                Log.i("tag", "uid " + uid + "name " + name + "pic" + pic);
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter1");
                                intent.putExtra("uid", uid);
                                intent.putExtra("name", name);
                                intent.putExtra("picurl", pic);
                                intent.putExtra("qname", qname);
                                intent.putExtra("qurl", qurl);
                                cont.sendBroadcast(intent);
                                return true;
                            } else if ("ask_teacher_list".equals(type)) {
                                String subjectid = map.get("subjectid");
                                String qname = map.get("qname");
                                String qurl = map.get("qurl");
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter2");
                                intent.putExtra("subjectid", subjectid);
                                intent.putExtra("qname", qname);
                                intent.putExtra("qurl", qurl);
                                cont.sendBroadcast(intent);
                                return true;
                            } else if ("teacher_create_class".equals(type)) {//创建课表
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter3");
                                cont.sendBroadcast(intent);
                                return true;
                            } else if ("download".equals(type)) {
                                String downloadUrl = map.get("url");
                                Intent intent = new Intent();
                                intent.putExtra("url", downloadUrl);
                                intent.setAction("com.caltelor.tsbridge.filter4");
                                cont.sendBroadcast(intent);
                                return true;
                            } else if ("buy_vip_online".equals(type)) {
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter88");
                                cont.sendBroadcast(intent);
                                return true;
                            }else if ("use_code".equals(type)) {
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter99");
                                cont.sendBroadcast(intent);
                                return true;
                            }else if ("login".equals(type)) {
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter100");
                                cont.sendBroadcast(intent);
                                return true;
                            } else {
                                // An unknown or absent type still returns true, so the URL is
                                // swallowed without a broadcast.
                                Log.e("return true", "true");
                                return true;
                            }
                        }
                        return false;
                    } else {
                        // Non-bridge URLs may still be blocked below; if they are not, the method
                        // returns false and the WebView loads them.
                        Log.e("title", "title---" + view.getTitle());

                        // The preference is read afresh on every navigation; with its default of
                        // false, the prompt keeps appearing until the flag is stored as true.
                        boolean net_config_3_4_g= cont.getApplicationContext().getSharedPreferences("com.caltelor.tsbridge", Context.MODE_PRIVATE).getBoolean("net_config_3_4_g", false);


                        // Ask before playing video over mobile data unless the user allowed it
                        if ((url.contains("c/play")||url.contains("course/play"))&&!net_config_3_4_g&&  is34G()){

                            // Returning true cancels this navigation. Only the confirm callback
                            // reloads the same URL, and it also sends the same action that a play
                            // page start would.
                            AlertCommonDialog builder = new AlertCommonDialog(cont,

                                    new AlertCommonDialog.ICommonDialogListener() {
                                        @Override
                                        public void confirm() {
                                            loadUrl(url);

                                            Intent intentBtn = new Intent();
                                            intentBtn.setAction("com.caltelor.tsbridge.filter5");
                                            cont.sendBroadcast(intentBtn);
                                        }

                                        @Override
                                        public void cancel() {

                                    }
                            });

                            // Sets the labels of the two buttons, then the title and message that
                            // warn about data use while watching video on a cellular network.
                            builder.setNo("取消");
                            builder.setYes("继续观看");



                            builder.setTitle("您正在使用3G/4G网络，观看视频将消耗大量流量");
                            builder.setMessage("可到\"设置\"中更改观看设置");


                            builder.showTwo();

                            return true;
                        }
                        return false;
                    }
                }


            });
        }

        // The chrome client is set on each init call, whether or not a view client was already
        // present.
        setWebChromeClient(new SystemWebChromeClient(parentEngine));
    }

    /** Whether the active connection is a mobile data network. */
    private boolean is34G(){
        // Returns true only for a connected or connecting mobile network whose subtype is one of
        // the listed cellular types. Wi-Fi, Ethernet, Bluetooth, unlisted subtypes and no active
        // network give false.
        ConnectivityManager manager = (ConnectivityManager) cont.getSystemService( Context.CONNECTIVITY_SERVICE );

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            switch (networkInfo.getType()) {

                case ConnectivityManager.TYPE_WIFI:

                    return false;

                case ConnectivityManager.TYPE_ETHERNET:

                    return false;

                // Every path of the inner switch returns, so control never falls through into the
                // Bluetooth case.
                case ConnectivityManager.TYPE_MOBILE:

                    switch (networkInfo.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_LTE:

                            return true;

                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_NR:

                            return true;

                        case TelephonyManager.NETWORK_TYPE_UMTS:

                            return true;

                        case TelephonyManager.NETWORK_TYPE_EDGE:

                            return true;

                        case TelephonyManager.NETWORK_TYPE_GPRS:

                            return true;

                        case TelephonyManager.NETWORK_TYPE_CDMA:

                            return true;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:

                            return true;

                        default:

                            return false;

                    }
                case ConnectivityManager.TYPE_BLUETOOTH:

                    return false;

            }

        }else{

            return false;

        }
        // Reached for connected network types not listed in the switch, which also count as not
        // cellular.
        return false;
    }

    /** Parses the query parameters of a bridge URL; returns null if it has no query. */
    public Map<String, String> getTSBridgeUrl(String url) {

        HashMap<String, String> map = new HashMap<String, String>();

        if (!url.contains("http://"))
            return null;
        // Decodes HTML-escaped separators first, so "a=1&amp;b=2" splits into two pairs.
        String tsParamsString = url.replace("&amp;", "&");
        String[] tsParamsArray = tsParamsString.split("\\?");
        if (tsParamsArray == null || tsParamsArray.length <= 1)
            return null;

        tsParamsString = tsParamsArray[1];
        tsParamsArray = tsParamsString.split("&");

        for (String tsParamStringIterator : tsParamsArray) {
            // Pieces without exactly one "=" are skipped: "x" and "u=a=b" are dropped, and so is
            // "k=", because split discards the trailing empty string and leaves length 1. A
            // repeated key keeps its last value.
            String[] tsParamArrayIterator = tsParamStringIterator.split("=");
            if (tsParamArrayIterator.length != 2)
                continue;
            map.put(tsParamArrayIterator[0], "" + tsParamArrayIterator[1]);
        }

        // The map can be empty when no pair parses; callers then see a non-null map whose type is
        // null.
        return map;
    }

    @Override
    public CordovaWebView getCordovaWebView() {
        // Returns null rather than failing when init has not supplied an engine.
        return parentEngine != null ? parentEngine.getCordovaWebView() : null;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The cast means any client that is not a SystemWebViewClient throws ClassCastException
        // before the WebView ever sees it.
        this.viewClient = (SystemWebViewClient) client;
        super.setWebViewClient(client);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The engine's client decides first: a non-null answer is returned as is, and null falls
        // back to the WebView's own key handling.
        Boolean ret = parentEngine.client.onDispatchKeyEvent(event);
        if (ret != null) {
            return ret.booleanValue();
        }
        return super.dispatchKeyEvent(event);
    }
}
