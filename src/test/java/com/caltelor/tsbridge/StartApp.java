package com.caltelor.tsbridge;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.splash.GuideAct;
import com.caltelor.tsbridge.module.splash.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app in its host, Robolectric, against the backend stand-in. It launches the
 * launcher activity and lets the app go on (the guide on a first run, then the login screen),
 * printing each screen it reaches and saving a PNG of it in target/screens.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File dir = new File(System.getProperty("screens", "target/screens"));

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + Screens.backend());
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        show(splash);
        splash.onRequestPermissionsResult(0, new String[0], new int[0]);
        Screens.idle(2000);

        GuideAct guide = Screens.next(GuideAct.class);
        show(guide);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        Screens.idle(1000);
        show(guide);
        guide.findViewById(R.id.surf_now).performClick();

        show(Screens.next(LoginAct.class));
    }

    private void show(Activity activity) throws Exception {
        Screens.settle();
        System.out.println("screen: " + activity.getClass().getName() + " -> " + Screens.shot(activity, dir));
    }
}
