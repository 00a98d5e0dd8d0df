/*
 * Shows and edits the current user's profile: avatar, name, grade, subject, school and
 * province/city/district. onResume fills the views from UserManager's cached user. onClick sends
 * each row to another edit screen, a single-column wheel picker, a city picker, or the avatar
 * dialog after a camera permission check. Picker results send a request, and only a 200 reply
 * writes the new value into UserManager. Photos returned in onActivityResult are shrunk and saved
 * on a background thread, then reach uploadPicBig through the handler, with the shared file field
 * carrying the image between these steps.
 */
package com.caltelor.tsbridge.module.my.student;

import android.Manifest;
import android.app.Activity;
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
import com.caltelor.tsbridge.module.my.teacher.TEditNameAct;
import com.caltelor.tsbridge.module.my.teacher.TEditSchollNameAct;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.caltelor.tsbridge.utils.T;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the wheel listener so that both the grade and subject pickers report back here. The
 * two are told apart by the row id each picker is given as its wheel id.
 */
public class SMyInfoAct extends BaseActivity implements SingleColumnWheelView.OnSingleWheelItemSelectedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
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

    /**
     * Filled from DatasCommonManager on the first click of the matching row and reused by every
     * later picker while this activity lives.
     */
    private List<LevelBean> gradeList;
    private List<LevelBean> subjectList;
    /**
     * The last picked items, passed to new pickers as their preselection. Each stays null until
     * the user picks a value on this screen.
     */
    private LevelBean selectedGrade;
    private LevelBean selectedSubject;
    public String selectGradeCode;
    public String selectSubjectCode;
    /**
     * Shared by onActivityResult, ImageCompressThread and the handler. It first holds the returned
     * photo and is then replaced by the compressed cache file that gets uploaded.
     */
    private File file;
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("我的资料");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_my_info;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    /**
     * Nothing is fetched when the screen opens; every value shown is read from the cached user in
     * onResume.
     */
    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the views are filled here and not in initActivity, they are redrawn from
        // UserManager each time this screen returns to the front, including after the edit screens
        // it starts.
        Glide.with(this).load(UserManager.getUser().picurl).bitmapTransform(new CropCircleTransformation(this)
                .setBorderColor(Color.WHITE).setBorderWidth(1)).into(ivAvatar);
        tvName.setText(UserManager.getUser().name);
        tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(UserManager.getUser().gradeid));
        tvSubject.setText(DatasCommonManager.getInstance().getSubjectNameById(UserManager.getUser().subjectid));
        tvSchool.setText(UserManager.getUser().schoolname);

        User user = UserManager.getUser();
        StringBuilder city = new StringBuilder();
        // Each part is skipped when it is empty or holds the literal text "null", and each kept
        // part is followed by " | ". Example: province A, city "null", district C gives "A | C |
        // ".
        if (!TextUtils.isEmpty(user.province) && !"null".equals(user.province)) {
            city.append(user.province);
            city.append(" | ");
        }
        if (!TextUtils.isEmpty(user.city) && !"null".equals(user.city)) {
            city.append(user.city);
            city.append(" | ");
        }
        if (!TextUtils.isEmpty(user.district) && !"null".equals(user.district)) {
            city.append(user.district);
            city.append(" | ");
        }
        // trim removes only the final space, so "A | C | " is shown as "A | C |". When no part
        // survives, the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(city.toString().trim())) {
            mTvCity.setText(city.toString().trim());
        }
    }

    /**
     * The ids listed here must match the ones the binder attaches listeners to, since this method
     * is the only click handler they reach.
     */
    @OnClick({R.id.iv_back, R.id.rl_avatar, R.id.rl_name, R.id.rl_school, R.id.rl_grade, R.id.rl_subject,R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_avatar:
                // Without camera permission, no dialog opens now. The same dialog is opened from
                // onRequestPermissionsResult once request 1111 is granted.
                if (!PermissionUtil.checkPermission(Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            1111);
                    return;
                }
                ImageUploadDialog imageUploadDialog = new ImageUploadDialog(this);
                imageUploadDialog.setNeedDefaultAvatar(false);
                imageUploadDialog.show();
                break;
            case R.id.rl_name:
                TEditNameAct.intent(this,UserManager.getUser().name);
                break;
            case R.id.rl_grade:
                // Loaded lazily so the list is read only when the grade row is first used.
                if (gradeList == null) {
                    gradeList = DatasCommonManager.getInstance().getGradeList();
                }
                // R.id.rl_grade is passed as the wheel id and comes back in
                // onSingleWheelItemSelectedDone to choose the grade branch. selectedGrade
                // preselects the previous pick.
                SingleColumnWheelView gradeSelector = new SingleColumnWheelView(this, gradeList, "年级", 0, R.id.rl_grade, selectedGrade);
                gradeSelector.show();
                break;
            case R.id.rl_subject:
                if (subjectList == null) {
                    subjectList = DatasCommonManager.getInstance().getSubjectList();
                }
                // R.id.rl_subject is passed as the wheel id so that the done callback takes the
                // subject branch.
                SingleColumnWheelView subjectSelector = new SingleColumnWheelView(this, subjectList, "学历", 0, R.id.rl_subject, selectedSubject);
                subjectSelector.show();
                break;
            case R.id.rl_school:
                TEditSchollNameAct.intent(this,UserManager.getUser().schoolname);
                break;
            case R.id.rl_address:
                // The picker always opens on the fixed starting values given here, not on the
                // user's saved province, city and district.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .title("").titleTextColor("#000000").backgroundPop(0xa0000000)
                        .titleBackgroundColor("#ffffff").confirTextColor("#68caf9").cancelTextColor("#68caf9").province("北京市")
                        .city("北京市").district("丰台区").textColor(Color.parseColor("#363636")).provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false).visibleItemsCount(7).itemPadding(10).build();

                cityPicker.show();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // Only the first three selected values are sent to the server. The fourth
                        // value is only printed.
                        updateCityProvince(citySelected[0],citySelected[1],citySelected[2]);

                        System.out.println("选择结果：" +
                                "\n省：" + citySelected[0] +
                                "\n市：" + citySelected[1] +
                                "\n区：" + citySelected[2] +
                                "\n邮编：" + citySelected[3]);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the 1111 code used in onClick. Other codes go straight to super.
        if (requestCode == 1111) {
            // An empty result array counts as a denial and shows the toast, the same as an
            // explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageUploadDialog imageUploadDialog = new ImageUploadDialog(this);
                imageUploadDialog.setNeedDefaultAvatar(false);
                imageUploadDialog.show();
            } else {
                T.ss(this, "您已禁止了摄像头的权限，请开启后再试");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 修改城市
     */
    private void updateCityProvince(final String province, final String city, final String district) {
        // Sends type 2 with the three parts to personaldata. On code 200 the label is rebuilt with
        // the same " | " separators used in onResume, and UserManager is updated so the next
        // onResume shows the same value. A non-200 reply shows the server message, and a null body
        // or a network failure leaves everything unchanged.
        UserApi regist = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("type", 2);
        param.put("province", province);
        param.put("city", city);
        param.put("district", district);
        request(regist.personaldata(param), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    L.i(body.toString());
                    if (200 == body.code) {
                        //更新视图
                        mTvCity.setText(province + " | " + city + " | " + district + " | ");
                        //更新用户信息
                        UserManager.setPCD(province, city, district);
                    } else {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    @Override
    public void onSingleWheelItemSelectedCancel(int wheelId) {

    }

    @Override
    public void onSingleWheelItemSelectedDone(LevelBean item, int wheelId) {
        if (item == null) {
            return;
        }
        L.d(item.toString());
        // The label and code fields change at once. UserManager changes only if the request below
        // gets a 200 reply, and onResume redraws from UserManager.
        switch (wheelId) {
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

    /**
     * 选择年级
     */
    void selectGrade(final LevelBean lb) {
        // Sends the picked code as gradeid, together with the user's current type, to regist_two.
        // lb is final so the callback can store its code in UserManager on success.
        UserApi regist = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("gradeid", lb.code);

        param.put("type", UserManager.getCurrentType());
        request(regist.regist_two(param), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    if (body.code == 200) {
                        //更新用户信息
                        UserManager.setTGrade(lb.code);
                    } else {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * 选择科目
     */
    void selectSubject(final LevelBean lb) {
        // Same flow as selectGrade, but it sends subjectid to regist_three and stores the code
        // with setTSubject on a 200 reply.
        UserApi regist = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("subjectid", lb.code);

        param.put("type", UserManager.getCurrentType());
        request(regist.regist_three(param), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    if (body.code == 200) {
                        //更新用户信息
                        UserManager.setTSubject(lb.code);
                    } else {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Request codes 111 and 112 return a photo through PhotoCommon.
     * SelectAlbumActivity.REQUEST_CODE brings back the result of that screen, started from the 111
     * branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This photo goes to SelectAlbumActivity first; its path comes back under its REQUEST_CODE.
            case 111:
                file = PhotoCommon.getPhotoFile(this, requestCode, data);
                // A null or missing file ends handling quietly, without the failure toast.
                if (null == file || !file.exists()) {
                    return;
                }
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, SelectAlbumActivity.REQUEST_CODE);
                break;
            case 112:
                // Unlike 111, this photo goes straight to compression without passing through
                // SelectAlbumActivity.
                file = PhotoCommon.getPhotoFile(this, requestCode, data);
                if (file != null && file.exists()) {
                    // Compression runs off the main thread, and its result returns to the main
                    // thread through handler messages.
                    new Thread(new ImageCompressThread()).start();
                }
                break;
            case SelectAlbumActivity.REQUEST_CODE:
                // filePath starts empty so that a null intent and a missing extra both end at the
                // isEmpty check.
                String filePath = "";
                if (data != null) {
                    filePath = data.getStringExtra("filePath");
                }
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                Log.i("path","filePath" + filePath);
                file = new File(filePath);
                if (file != null && file.exists()) {
                    new Thread(new ImageCompressThread()).start();
                }

                break;
        }
    }

    /**
     * Starts this screen with no extras, since everything it shows comes from UserManager.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity,SMyInfoAct.class);
        activity.startActivity(intent);
    }

    /**
     * Reads and then replaces the outer file field, so it must be started only after
     * onActivityResult has set file. It posts message 1 after file points at the saved copy, and
     * message 0 on any failure.
     */
    class ImageCompressThread implements Runnable {

        @Override
        public void run() {
            // A null bitmap posts message 0 to the handler, which shows the failure toast.
            Bitmap bitmap = LBitmap.getSmallBitmap(file.getAbsolutePath(), 300);
            if (bitmap == null) {
                handler.sendEmptyMessage(0);
                return;
            }
            File saveFile = LBitmap.getCacheFile();
            boolean isSuccess = LBitmap.saveBitmap(bitmap, saveFile);
            if (isSuccess && saveFile != null && saveFile.exists()) {
                // file is replaced before message 1 is posted, so the handler uploads the
                // compressed copy and not the original.
                file = saveFile;
                //上传图片
                Message message = handler.obtainMessage(1);
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(0);
            }
            // The bitmap is recycled after saveBitmap because only the saved file is used from
            // then on.
            LBitmap.recycle(bitmap);
        }
    }

    /**
     * The field initializer runs on the thread that creates the activity, and the no-argument
     * Handler binds to that thread's looper. handleMessage therefore runs there and may update
     * views and start requests.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 0:
                    T.ss("图片获取失败");
                    break;

                case 1: {// 压缩图为upload
                    // file is checked again because onActivityResult may have replaced it between
                    // posting and handling. A missing file is converted into message 0.
                    if (file == null || !file.exists()) {
                        handler.sendEmptyMessage(0);
                        return true;
                    }
                    uploadPicBig(file);
                }

                break;

                default:
                    break;
            }

            return true;
        }
    });

    /**
     * Reads the whole file into a buffer sized to its length cast to int, Base64-encodes it, and
     * sends it with extname jpg and type 2. On code 200 the returned url is saved in UserManager
     * and the avatar is reloaded with the same circular crop used in onResume. Any other reply
     * leaves the old avatar in place.
     */
    private void uploadPicBig(File temp) {
        UserApi personalApi = Http.getInstance().create(UserApi.class);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(temp);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        byte[] buffer = new byte[(int) temp.length()];
        try {
            fis.read(buffer);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("content", new String(Base64Str.encode(buffer)));
        param.put("extname", "jpg");
        param.put("type", "2");
        param.put("uid", UserManager.getCurrentUid());
        setIs1Request(false);
        request(personalApi.uploadphoto(param), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null && body.code == 200) {
                    UserManager.setPic(body.url);
                    Glide.with(SMyInfoAct.this).load(UserManager.getUser().picurl).bitmapTransform(new CropCircleTransformation(SMyInfoAct.this)
                            .setBorderColor(Color.WHITE).setBorderWidth(1)).into(ivAvatar);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                System.out.println("");
            }
        }, "上传中…");
    }

}
