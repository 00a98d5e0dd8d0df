/*
 * Downloads an update package from the URL in the start intent's "url" extra, shows its progress
 * in a notification and then opens the system installer. startDownload builds the target path and
 * starts a Downloader thread, which talks to the Handler by message code. Code 0 shows the
 * notification, 1 refreshes it every 500 ms while isDownloading holds, 3 installs and -1 reports
 * failure. Code 2, sent from finally, removes the notification and stops the service. fileSize,
 * progress, mDownloadFile and isDownloading are written by that thread and read by the handler.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.utils.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 后台升级下载服务
 */
public class DownloadApkService extends Service {

    private final String TAG = "DownloadApkService";
    private String downloadUrl;//下载链接地址
    private boolean isDownloading = false;//是否正在下载
    private File mDownloadFile;//下载到本地的地址
    private int progress;//下载进度
    private int fileSize;//文件大小

    private ProgressNotification progressNotification;

    public DownloadApkService() {
    }

    /**
     * Set by the first start that carries an intent and not cleared, so later starts of a live
     * service begin no second download.
     */
    private boolean isRunning = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning && intent != null) {
            isRunning = true;
            downloadUrl = intent.getStringExtra("url");
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * No looper is passed, so messages run on the thread that creates the service instance.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1://下载失败
                    T.ss("安装包下载失败.");
                    break;
                case 0://显示进度条
                    progressNotification.showProgress();
                    break;
                case 1://刷新进度
                    if (isDownloading) {
                        // The long multiply keeps progress*100 from overflowing int; for example,
                        // 512000 of 2048000 bytes gives 25. An unknown length of -1 shows 0.
                        progressNotification.updateProgress(fileSize > 0 ? (int) ((progress * 100L) / fileSize) : 0);
                        // The loop stops at the first tick after isDownloading turns false.
                        handler.sendEmptyMessageDelayed(1, 500);// 每隔500毫秒发送消息
                    }
                    break;
                case 2://取消显示
                    progressNotification.cancelProgress();
                    stopSelf();//结束服务
                    break;
                case 3:
                    installApk(mDownloadFile);
                    break;
            }
            return true;
        }
    });

    /**
     * 开始下载apk
     */
    public void startDownload() {
        if (LText.empty(downloadUrl)) {
            return;
        }
        int start = downloadUrl.lastIndexOf("/");
        int end = downloadUrl.lastIndexOf(".apk");
        // The URL's last segment must carry .apk. With no slash, or with .apk only before the last
        // slash, nothing is downloaded.
        if (start < 0 || end <= start) {
            return;
        }
        progressNotification = new ProgressNotification(this);//初始化通知栏
        File dir = new File(App.getInstance().getAppCacheDir(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final String filePath;
        // substring keeps the leading slash, so a URL ending in /app.apk with version 2.1 gives
        // <cache>/update/app_2.1.apk. A complete file already at that path is reused.
        filePath = dir.getAbsolutePath() + downloadUrl.substring(start, end) + "_" + MobileUtil.getVersion(this) + ".apk";

        AppThreadFactory.createThread(new Downloader(filePath), "Downloader").start();
    }

    /**
     * 下载apk
     */
    class Downloader implements Runnable {
        private String filePath;

        public Downloader(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // Set before connecting so the refresh loop begun by message 1 keeps going.
            isDownloading = true;
            InputStream is = null;
            OutputStream os = null;

            try {
                URL url = new URL(downloadUrl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(30000);
                fileSize = conn.getContentLength();

                // Queued before the existing-file check, so the notification appears even if
                // nothing is fetched.
                handler.sendEmptyMessage(0);//显示进度条
                handler.sendEmptyMessage(1);//刷新进度

                mDownloadFile = new File(filePath);
                if (mDownloadFile.exists()) {
                    // A file of the advertised length counts as complete. With an unknown length
                    // of -1 no file matches, so the file is deleted and fetched again.
                    if (mDownloadFile.length() == fileSize) {//已下载完成，直接安装
                        handler.sendEmptyMessage(3);
                        // finally still runs after this return, so message 2 follows message 3.
                        return;
                    } else {
                        mDownloadFile.delete(); //文件不完整，删除重新下载
                    }
                }

                byte[] bs = new byte[1024 * 10];

                int len = 0;
                is = conn.getInputStream();

                os = new FileOutputStream(filePath);

                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                    progress += len;
                }

                // Queued ahead of finally's message 2, so installation is requested before the
                // notification is cancelled.
                handler.sendEmptyMessage(3);

            } catch (Exception e) {
                L.d(TAG, "下载出现异常", e);
                handler.sendEmptyMessage(-1);//下载失败
            } finally {
                try {
                    if (os != null)
                        os.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    L.e(TAG, "关闭InputStream/OutputStream出现异常");
                }
                isDownloading = false;
                handler.sendEmptyMessage(2);//隐藏进度条
            }

        }
    }

    private void installApk(File itemFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile(
                        getApplicationContext()
                        , "com.caltelor.tsbridge.fileProvider"
                        , itemFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(itemFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // AppUtil.startActivity skips its transition here because a Service is not an
            // Activity.
            AppUtil.startActivity(this, intent);
        } catch (Exception e) {
            L.e("open apk failed", e.toString());
            e.printStackTrace();
            T.ss("更新失败");
        } finally {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
