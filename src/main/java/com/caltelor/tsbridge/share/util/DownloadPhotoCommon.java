/*
 * Downloads an image over HTTP and decodes it to a Bitmap, one new thread per onNewDownloadTask
 * call. The callback field is read when a download ends, not when it starts, so setting another
 * callback also redirects tasks already running. With no callback the result is dropped. A status
 * other than 200, any exception and undecodable data all end in onDownloadFailed.
 */
package com.caltelor.tsbridge.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片: each task downloads one URL on its own thread. The callback also runs on that thread.
 */
public class DownloadPhotoCommon {

    /**
     * 15 seconds, applied to both connecting and reading.
     */
    private static final int TIMEOUT = 15 * 1000;

    private OnDownloadCallback mOnDownloadCallback;

    public void setOnDownloadCallback(OnDownloadCallback callback) {
        this.mOnDownloadCallback = callback;
    }

    public void onNewDownloadTask(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (mOnDownloadCallback == null) {
                    return;
                }
                if (bitmap != null) {
                    mOnDownloadCallback.onDownloadComplete(bitmap);
                } else {
                    mOnDownloadCallback.onDownloadFailed();
                }
            }
        }).start();
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status but 200, for example 404, returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream gives null when the bytes are not an image, which reaches the
                // callback as onDownloadFailed.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // In finally so the connection is released on the early return and on exceptions too.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface OnDownloadCallback {

        void onDownloadComplete(Bitmap bitmap);

        void onDownloadFailed();
    }
}
