package com.caltelor.tsbridge.share.listener;

public interface OnDownloadBitmapListener {

    /**
     * data is null when no image could be had.
     */
    void onComplete(byte[] data);
}
