// Stand-in for Apache Cordova's SystemWebViewEngine (cordova-android), only what this app uses.
package org.apache.cordova.engine;

import android.webkit.WebSettings;

import java.util.Map;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

/** Engine on the app's own SystemWebView. */
public class SystemWebViewEngine implements CordovaWebViewEngine {

    protected final SystemWebView webView;
    protected CordovaWebView parentWebView;
    protected CordovaWebViewEngine.Client client;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, Client client, Map<String, String> preferences) {
        this.parentWebView = parentWebView;
        this.client = client;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String gesture = preferences != null ? preferences.get("MediaPlaybackRequiresUserGesture") : null;
        if (gesture != null) {
            settings.setMediaPlaybackRequiresUserGesture(Boolean.parseBoolean(gesture));
        }
        webView.init(this, cordova);
    }

    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    @Override
    public void setPaused(boolean value) {
        // Only onPause and onResume are called here; Cordova's engine also pauses and resumes the
        // WebView's JavaScript timers.
        if (value) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
