/*
 * Drives the teacher's message centre in Robolectric. Users, classes and messages are created
 * through Screens, Backend and the HTTP APIs, then TMsgListAct is opened and its three tab
 * fragments' list views are read and clicked. The private helpers open the screen from the My tab,
 * switch tabs through the tab strip, read one view in a list row, and scroll a list to its end so
 * it asks for another page. Each check after a click runs Screens.settle first, and several
 * results are checked again on the server through ClassApi or UserApi rather than only on screen.
 */
package com.caltelor.tsbridge.module.my.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/** J31 (teacher) and J22: the teacher's message centre and the answers to class requests. */
@RunWith(RobolectricTestRunner.class)
public class MsgTeacherTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test signs in and creates its data only after this call.
        Screens.backend();
    }

    private static ClassApi classes() {
        return Http.getInstance().create(ClassApi.class);
    }

    /**
     * Returns the uids of a class's students in the order the server lists them. It builds them
     * from a synchronous classstudentlist call with the basic parameters plus cid, and the tests
     * compare the result with an expected list or size.
     */
    private static List<String> members(String cid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        List<String> uids = new ArrayList<>();
        // execute() runs the call on the test thread, so the list is complete on return; body()
        // and its list are used unchecked, so an error answer ends the test with an exception.
        for (StudentItem s : classes().classstudentlist(p).execute().body().list) uids.add(s.uid);
        return uids;
    }

    /** Logs the teacher in and opens the message centre from the My tab. */
    private static TMsgListAct messages(String mobile) throws Exception {
        MainAct main = Screens.logIn(mobile);
        Screens.click(main, R.id.lin_my);
        Screens.click(main, R.id.iv_my_msg);
        // Screens.next returns the activity that the click started; settling afterwards lets its
        // first loads finish before callers read badges or lists.
        TMsgListAct act = Screens.next(TMsgListAct.class);
        Screens.settle();
        return act;
    }

    /**
     * Clicks the i-th child inside the strip's first child. The tests use index 1 before reading
     * tMsgClassFrag and index 2 before reading tMsgSystemFrag, and read the task list without
     * switching.
     */
    private static void tab(Activity act, int i) throws Exception {
        ViewGroup strip = act.findViewById(R.id.pt_tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(i).performClick();
        Screens.settle();
    }

    /**
     * getChildAt counts visible rows, not adapter positions, so i equals the item position only
     * while the list shows its top.
     */
    private static View row(ListView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    private static String text(ListView list, int i, int id) {
        return ((TextView) row(list, i, id)).getText().toString();
    }

    /** Scrolls the list to its top, then to its last row, and waits for the page that asks for. */
    private static void bottom(ListView list) throws Exception {
        // Scrolling to the top first means the second scroll moves the list to its last row even
        // when an earlier call already left it there.
        list.smoothScrollToPosition(0);
        Screens.idle(3000);
        list.smoothScrollToPosition(list.getCount() - 1);
        Screens.idle(3000);
        Screens.settle();
    }

    @Test
    public void joinRequestAgreedInTheMessageCentrePutsTheStudentInTheClass() throws Exception {
        String teacher = Screens.signIn("1");
        String cid = Screens.newClass("三年二班");
        Screens.signIn("2");
        String sid = UserManager.getCurrentUid();
        // The student's search screen is built directly rather than reached through navigation.
        SClassAddOrSearchAct search = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        ((EditText) search.findViewById(R.id.et_content)).setText("三年二班");
        search.findViewById(R.id.btn_search).performClick();
        Screens.settle();
        ListView found = search.findViewById(R.id.listView);
        found.getChildAt(0).findViewById(R.id.btn_join).performClick();
        Screens.settle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        TMsgListAct act = messages(teacher);
        TextView badge = act.findViewById(R.id.tv_class_num);
        // One join request has been sent, so the class badge shows 1.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        tab(act, 1);
        // Opening the class tab hides the badge, and the server's count of new class messages must
        // drop to 0 as well, not only the badge on screen.
        assertEquals(View.GONE, badge.getVisibility());
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("isnew", "1");
        assertEquals(0, Http.getInstance().create(UserApi.class).getteachermsg_num(p).execute().body().classnum);

        ListView list = act.tMsgClassFrag.listView;
        assertTrue(text(list, 0, R.id.tv_content).contains("申请加入班级“三年二班”"));
        assertEquals("同意", text(list, 0, R.id.btn_agree));
        // Agreeing changes the same button's text and hides refuse; membership is then confirmed
        // on the server, not only on screen.
        row(list, 0, R.id.btn_agree).performClick();
        Screens.settle();
        assertEquals("已同意", text(list, 0, R.id.btn_agree));
        assertEquals(View.GONE, row(list, 0, R.id.btn_refuse).getVisibility());
        assertEquals(List.of(sid), members(cid));
    }

    @Test
    public void leaveRequestsGoToAllowAwayClassRefusedKeepsTheStudentAgreedRemovesThem() throws Exception {
        String teacher = Screens.signIn("1");
        String tid = UserManager.getCurrentUid();
        String kept = Screens.newClass("一班"), left = Screens.newClass("二班");
        Screens.signIn("2");
        Screens.joinClass(kept);
        Screens.joinClass(left);
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("sid", UserManager.getCurrentUid());
        p.put("tid", tid);
        // p is reused, and only cid changes between the two exit requests.
        for (String cid : new String[]{kept, left}) {
            p.put("cid", cid);
            assertEquals(200, Http.getInstance().create(UserApi.class).exitclass(p).execute().body().code);
        }

        TMsgListAct act = messages(teacher);
        tab(act, 1);
        ListView list = act.tMsgClassFrag.listView;
        // The later request (the second class) is row 0, so the first class's request sits in row
        // 1.
        assertTrue(text(list, 1, R.id.tv_content).contains("申请退出班级“一班”"));
        row(list, 1, R.id.btn_refuse).performClick();
        Screens.settle();
        // The refusal shows as the text of btn_agree, which stays on screen while refuse is
        // clicked.
        assertEquals("已拒绝", text(list, 1, R.id.btn_agree));
        assertTrue(text(list, 0, R.id.tv_content).contains("申请退出班级“二班”"));
        row(list, 0, R.id.btn_agree).performClick();
        Screens.settle();
        assertEquals("已同意", text(list, 0, R.id.btn_agree));
        // The refused class keeps its one student and the agreed one has none.
        assertEquals(1, members(kept).size());
        assertEquals(0, members(left).size());
    }

    @Test
    public void systemRequestOfMsgtype15GoesToMessageHandleAndTaskRowsHaveNoButtons() throws Exception {
        String teacher = Screens.signIn("1");
        String uid = UserManager.getCurrentUid();
        // The third argument picks the list (2 shows under tasks, 3 under system, as the checks
        // below show) and the fourth is the msgtype.
        Backend.message(uid, "", 2, 4, "", "三年二班的作业已批改");
        Backend.message(uid, "", 3, 15, "", "王老师邀请你共同管理班级");

        TMsgListAct act = messages(teacher);
        ListView tasks = act.tMsgTaskFrag.listView;
        assertEquals("三年二班的作业已批改", text(tasks, 0, R.id.tv_content));
        // Task rows have their operation area hidden, so they offer neither agree nor refuse.
        assertEquals(View.GONE, row(tasks, 0, R.id.rl_operation).getVisibility());
        TextView badge = act.findViewById(R.id.tv_system_num);
        // Only the category 3 message counts toward the system badge.
        assertEquals("1", badge.getText().toString());
        tab(act, 2);
        assertEquals(View.GONE, badge.getVisibility());
        ListView list = act.tMsgSystemFrag.listView;
        row(list, 0, R.id.btn_refuse).performClick();
        Screens.settle();
        assertEquals("已拒绝", text(list, 0, R.id.btn_agree));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndPagingStartsOverOnResume() throws Exception {
        Screens.signIn("1");
        String uid = UserManager.getCurrentUid();
        // 21 messages per list are more than two pages of 10, so after one more page the list
        // holds 20 and has not reached its end.
        for (int i = 1; i <= 21; i++) {
            Backend.message(uid, "", 2, 4, "", "作业" + i);
            Backend.message(uid, "", 1, 3, "", "通知" + i);
        }
        ActivityController<TMsgListAct> screen = Robolectric.buildActivity(TMsgListAct.class).setup();
        Screens.settle();
        TMsgListAct act = screen.get();
        ListView tasks = act.tMsgTaskFrag.listView;
        // The backend is offline only while the second page is asked for, so that request fails
        // and the toast appears; the next scroll must ask for the same page again.
        Backend.offline(true);
        bottom(tasks);
        Backend.offline(false);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        bottom(tasks);
        assertEquals(20, tasks.getCount());

        tab(act, 1);
        ListView classes = act.tMsgClassFrag.listView;
        bottom(classes);
        assertEquals(20, classes.getCount());
        // Pausing and resuming restarts paging from page 1, so the list shrinks back to 10 rows.
        screen.pause().resume();
        Screens.settle();
        assertEquals(10, classes.getCount());
        bottom(classes);
        assertEquals(20, classes.getCount());
        // Newest first, page 1 holds the class messages numbered 21 down to 12, so position 10,
        // the first row of page 2, holds number 11.
        assertEquals("通知11", ((MsgClassItem) classes.getItemAtPosition(10)).content);
    }

    @Test
    public void aReusedSystemRowOfAnotherTypeAnswersNoEarlierRequest() throws Exception {
        String teacher = Screens.signIn("1");
        String uid = UserManager.getCurrentUid();
        // Messages 1 to 5 get msgtype 1 and 6 to 10 get msgtype 15; newest first, the type 15 rows
        // come before the type 1 rows.
        for (int i = 1; i <= 10; i++) {
            Backend.message(uid, "", 3, i <= 5 ? 1 : 15, "", "系统消息" + i);
        }
        TMsgListAct act = messages(teacher);
        tab(act, 2);
        ListView list = act.tMsgSystemFrag.listView;
        list.smoothScrollToPosition(9);
        Screens.idle(3000);
        // The last visible row is a type 1 message, shown in a row view that the list may reuse
        // from an earlier type 15 row.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(1, ((MsgSystemItem) list.getItemAtPosition(list.getLastVisiblePosition())).msgtype);
        // Both buttons are clicked on that row; neither click may answer any type 15 request.
        last.findViewById(R.id.btn_agree).performClick();
        last.findViewById(R.id.btn_refuse).performClick();
        Screens.settle();

        HashMap<String, Object> p = Http.getBasicParam();
        p.put("uid", uid);
        p.put("category", "3");
        p.put("page", 1);
        // Reads page 1 of the system list from the server; every type 15 message must still have
        // status 0, and the assertion message is its content.
        for (MsgSystemItem m : Http.getInstance().create(UserApi.class).getteachermsg_system(p).execute().body().list) {
            if (m.msgtype == 15) assertEquals(m.content, 0, m.status);
        }
    }
}
