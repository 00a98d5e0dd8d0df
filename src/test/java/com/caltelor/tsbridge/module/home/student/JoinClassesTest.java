/*
 * Robolectric tests of the student's class screens: the class list, the search and join page, the
 * class detail and the class info page. Each test builds its data through Screens and the HTTP
 * APIs, switching accounts with Screens.signIn, and then opens the activities. Screens.next picks
 * up the activity that a click started, and Screens.settle runs the pending work so that network
 * results reach the views before the assertions. Server-side effects, such as the message a join
 * or leave request sends the teacher, are checked by reading the teacher's messages back through
 * UserApi.
 */
package com.caltelor.tsbridge.module.home.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.caltelor.tsbridge.share.ShareDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class JoinClassesTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        // The chat client is reset before each test, because one test sends a chat message and its
        // unread state must not leak into the others.
        Screens.freshChat();
    }

    /** The newest class message the teacher has received. */
    private static MsgClassItem teacherMessage(String tid) throws Exception {
        // A plain HashMap rather than Http.getBasicParam: only the teacher id and the category are
        // sent. If the list comes back empty, get(0) throws and the test fails.
        HashMap<String, Object> p = new HashMap<>();
        p.put("tid", tid);
        p.put("category", "1");
        return Http.getInstance().create(UserApi.class).getteachermsg_class(p).execute().body().list.get(0);
    }

    /** Opens the student's first class from the class list. */
    private static SClassDetailAct openFirstClass() throws Exception {
        // The activity is built directly rather than reached from the main screen, and its first
        // row is clicked once the load has settled.
        SClassListAct classes = Robolectric.buildActivity(SClassListAct.class).setup().get();
        Screens.settle();
        ListView list = classes.findViewById(R.id.listView);
        list.performItemClick(row(list, 0), 0, 0);
        SClassDetailAct detail = Screens.next(SClassDetailAct.class);
        Screens.settle();
        return detail;
    }

    /**
     * Accepts a Dialog, a View or an Activity and resolves each one to the root it searches.
     * Dialog is tested first, then View, and any other object is cast to Activity, so passing
     * something else throws ClassCastException.
     */
    private static String text(Object parent, int id) {
        View root = parent instanceof Dialog ? ((Dialog) parent).getWindow().getDecorView()
                : parent instanceof View ? (View) parent : ((android.app.Activity) parent).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void myClassesShowUnreadDotsAndOpenTheDetail() throws Exception {
        Screens.signIn("1");
        // The uid is read straight after the sign-in, because the next signIn changes who
        // UserManager reports as current.
        String tid = UserManager.getCurrentUid();
        String cid = Screens.newClass("初一1班");
        Screens.signIn("2");
        String sid = UserManager.getCurrentUid();
        Screens.joinClass(cid);
        // the teacher writes to the student in the chat
        Screens.chatAs("user" + tid);
        // The message is sent while the chat identity is the teacher's; switching back to the
        // student afterwards leaves it unread on the student's side, which is what makes the dot
        // visible at the later check.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "user" + sid));
        Screens.chatAs("user" + sid);

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.rl_my_class).performClick();
        SClassListAct classes = Screens.next(SClassListAct.class);
        Screens.settle();
        ListView list = classes.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("初一1班", text(row(list, 0), R.id.tv_class_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_has_msg).getVisibility());

        // the school is still empty: joining asks for it first
        classes.findViewById(R.id.tv_right).performClick();
        // Only checks that the info screen started; the class list is still used below, so the row
        // click still opens the detail.
        Screens.next(CompleteUserInfoAct.class);

        list.performItemClick(row(list, 0), 0, 0);
        SClassDetailAct detail = Screens.next(SClassDetailAct.class);
        Screens.settle();
        assertEquals("初一1班", text(detail, R.id.tv_class_name));
    }

    @Test
    public void searchShowsTheStatusAndJoinReachesTheTeacher() throws Exception {
        Screens.signIn("1");
        String tid = UserManager.getCurrentUid();
        Screens.newClass("初一2班");
        Screens.signIn("2");

        SClassListAct classes = Robolectric.buildActivity(SClassListAct.class).setup().get();
        Screens.settle();
        classes.findViewById(R.id.tv_right).performClick();
        // Filling in the name and the school here makes the same button open the search page
        // afterwards, and the name is what the teacher's message later has to contain.
        CompleteUserInfoAct info = Screens.next(CompleteUserInfoAct.class);
        ((EditText) info.findViewById(R.id.et_name)).setText("小明");
        ((EditText) info.findViewById(R.id.et_school)).setText("一中");
        info.findViewById(R.id.tv_complete).performClick();
        Screens.settle();
        // After the info is saved the class list is started again and becomes the screen that the
        // next clicks use.
        classes = Screens.next(SClassListAct.class);
        classes.findViewById(R.id.tv_right).performClick();
        SClassAddOrSearchAct search = Screens.next(SClassAddOrSearchAct.class);

        // an empty search is refused before any request
        Screens.click(search, R.id.btn_search);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // a number no class has shows the empty view with its invite link
        ((EditText) search.findViewById(R.id.et_content)).setText("909090");
        Screens.click(search, R.id.btn_search);
        Screens.settle();
        ListView list = search.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(search.findViewById(R.id.tv_share2teacher).isShown());

        ((EditText) search.findViewById(R.id.et_content)).setText("初一2班");
        Screens.click(search, R.id.btn_search);
        Screens.settle();
        // Searching by the class name finds one class and hides the empty view again; the button
        // reads 加入 until a request is sent.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("加入", text(row(list, 0), R.id.btn_join));
        row(list, 0).findViewById(R.id.btn_join).performClick();
        Screens.settle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        // Running the same search again reloads the row, so its button now shows the pending
        // status that the server reports.
        Screens.click(search, R.id.btn_search);
        Screens.settle();
        assertEquals("等待老师审核", text(row(list, 0), R.id.btn_join));
        MsgClassItem msg = teacherMessage(tid);
        // A join request reaches the teacher as a message whose msgtype is 1 and whose content
        // holds the student's name.
        assertEquals(1, msg.msgtype);
        assertTrue(msg.content.contains("小明"));
    }

    @Test
    public void classDetailListsTheTeacherFirstShowsNoticesAndInvites() throws Exception {
        String teacher = Screens.signIn("1");
        String cid = Screens.newClass("初一6班");
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        p.put("content", "明天春游");
        assertEquals(200, Http.getInstance().create(ClassApi.class).publishnotice(p).execute().body().code);
        String student = Screens.signIn("2");
        Screens.joinClass(cid);

        SClassDetailAct detail = openFirstClass();
        assertEquals("初一6班", text(detail, R.id.tv_class_name));
        assertEquals("初一", text(detail, R.id.tv_subject));
        ListView members = detail.sStudentListFrag.getView().findViewById(R.id.listView);
        // Two members are listed, and the teacher comes first even though the student is the one
        // viewing.
        assertEquals(2, members.getAdapter().getCount());
        assertEquals(teacher, text(row(members, 0), R.id.tv_name));
        assertEquals(student, text(row(members, 1), R.id.tv_name));
        ListView notices = detail.sNoticeFrag.getView().findViewById(R.id.listView);
        assertEquals("明天春游", text(row(notices, 0), R.id.tv_content));

        detail.findViewById(R.id.iv_class_share).performClick();
        // The share icon opens a dialog whose title is read through the dialog's own window.
        assertEquals("邀请学生", text(ShadowDialog.getLatestDialog(), R.id.share_title));
    }

    @Test
    public void withoutTheDetailSharingWorksAndTheClassInfoWaits() throws Exception {
        Screens.signIn("1");
        String tid = UserManager.getCurrentUid();
        String cid = Screens.newClass("初一8班");
        Screens.signIn("2");
        Screens.joinClass(cid);
        SClassListAct classes = Robolectric.buildActivity(SClassListAct.class).setup().get();
        Screens.settle();
        // the teacher dissolves the class while its row is still shown: the detail request fails
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", tid);
        p.put("cid", cid);
        // The class is deleted after the list has loaded, so its row is still clickable while the
        // server no longer knows it.
        assertEquals(200, Http.getInstance().create(ClassApi.class).deleteclass(p).execute().body().code);
        ListView list = classes.findViewById(R.id.listView);
        list.performItemClick(row(list, 0), 0, 0);
        SClassDetailAct detail = Screens.next(SClassDetailAct.class);
        Screens.settle();
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
        Screens.click(detail, R.id.iv_class_share);
        // Both fields are read by reflection. mShareDialog is read with a null target, so it is a
        // static field holding the last dialog shown, and its wapUrl is the link that was built
        // from the cid alone.
        Field last = ShareDialog.class.getDeclaredField("mShareDialog"), url = ShareDialog.class.getDeclaredField("wapUrl");
        last.setAccessible(true);
        url.setAccessible(true);
        assertEquals("http://www.school.example/user/user/invitestudent?cid=" + cid + "&os=1", url.get(last.get(null)));
        Screens.click(detail, R.id.iv_class_edit);
        // No activity is started after the edit click, because the class info it needs never
        // loaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void classInfoShowsTheQrWithTheTeacherAndLeavingReachesTheTeacher() throws Exception {
        String teacher = Screens.signIn("1");
        String tid = UserManager.getCurrentUid();
        String cid = Screens.newClass("初一7班");
        Screens.signIn("2");
        Screens.joinClass(cid);

        SClassDetailAct detail = openFirstClass();
        Screens.click(detail, R.id.iv_class_edit);
        SClassManagerAct info = Screens.next(SClassManagerAct.class);
        // The info page shows the teacher's name taken from the class data, and the QR dialog adds
        // a "老师： " prefix to that name.
        assertEquals(teacher, text(info, R.id.tv_teacher_name));
        info.findViewById(R.id.rl_class_qr).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("初一7班", text(qr, R.id.tv_name));
        assertEquals("老师： " + teacher, text(qr, R.id.tv_teacher_name));
        qr.dismiss();

        info.findViewById(R.id.tv_exit).performClick();
        // Leaving goes through a confirmation dialog. On success a toast is shown, the page
        // finishes, and the teacher gets a message with msgtype 2 whose remark is the cid.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();
        assertEquals("申请成功，等待老师审核", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals(2, teacherMessage(tid).msgtype);
        assertEquals(cid, teacherMessage(tid).remark);

        // a second request while the first waits is refused with the server's message
        info = Robolectric.buildActivity(SClassManagerAct.class, info.getIntent()).setup().get();
        info.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();
        assertEquals("已申请，请等待老师审核", ShadowToast.getTextOfLatestToast());
        // When the request is refused, the page stays open and only shows the server's message.
        assertFalse(info.isFinishing());
    }
}
