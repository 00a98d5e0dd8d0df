/*
 * Drives one-to-one chat, class group chat and chat sign-in through the app's own screens under
 * Robolectric. Each test first restarts the test backend and drops the EMClient singleton. It then
 * creates accounts and classes directly through UserApi and ClassApi and logs in through LoginAct
 * via Screens. Screens are read without layout: fragments are looked up in the support
 * FragmentManager, list rows are built straight from their adapters, and chat widgets are found by
 * type in the view tree. The assertions check titles, message texts, unread badges, the next
 * started activity, toasts and the chat client's current user and conversations.
 */
package com.caltelor.tsbridge.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.student.SClassDetailAct;
import com.caltelor.tsbridge.module.home.student.SStudentListFrag;
import com.caltelor.tsbridge.module.home.teacher.TClassDetailAct;
import com.caltelor.tsbridge.module.home.teacher.TParentListFrag;
import com.caltelor.tsbridge.module.home.teacher.TStudentListFrag;
import com.caltelor.tsbridge.module.home.teacher.TTeacherListAct;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.login.RegistAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import backend.Backend;

/** J32 one-to-one chat, J34 class group chat and the chat sign-in, on the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() throws Exception {
        // Restarts the backend with fresh data and clears static app state. freshChat then nulls
        // the EMClient instance, so no users, conversations or listeners carry over from an
        // earlier test.
        Screens.backend();
        Screens.freshChat();
    }

    /** A new named account of this type at the stand-in: {mobile, uid}. */
    private static String[] account(String type, String name) throws Exception {
        // Registers through Screens.newAccount, so the password is always "123456".
        String mobile = Screens.newAccount(type);
        HashMap<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("password", "123456");
        // This login goes straight to UserApi and stores nothing in the app. It is used only to
        // learn the uid the backend gave the account.
        String uid = userApi().login(p).execute().body().userinfo.uid;
        p = new HashMap<>();
        p.put("uid", uid);
        p.put("type", type);
        p.put("name", name);
        // Sets the display name; the chat titles and rows asserted later show this name.
        assertEquals(200, userApi().personaldata(p).execute().body().code);
        return new String[]{mobile, uid};
    }

    /** The chat password the stand-in gives this account (password "123456"). */
    private static String chatPassword(String mobile) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("password", "123456");
        // Each call is a fresh login. The last test calls this only at its end, because a login
        // answer renews the account's token.
        return userApi().login(p).execute().body().password;
    }

    private static UserApi userApi() {
        return Http.getInstance().create(UserApi.class);
    }

    private static ClassApi classApi() {
        return Http.getInstance().create(ClassApi.class);
    }

    /** As the signed-in teacher, creates a class with this student in it. */
    private static ClassItem classWith(String name, int groupChat, String sid) throws Exception {
        // Starts from the app's basic parameters, so the class is created by whoever is signed in
        // at the time, which is expected to be a teacher.
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("name", name);
        p.put("gradeid", "1037");
        p.put("subjectid", "1002");
        // 0 creates the class with group chat off and 1 with it on; the group chat test relies on
        // both.
        p.put("group_chat", groupChat);
        assertEquals(200, classApi().createclass(p).execute().body().code);
        // Relies on the backend listing the newest class last.
        ClassItem item = myClass();
        p = Http.getBasicParam();
        p.put("tid", UserManager.getCurrentUid());
        p.put("cid", item.cid);
        p.put("sid", sid);
        // Adds student sid to the new class as teacher tid. The returned item is the one read
        // before the join, so it does not show the new member.
        assertEquals(200, classApi().t_joinclass(p).execute().body().code);
        return item;
    }

    /** The signed-in user's last class as the stand-in lists it. */
    private static ClassItem myClass() throws Exception {
        List<ClassItem> list = classApi().myclass(Http.getBasicParam()).execute().body().myclass;
        // Throws IndexOutOfBoundsException when the signed-in user has no class.
        return list.get(list.size() - 1);
    }

    /**
     * Passes the class the way the class screens read it, in the "classItem" extra. setup runs the
     * activity up to resumed, and settle then waits for the HTTP calls the screen makes on start.
     */
    private static <T extends FragmentActivity> ActivityController<T> open(Class<T> type, ClassItem item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("classItem", item);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        Screens.settle();
        return c;
    }

    private static View frag(FragmentActivity act, Class<? extends Fragment> type) {
        // Only the activity's top-level fragments are searched; child fragments are not.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // A missing fragment fails with its class name rather than a NullPointerException further
        // on.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row from its current data.
        // So this works without the ListView being laid out, and a row built after a reload shows
        // the new data.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position) {
        // The id passed is the position, matching BaseAdapter.getItemId.
        list.performItemClick(row(list, position), position, position);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in child order that checks the view itself before its children, and
        // returns the first match or null. Callers use the result directly, so a view that is not
        // there ends in a NullPointerException.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View chatView(ChatActivity chat) {
        // The chat screen's content is the fragment placed in R.id.container.
        return chat.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String title(ChatActivity chat) {
        // The first TextView inside the EaseTitleBar is taken as the title.
        return find(find(chatView(chat), EaseTitleBar.class), TextView.class).getText().toString();
    }

    private static ListView messages(ChatActivity chat) {
        // EaseChatMessageList is a ListView, so its rows can be built and tapped with row and tap.
        return find(chatView(chat), EaseChatMessageList.class);
    }

    /** The text of the message in this row (the row is the sender over the text). */
    private static String text(ChatActivity chat, int position) {
        // Child 1 is the text because child 0 is the sender; a row with any other layout would
        // fail the cast.
        return ((TextView) ((ViewGroup) row(messages(chat), position)).getChildAt(1)).getText().toString();
    }

    private static void send(ChatActivity chat, String text) {
        // The first EditText and first Button in the chat view are the input and its send button.
        // Callers read the message list right after this, with no looper run in between.
        find(chatView(chat), EditText.class).setText(text);
        find(chatView(chat), Button.class).performClick();
    }

    @Test
    public void studentWritesToTheTeacherWhoSeesTheUnreadCountAndReplies() throws Exception {
        // Both accounts are named, so the titles can be checked against these names.
        String[] teacher = account("1", "王老师");
        String[] student = account("2", "小明");
        Screens.logIn(teacher[0]);
        // Group chat off: this test uses only the one-to-one conversation.
        classWith("初一1班", 0, student[1]);

        // the student opens his class and taps the teacher, row 0
        Screens.logIn(student[0]);
        // The student's last class is the one the teacher just added him to.
        SClassDetailAct sDetail = open(SClassDetailAct.class, myClass()).get();
        tap((ListView) frag(sDetail, SStudentListFrag.class).findViewById(R.id.listView), 0);
        ChatActivity chat = Screens.next(ChatActivity.class);
        assertEquals("王老师", title(chat));
        send(chat, "老师好");
        // Exactly one message: sending neither doubled it nor added anything else to the new
        // conversation.
        assertEquals(1, messages(chat).getCount());
        assertEquals("老师好", text(chat, 0));

        // the teacher sees one unread message at the student and in the tab, and reads it
        Screens.logIn(teacher[0]);
        ActivityController<TClassDetailAct> tDetail = open(TClassDetailAct.class, myClass());
        ListView students = frag(tDetail.get(), TStudentListFrag.class).findViewById(R.id.listView);
        // The student's row, built fresh from the adapter, carries an unread badge reading 1.
        assertEquals("1", ((TextView) row(students, 0).findViewById(R.id.tv_msg_noneread_count)).getText().toString());
        assertEquals(View.VISIBLE, tDetail.get().findViewById(R.id.tv_student_num).getVisibility());
        tap(students, 0);
        chat = Screens.next(ChatActivity.class);
        assertEquals("小明", title(chat));
        assertEquals("老师好", text(chat, 0));
        send(chat, "你好");
        assertEquals("你好", text(chat, 1));
        // Pausing and resuming makes the screen reload its data. The row built afterwards shows
        // that reading the message hid the badge.
        tDetail.pause().resume();
        Screens.settle();
        assertEquals(View.GONE, row(students, 0).findViewById(R.id.tv_msg_noneread_count).getVisibility());
    }

    /** J33: the student asks the teacher about a question from a web page, directly or from the teacher list. */
    @Test
    public void askATeacherFromAPageSendsTheQuestionFirst() throws Exception {
        String[] teacher = account("1", "王老师");
        String[] student = account("2", "小明");
        Screens.logIn(teacher[0]);
        classWith("初一1班", 0, student[1]);
        // logIn returns the MainAct it reaches; rl_my_zhenduan on it opens the web page.
        Screens.logIn(student[0]).findViewById(R.id.rl_my_zhenduan).performClick();
        BridgeWebViewNew page = Screens.next(BridgeWebViewNew.class);
        SystemWebView web = page.findViewById(R.id.tutorialView);
        String question = "&qname=%E7%AC%AC5%E9%A2%98&qurl=http%3A%2F%2Fwww.school-app.example%2Fq%2F5";

        // The link is handed straight to the page's WebViewClient, and no page is ever loaded.
        // type ask_teacher names the teacher by uid and name, and the qname and qurl parameters
        // carry the question.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bridge.example/openwith?type=ask_teacher&uid="
                + teacher[1] + "&name=%E7%8E%8B%E8%80%81%E5%B8%88&picurl=" + question);
        // Runs the main-thread work the link queued, so the chat start is recorded before next
        // reads it.
        Screens.idle(0);
        ChatActivity chat = Screens.next(ChatActivity.class);
        assertEquals("王老师", title(chat));
        // The question is sent as the first message, as its name, a space and its link.
        assertEquals("第5题 http://www.school-app.example/q/5", text(chat, 0));
        // the chat view rebuilt with the same arguments does not send the question again
        Fragment view = chat.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and attaching rebuilds the fragment's view with the same arguments, which is
        // where a second send of the question would happen.
        chat.getSupportFragmentManager().beginTransaction().detach(view).commitNow();
        chat.getSupportFragmentManager().beginTransaction().attach(view).commitNow();
        assertEquals(1, messages(chat).getCount());

        // subjectid 1002 is the subject classWith used, so the list holds this student's one
        // teacher.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://bridge.example/openwith?type=ask_teacher_list&subjectid=1002" + question);
        Screens.idle(0);
        TTeacherListAct list = Screens.next(TTeacherListAct.class);
        Screens.settle();
        ListView teachers = list.findViewById(R.id.listView);
        assertEquals(1, teachers.getAdapter().getCount());
        tap(teachers, 0);
        chat = Screens.next(ChatActivity.class);
        assertEquals("王老师", title(chat));
        // It is the same conversation as before, so the question lands at row 1, after the first
        // copy.
        assertEquals("第5题 http://www.school-app.example/q/5", text(chat, 1));
    }

    @Test
    public void linksOpenOnlyForTheChatHostsAndClearingEmptiesTheConversation() throws Exception {
        String[] student = account("2", "小明");
        // signIn stores a teacher's login without going through LoginAct.
        Screens.signIn("1");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        // Opens a one-to-one chat with the student's chat user, "user" followed by the uid.
        ChatActivity.intent(main, "小明", "", "user" + student[1]);
        ChatActivity chat = Screens.next(ChatActivity.class);
        send(chat, "看这题 http://www.app-site.example/q/12");
        send(chat, "http://chat.app-site.example/r/3");
        send(chat, "http://evil.example/q/12");
        // Rows 0 to 2 are the three messages in sending order. Each next() below takes the started
        // intent, so each check sees only the activity started by its own tap.
        tap(messages(chat), 0);
        Screens.idle(0);
        // A link inside message text is opened in BridgeWebViewNew by its URL alone, without the
        // words before it.
        assertEquals("http://www.app-site.example/q/12", Screens.next(BridgeWebViewNew.class).getIntent().getStringExtra("url"));
        tap(messages(chat), 1);
        Screens.idle(0);
        assertEquals("http://chat.app-site.example/r/3", Screens.next(BridgeWebViewNew.class).getIntent().getStringExtra("url"));
        tap(messages(chat), 2);
        Screens.idle(0);
        // A link to any other host starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the title bar's right icon asks, then clears the conversation
        find(find(chatView(chat), EaseTitleBar.class), ImageView.class).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(chat.getString(R.string.Whether_to_empty_all_chats), shadowOf(ask).getMessage().toString());
        // Only the positive button clears; the list and the client's conversation are checked
        // after the dialog's task has run.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals(0, messages(chat).getCount());
        // The conversation is gone from the chat manager entirely, not just left empty.
        assertNull(EMClient.getInstance().chatManager().getConversation("user" + student[1]));
    }

    @Test
    public void teacherOpensTheClassGroupChatOnlyWhenItIsOn() throws Exception {
        String[] teacher = account("1", "王老师");
        String[] student = account("2", "小明");
        Screens.logIn(teacher[0]);
        // Group chat off for this class.
        classWith("初一1班", 0, student[1]);
        TClassDetailAct off = open(TClassDetailAct.class, myClass()).get();
        // With group chat off, the group chat entry in the parent list tab is hidden.
        assertEquals(View.GONE, frag(off, TParentListFrag.class).findViewById(R.id.tv_group_chat).getVisibility());

        // A second class with group chat on and the same student.
        ClassItem on = classWith("初一2班", 1, student[1]);
        TClassDetailAct act = open(TClassDetailAct.class, on).get();
        View group = frag(act, TParentListFrag.class).findViewById(R.id.tv_group_chat);
        assertEquals(View.VISIBLE, group.getVisibility());
        group.performClick();
        ChatActivity chat = Screens.next(ChatActivity.class);
        // A group chat is titled with the class name.
        assertEquals("初一2班", title(chat));
        send(chat, "明天考试");
        assertEquals("明天考试", text(chat, 0));
        // The group conversation is kept under the class's groupid. myClass() is the second class
        // here, because it is listed last.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(myClass().groupid).getAllMessages().size());
    }

    @Test
    public void loginAndRegisterSignInToChatLogoutSignsOutAndDisconnectsAreShown() throws Exception {
        List<String> chatPasswords = new java.util.ArrayList<>();
        // Installs a recording EMClient as the singleton, replacing the one freshChat dropped.
        // Every chat login the app makes passes its password through this list before going on to
        // the real login.
        java.lang.reflect.Field client = EMClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, new EMClient() {
            @Override
            public void login(String username, String password, com.hyphenate.EMCallBack callback) {
                chatPasswords.add(password);
                super.login(username, password, callback);
            }
        });
        // registering signs the new user in to the chat, with the chat password the server gives
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        // A number outside the 1380000 series that newAccount hands out, so it cannot clash with
        // an account made in this test.
        String mobile = "13912340000";
        ((EditText) regist.findViewById(R.id.et_hone)).setText(mobile);
        Screens.click(regist, R.id.tv_code);
        // Waits for the code request, so the backend has a code to give back for this mobile.
        Screens.settle();
        ((EditText) regist.findViewById(R.id.et_code)).setText(Backend.lastPhoneCode(mobile));
        ((EditText) regist.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) regist.findViewById(R.id.agree)).setChecked(true);
        Screens.click(regist, R.id.tv_commit);
        // Registering ends in a confirm dialog, and the chat sign-in happens only after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();
        // Chat user names are "user" followed by the app uid.
        assertEquals("user" + UserManager.getCurrentUid(), EMClient.getInstance().getCurrentUser());

        // logging in signs in as the user the stand-in names
        String[] other = account("2", "小红");
        Screens.logIn(other[0]);
        // The chat client switched to the account logged in last.
        assertEquals("user" + other[1], EMClient.getInstance().getCurrentUser());

        // With code 207 the app toasts the text asserted next.
        EMClient.getInstance().disconnect(207);
        Screens.idle(0);
        assertEquals("帐号已经被移除", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a disconnect with code 2 toasts the no-network text instead of
        // another message.
        shadowOf(cm).setActiveNetworkInfo(null);
        EMClient.getInstance().disconnect(2);
        Screens.idle(0);
        assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The network is put back so the logout below can reach the backend.
        shadowOf(cm).setActiveNetworkInfo(network);

        // logging out from the settings signs out of the chat
        SetAct set = Robolectric.buildActivity(SetAct.class).setup().get();
        Screens.click(set, R.id.rl_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();
        // Logging out also signs out of the chat client.
        assertNull(EMClient.getInstance().getCurrentUser());
        // Also checks that logout leads to the login screen.
        Screens.next(LoginAct.class);
        // (asked last: the stand-in's login answer renews the account's token)
        assertEquals(java.util.Arrays.asList(chatPassword(mobile), chatPassword(other[0])), chatPasswords);
    }
}
