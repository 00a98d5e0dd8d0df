/*
 * Drives the parent's message centre against the test backend. Messages are seeded with
 * Backend.message, PMsgListAct is opened, and its tabs are switched by clicking the tab strip. One
 * test checks the unread badges and answering class and system requests. The other checks how the
 * system tab pages after a failed request and after a pause and resume.
 */
package com.caltelor.tsbridge.module.my.parent;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** J31 (parent): the parent's message centre, and the requests its class and system tabs answer. */
@RunWith(RobolectricTestRunner.class)
public class MsgParentTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
    }

    private static void tab(PMsgListAct act, int i) throws Exception {
        // Tab index 0 is tasks, 1 is class and 2 is system, as the tests use them. The strip's
        // first child holds the clickable tab views.
        ViewGroup strip = act.findViewById(R.id.pt_tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(i).performClick();
        Screens.settle();
    }

    /**
     * getChildAt counts rows on screen, not adapter positions, so it matches an item only while
     * the list sits at its top.
     */
    private static TextView view(ListView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    /** Scrolls the list to its top, then to its last row, and waits for the page that asks for. */
    private static void bottom(ListView list) throws Exception {
        // Going back to the top first makes the later scroll to the last row start from the same
        // place, whatever position an earlier call left the list in.
        list.smoothScrollToPosition(0);
        Screens.idle(3000);
        list.smoothScrollToPosition(list.getCount() - 1);
        Screens.idle(3000);
        Screens.settle();
    }

    @Test
    public void parentSeesEachTabAndAnswersClassAndSystemRequests() throws Exception {
        Screens.signIn("3");
        String uid = UserManager.getCurrentUid();
        // The third argument picks the list the message lands in. As the assertions show, 2
        // appears under tasks, 1 under class and 3 under system.
        Backend.message(uid, "", 2, 4, "", "孩子的作业已提交");
        Backend.message(uid, "", 1, 15, "", "王老师邀请你加入家长群");
        Backend.message(uid, "", 3, 15, "", "是否同意孩子参加春游");
        MainAct main = Screens.myTab().get();
        Screens.click(main, R.id.iv_my_msg);
        PMsgListAct act = Screens.next(PMsgListAct.class);
        Screens.settle();
        TextView classNum = act.findViewById(R.id.tv_class_num), systemNum = act.findViewById(R.id.tv_system_num);
        assertEquals("1", classNum.getText().toString());
        assertEquals("1", systemNum.getText().toString());
        assertEquals("孩子的作业已提交", view(act.pMsgTaskFrag.listView, 0, R.id.tv_content).getText().toString());

        // Opening the class tab hides its badge. Refusing the first request relabels that row's
        // agree button as refused.
        tab(act, 1);
        assertEquals(View.GONE, classNum.getVisibility());
        ListView classes = act.pMsgClassFrag.listView;
        view(classes, 0, R.id.btn_refuse).performClick();
        Screens.settle();
        assertEquals("已拒绝", view(classes, 0, R.id.btn_agree).getText().toString());

        tab(act, 2);
        assertEquals(View.GONE, systemNum.getVisibility());
        ListView system = act.pMsgSystemFrag.listView;
        view(system, 0, R.id.btn_agree).performClick();
        Screens.settle();
        assertEquals("已同意", view(system, 0, R.id.btn_agree).getText().toString());
    }

    @Test
    public void systemTabAsksAgainForAFailedPageAndStartsOverOnResume() throws Exception {
        Screens.signIn("3");
        String uid = UserManager.getCurrentUid();
        for (int i = 1; i <= 21; i++) {
            Backend.message(uid, "", 3, 4, "", "通知" + i);
        }
        ActivityController<PMsgListAct> screen = Robolectric.buildActivity(PMsgListAct.class).setup();
        Screens.settle();
        PMsgListAct act = screen.get();
        tab(act, 2);
        ListView system = act.pMsgSystemFrag.listView;
        // Offline, the request for the second page fails. The next scroll, made online, asks for
        // it again and takes the list from 10 to 20 rows.
        Backend.offline(true);
        bottom(system);
        Backend.offline(false);
        bottom(system);
        assertEquals(20, system.getCount());

        // A pause and resume reloads from the first page, back to 10 rows. Newest messages come
        // first: page one holds 21 down to 12, so position 10 holds message 11 once the second
        // page is loaded again.
        screen.pause().resume();
        Screens.settle();
        assertEquals(10, system.getCount());
        bottom(system);
        assertEquals(20, system.getCount());
        assertEquals("通知11", ((MsgSystemItem) system.getItemAtPosition(10)).content);
    }
}
