/*
 * Runs a camera QR scanner. Once the camera permission is granted and the preview surface exists,
 * it opens the camera and builds a CaptureActivityHandler; decoded text then arrives in
 * handleDecode. handleDecode beeps or vibrates, then acts on the current user type: it either
 * joins a class through a server call or opens a course page in the web view, and it restarts
 * scanning three seconds later. hasSurface is shared by the surface callbacks and init, so the
 * camera is opened by whichever of the two happens last. onPause stops the handler and closes the
 * camera, and onDestroy releases the beep player and the timer.
 */
package com.caltelor.tsbridge.module.home.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.home.entity.ResQRScan;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.zxing.camera.CameraManager;
import com.caltelor.tsbridge.zxing.decoding.CaptureActivityHandler;
import com.caltelor.tsbridge.zxing.decoding.InactivityTimer;
import com.caltelor.tsbridge.zxing.view.ViewfinderView;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class ScanZxingActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;

	/**
	 * Applied to both channels of the beep player; 0.10 is a tenth of full volume.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Vibration length in milliseconds, passed straight to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * True from surfaceCreated until surfaceDestroyed; init and surfaceCreated read it to decide
	 * who opens the camera.
	 */
	private boolean hasSurface;
	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;
	/**
	 * Null while the camera is not running; initCamera creates it only when null, and onPause
	 * clears it.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	/**
	 * Request code given to the permission request and checked again in onActivityResult.
	 */
	private static final int REQ_QR = 0;

	public void drawViewfinder() {

	}

	@Override
	protected int getLayout() {
		return R.layout.activity_s_qr_scan;
	}

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		tvTitle.setText("扫描二维码");
		// 初始化 CameraManager
		CameraManager.init(App.getInstance());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		// onActivity is called on each decode, and shutdown is called in onDestroy.
		inactivityTimer = new InactivityTimer(this);
		// Registered before the surface can exist, so hasSurface follows it even while the camera
		// permission is still being asked for.
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@OnClick({ R.id.iv_back })
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			super.onBackPressed();
		}
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void requestDone() {

	}

	@Override
	protected int getToolbarLayout() {
		return R.layout.layout_title;
	}

	public static void intent(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ScanZxingActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 动态申请相机权限
		int resultCode = PermissionUtil.checkPermissionAndApply(
				Manifest.permission.CAMERA, REQ_QR);
		if (resultCode == 0) {
			init();
		} else if (resultCode == -1) {
			com.caltelor.tsbridge.utils.T.ss("您禁止了使用摄像头的权限，请开启后再试");
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Reads the permission state directly instead of grantResults, so requestCode and the
		// arrays are not used.
		if (PermissionUtil.checkPermission(Manifest.permission.CAMERA)) {
			init();
		} else {
			com.caltelor.tsbridge.utils.T.ss("您禁止了使用摄像头的权限，请开启后再试");
			finish();
		}
	}

	/**
	 * Opens the camera now if the surface already exists, otherwise waits for surfaceCreated. It
	 * then enables the beep and vibration. In silent or vibrate ringer mode playBeep becomes
	 * false, so initBeepSound builds no player.
	 */
	private void init() {
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);

		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is stopped before the camera closes. Nulling it lets initCamera build a
		// fresh one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	Handler mHandler = new Handler();

	/**
	 * Handles one decoded result. Empty text closes the screen. Otherwise the user type picks the
	 * branch: "2" for student and "1" for teacher. Any other type opens nothing.
	 */
	public void handleDecode(Result result) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();

		// 扫完二维码拿到的数据是空时
		String url = result.getText();
		if (LText.empty(url)) {
			com.caltelor.tsbridge.utils.T.ss("扫描失败");
			finish();
		} else {
			L.d("url : " + url);
			if (TextUtils.isEmpty(url))
				return;
			if (UserManager.getCurrentType().equals("2")) {// 学生处理逻辑

				// Text with a dash is a class code, and only the part before the first dash is
				// sent. For example, "123-abc" joins class "123".
				if (url.contains("-")) {
					test_s_joinclass(url.split("-")[0]);
				} else {
					if (url.contains("wap.scanhost.example")) {
						// A scan-host link becomes the course URL plus its id query value. For
						// example, "…?id=42" opens course 42. Without a "?" the map is null and
						// nothing opens.
						Map<String, String> map = getTSBridgeUrl(url);
						if (map != null) {
							Intent resultIntent = new Intent(this,
									BridgeWebViewNew.class);
							resultIntent.putExtra("url",
									"http://www.coursesite.example/course/course/"
											+ map.get("id"));
							startActivity(resultIntent);
							finish();

						}
					} else if (url
							.startsWith("http://www.coursesite.example/course/")) {
						Intent resultIntent = new Intent(this,
								BridgeWebViewNew.class);
						resultIntent.putExtra("url", url);
						startActivity(resultIntent);
						finish();

					}
				}
			} else if (UserManager.getCurrentType().equals("1")) {// 老师处理逻辑
				// The dashed class-code form is refused for teachers instead of being sent to the
				// server.
				if (url.contains("-")) {
					t("您不是学生，不能加入班级");
				} else {
					if (url.contains("wap.scanhost.example")) {
						Map<String, String> map = getTSBridgeUrl(url);
						if (map != null) {
							Intent resultIntent = new Intent(this,
									BridgeWebViewNew.class);
							resultIntent.putExtra("url",
									"http://www.coursesite.example/course/course/"
											+ map.get("id"));
							startActivity(resultIntent);
							finish();

						}
					} else if (url
							.startsWith("http://www.coursesite.example/course/")) {
						Intent resultIntent = new Intent(this,
								BridgeWebViewNew.class);
						resultIntent.putExtra("url", url);
						startActivity(resultIntent);
						finish();

					}
				}
			}
			// Scheduled on every non-empty result, even when no branch matched, so the preview
			// resumes after 3000 ms.
			mHandler.postDelayed(runnable, 3000);
		}

	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 重新开始预览和解码
			try {
				// handler is null after onPause, so a restart posted before pausing does nothing.
				// Any exception is printed and dropped.
				if (null != handler) {
					handler.restartPreviewAndDecode();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Sends the class id and the current user id with the basic parameters. Codes 200, 501 and 502
	 * open the result page, with the code as a string and the class and teacher info. Any other
	 * code shows the server's msg, and a null body is ignored.
	 */
	public void test_s_joinclass(String cid) {
		ClassApi api = Http.getInstance().create(ClassApi.class);
		HashMap<String, Object> params = Http.getBasicParam();
		params.put("cid", cid);
		params.put("sid", UserManager.getCurrentUid());

		request(api.s_scanjoinclass(params), new retrofit2.Callback<ResQRScan>() {

			@Override
			public void onResponse(Call<ResQRScan> call,
					Response<ResQRScan> response) {
				ResQRScan resQRScan = response.body();
				if (resQRScan != null) {
					// 200、501、502 跳转到加入班级结果页
					if (resQRScan.code == 200 || resQRScan.code == 501
							|| resQRScan.code == 502) {
						Intent intent = new Intent(ScanZxingActivity.this,
								QrSuccessActivity.class);
						intent.putExtra("code", "" + resQRScan.code);
						intent.putExtra("classinfo", resQRScan.classinfo);
						intent.putExtra("teacherinfo", resQRScan.teacherinfo);
						QrSuccessActivity.intent(ScanZxingActivity.this, intent);
						finish();
					} else {
						ScanZxingActivity.this.t(resQRScan.msg);
					}
				}
			}

			@Override
			public void onFailure(Call<ResQRScan> call, Throwable t) {

			}
		}, null);
	}

	/**
	 * 初始化照相机
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						characterSet);
			}
		} catch (Exception e) {
			com.caltelor.tsbridge.utils.T.sl("您的设备可能未开启使用相机权限，无法扫描二维码");
			return;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice; surfaceDestroyed clears the flag. Without the
		// camera permission yet, init() opens it once the permission is granted.
		if (!hasSurface) {
			hasSurface = true;
			if (PermissionUtil.checkPermission(Manifest.permission.CAMERA)) {
				initCamera(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Lets the next surfaceCreated open the camera again, and makes init wait for it.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Builds the beep player at most once and only when beeping is allowed. It loads the raw beep
	 * resource at 10% volume on the music stream. If an IOException occurs the player is dropped,
	 * so playBeepSoundAndVibrate skips the sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// While this screen is shown, the hardware volume keys change the music stream that
			// the beep uses.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// mediaPlayer stays null when loading failed or the ringer was not normal, so only the
		// vibration happens.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for REQ_QR is passed up, and the screen then closes; other results are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQ_QR) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	private void showdialog() {
		SweetAlertDialog sDialog = new SweetAlertDialog(this,
				SweetAlertDialog.WARNING_TYPE);
		sDialog.setTitle("请设置相机权限");
		sDialog.setContentText("使用扫描二维码功能需要打开相机权限");
		sDialog.setCancelText("取消");
		sDialog.setConfirmText("立即设置");
		sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {

				com.caltelor.tsbridge.utils.T.sl("去往设置");
			}
		});
		sDialog.show();
	}

	/**
	 * Splits the query after the first "?" into pairs. "&amp;" is unescaped first, so
	 * "…?id=42&amp;from=qr" gives {id=42, from=qr}. A piece without exactly one "=" is dropped.
	 * The result is an empty map when no pair parses, and null without the host or a "?".
	 */
	public Map<String, String> getTSBridgeUrl(String url) {
		Map<String, String> map = new HashMap<String, String>();
		if (url.contains("wap.scanhost.example")) {
			url = url.replace("&amp;", "&");
			// Only the text between the first and second "?" is read. For example, "a?x=1?y=2"
			// keeps x=1 and loses y.
			String[] args = url.split("\\?");
			if (args != null && args.length > 1) {
				String[] tmp = args[1].split("&");
				if (tmp != null && tmp.length > 0) {
					for (String s : tmp) {
						String[] params = s.split("=");
						if (params.length == 2) {
							// A repeated key keeps its last value. For example, "id=1&id=2" gives
							// id=2.
							map.put(params[0], "" + params[1]);
						}
					}
				}
				return map;
			}
		}
		return null;
	}
}
