/*
 * Tests TMyInfoAct for a signed-in teacher, opened from the My tab that setUp keeps in main:
 * changing the avatar from the gallery, editing name and school, and picking grade and subject on
 * wheels. Each test works through the screens, then checks the server copy with Screens.serverUser
 * and what the screens or UserManager show.
 */
package com.caltelor.tsbridge.module.my.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import kankan.wheel.widget.WheelView;

/** J15 for a teacher: TMyInfoAct, reached from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTeacherInfoTest {

    /**
     * The main screen controller from Screens.myTab; the tests use it to open the info screen
     * again and to pause and resume the main screen.
     */
    private ActivityController<MainAct> main;

    @Before
    public void signIn() throws Exception {
        Screens.backend();
        Screens.signIn("1");
        main = Screens.myTab();
    }

    /**
     * Clicks the My tab avatar each time and returns the newly started TMyInfoAct, so a later call
     * shows data loaded again.
     */
    private TMyInfoAct myInfo() {
        Screens.click(main.get(), R.id.iv_my_avatar);
        return Screens.next(TMyInfoAct.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Native graphics mode lets bitmaps be decoded and scaled for real, so the uploaded image's
     * size can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPhotoIsConfirmedShrunkAndUploadedAsTheAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TMyInfoAct info = myInfo();
        Screens.click(info, R.id.rl_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_gallery).performClick();
        // The gallery option starts a pick intent for a result; the result is delivered by hand
        // below.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes an image with Screens.photo into the cache directory and returns its file Uri as
        // the picked data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        Screens.photo(new FileOutputStream(photo));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo leads to a confirm screen; it is built from that intent, confirmed with
        // tv_right, and its result code and intent are passed back to info.
        ShadowActivity.IntentForResult confirm = shadowOf(info).getNextStartedActivityForResult();
        SelectAlbumActivity album = Robolectric.buildActivity(SelectAlbumActivity.class, confirm.intent).setup().get();
        Screens.click(album, R.id.tv_right);
        shadowOf(info).receiveResult(confirm.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The upload finishes in the background, so the test settles up to 100 times until the
        // local user's picurl is no longer empty.
        for (int i = 0; i < 100 && UserManager.getUser().picurl.isEmpty(); i++) {
            Screens.settle();
        }

        String url = Screens.serverUser().picurl;
        assertTrue(url, url.contains("/upload/"));
        assertEquals(url, UserManager.getUser().picurl);
        // Downloads the uploaded image; 300 by 225 keeps a 4:3 ratio.
        Bitmap small = BitmapFactory.decodeStream(new URL(url).openStream());
        assertEquals(300, small.getWidth());
        assertEquals(225, small.getHeight());
    }

    @Test
    public void nameAndSchoolAreSavedAndEmptyOnesAreRefused() throws Exception {
        TMyInfoAct info = myInfo();
        Screens.click(info, R.id.rl_name);
        TEditNameAct name = Screens.next(TEditNameAct.class);
        Screens.click(name, R.id.tv_complete);
        // An empty name is refused with a toast and the edit screen stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_name)).setText(" 王老师 ");
        Screens.click(name, R.id.tv_complete);
        Screens.settle();
        assertTrue(name.isFinishing());

        Screens.click(info, R.id.rl_school);
        TEditSchollNameAct school = Screens.next(TEditSchollNameAct.class);
        ((EditText) school.findViewById(R.id.et_school)).setText("  ");
        Screens.click(school, R.id.tv_complete);
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        assertFalse(school.isFinishing());
        ((EditText) school.findViewById(R.id.et_school)).setText("第一中学");
        Screens.click(school, R.id.tv_complete);
        Screens.settle();
        assertTrue(school.isFinishing());

        // The server stores the name without the spaces typed around it.
        assertEquals("王老师", Screens.serverUser().name);
        assertEquals("第一中学", Screens.serverUser().schoolname);
        info = myInfo();
        assertEquals("王老师", text(info, R.id.tv_name));
        assertEquals("第一中学", text(info, R.id.tv_school));
        // Pausing and resuming the main screen makes the My tab show the new name.
        main.pause().resume();
        Screens.settle();
        assertEquals("王老师", text(main.get(), R.id.tv_my_name));
    }

    /**
     * Sets the wheel in the latest dialog to index and confirms with iv_ok; the dialog must then
     * be closed.
     */
    private static void pick(int index) {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wv_wheelview)).setCurrentItem(index);
        wheel.findViewById(R.id.iv_ok).performClick();
        assertFalse(wheel.isShowing());
    }

    @Test
    public void gradeAndSubjectWheelsSaveThroughRegistTwoAndThree() throws Exception {
        TMyInfoAct info = myInfo();
        Screens.click(info, R.id.rl_grade);
        pick(3);
        Screens.settle();
        Screens.click(info, R.id.rl_subject);
        pick(1);
        Screens.settle();
        // Reopening the subject wheel and cancelling must leave the subject saved by the earlier
        // pick.
        Screens.click(info, R.id.rl_subject);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();
        Screens.settle();

        // The server holds the ids behind the picked rows, and a newly opened info screen shows
        // their names.
        assertEquals("1040", Screens.serverUser().gradeid);
        assertEquals("1002", Screens.serverUser().subjectid);
        info = myInfo();
        assertEquals("高一", text(info, R.id.tv_grade));
        assertEquals("数学", text(info, R.id.tv_subject));
    }
}
