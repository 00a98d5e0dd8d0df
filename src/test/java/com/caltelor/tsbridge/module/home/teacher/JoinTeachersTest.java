/*
 * Drives the teacher lookup that an exercise web page starts, end to end under Robolectric. A
 * teacher creates a class and a student joins it, then the student opens the web page from the
 * home grid. The page's openwith link is fed straight to the web view client. Subject 1009 lands
 * on the empty view; subject 1002 lists the one teacher, and tapping that row opens a chat. The
 * first message of that chat, read back on the teacher's side, must carry the question name and
 * link.
 */
package com.caltelor.tsbridge.module.home.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class JoinTeachersTest {

    @Before
    public void setUp() throws Exception {
        // Both resets run before every test, so the single-teacher count and the first-message
        // check below start from no earlier accounts or messages.
        Screens.backend();
        Screens.freshChat();
    }

    /** The web page asks for the teachers of a subject, as the exercise pages link it. */
    private static void ask(BridgeWebViewNew web, String subject) {
        WebView view = web.findViewById(R.id.tutorialView);
        // Calling shouldOverrideUrlLoading directly stands for the page navigating to the link.
        // The query carries the subject id, a percent-encoded question name and an encoded link,
        // which the chat message later shows decoded.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://bridge.example/openwith?type=ask_teacher_list"
                + "&subjectid=" + subject + "&qname=%E4%BA%8C%E6%AC%A1%E5%87%BD%E6%95%B0&qurl=http%3A%2F%2Fq.example%2F5");
        // Lets the main looper run so the screen the link starts is queued before the caller picks
        // it up with Screens.next.
        Screens.idle(100);
    }

    @Test
    public void askingATeacherOfTheSubjectOpensAChatWithTheQuestion() throws Exception {
        String teacher = Screens.signIn("1");
        String tid = UserManager.getCurrentUid();
        String cid = Screens.newClass("初三1班");
        Screens.signIn("2");
        String sid = UserManager.getCurrentUid();
        Screens.joinClass(cid);
        // Chat ids are "user" plus the uid; the student is logged into chat so the message sent
        // from the chat screen goes out under the student's id.
        Screens.chatAs("user" + sid);

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        GridView menu = main.findViewById(R.id.gv_menu);
        // Grid item 4 is the entry that opens the exercise web page; its position and id are both
        // passed as 4.
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        BridgeWebViewNew web = Screens.next(BridgeWebViewNew.class);

        // no teacher of this subject: the empty view
        ask(web, "1009");
        TTeacherListAct teachers = Screens.next(TTeacherListAct.class);
        Screens.settle();
        assertEquals(View.VISIBLE, teachers.findViewById(R.id.ll_empty).getVisibility());

        ask(web, "1002");
        teachers = Screens.next(TTeacherListAct.class);
        Screens.settle();
        ListView list = teachers.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(teacher, ((TextView) row.findViewById(R.id.tv_teacher_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        ChatActivity chat = Screens.next(ChatActivity.class);
        // The chat is opened with the teacher's chat id, built the same way as the student's.
        assertEquals("user" + tid, chat.getIntent().getStringExtra("userId"));
        Screens.settle();

        // Switching the chat login to the teacher reads the conversation from that side, keyed by
        // the student's chat id; its first message must be the decoded name and link joined by a
        // space.
        Screens.chatAs("user" + tid);
        assertEquals("二次函数 http://q.example/5",
                EMClient.getInstance().chatManager().getConversation("user" + sid).getAllMessages().get(0).getText());
    }
}
