/*
 * Shows the logged-in user's name and avatar and lets the user edit the name or replace the
 * avatar. A tap on the avatar row opens an image dialog once camera permission is held, and asks
 * for that permission first when needed. onActivityResult takes the image file from PhotoCommon or
 * the crop screen and starts ImageCompressThread. That thread shrinks the image on a worker thread
 * and posts the result to handler, which uploads the file. On success the upload stores the new
 * url and redraws the avatar. The worker thread, the handler and onActivityResult all share the
 * file field.
 */
package com.caltelor.tsbridge.module.my.parent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.common.dialog.ImageUploadDialog;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.teacher.TEditNameAct;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PMyInfoAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    LinearLayout rlAvatar;

    /**
     * The image currently being processed. It is set from the activity result and replaced by the
     * compressed copy in ImageCompressThread, and handler reads it to start the upload. It is
     * written on the worker thread and read on the handler's thread.
     */
    private File file;


    /**
     * Created with the activity, so messages from the compression thread are handled on the
     * activity's thread. Message 0 shows a failure toast. Message 1 uploads file, or falls back to
     * message 0 when the file is missing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 图片获取失败
                    T.ss("图片获取失败");
                    break;
                case 1:
                    if (null != file&& file.exists()) {
                        uploadPicBig(file);
                    }else{
                        handler.sendEmptyMessage(0);//file == null;
                    }
                    break;
            }
            // Returning true marks the message as handled.
            return true;
        }
    });



    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("我的资料");
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_p_my_info;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onResume() {
        // Name and avatar are read again from UserManager on each resume, so a change stored there
        // while another screen was open shows on return.
        super.onResume();
        // 设置用户头像
        Glide.with(this).load(UserManager.getUser().picurl).bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1)).into(ivAvatar);
        // 设置用户名
        tvName.setText(UserManager.getUser().name);
    }



    @OnClick({R.id.iv_back, R.id.rl_name, R.id.rl_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_name:
                TEditNameAct.intent(this, UserManager.getUser().name);
                break;
            case R.id.rl_avatar:
                // 更改头像
                if (PermissionUtil.checkPermission(Manifest.permission.CAMERA)) {
                    ImageUploadDialog dlg=new ImageUploadDialog(this);
                    dlg.setNeedDefaultAvatar(false);
                    dlg.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1111);
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only request 1111 is handled here. A denial, or an interrupted request with no result,
        // shows a hint to turn on the camera permission.
        if (requestCode == 1111&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImageUploadDialog dlg=new ImageUploadDialog(this);
            dlg.setNeedDefaultAvatar(false);
            dlg.show();
        }else if(requestCode == 1111&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            T.ss(this,"您已禁止了摄像头的权限，请开启后再试");
        }
        // The superclass is called after either branch and for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result 111 goes through SelectAlbumActivity for cropping first and comes back under
            // its REQUEST_CODE.
            case 111:
                file = PhotoCommon.getPhotoFile(this, requestCode, data);
                if (file != null && file.exists()) {
                    Intent intent = new Intent(this, SelectAlbumActivity.class);
                    intent.putExtra(SelectAlbumActivity.FILE_PATH_KEY, file.getAbsolutePath());
                    startActivityForResult(intent, SelectAlbumActivity.REQUEST_CODE);
                }

                break;
            case 112:
                // Unlike 111, result 112 skips cropping and goes straight to compression.
                file = PhotoCommon.getPhotoFile(this, requestCode, data);
                if (file != null && file.exists()) {
                    new Thread(new ImageCompressThread()).start();
                }

                break;

            case SelectAlbumActivity.REQUEST_CODE:// 图片选择截取
                // Starts empty so that a null intent and a missing extra both end the case early
                // at the isEmpty check.
                String filePath = "";
                if (data != null) {
                    filePath = data.getStringExtra(SelectAlbumActivity.FILE_PATH_KEY);
                }
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                Log.i("path", "filePath" + filePath);
                file = new File(filePath);
                if (file != null && file.exists()) {
                    new Thread(new ImageCompressThread()).start();
                }

                break;
        }


    }

    /**
     * 图片压缩
     */
    class ImageCompressThread implements Runnable {

        public void run() {
            // A null bitmap from LBitmap ends the run with message 0, so nothing is uploaded.
            Bitmap bp = LBitmap.getSmallBitmap(file.getAbsolutePath(), 300);
            if (bp == null) {
                handler.sendEmptyMessage(0);
                return;
            }
            File outFile = LBitmap.getCacheFile();
            // The upload starts only when the compressed copy has been saved and exists. file then
            // switches to that copy, so the handler uploads the compressed image.
            if (LBitmap.saveBitmap(bp, outFile) && null != outFile && outFile.exists()) {
                file = outFile;

                // 开始上传图片
                Message msg = handler.obtainMessage(1);
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(0);
            }
            // The bitmap is recycled on both branches once the save attempt is over.
            LBitmap.recycle(bp);
        }
    }

    /**
     * 请求上传头像接口
     */
    private void uploadPicBig(final File file) {
        UserApi api = Http.getInstance().create(UserApi.class);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The whole file is read into one array sized from file.length(), which then goes through
        // Base64Str.encode into the content parameter.
        byte[] bytes = new byte[(int) file.length()];
        try {
            inputStream.read(bytes);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built as a new map rather than from Http.getBasicParam, and it holds only content,
        // extension jpg, type 4 and uid.
        HashMap<String, Object> param = new HashMap<>();
        setIs1Request(false);
        param.put("content", new String(Base64Str.encode(bytes)));
        param.put("extname", "jpg");
        param.put("type", "4");
        param.put("uid", UserManager.getCurrentUid());
        request(api.uploadphoto(param), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase res = response.body();
                if (res == null) {
                    return;
                }
                // On code 200 the returned url is stored through UserManager.setPic and the avatar
                // is reloaded from the user's picurl. Any other code, or a missing body, leaves
                // the current avatar in place.
                if (res.code == 200) {
                    // 保存图片地址
                    UserManager.setPic(res.url);
                    // 设置用户头像
                    Glide.with(PMyInfoAct.this).load(UserManager.getUser().picurl).bitmapTransform(new CropCircleTransformation(PMyInfoAct.this).setBorderColor(Color.WHITE).setBorderWidth(1)).into(ivAvatar);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                System.out.println("");
            }

        },"上传中…");
    }

    /**
     * Opens this screen from any context with an explicit intent and no extras.
     */
    public static void intent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PMyInfoAct.class);
        context.startActivity(intent);
    }
}
