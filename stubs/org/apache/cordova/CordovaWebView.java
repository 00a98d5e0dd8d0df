// Stand-in for Apache Cordova's CordovaWebView (cordova-android), only what this app uses.
package org.apache.cordova;

import java.util.List;
import java.util.Map;

public interface CordovaWebView {

    void init(CordovaInterface cordova, List<String> pluginEntries, Map<String, String> preferences);

    void handlePause();

    void handleResume();

    void handleDestroy();
}
