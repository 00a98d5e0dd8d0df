/*
 * Shows a web page inside the app under a given title, passing the signed-in user's type, uid and
 * token in the query string. intent stores title and url as extras. initActivity configures the
 * WebView, appends the user query, copies a cookie onto the page URL and loads it. Links
 * containing the openwith marker are parsed by getTSBridgeUrl, and three known types open native
 * screens instead of loading. The back arrow and the hardware back key both step back through the
 * page history before leaving.
 */
package com.caltelor.tsbridge.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TTeacherListAct;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle bundle) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_DEFAULT lets the WebView use its cache when HTTP caching headers allow it and fetch
        // from the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webSettings.setUseWideViewPort(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //不保存表单数据
        webSettings.setSaveFormData(false);
        //Flash插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //开启 DOM storage
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        // Scripts in pages opened from file URLs may not reach other files or other origins, even
        // though file access itself is on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
	    webSettings.setBuiltInZoomControls(true);
        // With the wide viewport on, the page starts zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String url = bundle.getString("url");
        L.i("url" + url);
        url += "?type=" + UserManager.getCurrentType() + "&uid=" + UserManager.getCurrentUid() + "&token=" + SP.get().getString("token");
        String title = bundle.getString("title", "");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String reqUrl) {

	            // Returning true keeps the WebView from loading the link. Marker links whose query
	            // yields no map or an unknown type fall through to false and load normally.
	            if (!TextUtils.isEmpty(reqUrl) && reqUrl.contains("http://company.example/openwith")) {
		            L.i("由 app 接管");
		            Map<String, String> map = getTSBridgeUrl(reqUrl);
		            if (null != map) {
			            String type = map.get("type");

			            if ("ask_teacher".equals(type)) {
				            String uid = map.get("uid");
				            String name = map.get("name");
				            String pic = map.get("pic");
				            L.i("uid "+uid+"name "+name+"pic"+pic);
				            // name and pic arrive percent-encoded in the query and are decoded
				            // before reaching the chat screen, while uid is passed as is.
				            ChatActivity.intent(BridgeWebView.this, Uri.decode(name), Uri.decode(pic), uid);
				            return true;
			            }else if ("ask_teacher_list".equals(type)) {
				            String subjectId = map.get("subjectid");
				            TTeacherListAct.intent(BridgeWebView.this,subjectId);
				            return true;
			            }else if ("teacher_create_class".equals(type)) {
				            TClassAddOrEditAct.intent(BridgeWebView.this);
				            // Closes this page after opening the class editor, so returning from
				            // the editor skips the web page.
				            BridgeWebView.this.finish();
				            return true;
			            }
		            }
		            return false;
	            }else{
                    L.i("由 webview 接管");
                    return false;
                }

            }

	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        L.i("onPageStarted url "+url);
		        super.onPageStarted(view, url, favicon);
	        }

	        @Override
	        public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		        L.i("onPageFinished url "+url);
	        }

	        @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Host-lookup and timeout errors are handed to showHttpError, while other codes
                // keep the WebView's default handling.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    showHttpError();
                }else if (errorCode == ERROR_TIMEOUT) {
                    showHttpError();
                }else{
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reports can still arrive while the activity is closing, and they are
                // dropped then.
                if (isFinishing()) {
                    return;
                }
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });
        tvTitle.setText(title);
        initTitleRight(title);
        syncCookie(url);
        webView.loadUrl(url);
    }

    protected void syncCookie(String url) {
        URL mUrl = null;
        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
        }
        // A URL that does not parse leaves cookies untouched, and the page then loads without the
        // copy.
        if (mUrl == null) {
            return;
        }
        CookieSyncManager.createInstance(this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Reads whatever cookie string is stored for the fixed app host and sets it on the page
        // URL. The log records only whether one exists, not its value.
        String cookie = cookieManager.getCookie("https://www.app-host.example");
        L.i("cookie : "+(TextUtils.isEmpty(cookie) ? "none" : "set"));
        cookieManager.setCookie(url, cookieManager.getCookie("https://www.app-host.example"));
        CookieSyncManager.getInstance().sync();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Steps back in the page history while there is any; only on the first page does
                // the arrow close the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the arrow, and other keys get the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void intent(Activity activity, String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setClass(activity, BridgeWebView.class);
        activity.startActivity(intent);
    }

    public Map<String, String> getTSBridgeUrl(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (url.contains("http://")) {
            url = url.replace("&amp;", "&");
            String[] uri = url.split("\\?");
            if (uri != null && uri.length > 1) {
                String args[] = uri[1].split("&");
                for (String val : args) {
                    String[] arg = val.split("=");
                    // Pairs that do not split into exactly two parts, such as "flag" or "a=b=c",
                    // are skipped, and a repeated key keeps its last value.
                    if (arg.length == 2)
                        map.put(arg[0], "" + arg[1]);
                }
                return map;
            }
        }
        return null;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

	private void initTitleRight(String title) {
	}
}
