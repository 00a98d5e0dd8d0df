/*
 * Edits a student's own profile on SMyInfoAct, opened from the My tab. Grade and subject are
 * chosen from wheel dialogs, and the address from a popup with three wheels. The avatar comes from
 * a sheet that can be cancelled or that leads through the gallery to a confirm screen. Each change
 * is checked on the server user and, by opening the screen again, on a freshly loaded view. A
 * cancelled avatar leaves the picture URL empty on both sides.
 */
package com.caltelor.tsbridge.module.my.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** J15 for a student: SMyInfoAct, reached from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStudentInfoTest {

    /**
     * Set in signIn before each test. myInfo taps the avatar on it to open the profile screen.
     */
    private ActivityController<MainAct> main;

    @Before
    public void signIn() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        main = Screens.myTab();
    }

    /**
     * Each call opens a new SMyInfoAct, so reading from its result shows the data as loaded again.
     */
    private SMyInfoAct myInfo() {
        Screens.click(main.get(), R.id.iv_my_avatar);
        return Screens.next(SMyInfoAct.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gradeAndSubjectWheelsSaveThroughRegistTwoAndThree() throws Exception {
        SMyInfoAct info = myInfo();
        Screens.click(info, R.id.rl_grade);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wv_wheelview)).setCurrentItem(5);
        wheel.findViewById(R.id.iv_ok).performClick();
        Screens.settle();
        Screens.click(info, R.id.rl_subject);
        Dialog subject = ShadowDialog.getLatestDialog();
        ((WheelView) subject.findViewById(R.id.wv_wheelview)).setCurrentItem(2);
        subject.findViewById(R.id.iv_ok).performClick();
        Screens.settle();

        // Tapping OK closes the grade dialog as well as saving the choice.
        assertFalse(wheel.isShowing());
        assertEquals("1042", Screens.serverUser().gradeid);
        assertEquals("1003", Screens.serverUser().subjectid);
        assertEquals("高三", text(myInfo(), R.id.tv_grade));
        assertEquals("英语", text(myInfo(), R.id.tv_subject));
    }

    /**
     * Adds the view, then every descendant depth first, so the wheels come out in layout order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void cityPickerSendsProvinceCityAndDistrict() throws Exception {
        SMyInfoAct info = myInfo();
        Screens.click(info, R.id.rl_address);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<View> views = new ArrayList<>();
        collect(picker.getContentView(), views);
        List<WheelView> wheels = new ArrayList<>();
        // The picker's wheels are found by type. As the assertions show, they are in order
        // province, city and district.
        for (View v : views) {
            if (v instanceof WheelView) {
                wheels.add((WheelView) v);
            }
        }
        wheels.get(0).setCurrentItem(2);
        wheels.get(1).setCurrentItem(1);
        wheels.get(2).setCurrentItem(2);
        // Every text view showing the confirm label is clicked, whichever view in the popup
        // carries it.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        Screens.settle();

        // Right after picking, the label ends with a separator and a space; a newly opened screen
        // shows it without the trailing space. The server stores the city and district separately.
        assertEquals("广东省 | 深圳市 | 南山区 | ", text(info, R.id.tv_city));
        assertEquals("深圳市", Screens.serverUser().city);
        assertEquals("南山区", Screens.serverUser().district);
        assertEquals("广东省 | 深圳市 | 南山区 |", text(myInfo(), R.id.tv_city));
    }

    @Test
    public void cancelledSheetOrConfirmScreenUploadsNothing() throws Exception {
        // With the camera already granted, the avatar tap opens the sheet straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SMyInfoAct info = myInfo();
        Screens.click(info, R.id.rl_avatar);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Screens.click(info, R.id.rl_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The gallery result carries a file URI to a written image. The screen then starts
        // SelectAlbumActivity for a result with it, and that screen's answer after back is passed
        // on unchanged.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        Screens.photo(new FileOutputStream(photo));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        SelectAlbumActivity select = Robolectric.buildActivity(SelectAlbumActivity.class, album).setup().get();
        Screens.click(select, R.id.iv_back);
        shadowOf(info).receiveResult(album, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Screens.settle();

        // Backing out of the confirm screen uploads nothing, so both picture URLs stay empty.
        assertEquals("", Screens.serverUser().picurl);
        assertEquals("", UserManager.getUser().picurl);
    }
}
