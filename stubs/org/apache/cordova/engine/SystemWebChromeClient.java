// Stand-in for Apache Cordova's SystemWebChromeClient (cordova-android), only what this app uses.
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

/** WebChromeClient of a SystemWebViewEngine; the engine is not needed by the default callbacks. */
public class SystemWebChromeClient extends WebChromeClient {

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
    }
}
