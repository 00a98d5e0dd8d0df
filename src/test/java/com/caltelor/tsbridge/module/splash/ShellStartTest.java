/*
 * Starts SplashAct in two ways. With a stored login and the guide flag cleared, the splash
 * finishes and opens MainAct showing SHomeFrag; a plain start logs under the push-token tag and,
 * through setup and pause, twice under MobclickAgent.
 */
package com.caltelor.tsbridge.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.main.fragment.SHomeFrag;
import com.caltelor.tsbridge.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** J1 with a stored login, and J4: push registration and analytics on every start. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @Test
    public void aStoredLoginStartsStraightIntoMainAct() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        SP.get().putBoolean("guide_app", false); // as GuideAct leaves it
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        // An empty permission result lets the splash go on, and Screens.idle(2000) gives it time
        // to finish and start the next screen.
        splash.get().onRequestPermissionsResult(0, new String[0], new int[0]);
        Screens.idle(2000);
        assertTrue(splash.get().isFinishing());
        MainAct main = Screens.next(MainAct.class);
        Screens.settle();
        // The main screen must hold the student home fragment among its fragments.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SHomeFrag));
    }

    @Test
    public void everyStartRegistersForPushAndReportsEachScreen() {
        // App.onCreate asked for the push token; the stand-in answers that there is no push service
        assertFalse(ShadowLog.getLogsForTag("device--->").isEmpty());
        // Cleared so that only the logs of the splash built below are counted.
        ShadowLog.clear();
        Robolectric.buildActivity(SplashAct.class).setup().pause();
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").size());
    }
}
