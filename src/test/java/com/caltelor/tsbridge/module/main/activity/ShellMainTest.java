package com.caltelor.tsbridge.module.main.activity;

import static org.junit.Assert.*;

import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.module.main.fragment.*;
import com.droid.base.adapter.BaseVPAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** J2: the main shell of each role, its bottom buttons and the unread dot of the My tab. */
@RunWith(RobolectricTestRunner.class)
public class ShellMainTest {

    @Test
    public void eachRoleGetsItsHomeAndMyTabsAndTheBottomButtonsSwitchThem() throws Exception {
        Screens.backend();
        Class<?>[][] tabs = {{THomeFrag.class, TMyFrag.class}, {SHomeFrag.class, SMyFrag.class},
                {PHomeFrag.class, PMyFrag.class}};
        for (int role = 1; role <= 3; role++) {
            Screens.signIn(String.valueOf(role));
            ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
            MainAct main = controller.get();
            Screens.settle();
            assertEquals(2, main.vp.getAdapter().getCount());
            for (int page = 0; page < 2; page++) {
                assertEquals(tabs[role - 1][page], ((BaseVPAdapter) main.vp.getAdapter()).getItem(page).getClass());
            }
            int[][] clicks = {{R.id.rb_my, 1}, {R.id.rb_index, 0}, {R.id.rb_my_text, 1}, {R.id.lin_index, 0},
                    {R.id.lin_my, 1}, {R.id.rb_index_text, 0}};
            for (int[] click : clicks) {
                Screens.click(main, click[0]);
                assertEquals(click[1], main.vp.getCurrentItem());
                assertTrue(main.rbIndex.isChecked() == (click[1] == 0) && main.rbIndexText.isChecked() == (click[1] == 0));
                assertTrue(main.rbMy.isChecked() == (click[1] == 1) && main.rbMyText.isChecked() == (click[1] == 1));
            }
            // a swipe to the My page (it ends as setCurrentItem does) is kept when the screen comes back
            main.vp.setCurrentItem(1);
            controller.pause().resume();
            assertTrue(main.vp.getCurrentItem() == 1 && main.rbMy.isChecked() && main.rbMyText.isChecked());
            // back to the front and closed while its tabs wait for their answers: these come to the
            // closed tabs during the next role's start
            controller.pause().resume().pause().stop().destroy();
        }
        Screens.settle();
    }

    @Test
    public void theMyTabDotFollowsTheUnreadMessageCount() throws Exception {
        Screens.backend();
        String student = Screens.newAccount("2");
        Screens.signIn("3");
        HashMap<String, Object> bind = Http.getBasicParam();
        bind.put("student", student);
        // the student gets a system message when a parent binds the account
        assertEquals(200, api().toBinding(bind).execute().body().code);

        MainAct main = Screens.logIn(student);
        View dot = main.findViewById(R.id.iv_has_msg);
        assertEquals(1, main.getTotalnumber());
        assertEquals(View.VISIBLE, dot.getVisibility());

        HashMap<String, Object> read = Http.getBasicParam(); // the student reads the system messages
        read.put("category", "3");
        assertEquals(200, api().getmsg_oprate(read).execute().body().code);
        main.getNewMsg(); // as onResume does
        Screens.settle();
        assertEquals(0, main.getTotalnumber());
        assertEquals(View.GONE, dot.getVisibility());
    }

    private static UserApi api() {
        return Http.getInstance().create(UserApi.class);
    }
}
