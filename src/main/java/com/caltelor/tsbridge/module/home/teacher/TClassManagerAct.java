/*
 * Runs the screen for managing one class: it shows the class name, code, picture, grade,
 * group-chat switch and member counts, and opens an editor for each. initActivity reads the
 * ClassDetail and group status from the intent built by intent(). onResume refetches member
 * counts, and onActivityResult writes results from child screens back into classDetail and the
 * views. A new class picture moves through the shared file field: a photo result stores it,
 * ImageCompressThread shrinks it off the main thread, and the handler passes the result to
 * uploadPicBig. Deletion and group-chat changes call ClassApi through the base class's request
 * helper.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.common.dialog.DialogQRCodeShow;
import com.caltelor.tsbridge.common.dialog.ImageUploadDialog;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.entity.ResClassClassMember;
import com.caltelor.tsbridge.module.home.entity.ResGroupChat;
import com.caltelor.tsbridge.utils.Base64Str;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.caltelor.tsbridge.utils.T;
import com.caltelor.tsbridge.view.MSwitchButton;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassManagerAct extends BaseActivity{

	@BindView(R.id.iv_back) ImageView ivBack;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.iv_class) ImageView ivClass;
	@BindView(R.id.rl_class_bg) RelativeLayout rlClassBg;
	@BindView(R.id.tv_class_name) TextView tvClassName;
	@BindView(R.id.rl_class_name) RelativeLayout rlClassName;
	@BindView(R.id.tv_class_id) TextView tvClassId;
	@BindView(R.id.iv_qr) ImageView ivQr;
	@BindView(R.id.rl_class_qr) RelativeLayout rlClassQr;
	@BindView(R.id.tv_student_count) TextView tvStudentCount;
	@BindView(R.id.rl_students_manage) RelativeLayout rlStudentsManage;
	@BindView(R.id.rl_parents_manage) RelativeLayout rlParentManage;
	@BindView(R.id.tv_parent_count) TextView tvParentCount;
	@BindView(R.id.group_config) MSwitchButton groupConfig;
	@BindView(R.id.rl_grade) RelativeLayout rlGrade;
	@BindView(R.id.tv_grade) TextView tvGrade;
	@BindView(R.id.rl_delete) RelativeLayout rlDelete;

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		// Both extras are required; a missing goup_chat_staus makes parseInt throw, and intent()
		// always supplies it as a decimal string.
		classDetail = (ClassDetail)getIntent().getSerializableExtra("classDetail");
		groupstatus=Integer.parseInt(getIntent().getStringExtra("goup_chat_staus"));
		// Any non-zero status shows the switch as on. The listener is attached only after this, so
		// setting the initial state does not send a request.
		groupConfig.setChecked(groupstatus==0?false:true);
		grade = DatasCommonManager.getInstance().getGradeNameById(classDetail.gradeid);
		tvGrade.setText(grade);
		tvTitle.setText("班级管理");

		tvClassName.setText(classDetail.name);
		tvClassId.setText(classDetail.code);
		Glide.with(this).load(classDetail.picurl)
				.bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
				.into(ivClass);
		// The listener fires on every change. The request it sends carries only the class id and
		// the user id, not the new checked state.
		groupConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setGroupChat();
			}
		});
	}

	private void setGroupChat() {
		ClassApi api = Http.getInstance().create(ClassApi.class);
		HashMap<String, Object> params = Http.getBasicParam();
		params.put("cid", classDetail.cid);
		params.put("uid", UserManager.getCurrentUid());
		Call<ResGroupChat> call = api.setGropChat(params);
		setIs1Request(false);
		request(call, new Callback<ResGroupChat>() {
			@Override
			public void onResponse(Call<ResGroupChat> call, Response<ResGroupChat> response) {
				ResGroupChat body = response.body();
				if (body != null) {
					L.i(body.toString());
					// Only a non-200 code is reported, using the server's message; success and
					// transport failures show nothing.
					if (body.code != 200) {
						t(body.msg);
					}
				}
			}
			@Override
			public void onFailure(Call<ResGroupChat> call, Throwable t) {
			}
		}, null);
	}

	@OnClick({R.id.iv_back,R.id.rl_class_bg,R.id.rl_class_name,R.id.rl_class_qr,R.id.rl_students_manage,R.id.rl_delete,R.id.rl_parents_manage,R.id.rl_grade})
	public void onClick(View v){
		// Each case matches one of the ids listed in @OnClick; any other id falls through and does
		// nothing.
		switch (v.getId()){
			case R.id.iv_back:
				super.onBackPressed();
				break;
			case R.id.rl_class_bg:
				ImageUploadDialog imageUploadDialog = new ImageUploadDialog(this);
				imageUploadDialog.setNeedDefaultAvatar(false);
				imageUploadDialog.show();
				break;
			case R.id.rl_class_name:
				TClassEditNameAct.intent(this,classDetail.name,classDetail.cid);
				break;
			case R.id.rl_class_qr:
				DialogQRCodeShow dialogQRCodeShow = new DialogQRCodeShow(this, R.style.alert_dialog);
				dialogQRCodeShow.setClass(classDetail);
				dialogQRCodeShow.show();
				break;
			case R.id.rl_delete:
				// Deletion runs only from confirm; cancel closes the dialog with no request.
				AlertCommonDialog dialog = new AlertCommonDialog(this,
						new AlertCommonDialog.ICommonDialogListener() {
							@Override
							public void confirm() {
								deleteclass();
							}

							@Override
							public void cancel() {
							}
						});
				dialog.setNo("取消");
				dialog.setYes("确定");
				dialog.setTitle("确定要解散班级？");
				dialog.showTwo();
				break;
			case R.id.rl_grade:
				TGradeSetAct.intent(this,classDetail.picurl,classDetail.gradeid,classDetail.cid,classDetail.tid);
				break;
			case R.id.rl_parents_manage:
				TClassManageParentAct.intent(this,classDetail.cid);
				break;
			case R.id.rl_students_manage:
				TClassManageStudentAct.intent(this,classDetail.cid);
				break;
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_t_class_manager;
	}

	@Override
	protected int getToolbarLayout() {
		return R.layout.layout_title;
	}
	/**
	 * Sends the current user as tid together with the class id. On code 200 it sets RESULT_OK and
	 * finishes, so the caller that started this screen with request code 100 through intent() can
	 * see that the class is gone.
	 */
	public void deleteclass(){
		ClassApi api = Http.getInstance().create(ClassApi.class);
		HashMap<String, Object> params = Http.getBasicParam();
		params.put("tid",UserManager.getCurrentUid());
		params.put("cid", classDetail.cid);
		Call<ResponseBase> call = api.deleteclass(params);
		request(call, new Callback<ResponseBase>() {

			@Override
			public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
				ResponseBase responseBase = response.body();
				if(responseBase != null
						){
					L.i(responseBase.toString());
					if (responseBase.code == 200) {
						t("删除成功");
						setResult(RESULT_OK);
						finish();
					}else{
						t(responseBase.msg);
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBase> call, Throwable t) {

			}
		},null);
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void requestDone() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching in onResume refreshes the counts each time the user returns, including from
		// the student and parent management screens.
		getStudentAndParentNumber();
	}

	private void getStudentAndParentNumber() {
		ClassApi api = Http.getInstance().create(ClassApi.class);
		HashMap<String, Object> params = Http.getBasicParam();
		params.put("cid", classDetail.cid);
		Call<ResClassClassMember> call = api.getClassMember(params);
		setIs1Request(false);
		request(call, new Callback<ResClassClassMember>() {
			@Override
			public void onResponse(Call<ResClassClassMember> call, Response<ResClassClassMember> response) {
				ResClassClassMember body = response.body();
				if (body != null) {
					L.i(body.toString());
					if (body.code == 200) {
						// Shows the size with a suffix: for example, 3 students gives "3人", while
						// a null or empty list gives a bare "0".
						if (body.data.classInfo.students != null && body.data.classInfo.students.size() > 0) {
							tvStudentCount.setText(body.data.classInfo.students.size()+"人");
						} else {
							tvStudentCount.setText("0");
						}
						// The parent count is shown only when the student list is non-empty and
						// parents is non-null. For example, 0 students and 2 parents displays "0".
						if (body.data.classInfo.students != null && body.data.classInfo.students.size() > 0
								&& body.data.classInfo.parents != null) {
							tvParentCount.setText(body.data.classInfo.parents.size() + "人");
						} else {
							tvParentCount.setText("0");
						}
					}
				}
			}
			@Override
			public void onFailure(Call<ResClassClassMember> call, Throwable t) {
			}
		}, null);
	}

	/**
	 * The status travels as a string because initActivity reads it back with getStringExtra and
	 * parseInt; the screen starts for result with request code 100.
	 */
	public static void intent(Activity activity, ClassDetail classDetail,int groupstatus){
		L.i(classDetail.toString());
		Intent intent = new Intent();
		intent.putExtra("classDetail", classDetail);
		intent.putExtra("goup_chat_staus", "" + groupstatus);
		intent.setClass(activity, TClassManagerAct.class);
		activity.startActivityForResult(intent,100);
	}

	/**
	 * Package-visible and changed in onActivityResult, so later requests and child screens use the
	 * updated name and gradeid.
	 */
	ClassDetail classDetail;
	private int groupstatus;
	private String grade;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// Copies the returned className into both classDetail and the label, so the next
			// rename screen starts from the new value.
			case 100:
				if (data != null) {
					String className = data.getStringExtra("className");
					classDetail.name = className;
					tvClassName.setText(className);
				}
				break;
			case SelectAlbumActivity.REQUEST_CODE:
				// Starts as empty, so a missing intent and a missing extra both end in the early
				// return below.
				String filePath = "";
				if (data != null) {
					filePath = data.getStringExtra("filePath");

				}
				if (TextUtils.isEmpty(filePath)) {
					return;
				}
				Log.i("path", "filePath"+ filePath);
				// Stored in the shared field because ImageCompressThread reads the path from there
				// rather than taking it as an argument.
				file = new File(filePath);
				if (file != null && file.exists()) {
					new Thread(new ImageCompressThread()).start();
				}
				break;
			case 200:
				if (data != null) {
					String grade = data.getStringExtra("grade");
					// The grade comes back as a display name and is mapped to an id, the reverse
					// of the lookup in initActivity.
					classDetail.gradeid =DatasCommonManager.getInstance().getGradeIdByName(grade);
					tvGrade.setText(grade);
				}
				break;
			// A 111 result is sent through SelectAlbumActivity first, and its REQUEST_CODE result
			// then starts compression. A 112 result is compressed at once.
			case 111:
				file = PhotoCommon.getPhotoFile(this, requestCode, data);
				if (file != null && file.exists()) {
					Intent intent = new Intent(this, SelectAlbumActivity.class);
					intent.putExtra("filePath", file.getAbsolutePath());
					startActivityForResult(intent, SelectAlbumActivity.REQUEST_CODE);
				}
				break;
			case 112:
				file = PhotoCommon.getPhotoFile(this, requestCode, data);
				if (file != null && file.exists()) {
					new Thread(new ImageCompressThread()).start();
				}
				break;
		}
	}

	private void uploadPicBig(File picBig){

		UserApi userApi = Http.getInstance()
				.create(UserApi.class);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(picBig);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The buffer is sized from the file length, and the whole file is read into it with one
		// read before Base64 encoding.
		byte[] data = new byte[((int) picBig.length())];
		try {
			fis.read(data);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] data64 = Base64Str.encode(data);
		HashMap<String, Object> params = new HashMap<>();
		// The image goes as Base64 text in content, labelled with the jpg extension, along with
		// the class id and uploader id.
		params.put("content", new String(data64));
		params.put("extname", "jpg");
		params.put("cid", classDetail.cid);
		params.put("type", "3");
		params.put("uid", UserManager.getCurrentUid());
		setIs1Request(false);
		request(userApi.uploadphoto(params),
				new Callback<ResponseBase>() {
					@Override
					public void onResponse(Call<ResponseBase> call,
										   Response<ResponseBase> response) {
						ResponseBase body = response.body();
						if(body != null){
							System.out.println(body.url);
							if(body.code==200){
								// The url is the class's picture, not the teacher's own.
								Glide.with(TClassManagerAct.this).load(body.url)
										.into(ivClass);
								// Glide replaces the earlier request on the same ImageView, so
								// this circle-cropped load, styled like the one in initActivity,
								// is the one that shows.
								Glide.with(TClassManagerAct.this)
										.load(body.url)
										.bitmapTransform(
												new CropCircleTransformation(TClassManagerAct.this).setBorderColor(Color.WHITE)
														.setBorderWidth(1))
										.into(ivClass);
							}
						}
					}
					@Override
					public void onFailure(Call<ResponseBase> call, Throwable t) {
						System.out.println("");
					}
				},"上传中…");
	}
	private File file;

	/**
	 * Compression runs on a plain thread so bitmap decoding and file writing stay off the main
	 * thread. Results go back only through handler messages: 1 for success and 0 for failure.
	 */
	class ImageCompressThread implements Runnable {



		ImageCompressThread() {
		}

		public void run() {
			// A null bitmap means the source could not be decoded, so failure is reported before
			// any cache file is created.
			Bitmap compressBitmap = LBitmap.getSmallBitmap(TClassManagerAct.this.file.getAbsolutePath(), 300);
			if (compressBitmap == null) {
				TClassManagerAct.this.handler.sendEmptyMessage(0);
				return;
			}
			File bitmapFile = LBitmap.getCacheFile();
			if (LBitmap.saveBitmap(compressBitmap, bitmapFile)) {
				if (bitmapFile != null && bitmapFile.exists()) {
					// The shared field is replaced before message 1 is sent, so the handler
					// uploads the compressed copy rather than the original photo.
					TClassManagerAct.this.file = bitmapFile;
					Message msg = TClassManagerAct.this.handler.obtainMessage(1);
					TClassManagerAct.this.handler.sendMessage(msg);
				} else {
					TClassManagerAct.this.handler.sendEmptyMessage(0);
				}
			} else {
				TClassManagerAct.this.handler.sendEmptyMessage(0);
			}
			// The bitmap is recycled on every path past the null check, after it has been saved or
			// has failed to save.
			LBitmap.recycle(compressBitmap);
		}
	}
	/**
	 * The Handler is built while the activity is constructed on the main thread, so the toast and
	 * uploadPicBig run on the main thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					T.ss("图片获取失败");
					break;
				case 1:
					// The file is checked again because it could have been removed between
					// compression and delivery; a missing file reroutes to the failure message 0.
					if (file == null || !file.exists()) {
						handler.sendEmptyMessage(0);
						break;
					} else {
						uploadPicBig(file);
						break;
					}
			}
			return true;
		}
	});
}
