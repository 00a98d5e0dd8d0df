/*
 * Runs SplashAct twice without a login. The first run finishes into GuideAct, whose third page
 * shows surf_now leading to LoginAct; the second run goes straight to LoginAct, so the guide is
 * shown only once.
 */
package com.caltelor.tsbridge.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.login.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenLoginAndTheSecondRunSkipsIt() throws Exception {
        Screens.backend();
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        splash.get().onRequestPermissionsResult(0, new String[0], new int[0]);
        Screens.idle(2000);
        assertTrue(splash.get().isFinishing());

        GuideAct guide = Screens.next(GuideAct.class);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewpager);
        // Index 2 is the third and last guide page; surf_now is checked as visible there.
        pager.setCurrentItem(2);
        Screens.idle(1000);
        View surfNow = guide.findViewById(R.id.surf_now);
        assertEquals(View.VISIBLE, surfNow.getVisibility());
        surfNow.performClick();
        Screens.next(LoginAct.class);

        // A second splash in the same test sees what the first run stored and skips the guide.
        Robolectric.buildActivity(SplashAct.class).setup().get()
                .onRequestPermissionsResult(0, new String[0], new int[0]);
        Screens.idle(2000);
        Screens.next(LoginAct.class);
    }
}
