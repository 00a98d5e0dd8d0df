/*
 * Robolectric tests of joining classes by scanning QR codes, using native graphics so that frames
 * can be decoded. openScanner grants the camera, starts the scanner from the home tab and raises
 * its preview surface. show draws a QR code into a synthetic NV21 preview frame, hands it to the
 * shadow camera and waits until a toast or a new activity appears. result tears the scanner down
 * and reads the outcome page, and the tests check joining, already-joined, pending and refused
 * codes as well as links that open in the web view.
 */
package com.caltelor.tsbridge.module.home.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinScanTest {

    /**
     * The scanner that openScanner started last; show and result work on it, and each test
     * destroys it at the end.
     */
    private ActivityController<ScanZxingActivity> scanner;

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        // the host's media player plays what it is told of: the beep is a short sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static ClassApi classApi() {
        return Http.getInstance().create(ClassApi.class);
    }

    /** The text of the class's QR code: "cid-code". */
    private static String classCode(String cid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        // Reads the class's code from the class detail request and joins it to the cid with a
        // dash, in the same form that the scanner expects from the QR text.
        return cid + "-" + classApi().classdetail(p).execute().body().classinfo.code;
    }

    /** Opens the scanner from the home tab (the camera was allowed at the start); the preview surface comes up. */
    private void openScanner() throws Exception {
        // The permission is granted before the scanner starts, so it opens the camera without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.tv_scan).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanZxingActivity.class.getName(), intent.getComponent().getClassName());
        scanner = Robolectric.buildActivity(ScanZxingActivity.class, intent).setup();
        SurfaceView preview = scanner.get().findViewById(R.id.preview_view);
        // Calls the surface callback by hand so that the camera and the decoding handler start the
        // way they do when a real surface appears.
        scanner.get().surfaceCreated(preview.getHolder());
    }

    /** The camera delivers a preview frame (NV21) with the QR code of text in its centre. */
    private void show(String text) throws Exception {
        // Reads the camera that CameraManager opened, so the frame matches the preview size that
        // was configured for it.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = 200;
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes. Luma 255 gives a
        // white image, and chroma 128 keeps it colourless.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Dark modules are written into the luma plane with the code centred. For a
                    // 640x480 preview the 200x200 code starts at row 140 and column 220, so module
                    // (0,0) lands at byte 140*640+220 = 89820.
                    nv21[((h - side) / 2 + y) * w + (w - side) / 2 + x] = 0;
                }
            }
        }
        // The toast count is taken before the frame is delivered, so the loop below can tell a new
        // toast from an old one.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(camera).invokePreviewCallback(nv21);
        long end = System.currentTimeMillis() + 10000;
        // Settles until a new toast or a started activity shows that the frame was handled, for at
        // most 10 s of wall time; when neither happens the method returns quietly and the
        // assertions that follow fail.
        while (System.currentTimeMillis() < end && ShadowToast.shownToastCount() == toasts
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            Screens.settle();
        }
    }

    private QrSuccessActivity result(String text) {
        // The scanner is destroyed before the result page is fetched, so no further frames are
        // decoded and the next openScanner starts cleanly.
        scanner.pause().stop().destroy();
        QrSuccessActivity result = Screens.next(QrSuccessActivity.class);
        assertEquals(text, ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        return result;
    }

    @Test
    public void studentScansClassCodes() throws Exception {
        String teacher = Screens.signIn("1");
        String first = classCode(Screens.newClass("初一3班"));
        String second = classCode(Screens.newClass("初一4班"));
        Screens.signIn("2");

        openScanner();
        show(first);
        QrSuccessActivity result = result("加入班级成功");
        assertEquals("初一3班", ((TextView) result.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("老师：" + teacher, ((TextView) result.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("初一3班", classApi().myclass(Http.getBasicParam()).execute().body().myclass.get(0).name);

        openScanner();
        show(first);
        // Scanning the same code a second time reports that the student is already in the class.
        result("您已经在该班级中");

        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", second.split("-")[0]);
        // The join request is sent through the API first, so that scanning the second code finds a
        // pending request.
        assertEquals(200, classApi().s_joinclass(p).execute().body().code);
        openScanner();
        show(second);
        result("已提交申请，请等待老师审核");

        // any other code shows its message, and scanning goes on after 3 s
        openScanner();
        show("99999-0");
        // An unknown class shows the server's message as a toast, and the scanner stays open
        // instead of finishing.
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.get().isFinishing());
        Screens.idle(3000);
        // A plain link finishes the scanner and passes the URL unchanged to the web view activity.
        show("http://www.coursesite.example/course/course/7");
        assertTrue(scanner.get().isFinishing());
        assertEquals("http://www.coursesite.example/course/course/7",
                Screens.next(BridgeWebViewNew.class).getIntent().getStringExtra("url"));
        scanner.pause().stop().destroy();
    }

    @Test
    public void firstScanOpensTheCameraOnceItIsAllowed() throws Exception {
        Screens.signIn("2");
        PermissionUtil.checkPermission(Manifest.permission.CAMERA); // as the splash screen does at the start
        scanner = Robolectric.buildActivity(ScanZxingActivity.class).setup();
        // the preview surface comes up while the camera permission is asked for, then it is allowed
        SurfaceView preview = scanner.get().findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // No decoding handler exists yet, because the surface came up before the camera was
        // allowed.
        assertNull(scanner.get().getHandler());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; once it arrives, the scanner creates
        // its handler.
        scanner.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertNotNull(scanner.get().getHandler());
        scanner.pause().stop().destroy();
    }

    @Test
    public void teacherCannotJoinButOpensCourses() throws Exception {
        Screens.signIn("1");
        String code = classCode(Screens.newClass("初一5班"));

        openScanner();
        show(code);
        // A class code scanned by the teacher's account is refused with a toast, and the scanner
        // keeps running.
        assertEquals("您不是学生，不能加入班级", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.get().isFinishing());
        Screens.idle(3000);
        // This link does not point at the course site, yet the web view is expected to open a
        // course URL built from its id value 42.
        show("http://wap.scanhost.example/c?id=42&amp;from=qr");
        assertEquals("http://www.coursesite.example/course/course/42",
                Screens.next(BridgeWebViewNew.class).getIntent().getStringExtra("url"));
        scanner.pause().stop().destroy();
    }
}
