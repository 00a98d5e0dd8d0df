/*
 * Shows a chosen image for confirmation and returns its path to the caller. initActivity reads the
 * path from the FILE_PATH_KEY extra, decodes the file on a background thread, and posts the bitmap
 * to a Handler that puts it into the image view. The right title button returns the path with
 * RESULT_OK, and the back icon uses the inherited back handling. A missing path or missing file
 * ends the activity at once with RESULT_OK and a null path.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.activity.BaseActivity;

import java.io.File;

/**
 * 相册选取确认
 *
 */
public class SelectAlbumActivity extends BaseActivity {

    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    public static final int REQUEST_CODE = 969;
    /**
     * The same key names the incoming extra and the path in the result intent.
     */
    public final static String FILE_PATH_KEY = "filePath";

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    /**
     * Stays empty until initActivity reads the extra; the right button returns whatever value it
     * holds at that moment.
     */
    String filePath = "";


    @Override
    protected int getLayout() {
        return R.layout.act_select_album;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        tvTitle.setText("确认图片");
        tvRight.setText("确定");
        filePath = getIntent().getStringExtra(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            T.ss("数据异常");
            // Reports RESULT_OK with a null path rather than a cancel, so callers must check the
            // path itself.
            doResult(null);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            doResult(null);
            return;
        }
        // Looks up the same R.id.imageview view that the @BindView field targets.
        imageView = (ImageView) findViewById(R.id.imageview);
        // Decoding runs off the UI thread; the result comes back through handler.
        new Thread(new MyRunnable(file)).start();
    }

    private class MyRunnable implements Runnable {

        private File file;

        MyRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            // A null result is posted as-is, and handleMessage then leaves the image view
            // unchanged.
            Bitmap bitmap = LBitmap.getRotatePhotoBitmap(file);
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

    /**
     * The Handler is created with the activity, so its Callback runs on the looper of the thread
     * that constructs the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            return true;
        }
    });

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                doResult(filePath);
                break;
            default:
                break;
        }
    }

    /**
     * Always sets RESULT_OK; the caller can tell failure only from a null path.
     */
    private void doResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra(FILE_PATH_KEY, filePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
