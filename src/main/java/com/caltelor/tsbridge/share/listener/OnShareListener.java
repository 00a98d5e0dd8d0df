/*
 * Share callbacks: onStart gets the ShareType, onComplete an int platform, success flag and
 * message.
 */
package com.caltelor.tsbridge.share.listener;

public interface OnShareListener {

    void onStart(ShareType shareType);

    void onComplete(int platform, boolean isSuccess, String message);
}
