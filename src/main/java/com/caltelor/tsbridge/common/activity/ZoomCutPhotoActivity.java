/*
 * Lets the user crop an image and returns the path of the cropped file. initActivity checks the
 * SCALE and FILE_PATH extras and that the file exists, then loads a rotated bitmap on a worker
 * thread. A shared Handler receives that bitmap as message 0 and sets up the CropImageView.
 * Pressing OK shows a loading view and crops on another worker thread, which saves the result to a
 * cache file and posts its path as message 1; the handler then closes the loading view and
 * finishes. Invalid extras, the return button, or a failed save all finish without setting a
 * result.
 */
package com.caltelor.tsbridge.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.T;
import com.caltelor.tsbridge.view.CropImageView;
import com.droid.base.activity.BaseActivity;

import java.io.File;

/**
 * 图片裁剪
 *
 */
public class ZoomCutPhotoActivity extends BaseActivity {
    public static final String SCALE = "com.hpbr.directhires.SCALE";
    public static final String FILE_PATH = "com.hpbr.directhires.FILE_PATH";
    /**
     * Must be greater than zero, and 0 is the default when the extra is missing, so a launch
     * without SCALE finishes immediately.
     */
    private float scale;
    private CropImageView mImageView;
    private String originalFilePath;

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    @Override
    protected int getLayout() {
        return R.layout.act_zoom_photo_cut;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        this.scale = getIntent().getFloatExtra(SCALE, 0);
        if (scale <= 0) {
            doResult(null);
            return;
        }
        this.originalFilePath = getIntent().getStringExtra(FILE_PATH);
        if (TextUtils.isEmpty(originalFilePath)) {
            T.ss("数据异常");
            doResult(null);
            return;
        }
        File file = new File(originalFilePath);
        if (!file.exists()) {
            T.ss("图片获取失败");
            doResult(null);
            return;
        }
        // The buttons are wired only after every check passes, so an invalid launch never reaches
        // the crop step.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingShow("正在剪裁");
                new Thread(new CutBitmapRunnable()).start();
            }
        });
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResult(null);
            }
        });
        mImageView = (CropImageView) findViewById(R.id.iv_photo);
        new Thread(new LoadOriginalInitRunnable(file)).start();
    }

    private class LoadOriginalInitRunnable implements Runnable {

        private File file;

        LoadOriginalInitRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            Bitmap bitmap = LBitmap.getRotatePhotoBitmap(file);
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            // what 0 marks a loaded original for the handler, and the crop result uses 1.
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    private class CutBitmapRunnable implements Runnable {

        @Override
        public void run() {
            Bitmap resultBitmap = mImageView.getCroppedBitmap();
            File file = LBitmap.getCacheFile();
            // obj stays null when saving fails, and doResult then finishes without a result.
            Message message = handler.obtainMessage(1);
            if (LBitmap.saveBitmap(resultBitmap, file)) {
                message.obj = file.getAbsolutePath();
            }
            // The cropped bitmap is recycled whether or not the save succeeded, since only the
            // file path is passed on.
            LBitmap.recycle(resultBitmap);
            handler.sendMessage(message);
        }
    }

    private void initBitmap(Bitmap bitmap) {
        mImageView.setTouchPaddingInDp(15);
        mImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        mImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        mImageView.setImageBitmap(bitmap);
        int width = App.getInstance().getDisplayWidth();
        int dheight = App.getInstance().getDisplayHeight();
        // Passes the display width and height as the custom ratio; for example, a 1080 by 1920
        // screen gives a 9:16 frame.
        mImageView.setCustomRatio(width, dheight);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    initBitmap(bitmap);
                } else {
                    // With no bitmap the cropper stays empty, but the activity remains open.
                    T.ss("图片加载失败");
                }
            } else if (msg.what == 1) {
                // Closes the loading view that the OK click opened before the result is delivered.
                loadingClose();
                String filePath = (String) msg.obj;
                doResult(filePath);
            }
            return true;
        }
    });

    private void doResult(String filePath) {
        // A null or empty path finishes with no result set, so the caller receives the Activity
        // default of RESULT_CANCELED.
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(FILE_PATH, filePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
