// Stand-in for Apache Cordova's CordovaInterface (cordova-android), only what this app uses.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();
}
