/*
 * Tests the points, feedback and settings screens reached from the My tab. Each test prepares the
 * backend, signs in, taps a row on MainAct and takes the started screen with Screens.next. text()
 * reads a TextView under any root view, and await() polls a TextView that a screen fills from a
 * worker thread. The last test swaps the default uncaught-exception handler to catch crashes from
 * a worker still running after its screen is destroyed.
 */
package com.caltelor.tsbridge.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J40 points, J42 feedback and J43 settings, opened from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class VipMyPagesTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets a screen's worker thread hand its result to the main looper. */
    private static void await(TextView view, String text) throws Exception {
        // Up to 100 rounds of a 20 ms sleep and an idle, about two seconds in all, stopping once
        // the text matches; the final assert then reports the last text seen.
        for (int i = 0; i < 100 && !view.getText().toString().equals(text); i++) {
            Thread.sleep(20);
            Screens.idle(10);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void sharingPointsShowInMyPointsAndTheirRecord() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        ActivityController<MainAct> tab = Screens.myTab();
        MainAct main = tab.get();
        Screens.click(main, R.id.rl_my_shareapp);
        Screens.settle();
        // The sheet is cancelled, yet the points still show after the resume, so the tap on the
        // share row is what earns them.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        tab.pause().resume();
        Screens.settle();

        Screens.click(main, R.id.tv_my_score);
        MyScoreAct score = Screens.next(MyScoreAct.class);
        // The total is read through the decor view of MyScoreAct.
        assertEquals("5", text(score.getWindow().getDecorView(), R.id.tv_score));
        Screens.click(score, R.id.rl_score_record);
        MyScoreListAct list = Screens.next(MyScoreListAct.class);
        // settle() lets the record list load before its adapter is read.
        Screens.settle();
        ListView rows = list.findViewById(R.id.listView);
        // The single share is the only record.
        assertEquals(1, rows.getAdapter().getCount());
        // getView builds the first row straight from the adapter so its fields can be read.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("分享应用", text(row, R.id.tv_desc));
        assertEquals("+ 5", text(row, R.id.tv_point));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Screens.backend();
        Screens.signIn("3");
        MainAct main = Screens.myTab().get();
        Screens.click(main, R.id.rl_my_feedback);
        FeedAct feed = Screens.next(FeedAct.class);
        EditText content = feed.findViewById(R.id.et_content);

        // Text of only spaces counts as empty: the toast is shown and the screen stays open.
        content.setText("   ");
        Screens.click(feed, R.id.tv_right);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feed.isFinishing());

        content.setText("希望增加错题导出");
        // The counter shows the content's length out of 500; the eight characters set above give
        // 8/500.
        assertEquals("8/500", text(feed.getWindow().getDecorView(), R.id.tv_size));
        // The send only completes after settle(), and then the screen finishes.
        Screens.click(feed, R.id.tv_right);
        Screens.settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feed.isFinishing());
    }

    @Test
    public void settingsClearTheCacheStoreTheSwitchAndShowTheVersion() throws Exception {
        Screens.backend();
        Screens.signIn("1");
        // The storage is marked mounted so that the external cache directory is counted as well.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        // 3072 + 2048 bytes = 5120, which at 1024 bytes per K is the 5.00K the screen must show.
        File internal = new File(app.getCacheDir(), "img/a.bin"), external = new File(app.getExternalCacheDir(), "b.bin");
        // The img folder has to exist before the file is written into it.
        internal.getParentFile().mkdirs();
        Files.write(internal.toPath(), new byte[3072]);
        Files.write(external.toPath(), new byte[2048]);

        MainAct main = Screens.myTab().get();
        Screens.click(main, R.id.rl_my_set);
        SetAct set = Screens.next(SetAct.class);
        // The size is filled in from a worker thread, hence await() rather than a direct read.
        await(set.findViewById(R.id.tv_cache), "5.00K");
        assertEquals("V1.0", text(set.getWindow().getDecorView(), R.id.tv_version));

        Screens.click(set, R.id.rl_clear_cache);
        // Confirming starts the clearing, and the text must fall to 0M.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        await(set.findViewById(R.id.tv_cache), "0M");
        assertFalse(internal.exists() || external.exists());
        // The files go, but the cache directory itself stays.
        assertTrue(app.getCacheDir().isDirectory());

        // the 3G/4G switch (read by SystemWebView, see WebPagesTest) is stored at once
        CompoundButton allow = set.findViewById(R.id.sb_netconfig);
        // The mobile-network switch starts off.
        assertFalse(allow.isChecked());
        allow.performClick();
        // A new SetAct reads the stored value, so finding it checked there shows the click stored
        // it at once.
        SetAct again = Robolectric.buildActivity(SetAct.class).setup().get();
        assertTrue(again.<CompoundButton>findViewById(R.id.sb_netconfig).isChecked());

        Screens.click(set, R.id.rl_about);
        AboutAct about = Screens.next(AboutAct.class);
        assertEquals("V1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void leavingSettingsWhileTheCacheIsClearedCrashesNothing() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        // 5000 empty files give the clearing enough work that the screen can be destroyed while it
        // runs.
        File many = new File(RuntimeEnvironment.getApplication().getCacheDir(), "many");
        many.mkdirs();
        for (int i = 0; i < 5000; i++) {
            new File(many, i + ".bin").createNewFile();
        }
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The old handler is restored in finally, so later tests get it back even when this one
        // fails.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception escaping a thread is collected in crashes instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<SetAct> screen = Robolectric.buildActivity(SetAct.class).setup();
            SetAct set = screen.get();
            Screens.click(set, R.id.rl_clear_cache);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            // The screen goes through pause, stop and destroy while set.thread may still be
            // running.
            screen.pause().stop().destroy();
            // Waits up to ten seconds for set.thread to end before the results are checked.
            set.thread.join(10000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // No thread crashed, and the folder is still removed, so the clearing finishes after the
        // screen is gone.
        assertEquals(List.of(), crashes);
        assertFalse(many.exists());
    }
}
