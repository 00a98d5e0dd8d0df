// Stand-in for Apache Cordova's SystemWebChromeClient (cordova-android), only what this app uses.
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

/** WebChromeClient of a SystemWebViewEngine. */
public class SystemWebChromeClient extends WebChromeClient {

    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
