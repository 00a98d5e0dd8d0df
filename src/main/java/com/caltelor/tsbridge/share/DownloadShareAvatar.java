/*
 * Produces a small avatar image as bytes for sharing, off the UI thread. getAvatarBytes stores the
 * Context in a field and starts an AsyncTask. The task's background step tries three sources in
 * turn: a bundled default avatar picked by the given index, a bundled avatar whose number is
 * parsed from the URL, and then a download of the URL itself. The first non-null result reaches
 * the listener set with setOnDownloadBitmapListener, or null does if all three fail. The listener
 * is read only when the task finishes, so one set after the result arrives misses it.
 */
package com.caltelor.tsbridge.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.caltelor.tsbridge.share.listener.OnDownloadBitmapListener;
import com.caltelor.tsbridge.share.util.DownloadPhotoCommon;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.PhotoCommon;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 分享功能——下载分享头像
 */
class DownloadShareAvatar {
    /**
     * Side in pixels of the square that bundled avatars are scaled to; downloaded avatars are
     * encoded without this scaling.
     */
    private static final int BITMAP_SIZE = 50;
    /**
     * Prefix stripped by getBitmapIndex so the rest of the file name can be read as an avatar
     * number.
     */
    private static final String AVATAR_URL_START = "http://img.kanzhun.com/boss/avatar/avatar_";

    /**
     * Written by getAvatarBytes before the task starts and read on the worker thread by getBitmap;
     * it is shared by every task this object starts.
     */
    private Context context;
    private OnDownloadBitmapListener mOnDownloadBitmapListener;


    //index=0长度，取url
    void getAvatarBytes(Context context, int index, String avatarUrl) {
        this.context = context;
        new AvatarDownload(index, avatarUrl).execute();
    }

    void setOnDownloadBitmapListener(OnDownloadBitmapListener listener) {
        this.mOnDownloadBitmapListener = listener;
    }

    private class AvatarDownload extends AsyncTask<Void, Void, byte[]> {
        private byte[] mUrlRequestBytes = null;
        private String url;
        private int index;

        AvatarDownload(int index, String url) {
            this.index = index;
            this.url = url;
        }

        /**
         * Runs on the UI thread after doInBackground and passes the bytes on even when they are
         * null, so the listener has to handle a failed load.
         */
        @Override
        protected void onPostExecute(byte[] data) {
            super.onPostExecute(data);
            if (null != mOnDownloadBitmapListener) {
                mOnDownloadBitmapListener.onComplete(data);
            }
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            byte[] data = getBitmapBytes(index);
            if (null != data) {
                return data;
            }
            data = getBitmapBytes(getBitmapIndex(url));
            if (null != data) {
                return data;
            }
            return getBitmapBytes(url);
        }

        /**
         * For a URL made of AVATAR_URL_START followed by 13.jpg, removing the prefix and the .png
         * or .jpg ending leaves "13", giving 13. Other URLs go to LText.getInt as they are; an
         * empty URL, or one that is only the prefix and an ending, gives 0, which getBitmap
         * rejects.
         */
        private int getBitmapIndex(String url) {
            if (LText.empty(url)) {
                return 0;
            }
            int ret = LText.getInt(url);
            //boss/avatar/avatar_13.png、http://img.kanzhun.com/boss/avatar/avatar_13.jpg
            if (url.startsWith(AVATAR_URL_START)) {
                String tmpUrl = url.replace(AVATAR_URL_START, "").replace(".png", "").replace(".jpg", "");
                if (LText.empty(tmpUrl)) {
                    return 0;
                }
                ret = LText.getInt(tmpUrl);
            }
            return ret;
        }

        /**
         * Decodes a bundled avatar, scales it and encodes it, recycling the scaled bitmap once its
         * bytes are taken; an out-of-range index gives null.
         */
        private byte[] getBitmapBytes(int i) {
            byte[] data = null;
            Bitmap bitmap = getBitmap(i);
            if (null != bitmap) {
                bitmap = scaleBitmap(bitmap);
            }
            if (null != bitmap) {
                data = LBitmap.bitmapToByte(bitmap);
                LBitmap.recycle(bitmap);
            }
            return data;
        }

        /**
         * Turns DownloadPhotoCommon's callback-based download into a blocking call, which works
         * here because it runs on the AsyncTask's worker thread.
         */
        private byte[] getBitmapBytes(String url) {
            // Cleared so bytes left from an earlier call are not returned if this download fails
            // or times out.
            mUrlRequestBytes = null;
            if (LText.empty(url)) {
                return null;
            }
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            DownloadPhotoCommon downloadPhotoCommon = new DownloadPhotoCommon();
            downloadPhotoCommon.setOnDownloadCallback(new DownloadPhotoCommon.OnDownloadCallback() {
                @Override
                public void onDownloadComplete(Bitmap bitmap) {
                    if (bitmap != null) {
                        mUrlRequestBytes = LBitmap.bitmapToByte(bitmap);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onDownloadFailed() {
                    mUrlRequestBytes = null;
                    countDownLatch.countDown();
                }
            });
            downloadPhotoCommon.onNewDownloadTask(url);
            try {
                // Waits at most 15 seconds; on timeout or interruption the method returns whatever
                // the callbacks have stored so far, usually null.
                countDownLatch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (null != e) {
                    e.printStackTrace();
                }
            }
            return mUrlRequestBytes;
        }

        private Bitmap getBitmap(int avatarIndex) {
            Bitmap bitmap = null;
            // Only 1 to 16 map to a bundled avatar; 0, negatives and 17 or more give null so the
            // caller moves to the next source.
            if (avatarIndex > 0 && avatarIndex < 17) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), PhotoCommon.getDefaultAvatarId(avatarIndex));
            }
            return bitmap;
        }

        private Bitmap scaleBitmap(Bitmap bitmap) {
            if (null == bitmap) {
                return null;
            }
            // Aspect ratio is not kept: a 100 by 60 avatar becomes 50 by 50.
            return Bitmap.createScaledBitmap(bitmap, BITMAP_SIZE, BITMAP_SIZE, true);
        }
    }


}
