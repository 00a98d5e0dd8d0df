/*
 * Shows one download notification with a custom layout and updates its bar and percentage text.
 * showProgress must run first, because it builds the RemoteViews and Notification that
 * updateProgress reuses. isDisplaying gates both updates and cancel. Every call posts under the
 * same fixed id, so each update replaces the last one.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.caltelor.tsbridge.R;

/**
 * 状态栏顶部进度通知
 */
public class ProgressNotification {

    private final int PROGRESS_NOTIFICATION_ID = 0x1001;
    private Context ctx;
    private NotificationManager nm;
    private Notification notification;
    private Notification.Builder builder;
    private RemoteViews remoteView;
    private boolean isDisplaying = false;//进度条是否显示
    /**
     * Bar maximum; updateProgress treats its argument as a percentage of it.
     */
    private int maxProgress = 100;//总的进度

    @SuppressWarnings("deprecation")
    public ProgressNotification(Context context) {
        this.ctx = context;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 显示进度
     */
    public void showProgress() {
        // A repeat call while the notification is shown does nothing, so the view is not rebuilt
        // mid-download.
        if (isDisplaying)
            return;
        remoteView = new RemoteViews(ctx.getPackageName(), R.layout.view_progress_notification);
        remoteView.setProgressBar(R.id.pb_progress, maxProgress, 0, false);
        remoteView.setImageViewResource(R.id.iv_image, R.mipmap.icon);
        remoteView.setTextViewText(R.id.tv_progress, "0%");
        builder = new Notification.Builder(ctx)
                .setTicker("开始下载")//第一次显示时的提示消息
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(false);
        builder.setContent(remoteView);

        // build() exists from Jelly Bean on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        nm.notify(PROGRESS_NOTIFICATION_ID, notification);// 显示通知栏
        isDisplaying = true;
    }

    /**
     * 更新进度
     *
     * @param progress 进度百分比
     */
    public void updateProgress(int progress) {
        if (nm == null || !isDisplaying)
            return;
        // Clamps to maxProgress, so 130 shows as 100%.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        remoteView.setProgressBar(R.id.pb_progress, maxProgress, progress, false);
        remoteView.setTextViewText(R.id.tv_progress, progress + "%");
        // The same view is reattached and posted again under the same id, which replaces the shown
        // notification instead of adding one.
        notification.contentView = remoteView;
        nm.notify(PROGRESS_NOTIFICATION_ID, notification);
    }

    /**
     * 取消显示
     */
    public void cancelProgress() {
        // After cancel, updates are ignored until showProgress builds a fresh view.
        if (nm != null && isDisplaying) {
            nm.cancel(PROGRESS_NOTIFICATION_ID);
            isDisplaying = false;
        }
    }
}
