// Stand-in for Apache Cordova's CordovaWebViewImpl (cordova-android), only what this app uses.
package org.apache.cordova;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.List;
import java.util.Map;

public class CordovaWebViewImpl implements CordovaWebView {

    private final CordovaWebViewEngine engine;
    private CordovaInterface cordova;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<String> pluginEntries, Map<String, String> preferences) {
        // the app ships no plugins: the entries of config.xml have nothing to load
        this.cordova = cordova;
        engine.init(this, cordova, new EngineClient(), preferences);
        // the hosting CordovaActivity hands its pause/resume on to this view
        Activity activity = cordova.getActivity();
        if (activity instanceof CordovaActivity) {
            ((CordovaActivity) activity).appView = this;
        }
    }

    @Override
    public void handlePause() {
        engine.setPaused(true);
    }

    @Override
    public void handleResume() {
        engine.setPaused(false);
    }

    @Override
    public void handleDestroy() {
        Activity activity = cordova != null ? cordova.getActivity() : null;
        if (activity instanceof CordovaActivity && ((CordovaActivity) activity).appView == this) {
            ((CordovaActivity) activity).appView = null;
        }
        engine.destroy();
    }

    private class EngineClient implements CordovaWebViewEngine.Client {
        @Override
        public Boolean onDispatchKeyEvent(KeyEvent event) {
            // no plugin or page script takes over keys: the view handles them
            return null;
        }
    }
}
