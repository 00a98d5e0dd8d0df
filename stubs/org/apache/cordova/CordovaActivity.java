// Stand-in for Apache Cordova's CordovaActivity (cordova-android), only what this app uses.
package org.apache.cordova;

import android.app.Activity;

/**
 * Activity hosting a CordovaWebView. Subclasses build the view themselves (see CordovaWebViewImpl.init);
 * the activity hands pause and resume on to it, the subclass destroys it.
 */
public class CordovaActivity extends Activity {

    protected CordovaWebView appView;

    @Override
    protected void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume();
        }
    }
}
