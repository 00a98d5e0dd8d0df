/*
 * Drives the student's message centre against the test backend. A parent binds the student through
 * the user API, which leaves a notice in the system tab. Task and class messages are seeded with
 * Backend.message, and SMsgListAct is opened from the My tab. The tests cover badges and marking
 * messages read, paging the task tab until a page comes back empty, and retrying a failed page.
 * They also check that an emptied inbox reloads as empty on resume.
 */
package com.caltelor.tsbridge.module.my.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Backend;

/** J31 (student): the student's message centre, its tabs, badges and paging. */
@RunWith(RobolectricTestRunner.class)
public class MsgStudentTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
    }

    /**
     * Taps lin_my first so the My tab, which holds iv_my_msg, is showing. It then waits for the
     * list screen to load.
     */
    private static SMsgListAct messages(MainAct main) throws Exception {
        Screens.click(main, R.id.lin_my);
        Screens.click(main, R.id.iv_my_msg);
        SMsgListAct act = Screens.next(SMsgListAct.class);
        Screens.settle();
        return act;
    }

    private static void tab(SMsgListAct act, int i) throws Exception {
        ViewGroup strip = act.findViewById(R.id.pt_tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(i).performClick();
        Screens.settle();
    }

    /**
     * getChildAt counts rows on screen, so row indexes match items only while the list is at its
     * top.
     */
    private static View row(ListView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    private static String text(ListView list, int i, int id) {
        return ((TextView) row(list, i, id)).getText().toString();
    }

    /** Scrolls the list to its top, then to its last row, and waits for the page that asks for. */
    private static void bottom(ListView list) throws Exception {
        list.smoothScrollToPosition(0);
        Screens.idle(3000);
        list.smoothScrollToPosition(list.getCount() - 1);
        Screens.idle(3000);
        Screens.settle();
    }

    @Test
    public void studentSeesEachTabWithBadgesMarksThemReadAndAnswersAClassRequest() throws Exception {
        // The student account is created first so that its identifier can be sent with the
        // parent's binding call.
        String student = Screens.newAccount("2");
        Screens.signIn("3");
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("student", student);
        assertEquals(200, Http.getInstance().create(UserApi.class).toBinding(p).execute().body().code);
        MainAct main = Screens.logIn(student);
        String uid = UserManager.getCurrentUid();
        Backend.message(uid, "", 2, 4, "", "今天的数学作业：练习册第5页");
        Backend.message(uid, "", 1, 15, "", "王老师邀请你加入学习小组");

        SMsgListAct act = messages(main);
        TextView classNum = act.findViewById(R.id.tv_class_num), systemNum = act.findViewById(R.id.tv_system_num);
        assertEquals("1", classNum.getText().toString());
        // The system badge reads 1 although no system message was seeded: it counts the notice
        // left by the binding.
        assertEquals("1", systemNum.getText().toString());
        ListView tasks = act.sMsgTaskFrag.listView;
        assertEquals("今天的数学作业：练习册第5页", text(tasks, 0, R.id.tv_content));

        tab(act, 1);
        assertEquals(View.GONE, classNum.getVisibility());
        ListView classes = act.sMsgClassFrag.listView;
        row(classes, 0, R.id.btn_agree).performClick();
        Screens.settle();
        assertEquals("已同意", text(classes, 0, R.id.btn_agree));

        tab(act, 2);
        assertEquals(View.GONE, systemNum.getVisibility());
        ListView system = act.sMsgSystemFrag.listView;
        // The binding notice offers nothing to answer, so its operation area is hidden.
        assertTrue(text(system, 0, R.id.tv_content).contains("绑定了你的账号"));
        assertEquals(View.GONE, row(system, 0, R.id.rl_operation).getVisibility());

        // Asking the server for new counts afterwards returns zero, so opening the tabs marked the
        // class and system messages read.
        p = Http.getBasicParam();
        p.put("isnew", "1");
        ResTeacherMsg num = Http.getInstance().create(UserApi.class).getstudentmsg_num(p).execute().body();
        assertEquals(0, num.classnum + num.noticenum);
    }

    @Test
    public void taskTabLoadsTheNextPageAtTheBottomUntilAPageIsEmpty() throws Exception {
        Screens.signIn("2");
        // Eleven tasks fill a first page of 10 and leave one for the second page.
        for (int i = 1; i <= 11; i++) {
            Backend.message(UserManager.getCurrentUid(), "", 2, 4, "", "作业" + i);
        }
        SMsgListAct act = messages(Screens.myTab().get());
        ListView tasks = act.sMsgTaskFrag.listView;
        assertEquals(10, tasks.getCount());
        // Reaching row 9, the last one loaded, asks for page two, which adds the oldest task at
        // position 10. Reaching that row asks for page three, which is empty, so a toast says
        // there is no more and the count stays 11.
        tasks.smoothScrollToPosition(9);
        Screens.idle(3000);
        Screens.settle();
        assertEquals(11, tasks.getCount());
        assertEquals("作业1", ((com.caltelor.tsbridge.common.entity.MsgTaskItem) tasks.getItemAtPosition(10)).content);
        tasks.smoothScrollToPosition(10);
        Screens.idle(3000);
        Screens.settle();
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, tasks.getCount());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndAnEmptyReloadClearsTheRows() throws Exception {
        Screens.signIn("2");
        String uid = UserManager.getCurrentUid();
        for (int i = 1; i <= 11; i++) {
            Backend.message(uid, "", 2, 4, "", "作业" + i);
            Backend.message(uid, "", 3, 4, "", "通知" + i);
        }
        ActivityController<SMsgListAct> screen = Robolectric.buildActivity(SMsgListAct.class).setup();
        Screens.settle();
        SMsgListAct act = screen.get();
        ListView tasks = act.sMsgTaskFrag.listView, system = act.sMsgSystemFrag.listView;
        // Offline, the second-page request fails with the network toast. Online, the next scroll
        // asks for it again and gets the 11th row.
        Backend.offline(true);
        bottom(tasks);
        Backend.offline(false);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        bottom(tasks);
        assertEquals(11, tasks.getCount());

        tab(act, 2);
        Backend.offline(true);
        bottom(system);
        Backend.offline(false);
        bottom(system);
        assertEquals(11, system.getCount());
        assertEquals("通知1", ((MsgSystemItem) system.getItemAtPosition(10)).content);

        // After the backend drops all messages, resuming reloads both lists empty, and the system
        // tab shows its empty view.
        Backend.dropMessages(uid);
        screen.pause().resume();
        Screens.settle();
        assertEquals(0, system.getCount());
        assertEquals(0, tasks.getCount());
        assertEquals(View.VISIBLE, act.sMsgSystemFrag.llEmpty.getVisibility());
    }
}
