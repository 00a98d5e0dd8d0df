// Stand-in for Apache Cordova's SystemWebViewClient (cordova-android), only what this app uses.
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

/** WebViewClient of a SystemWebViewEngine; the app's SystemWebView overrides the page callbacks. */
public class SystemWebViewClient extends WebViewClient {

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
    }
}
