/*
 * Shows and edits a teacher's profile: avatar, name, grade, subject, school and address, all
 * re-read from UserManager in onResume. Each click goes through onClick. Name and school open
 * editor activities. Grade and subject open a wheel picker that answers in
 * onSingleWheelItemSelectedDone and is then sent to the server. Address opens a city picker and
 * posts the three parts. The avatar flow passes the shared field file along: camera permission,
 * upload dialog, onActivityResult, compression on a worker thread, the main-thread handler, then
 * uploadPicBig. A server change is copied into UserManager only when the response code is 200.
 */
package com.caltelor.tsbridge.module.my.teacher;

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
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.caltelor.tsbridge.view.wheelview.SingleColumnWheelView;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the wheel listener so both pickers report back here; the pickerId argument tells
 * grade from subject.
 */
public class TMyInfoAct extends BaseActivity implements SingleColumnWheelView.OnSingleWheelItemSelectedListener{

    /**
     * The bound fields are package-private because TMyInfoAct$$ViewBinder assigns and nulls them
     * directly; they are null before bind and after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Declared as LinearLayout despite the rl prefix; the binder's cast requires the layout view
     * to match this type.
     */
    @BindView(R.id.rl_avatar)
    LinearLayout rlAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_grade)
    RelativeLayout rlGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.tv_city)
    TextView mTvCity;

    @Override protected int getLayout() {return R.layout.activity_t_my_info;}
    @Override protected int getToolbarLayout() {return R.layout.layout_title;}

    /**
     * Only the title is set here; every profile value is filled in onResume so it also refreshes
     * after returning from another screen.
     */
    @Override protected void initActivity(Bundle savedInstanceState)
    {
        tvTitle.setText("我的资料");

    }
    @Override protected void requestData() {}
    @Override protected void requestDone() {}

    /**
     * Re-reading the user on every resume makes values changed while this screen was hidden, for
     * example in the name or school editors, appear on return.
     */
    @Override protected void onResume()
    {
        super.onResume();
        Glide.with(this).load(UserManager.getUser().picurl).bitmapTransform(
                new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
                .into(ivAvatar);
        tvName.setText(UserManager.getUser().name);
        // The user stores grade and subject as ids, and DatasCommonManager maps them to display
        // names.
        tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(UserManager.getUser().gradeid));
        tvSubject.setText(DatasCommonManager.getInstance().getSubjectNameById(UserManager.getUser().subjectid));
        tvSchool.setText(UserManager.getUser().schoolname);

        User u = UserManager.getUser();
        StringBuilder sb = new StringBuilder();
        // Each part is skipped when empty or equal to the literal text "null", so a missing value
        // never shows as that word.
        if(!TextUtils.isEmpty(u.province) && !"null".equals(u.province)){
            sb.append(u.province);
            sb.append(" | ");
        }

        if(!TextUtils.isEmpty(u.city) && !"null".equals(u.city)){
            sb.append(u.city);
            sb.append(" | ");
        }

        if(!TextUtils.isEmpty(u.district) && !"null".equals(u.district)){
            sb.append(u.district);
            sb.append(" | ");
        }

        // Example: province "P", city "C", empty district builds "P | C | ", and trim gives "P | C
        // |". If all three parts are skipped the text is empty and mTvCity keeps what it already
        // showed.
        String tempAddress = sb.toString().trim();
        if(!TextUtils.isEmpty(tempAddress)){
            mTvCity.setText(tempAddress);
        }
    }

    /**
     * These seven ids match the views the binder attaches listeners to; adding a case here also
     * needs a listener there.
     */
    @OnClick({R.id.iv_back, R.id.rl_avatar, R.id.rl_name, R.id.rl_school, R.id.rl_grade, R.id.rl_subject, R.id.rl_address})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_avatar:
                // The dialog is shown only once camera permission is held; otherwise the request
                // uses code 1111, and onRequestPermissionsResult shows the same dialog after a
                // grant.
                if (PermissionUtil.checkPermission(Manifest.permission.CAMERA))
                {
                    // 使用Dialog形式显示
                    ImageUploadDialog dialog = new ImageUploadDialog(this);
                    dialog.setNeedDefaultAvatar(false);

                    dialog.show();
                } else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1111);
                break;
            case R.id.rl_name:
                // The current name is passed along so the editor can start from it.
                TEditNameAct.intent(this, UserManager.getUser().name);
                break;

            case R.id.rl_grade:
                //  选择年级
                if(gradeList == null){
                    gradeList = DatasCommonManager.getInstance().getGradeList();
                }
                // The R.id.rl_grade argument comes back as pickerId in
                // onSingleWheelItemSelectedDone; selectedGrade is null until a first pick has been
                // made.
                SingleColumnWheelView swvGrade = new SingleColumnWheelView(this, gradeList, "年级", 0, R.id.rl_grade, selectedGrade);
                swvGrade.show();
                break;

            case R.id.rl_subject:
                //  选择科目
                if(subjectList == null){
                    subjectList = DatasCommonManager.getInstance().getSubjectList();
                }
                SingleColumnWheelView swvSubject = new SingleColumnWheelView(this, subjectList, "科目", 0, R.id.rl_subject, selectedSubject);
                swvSubject.show();
                break;

            case R.id.rl_school:
                //  编辑学校
                TEditSchollNameAct.intent(this, UserManager.getUser().schoolname);
                break;

            case R.id.rl_address:
                // A fresh picker is built on every click, starting at fixed default province, city
                // and district values rather than the user's saved address.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .title("")
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .titleBackgroundColor("#ffffff")
                        .confirTextColor("#68caf9")
                        .cancelTextColor("#68caf9")
                        .province("北京市")
                        .city("北京市")
                        .district("丰台区")
                        .textColor(Color.parseColor("#363636"))
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.show();

                // The listener is set after show(), which still works because a selection only
                // arrives once the user confirms.
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override public void onSelected(String... citySelected) {
                        System.out.println("选择结果：\n" + "省：" + citySelected[0] + "\n市：" + citySelected[1] + "\n区：" + citySelected[2] + "\n邮编：" + citySelected[3]);
                        // Only the first three entries are saved; the fourth is printed but not
                        // sent.
                        updateCityProvince(citySelected[0], citySelected[1] , citySelected[2]);
                    }
                });
                break;

        }

    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // 1111 is the request code used in onClick for the camera permission.
        if (requestCode == 1111)
        {
            // Only the first result is read because only CAMERA was requested; an interrupted
            // request has none and counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // 使用Dialog形式显示
                ImageUploadDialog dialog = new ImageUploadDialog(this);
                dialog.setNeedDefaultAvatar(false);
                dialog.show();
            } else
            {
                com.caltelor.tsbridge.utils.T.ss(this, "您已禁止了摄像头的权限，请开启后再试");
            }
        }
        // super is called for every request code, not just 1111.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Sends province, city and district with type 1. The label and UserManager change only on code
     * 200; a null body or a network failure changes nothing and shows no message.
     */
    private void updateCityProvince(final String province , final String city , final  String district){

        UserApi api = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> mParams = Http.getBasicParam();
        mParams.put("uid", UserManager.getCurrentUid());
        mParams.put("type", 1);
        mParams.put("province", province);
        mParams.put("city", city);
        mParams.put("district", district);

        request(api.personaldata(mParams), new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                final ResponseBase responseBase = response.body();
                if (responseBase != null)
                {
                    L.i(responseBase.toString());
                    if (responseBase.code == 200)
                    {
                        // Unlike onResume this text is not trimmed, so "P", "C", "D" shows as "P |
                        // C | D | " until the next onResume rebuilds it from UserManager.
                        mTvCity.setText(province + " | " + city + " | " + district + " | ");
                        UserManager.setPCD(province, city ,district);
                    } else
                    {
                        t(responseBase.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);

    }


    /**
     * Cached picker lists and the last confirmed picks; the picks are handed back to the picker on
     * its next opening.
     */
    private List<LevelBean> gradeList;
    private List<LevelBean> subjectList;

    private LevelBean selectedGrade;
    private LevelBean selectedSubject;

    public String selectGradeCode;
    public String selectSubjectCode;

    /**
     * The label and the selection fields are updated before the server answers. If the server
     * rejects the change, the label keeps the new value until onResume restores it from
     * UserManager, because UserManager is updated only on code 200.
     */
    @Override
    public void onSingleWheelItemSelectedDone(LevelBean item, int pickerId) {

        if(item == null){
            return;
        }
        L.d(item.toString());
        switch (pickerId){
            case R.id.rl_grade:
                selectedGrade = item;
                tvGrade.setText(item.name);
                selectGradeCode = item.code;
                selectGrade(selectedGrade);
                break;
            case R.id.rl_subject:
                selectedSubject = item;
                tvSubject.setText(item.name);
                selectSubjectCode = item.code;
                selectSubject(selectedSubject);
                break;
        }
    }

    @Override
    public void onSingleWheelItemSelectedCancel(int pickerId) {

    }

    /**
     * Sends the picked grade's code as gradeid through regist_two, along with the current user
     * type, and saves it into UserManager only on code 200.
     */
    void selectGrade(final LevelBean lb){

        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> mParams = Http.getBasicParam();
        mParams.put("uid", UserManager.getCurrentUid());
        mParams.put("gradeid", lb.code);
        mParams.put("type", UserManager.getCurrentType());

        request(api.regist_two(mParams), new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                final ResponseBase responseBase = response.body();
                if (responseBase != null)
                {
                    if (responseBase.code == 200)
                    {
                        UserManager.setTGrade(lb.code);

                    } else
                    {
                        t(responseBase.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);

    }

    /**
     * Same pattern as selectGrade, using subjectid and regist_three and saving through
     * setTSubject.
     */
    void selectSubject(final LevelBean lb){

        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> mParams = Http.getBasicParam();
        mParams.put("uid", UserManager.getCurrentUid());
        mParams.put("subjectid", lb.code);
        mParams.put("type", UserManager.getCurrentType());

        request(api.regist_three(mParams), new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                final ResponseBase responseBase = response.body();
                if (responseBase != null)
                {
                    if (responseBase.code == 200)
                    {
                        UserManager.setTSubject(lb.code);
                    } else
                    {
                        t(responseBase.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);

    }

    /**
     * ----------------------------------更换头像部分--------------------------------------------------------
     */
    private File file;//最终上传的文件

    /**    //图片压缩后在主线程设置UI*/
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the main thread because the handler is created during field initialisation, on
        // the thread that builds the activity. Message 1 means compression succeeded; existence is
        // checked again before uploading, and a failed check re-posts message 0 to this same
        // handler.
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://图片获取失败
                    com.caltelor.tsbridge.utils.T.ss("图片获取失败");
                    break;
                case 1://图片获取成功
                    if ((file == null) || (!file.exists()))//再次判断
                        handler.sendEmptyMessage(0);
                    else {
                        uploadPicBig(file);
                    }
                    break;
            }
            return true;
        }
    });
    //图片压缩线程
    class ImageCompressThread implements Runnable {
        /**
         * Runs on a worker thread. It downsamples the image at file, saves it to a cache file, and
         * points file at that copy, so the upload sends the compressed image rather than the
         * original.
         */
        public void run() {
            Bitmap bm = LBitmap.getSmallBitmap(file.getAbsolutePath(), 300);
            if (bm == null)//图片获取失败
                handler.sendEmptyMessage(0);
            else {
                File mFile = LBitmap.getCacheFile();
                if (LBitmap.saveBitmap(bm, mFile) && (mFile != null) && (mFile.exists())) {
                    // file must be replaced before message 1 is sent, because the handler reads
                    // the field as soon as the message is processed.
                    file = mFile;
                    //发送图片获取成功消息
                    Message message = handler.obtainMessage(1);
                    handler.sendMessage(message);
                } else//图片获取失败
                    handler.sendEmptyMessage(0);

                // The bitmap is recycled on both the save-success and save-failure paths once it
                // has been written or abandoned.
                LBitmap.recycle(bm);//立即释放
            }
        }
    }

    /**
     * Code 111 sends the photo to SelectAlbumActivity first, which replies under its REQUEST_CODE
     * with the chosen path in the "filePath" extra. Code 112 compresses it directly.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // The returned file is not compressed yet; it is handed to SelectAlbumActivity,
                // whose reply comes back under its REQUEST_CODE.
                file = PhotoCommon.getPhotoFile(this, requestCode, data);
                if ((file != null) && (file.exists())) {
                    Intent intent = new Intent(this, SelectAlbumActivity.class);
                    intent.putExtra("filePath", file.getAbsolutePath());
                    startActivityForResult(intent, SelectAlbumActivity.REQUEST_CODE);
                }
                break;

            case 112:
                file = PhotoCommon.getPhotoFile(this, requestCode, data);
                if ((file != null) && (file.exists())) {
                    //图片压缩线程
                    new Thread(new ImageCompressThread()).start();
                }
                break;

            case SelectAlbumActivity.REQUEST_CODE://选择头像
                String filePath = "";
                if (data != null) {
                    filePath = data.getStringExtra("filePath");
                }
                // An empty or missing path, for example when the selection is cancelled or data is
                // null, ends handling without touching file.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                Log.i("path", "filePath" + filePath);
                file = new File(filePath);
                if ((file != null) && (file.exists())) {
                    //图片压缩线程
                    new Thread(new ImageCompressThread()).start();
                }
                break;
        }
    }

    /**
     * Opens this screen from any caller holding a Context; no extras are needed because all data
     * comes from UserManager.
     */
    public static void intent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, TMyInfoAct.class);
        context.startActivity(intent);
    }
    /**
     * 上传头像图片
     */
    private void uploadPicBig(File file) {
        // The whole file is read into one array sized from file.length() and Base64-encoded into
        // the content parameter. Unlike the other requests, the map starts empty instead of from
        // Http.getBasicParam().
        UserApi api = Http.getInstance().create(UserApi.class);

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The (int) cast caps the array at Integer.MAX_VALUE bytes; the compressed cache file is
        // expected to be far smaller.
        byte[] bytes = new byte[(int) file.length()];
        try {
            fis.read(bytes);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        HashMap<String, Object> mParams = new HashMap<>();
        setIs1Request(false);
        mParams.put("content", new String(Base64Str.encode(bytes)));//Base64编码的文件内容
        mParams.put("extname","jpg");//图片后缀
        mParams.put("type","1");//图片类型
        mParams.put("uid",UserManager.getCurrentUid());//用户id

        request(api.uploadphoto(mParams), new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                final ResponseBase responseBase = response.body();
                if (responseBase != null)
                {
                    if (responseBase.code == 200)
                    {
                        // The returned URL is stored first, and the avatar is then reloaded from
                        // UserManager with the same circular white-border transform that onResume
                        // uses.
                        UserManager.setPic(responseBase.url);
                        Glide.with(TMyInfoAct.this).load(UserManager.getUser().picurl).bitmapTransform(
                                new CropCircleTransformation(TMyInfoAct.this)
                                        .setBorderColor(Color.WHITE)
                                        .setBorderWidth(1)).into(ivAvatar);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

                System.out.println("");
            }
        },"上传中…");
    }
}
