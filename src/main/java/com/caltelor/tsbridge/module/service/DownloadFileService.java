/*
 * Downloads one URL per start command, on its own thread, into the download folder of the app
 * cache. onStartCommand stops its start id at once when there is no usable url. Otherwise it posts
 * StartDownLoadEvent and runs a Downloader. Every Downloader run, whether it succeeds or fails,
 * posts EndDownLoadEvent and calls stopSelf with its own start id. stopSelf(int) stops the service
 * only when that id is the most recent start, so an older download ending does not stop a newer
 * one. START_NOT_STICKY keeps the system from restarting the service after it is killed.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.utils.log.L;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

/**
 * H5 页面的文件下载服务：下载到缓存目录 download 下，开始和结束时发送事件，完成后结束自身
 */
public class DownloadFileService extends Service {

    private final String TAG = "DownloadFileService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a missing url.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (LText.empty(url)) {
            // Stops with this start id so a download started by a later command keeps running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        EventBus.getDefault().post(new StartDownLoadEvent());
        AppThreadFactory.createThread(new Downloader(url, startId), "FileDownloader").start();
        return START_NOT_STICKY;
    }

    /**
     * 下载文件
     */
    class Downloader implements Runnable {
        private String downloadUrl;
        private int startId;

        public Downloader(String downloadUrl, int startId) {
            this.downloadUrl = downloadUrl;
            this.startId = startId;
        }

        @Override
        public void run() {
            InputStream is = null;
            OutputStream os = null;
            File file = null;
            try {
                URL url = new URL(downloadUrl);
                File dir = new File(App.getInstance().getAppCacheDir(), "download");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the URL-decoded last path segment, without the query:
                // "/files/a%20b.pdf" gives "a b.pdf". A file of the same name is overwritten.
                String name = URLDecoder.decode(url.getPath().substring(url.getPath().lastIndexOf("/") + 1), "UTF-8");
                if (LText.empty(name)) {
                    // A path ending in "/" gives an empty segment, so a timestamped name is used
                    // instead.
                    name = "download_" + System.currentTimeMillis();
                }
                file = new File(dir, name);

                URLConnection conn = url.openConnection();
                // Connecting that takes longer than 30 seconds throws into the catch below.
                conn.setConnectTimeout(30000);
                is = conn.getInputStream();
                os = new FileOutputStream(file);
                // Copies in 10 KB chunks until read returns -1 at end of stream.
                byte[] bs = new byte[1024 * 10];
                int len;
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                }
                T.ss("下载完成：" + file.getAbsolutePath());
            } catch (Exception e) {
                L.d(TAG, "下载出现异常", e);
                //删除不完整的文件
                if (file != null) {
                    file.delete();
                }
                T.ss("下载失败");
            } finally {
                try {
                    if (os != null)
                        os.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    L.e(TAG, "关闭InputStream/OutputStream出现异常");
                }
                // Posted from the download thread on every path, after the streams are closed, so
                // a listener sees the file complete or already deleted.
                EventBus.getDefault().post(new EndDownLoadEvent());
                stopSelf(startId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
