/*
 * Hosts a web page inside a Cordova web view and lets that page drive native screens through
 * app-wide broadcasts. onCreate builds the page URL from the intent or its launching data URI and
 * appends the current user's type, uid and token as a query. It then writes the authToken cookie,
 * wires the layout views, and starts Cordova with the parsed plugins and preferences before
 * loading the URL. Ten receivers, registered in onCreate and unregistered in onDestroy, each match
 * one action: they open chat, teacher list, class editor, order or activation screens, start a
 * download, hide, show or retitle the title bar, or log out. Download start and end events from
 * the event bus show and dismiss one shared progress dialog.
 */
package com.caltelor.tsbridge.module.webview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TTeacherListAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.service.DontRecommendEvent;
import com.caltelor.tsbridge.module.service.DownloadFileService;
import com.caltelor.tsbridge.module.service.EndDownLoadEvent;
import com.caltelor.tsbridge.module.service.StartDownLoadEvent;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.utils.log.L;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BridgeWebViewNew extends CordovaActivity implements View.OnClickListener {

    /**
     * Platform web view from the layout; onClick and onKeyDown use its history for back
     * navigation.
     */
    SystemWebView systemWebView;
    /**
     * Cordova wrapper around systemWebView, created in onCreate; onDestroy checks for null before
     * destroying it.
     */
    CordovaWebView cordovaWebView;

    WebChromeClient chromeClient;

    TextView tvTitle;
    TextView tvRight;
    ImageView ivBack;

    /**
     * Title bar container: the filter5 broadcast hides it, filter6 shows it, and every back
     * navigation makes it visible again.
     */
    RelativeLayout rl_title;


    /**
     * Single progress dialog, created lazily by loadingShow and reused afterwards;
     * EndDownLoadEvent dismisses it.
     */
    MaterialDialog materialDialog;

    /** 页面桥接广播只收本应用（同一签名）发出的：signature 级权限，见 AndroidManifest.xml */
    private static final String BRIDGE_PERMISSION = "com.caltelor.tsbridge.permission.WEB_BRIDGE";

    /**
     * type 与页面没有联系 具体业务
     **/

    private BroadcastReceiver type51 = new BroadcastReceiver() {
        // Opens a chat. Name, picture URL, nav title and source URL arrive URL-encoded and are
        // decoded, while uid is used raw to build the peer id, e.g. uid 42 gives "user42".
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter1")) {
                String uid = intent.getStringExtra("uid");
                String name = intent.getStringExtra("name");
                String picUrl = intent.getStringExtra("picurl");
                String navTitle = intent.getStringExtra("qname");
                String from = intent.getStringExtra("qurl");
                L.e("pic " + picUrl);

                ChatActivity.intent(BridgeWebViewNew.this, decoding(name), decoding(picUrl), "user" + uid, decoding(navTitle), decoding(from));
            }
        }
    };

    /**
     * Opens the teacher list for the "subjectid" extra, which is passed on undecoded; only the
     * title and source URL are decoded.
     */
    private BroadcastReceiver type52 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter2")) {
                String code = intent.getStringExtra("subjectid");
                String navTitle = intent.getStringExtra("qname");
                String from = intent.getStringExtra("qurl");
                TTeacherListAct.intent(BridgeWebViewNew.this, code, decoding(navTitle), decoding(from));

            }
        }
    };

    /**
     * Opens the class add/edit screen and then closes this page, so leaving the editor does not
     * return to this web view.
     */
    private BroadcastReceiver type53 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter3")) {
                TClassAddOrEditAct.intent(BridgeWebViewNew.this);

                finish();
            }
        }
    };

    /**
     * Passes the decoded download URL to DownloadFileService under the same "url" key; the log
     * shows the raw, still-encoded value.
     */
    private BroadcastReceiver type54 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter4")) {
                String downloadUrl = intent.getStringExtra("url");
                Log.e("url", downloadUrl);
                Intent serviceIntent = new Intent(BridgeWebViewNew.this, DownloadFileService.class);
                serviceIntent.putExtra("url", decoding(downloadUrl));
                startService(serviceIntent);
            }
        }
    };

    /**
     * Sets the title bar to GONE; filter6 or any back navigation from onClick or onKeyDown shows
     * it again.
     */
    private BroadcastReceiver type55 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter5")) {
                rl_title.setVisibility(View.GONE);
            }
        }
    };

    private BroadcastReceiver type56 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter6")) {
                rl_title.setVisibility(View.VISIBLE);
            }
        }
    };
    //        动态改变标题
    private BroadcastReceiver type77 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            // Reads "h5title" from the extras, and the literal value "none" clears the title:
            // "none" shows an empty title, while "Orders" shows Orders.
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter77")) {
                Bundle bundle = intent.getExtras();
                String title = bundle.getString("h5title");
                tvTitle.setText(title.equals("none") ? "" : title);
            }
        }
    };
    //   我的清单
    private BroadcastReceiver type88 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            // Opens the order list screen; this page stays open beneath it.
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter88")) {
                MyOrderAct.intent(BridgeWebViewNew.this);
            }
        }
    };

    //    激活卡
    private BroadcastReceiver type99 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter99")) {
                ActivateCodeAct.intent(BridgeWebViewNew.this);
            }
        }
    };

    //    注销
    private BroadcastReceiver type100 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter100")) {
                // Logs out through UserManager only; this activity is not finished here.
                UserManager.logout();
            }
        }
    };


    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes to the download start/end events first; onDestroy posts DontRecommendEvent
        // and then unregisters.
        super.onCreate(savedInstanceState);
        /**注册事件**/
        EventBus.getDefault().register(this);

        String url = getIntent().getStringExtra("url");
        // The "url" extra wins; without it, the launching data URI is used, stripped by
        // getUrlFromChat.
        if (TextUtils.isEmpty(url)) {
            url = getUrlFromChat();
        }
        String checkIdentity = "?type=" + UserManager.getCurrentType() + "&uid=" + UserManager.getCurrentUid() + "&token=" + SP.get().getString("token");
        url = url + checkIdentity;
        // log without the query so the token stays out of the log
        L.i("url" + url.split("\\?")[0]);
        String title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_web_new);
        // onReceive is dispatched on the main thread, which onCreate still holds. Registering here
        // therefore cannot let a receiver run before the views below are assigned.
        initReceverService();
        initTitleRight(title);

//        登出，删除cookie
        if (SP.get().getString("logout").equals("1")) {
            removeCookie(this);
            SP.get().putString("logout", "0");
        }


//        同步cookie
        String cookie = "authToken=" + SP.get().getString("authToken");
        // The cookie is written for the full URL, identity query included, before the web view
        // exists, so it is already stored when the page is requested.
        synCookies(this, url, cookie);


        systemWebView = (SystemWebView) findViewById(R.id.tutorialView);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText(title);
        tvRight.setText("关闭");
        tvRight.setOnClickListener(this);
        // Reads Cordova's config.xml for the plugin entries and preferences that init needs before
        // any page loads.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
        cordovaWebView.init(new CordovaInterfaceImpl(this), parser.getPluginEntries(), parser.getPreferences());
        // The URL is loaded right after Cordova init; JavaScript and the user agent are set only
        // afterwards.
        systemWebView.loadUrl(url);


//获取ua
        systemWebView.getSettings().setJavaScriptEnabled(true);
        String ua = systemWebView.getSettings().getUserAgentString();
        // Appends " SSQapp" to the default user agent string instead of replacing it.
        systemWebView.getSettings().setUserAgentString(ua + " SSQapp");
        systemWebView.getSettings().getUserAgentString();


    }


    /**
     * Writes one name=value cookie string for url into the shared WebView cookie store, which also
     * enables cookie acceptance for every WebView in the app.
     */
    public void synCookies(Context context, String url, String cookie) {
        CookieSyncManager.createInstance(context);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true); // Enables accepting cookies

        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync(); // Ensures all cookies currently accessible through the getter in WebViewDatabase using getCookie(String) are stored in persistent storage.
    }

    private String getUrlFromChat() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            return uri.getScheme() + "://" + uri.getHost() + uri.getPath();

        }
        return null;
    }

    /**
     * Each receiver gets its own filter with one action and accepts only senders holding
     * BRIDGE_PERMISSION. Every registration here must be matched by an unregisterReceiver call in
     * onDestroy.
     */
    private void initReceverService() {
        IntentFilter filter_type_51 = new IntentFilter();
        filter_type_51.addAction("com.caltelor.tsbridge.filter1");
        registerReceiver(type51, filter_type_51, BRIDGE_PERMISSION, null);


        IntentFilter filter_type_52 = new IntentFilter();
        filter_type_52.addAction("com.caltelor.tsbridge.filter2");
        registerReceiver(type52, filter_type_52, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_53 = new IntentFilter();
        filter_type_53.addAction("com.caltelor.tsbridge.filter3");
        registerReceiver(type53, filter_type_53, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_54 = new IntentFilter();
        filter_type_54.addAction("com.caltelor.tsbridge.filter4");
        registerReceiver(type54, filter_type_54, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_55 = new IntentFilter();
        filter_type_55.addAction("com.caltelor.tsbridge.filter5");
        registerReceiver(type55, filter_type_55, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_56 = new IntentFilter();
        filter_type_56.addAction("com.caltelor.tsbridge.filter6");
        registerReceiver(type56, filter_type_56, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_77 = new IntentFilter();
        filter_type_77.addAction("com.caltelor.tsbridge.filter77");
        registerReceiver(type77, filter_type_77, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_88 = new IntentFilter();
        filter_type_88.addAction("com.caltelor.tsbridge.filter88");
        registerReceiver(type88, filter_type_88, BRIDGE_PERMISSION, null);

        IntentFilter filter_type_99 = new IntentFilter();
        filter_type_99.addAction("com.caltelor.tsbridge.filter99");
        registerReceiver(type99, filter_type_99, BRIDGE_PERMISSION, null);
        IntentFilter filter_type_100 = new IntentFilter();
        filter_type_100.addAction("com.caltelor.tsbridge.filter100");
        registerReceiver(type100, filter_type_100, BRIDGE_PERMISSION, null);
    }


    private void initTitleRight(String title) {

    }


    /**
     * URL-decodes as UTF-8, turning %XX escapes into characters and + into spaces, e.g. "a%20b+c"
     * gives "a b c". On any exception, such as a malformed escape, the input comes back unchanged.
     */
    private String decoding(String source) {
        try {
            source = URLDecoder.decode(source, "UTF-8");
        } catch (Exception e) {
            return source;
        }

        return source;
    }


    /**
     * Builds the dialog once as an indeterminate spinner with auto-dismiss off, then reuses it. An
     * empty message falls back to the default loading text, and a dialog that is already showing
     * keeps its current text.
     */
    protected void loadingShow(String str) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(this).content(TextUtils.isEmpty(str) ? "加载中" : str)
                    .progress(true, 0)
                    .autoDismiss(false)
                    .show();
        } else if (materialDialog != null && !materialDialog.isShowing()) {
            materialDialog.setContent(TextUtils.isEmpty(str) ? "加载中" : str);
            materialDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartDownLoadEvent message) {
        loadingShow("下载中...");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndDownLoadEvent message) {
        // Only dismisses; the dialog object is kept for the next loadingShow call.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }


    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so these
     * calls must stay paired with the registrations in initReceverService.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new DontRecommendEvent());
        EventBus.getDefault().unregister(this);
        if (cordovaWebView != null)
            cordovaWebView.handleDestroy();
        if (type51 != null)
            unregisterReceiver(type51);
        if (type52 != null)
            unregisterReceiver(type52);
        if (type53 != null)
            unregisterReceiver(type53);
        if (type54 != null)
            unregisterReceiver(type54);
        if (type55 != null)
            unregisterReceiver(type55);
        if (type56 != null)
            unregisterReceiver(type56);
        if (type77 != null)
            unregisterReceiver(type77);
        if (type88 != null)
            unregisterReceiver(type88);
        if (type99 != null)
            unregisterReceiver(type99);
        if (type100 != null)
            unregisterReceiver(type100);
    }


    /**
     * Must run before setContentView, because requestWindowFeature throws once content has been
     * added. Clearing the force-not-fullscreen flag lets the fullscreen flag take effect.
     */
    public void setFullscreen() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Copies the cookies stored for one fixed origin onto strUrl, syncing the store before reading
     * and after writing. A malformed strUrl returns early and changes nothing.
     */
    protected void syncCookie(String strUrl) {
        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
        }

        if (url == null) {
            return;
        }

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie("https://www.app.example");
        // only log whether a cookie exists, never its value
        L.i("cookie : " + (cookie == null ? "none" : "present"));
        cookieManager.setCookie(strUrl, cookie);
        CookieSyncManager.getInstance().sync();
    }


    public Map<String, String> getTSBridgeUrl(String url) {
        Map<String, String> map = new HashMap<>();
        if (url.contains("tsbridge://")) {
            String[] tmp = url.replace("&amp;", "&").split("\\?");
            if (tmp != null && tmp.length > 1) {
                String params = tmp[1];
                String[] param = params.split("&");
                for (String str : param) {
                    String[] key_value = str.split("=");
                    if (key_value.length == 2) {
                        map.put(key_value[0], key_value[1] + "");
                    }
                }
                return map;
            }

        }
        return null;
    }


    @Override
    public void onClick(View view) {
        // Back icon: steps back in web history when possible, otherwise does the normal activity
        // back, and makes the title bar visible either way. The close text finishes the page
        // whatever the history.
        switch (view.getId()) {
            case R.id.iv_back:
                if (systemWebView.canGoBack()) {
                    systemWebView.goBack();
                    rl_title.setVisibility(View.VISIBLE);
                } else {
                    rl_title.setVisibility(View.VISIBLE);
                    super.onBackPressed();
                }
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while web history exists; otherwise the default key handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && systemWebView.canGoBack()) {
            systemWebView.goBack();
            rl_title.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The event-bus subscription stays active until onDestroy, so this page's own dialog is
        // still dismissed by the event posted here. Posting from the main thread delivers to MAIN
        // subscribers immediately.
        super.finish();
        EventBus.getDefault().post(new EndDownLoadEvent());
    }


    //    移除cookie
    private void removeCookie(Context context) {
        // Deletes every cookie in the app's WebView cookie store, not only this page's, then syncs
        // so the removal persists.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
