// Stand-in for Apache Cordova's CordovaWebViewEngine (cordova-android), only what this app uses.
package org.apache.cordova;

import android.view.KeyEvent;

import java.util.Map;

public interface CordovaWebViewEngine {

    void init(CordovaWebView parentWebView, CordovaInterface cordova, Client client, Map<String, String> preferences);

    void setPaused(boolean value);

    void destroy();

    /** The view that renders the pages. */
    interface EngineView {
        CordovaWebView getCordovaWebView();
    }

    /** Callbacks from the engine to the CordovaWebView. */
    interface Client {
        /** Returns null when the event is left to the view. */
        Boolean onDispatchKeyEvent(KeyEvent event);
    }
}
