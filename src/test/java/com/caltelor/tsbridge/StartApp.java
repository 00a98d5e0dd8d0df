package com.caltelor.tsbridge;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.splash.GuideAct;
import com.caltelor.tsbridge.module.splash.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app in its host, Robolectric, against the backend stand-in. It launches the
 * launcher activity and lets the app go on (the guide on a first run, then the login screen), logs
 * in a new account of each role (teacher, student, parent) to show its home and My tabs, and starts
 * again with the stored login, printing each screen it reaches and saving a PNG of it in
 * target/screens.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the 720 x 1280 of the saved screens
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

        LoginAct login = Screens.next(LoginAct.class);
        show(login);

        // an account of each role at the stand-in, logged in on the login screen: its home and My tabs
        String[] roles = {"teacher", "student", "parent"};
        for (int i = 0; i < roles.length; i++) {
            String mobile = Screens.newAccount(String.valueOf(i + 1));
            System.out.println("account: " + roles[i] + " " + mobile + " / 123456");
            if (i > 0) {
                login = Robolectric.buildActivity(LoginAct.class).setup().get();
            }
            ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            Screens.click(login, R.id.tv_login);
            Screens.settle();
            MainAct main = Screens.next(MainAct.class);
            show(main, roles[i] + "-home");
            Screens.click(main, R.id.rb_my);
            Screens.idle(1000); // the pager's scroll to the tab
            show(main, roles[i] + "-my");
        }

        // the next start finds the stored login and goes straight to the main screen
        SplashAct again = Robolectric.buildActivity(SplashAct.class).setup().get();
        again.onRequestPermissionsResult(0, new String[0], new int[0]);
        Screens.idle(2000);
        show(Screens.next(MainAct.class), "restart-home");
    }

    private void show(Activity activity) throws Exception {
        Screens.settle();
        System.out.println("screen: " + activity.getClass().getName() + " -> " + Screens.shot(activity, dir));
    }

    private void show(Activity activity, String name) throws Exception {
        Screens.settle();
        File file = new File(dir, name + ".png");
        Screens.shot(activity, dir).renameTo(file);
        System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
    }
}
