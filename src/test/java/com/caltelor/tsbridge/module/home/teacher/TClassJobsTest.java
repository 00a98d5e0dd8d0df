/*
 * Exercises the teacher's class screens under Robolectric against the backend that Screens.backend
 * sets up. Each test signs in and prepares classes, members, notices or chat messages straight
 * through the ClassApi and UserApi calls. It then drives the activities by clicks and checks both
 * the views and the backend state read back through the same calls. Screens.next picks up the
 * activity the app just started, settle and idle run the looper, and backTo hands a finished
 * child's result to its parent. chatAs switches the chat login between accounts, so unread markers
 * and started chats are seen from the right side.
 */
package com.caltelor.tsbridge.module.home.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.dialog.DialogQRCodeShow;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.entity.ResClassInfo;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.view.MSwitchButton;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;

/** J16-J21 and J44: the teacher's classes, their members and notices, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TClassJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test creates its own accounts and classes and the list
        // indexes used below start from zero.
        Screens.backend();
    }

    @Test
    public void myClassesFromTheHomeListsClassesWithUnreadDotsAndOpensThem() throws Exception {
        // uidOf logs in without storing the account, so the student's uid is known while the
        // teacher is the one signed in afterwards.
        String sid = uidOf(Screens.newAccount("2"));
        Screens.signIn("1");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        tap(main, R.id.rl_my_class);
        TClassListAct act = Screens.next(TClassListAct.class);
        Screens.settle();
        assertEquals("我的班级", text(act, R.id.tv_title));
        // Before any class exists the list shows only the empty view.
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_empty).getVisibility());

        // no school yet: 创建班级 asks for name and school first, then goes on to the form
        tap(act, R.id.tv_right);
        CompleteUserInfoAct complete = Screens.next(CompleteUserInfoAct.class);
        ((EditText) complete.findViewById(R.id.et_name)).setText("王老师");
        ((EditText) complete.findViewById(R.id.et_school)).setText("一中");
        tap(complete, R.id.tv_complete);
        Screens.settle();
        Screens.next(TClassAddOrEditAct.class);
        // A second tap skips the profile screen and opens the form directly, since name and school
        // are now stored.
        tap(act, R.id.tv_right);
        Screens.next(TClassAddOrEditAct.class);

        // a class with a student who wrote to the teacher: pull to refresh shows it with a dot
        ClassItem item = newClass("初一(1)班", 0);
        join(item.cid, sid);
        // writeToTeacher ends logged into chat as the teacher, so the student's message counts as
        // unread for the class row's dot.
        writeToTeacher(sid);
        // onRefresh is called directly in place of the pull gesture; the list was empty when the
        // screen opened.
        act.onRefresh();
        Screens.settle();
        ListView listView = act.findViewById(R.id.listView);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("初一(1)班", text(row, R.id.tv_class_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_has_msg).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ll_empty).getVisibility());
        // a recycled row that showed another class's picture shows the grey circle for this class, which has none
        ImageView picture = row.findViewById(R.id.iv_class);
        picture.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Passing the row back as convertView must return that same view, so the adapter reuses it
        // and has to replace the bitmap set just above.
        assertTrue(row == listView.getAdapter().getView(0, row, listView));
        // getCreatedFromResId proves the stale bitmap was replaced by the bg_avatar resource, not
        // left in place.
        assertEquals(R.drawable.bg_avatar, shadowOf(picture.getDrawable()).getCreatedFromResId());

        listView.performItemClick(row, 0, 0);
        TClassDetailAct detail = Screens.next(TClassDetailAct.class);
        Screens.settle();
        assertEquals("初一(1)班", text(detail, R.id.tv_class_name));
    }

    @Test
    public void createClassPicksGradeAndSubjectOnWheelsAndSendsNameAndGroupChat() throws Exception {
        Screens.signIn("1");
        TClassAddOrEditAct act = Robolectric.buildActivity(TClassAddOrEditAct.class).setup().get();
        // Validation checks grade, then subject, then name; each tap toasts only the first field
        // still missing.
        tap(act, R.id.tv_complete);
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        // Wheel index 2 shows 初三, sent below as gradeid 1039; subject index 1 shows 数学, sent as
        // 1002.
        pick(act, R.id.rl_grade, 2);
        assertEquals("初三", text(act, R.id.tv_grade));
        tap(act, R.id.tv_complete);
        assertEquals("请选择学科", ShadowToast.getTextOfLatestToast());
        pick(act, R.id.rl_subject, 1);
        assertEquals("数学", text(act, R.id.tv_subject));
        ((EditText) act.findViewById(R.id.et_class_name)).setText("   ");
        tap(act, R.id.tv_complete);
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());
        assertTrue(myClasses().isEmpty());

        ((EditText) act.findViewById(R.id.et_class_name)).setText("初三(2)班");
        // Switching group chat on before saving is what makes the created class carry group_chat
        // 1.
        tap(act, R.id.group_config);
        tap(act, R.id.tv_complete);
        Screens.settle();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the form, and the class is read back as the teacher's first
        // class.
        assertTrue(act.isFinishing());
        ClassItem created = myClasses().get(0);
        assertEquals("初三(2)班", created.name);
        assertEquals("1039", created.gradeid);
        assertEquals("1002", created.subjectid);
        assertEquals(1, created.group_chat);
    }

    @Test
    public void classDetailShowsHeaderAndTheStudentParentAndNoticeTabs() throws Exception {
        // family[0] is a student bound to a parent (family[1]); alone has no parent, so the class
        // ends with two students and one parent.
        String[] family = studentWithParent();
        String alone = uidOf(Screens.newAccount("2"));
        Screens.signIn("1");
        ClassItem item = newClass("初一(1)班", 0);
        join(item.cid, family[0]);
        join(item.cid, alone);
        // Only the unbound student writes, so the student tab's dot shows and the parent tab's
        // stays hidden.
        writeToTeacher(alone);

        TClassDetailAct act = detail(item).get();
        assertEquals("初一(1)班", text(act, R.id.tv_class_name));
        assertEquals("初一", text(act, R.id.tv_grade));
        // Each tab's list is reached through the fragment's own view, since the three fragments
        // live in the detail activity.
        assertEquals(2, rows(act.tStudentListFrag).getAdapter().getCount());
        assertEquals(1, rows(act.tParentListFrag).getAdapter().getCount());
        assertEquals(0, rows(act.tNoticeFrag).getAdapter().getCount());
        assertEquals(View.VISIBLE, act.tNoticeFrag.getView().findViewById(R.id.ll_empty).getVisibility());
        // the unread dot: a student wrote, no parent did
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_student_num).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.tv_parent_num).getVisibility());
    }

    @Test
    public void addExistingStudentsListsTheTeachersStudentsAndJoinsTheTappedOne() throws Exception {
        String sid = uidOf(Screens.newAccount("2"));
        Screens.signIn("1");
        // The student is only in the first class; the second starts empty, and the
        // existing-students screen offers that one student of the teacher.
        join(newClass("初一(1)班", 0).cid, sid);
        ClassItem other = newClass("初一(2)班", 0);
        TClassDetailAct detail = detail(other).get();
        tap(detail, R.id.btn_invite_exists);
        TClassExistsStudentAct act = Screens.next(TClassExistsStudentAct.class);
        Screens.settle();
        assertEquals("添加现有同学", text(act, R.id.tv_title));
        ListView listView = act.findViewById(R.id.listView);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        Screens.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The backend is checked directly for the join, not just the toast.
        assertEquals(1, members(other.cid).students.size());
        // tapped again: the stand-in refuses, the app shows why
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        Screens.settle();
        assertEquals("该学生已在班级中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classSettingsUploadThePictureShowTheQrCodeAndSwitchGroupChat() throws Exception {
        Screens.signIn("1");
        UserManager.setName("王老师");
        ClassItem item = newClass("初一(1)班", 1);
        TClassManagerAct act = manager(detail(item).get());
        // The settings screen shows the class code, which the test fetches itself through
        // classdetail to compare.
        assertEquals(code(item.cid), text(act, R.id.tv_class_id));
        assertEquals("初一", text(act, R.id.tv_grade));
        assertEquals("0", text(act, R.id.tv_student_count));

        // picture: the camera's photo is compressed and uploaded as the class picture (type 3)
        tap(act, R.id.rl_class_bg);
        // The picture sheet is a dialog; choosing the camera starts an image-capture activity for
        // a result.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_open_camera);
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The camera result carries no data, so the photo is written as photo_shot.jpg in the app
        // cache directory before RESULT_OK is handed back.
        try (FileOutputStream out = new FileOutputStream(new File(App.getInstance().getAppCacheDir(), "photo_shot.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        // Compressing and uploading happen off the main thread, so the test polls the backend
        // until the class has a picture url.
        until(() -> !myClasses().get(0).picurl.isEmpty());
        assertTrue(myClasses().get(0).picurl.contains("/upload/"));
        // The teacher's own picture stays empty: the upload went to the class, not the account.
        assertEquals("", UserManager.getUser().picurl);
        ImageView picture = act.findViewById(R.id.iv_class);
        // The image loads through Glide asynchronously, so the view is polled until it holds a
        // Glide drawable.
        until(() -> picture.getDrawable() instanceof GlideDrawable);
        assertTrue(picture.getDrawable() instanceof GlideDrawable);

        // QR code: class name, the teacher, and the class's QR picture
        tap(act, R.id.rl_class_qr);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof DialogQRCodeShow);
        assertEquals("初一(1)班", text(qr, R.id.tv_name));
        // The teacher line uses the name set through UserManager at the start of the test.
        assertEquals("老师： 王老师", text(qr, R.id.tv_teacher_name));
        ImageView qrImage = qr.findViewById(R.id.iv_qr);
        until(() -> qrImage.getDrawable() != null);
        assertNotNull(qrImage.getDrawable());
        // Dismissing the QR dialog keeps it out of the way of the later clicks on the settings
        // screen.
        qr.dismiss();

        // group chat: on as created; each switch turns it over at the stand-in
        MSwitchButton groupChat = act.findViewById(R.id.group_config);
        // The class was created with groupChat 1, so the switch starts checked; each tap flips it
        // at the backend.
        assertTrue(groupChat.isChecked());
        tap(act, R.id.group_config);
        Screens.settle();
        assertEquals(0, myClasses().get(0).group_chat);
        tap(act, R.id.group_config);
        Screens.settle();
        assertEquals(1, myClasses().get(0).group_chat);
    }

    @Test
    public void renameRejectsAnEmptyNameAndGradeUpStopsAtTheLastGrade() throws Exception {
        Screens.signIn("1");
        TClassManagerAct act = manager(detail(newClass("初一(1)班", 0)).get());
        tap(act, R.id.rl_class_name);
        TClassEditNameAct edit = Screens.next(TClassEditNameAct.class);
        ((EditText) edit.findViewById(R.id.et_class_name)).setText(" ");
        tap(edit, R.id.tv_complete);
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_class_name)).setText("初一(9)班");
        tap(edit, R.id.tv_complete);
        Screens.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The rename screen finishes itself; backTo delivers its result so the settings screen
        // shows the new name.
        backTo(act, edit);
        assertEquals("初一(9)班", text(act, R.id.tv_class_name));
        assertEquals("初一(9)班", myClasses().get(0).name);

        tap(act, R.id.rl_grade);
        TGradeSetAct grade = Screens.next(TGradeSetAct.class);
        assertEquals("初一", text(grade, R.id.tv_grade));
        // Upgrading asks for confirmation first; confirming moves the class one grade up, from
        // 1037 to 1038.
        tap(grade, R.id.tv_update_grade);
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_button);
        Screens.settle();
        assertEquals("初二", text(grade, R.id.tv_grade));
        assertEquals("1038", myClasses().get(0).gradeid);
        tap(grade, R.id.iv_back);
        backTo(act, grade);
        assertEquals("初二", text(act, R.id.tv_grade));

        // 1042 shows as 高三, the last grade, so no upgrade is possible from it.
        ClassItem last = newClass("高三(1)班", 0, "1042");
        TClassManagerAct lastManager = manager(detail(last).get());
        tap(lastManager, R.id.rl_grade);
        TGradeSetAct top = Screens.next(TGradeSetAct.class);
        assertEquals("高三", text(top, R.id.tv_grade));
        // The dialog shown last is remembered to prove that the refused upgrade opens no
        // confirmation.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(top, R.id.tv_update_grade);
        assertEquals("年级升级失败,已达最高年级", ShadowToast.getTextOfLatestToast());
        assertTrue(before == ShadowDialog.getLatestDialog());
        // Index 1 is the second class created in this test, the one at the last grade, whose grade
        // is unchanged.
        assertEquals("1042", myClasses().get(1).gradeid);
    }

    @Test
    public void dissolvingTheClassAfterConfirmingClosesSettingsAndDetail() throws Exception {
        Screens.signIn("1");
        TClassDetailAct detail = detail(newClass("初一(1)班", 0)).get();
        TClassManagerAct act = manager(detail);
        tap(act, R.id.rl_delete);
        // Dissolving asks for confirmation, and nothing is deleted until the confirm button is
        // tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要解散班级？", text(confirm, R.id.title_text));
        tap(confirm, R.id.confirm_button);
        Screens.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(myClasses().isEmpty());
        // Once the settings screen's result reaches the detail, the detail finishes too, since its
        // class no longer exists.
        backTo(detail, act);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void manageStudentsRemovesAndContactsParentsAndManageParentsContactsBoth() throws Exception {
        String[] family = studentWithParent();
        String alone = uidOf(Screens.newAccount("2"));
        Screens.signIn("1");
        ClassItem item = newClass("初一(1)班", 0);
        join(item.cid, alone);
        join(item.cid, family[0]);
        TClassManagerAct act = manager(detail(item).get());
        // Counts show as a number followed by 人: two students joined, one of them bound to a
        // parent.
        assertEquals("2人", text(act, R.id.tv_student_count));
        assertEquals("1人", text(act, R.id.tv_parent_count));

        tap(act, R.id.rl_students_manage);
        TClassManageStudentAct students = Screens.next(TClassManageStudentAct.class);
        Screens.settle();
        ListView listView = students.findViewById(R.id.listView);
        // getChildCount counts the rows actually laid out, which the later check of the reused row
        // depends on.
        assertEquals(2, listView.getChildCount());
        // The first row is the unbound student, joined first, so it offers no parent contact;
        // removing it leaves the bound student.
        assertEquals(View.GONE, listView.getChildAt(0).findViewById(R.id.btn_contact_parent).getVisibility());
        listView.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        Screens.settle();
        assertEquals(1, members(item.cid).students.size());
        // the row left, reused from the removed one, offers the parent of the student it now shows
        assertEquals(1, listView.getChildCount());
        View contact = listView.getChildAt(0).findViewById(R.id.btn_contact_parent);
        assertEquals(View.VISIBLE, contact.getVisibility());
        contact.performClick();
        // chatStarted takes the next started activity, so each contact tap is checked against its
        // own chat.
        assertEquals("user" + family[1], chatStarted());

        tap(act, R.id.rl_parents_manage);
        TClassManageParentAct parents = Screens.next(TClassManageParentAct.class);
        Screens.settle();
        listView = parents.findViewById(R.id.listView);
        // The parent list has one row, and its two buttons open chats with the parent and with the
        // bound student.
        assertEquals(1, listView.getAdapter().getCount());
        View parent = listView.getAdapter().getView(0, null, listView);
        parent.findViewById(R.id.btn_contact_parent).performClick();
        assertEquals("user" + family[1], chatStarted());
        parent.findViewById(R.id.btn_contact_student).performClick();
        assertEquals("user" + family[0], chatStarted());
    }

    @Test
    public void noticesArePublishedUpTo500CharactersListedAndDeletedAfterConfirming() throws Exception {
        Screens.signIn("1");
        ClassItem item = newClass("初一(1)班", 0);
        ActivityController<TClassDetailAct> detail = detail(item);
        tap(detail.get(), R.id.tv_publish);
        TClassPublishNoticeAct publish = Screens.next(TClassPublishNoticeAct.class);
        tap(publish, R.id.tv_right);
        assertEquals("请填写公告内容", ShadowToast.getTextOfLatestToast());
        EditText content = publish.findViewById(R.id.et_content);
        // Builds 520 copies of one character; the field keeps only 500 and the counter shows the
        // cap.
        content.setText(new String(new char[520]).replace('\0', '字'));
        assertEquals(500, content.getText().length());
        assertEquals("500/500", text(publish, R.id.tv_size));
        content.setText("明天下午开家长会");
        tap(publish, R.id.tv_right);
        Screens.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish finishes the screen; the detail only sees the notice after it
        // reloads.
        assertTrue(publish.isFinishing());

        // Pausing and resuming the detail makes it fetch the notice list again, which is then read
        // from the notice tab.
        detail.pause().resume();
        Screens.settle();
        ListView listView = rows(detail.get().tNoticeFrag);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("明天下午开家长会", text(row, R.id.tv_content));
        row.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除公告？", text(confirm, R.id.title_text));
        tap(confirm, R.id.confirm_button);
        Screens.settle();
        // After the confirmed delete both the list on screen and the backend's notice list are
        // empty.
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(0, notices(item.cid));
    }

    @Test
    public void invitesShareTheClassInviteLinks() throws Exception {
        Screens.signIn("1");
        ClassItem item = newClass("初一(1)班", 0);
        TClassDetailAct detail = detail(item).get();
        tap(detail, R.id.btn_invite_new);
        assertEquals("邀请新学生", text(ShadowDialog.getLatestDialog(), R.id.share_title));
        // The invite link from the detail carries the class id and os=1, read from the share sheet
        // by reflection.
        assertEquals("http://www.app-server.example/user/user/invitestudent?cid=" + item.cid + "&os=1", sharedUrl());

        tap(detail, R.id.btn_invite_exists);
        TClassExistsStudentAct exists = Screens.next(TClassExistsStudentAct.class);
        Screens.settle();
        tap(exists, R.id.btn_invite_new);
        assertEquals("邀请新学生", text(ShadowDialog.getLatestDialog(), R.id.share_title));
        // The existing-students screen shares a different link, without any class id.
        assertEquals("http://www.school-app.example/user/user/recommandstudent?os=1", sharedUrl());

        // a sheet without WeChat moments has no moments button; destroying the sheet lets go of it and its screen
        ShareDialog noMoments = new ShareDialog(exists);
        noMoments.disableWeMoment();
        noMoments.shows();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_moment).getVisibility());
        noMoments.destroy();
        // mShareDialog is a static field holding the sheet shown last; destroy must clear it to
        // null.
        Field last = ShareDialog.class.getDeclaredField("mShareDialog");
        last.setAccessible(true);
        assertEquals(null, last.get(null));
    }

    @Test
    public void withoutTheDetailInvitingWorksAndEditingWaits() throws Exception {
        Screens.signIn("1");
        ClassItem item = newClass("初一(1)班", 0);
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", UserManager.getCurrentUid());
        p.put("cid", item.cid);
        // The class is deleted straight through the API, so the detail opened next refers to a
        // class the backend no longer has.
        assertEquals(200, classApi().deleteclass(p).execute().body().code);
        // opened from a list shown before the class was dissolved elsewhere: the detail request fails
        TClassDetailAct detail = detail(item).get();
        // The failed detail request shows the backend's message as a toast.
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.btn_invite_new);
        // Inviting still works because the link is built from the class id in the intent's class
        // item.
        assertEquals("http://www.app-server.example/user/user/invitestudent?cid=" + item.cid + "&os=1", sharedUrl());
        tap(detail, R.id.iv_class_edit);
        // With no class detail loaded, the edit button starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per loop). */
    private static void tap(Activity act, int id) {
        act.findViewById(id).performClick();
        Screens.idle(0);
    }

    /**
     * Same as the activity version: click, then one looper pass before the next click.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Screens.idle(0);
    }

    /** Opens the wheel of the row, turns it to the index and confirms. */
    private static void pick(Activity act, int row, int index) {
        tap(act, row);
        // The wheel opens in a dialog, taken as the one shown last.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((WheelView) sheet.findViewById(R.id.wv_wheelview)).setCurrentItem(index);
        tap(sheet, R.id.iv_ok);
    }

    /**
     * Opens the detail with the class in the classItem extra; setup runs create, start and resume,
     * and settle lets its requests finish. The controller is returned so a test can drive the
     * lifecycle further.
     */
    private static ActivityController<TClassDetailAct> detail(ClassItem item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TClassDetailAct.class);
        intent.putExtra("classItem", item);
        ActivityController<TClassDetailAct> c = Robolectric.buildActivity(TClassDetailAct.class, intent).setup();
        Screens.settle();
        return c;
    }

    /** Opens the class settings from the detail's edit button. */
    private static TClassManagerAct manager(TClassDetailAct detail) throws Exception {
        tap(detail, R.id.iv_class_edit);
        TClassManagerAct act = Screens.next(TClassManagerAct.class);
        Screens.settle();
        return act;
    }

    /** Hands the finished screen's result to the screen that started it, which then comes back. */
    private static void backTo(Activity parent, Activity child) throws Exception {
        // The child must have finished itself, or there is no result to deliver.
        assertTrue(child.isFinishing());
        // The child's own intent is passed as the request, which Robolectric matches to the
        // startActivityForResult the parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.settle();
    }

    /** The chat the app started last: its user id. */
    private static String chatStarted() {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // started activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("userId");
    }

    /** Runs the main looper until the condition holds (5 s at most): for work the app does on other threads. */
    private static void until(Callable<Boolean> done) throws Exception {
        // Fifty rounds of 100 ms give the 5 s limit; the loop ends early once the condition holds,
        // and the caller asserts afterwards.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            Screens.settle();
        }
    }

    /**
     * Reads the class's code from the backend's class detail, to compare with what the settings
     * screen shows.
     */
    private static String code(String cid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        return classApi().classdetail(p).execute().body().classinfo.code;
    }

    /** The link of the share sheet shown last. */
    private static String sharedUrl() throws Exception {
        // Both fields are private: mShareDialog is static and holds the last sheet, and wapUrl is
        // read from that instance.
        Field last = ShareDialog.class.getDeclaredField("mShareDialog");
        last.setAccessible(true);
        Field url = ShareDialog.class.getDeclaredField("wapUrl");
        url.setAccessible(true);
        return (String) url.get(last.get(null));
    }

    /**
     * Counts the class's notices at the backend, as the teacher signed in now.
     */
    private static int notices(String cid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", UserManager.getCurrentUid());
        p.put("cid", cid);
        return classApi().t_noticelist(p).execute().body().list.size();
    }

    /**
     * Fragments here are support-library ones; the list is looked up in the fragment's own view.
     */
    private static ListView rows(android.support.v4.app.Fragment frag) {
        return frag.getView().findViewById(R.id.listView);
    }

    /**
     * Reads the class's members from the backend, for the student count checks.
     */
    private static ResClassInfo members(String cid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        return classApi().getClassMember(p).execute().body().data.classInfo;
    }

    /** A student account bound to a new parent account: {student uid, parent uid}. */
    private static String[] studentWithParent() throws Exception {
        // The binding call takes the parent's uid and the student's mobile number, not the
        // student's uid, so both are kept.
        String mobile = Screens.newAccount("2");
        String student = uidOf(mobile);
        String parent = uidOf(Screens.newAccount("3"));
        // This call is built without the basic params, unlike the ClassApi calls.
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", parent);
        p.put("student", mobile);
        assertEquals(200, Http.getInstance().create(UserApi.class).toBinding(p).execute().body().code);
        return new String[]{student, parent};
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Creates a class of grade 1037 (初一) and subject 1001 for the signed-in teacher at the stand-in. */
    private static ClassItem newClass(String name, int groupChat) throws Exception {
        // Keeps group chat as given and uses the first grade, for tests that don't test grades.
        return newClass(name, groupChat, "1037");
    }

    private static ClassItem newClass(String name, int groupChat, String grade) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", UserManager.getCurrentUid());
        p.put("gradeid", grade);
        p.put("subjectid", "1001");
        p.put("name", name);
        p.put("group_chat", groupChat);
        // The creation must succeed; the class just made is taken as the last of the teacher's
        // list.
        assertEquals(200, classApi().createclass(p).execute().body().code);
        List<ClassItem> list = myClasses();
        return list.get(list.size() - 1);
    }

    private static List<ClassItem> myClasses() throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("uid", UserManager.getCurrentUid());
        // The same "uid" and "type" query as the app's class list uses; the result is read back in
        // the backend's order.
        p.put("type", "1");
        return classApi().myclass(p).execute().body().myclass;
    }

    /** Puts the student into the teacher's class at the stand-in. */
    private static void join(String cid, String sid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", UserManager.getCurrentUid());
        p.put("cid", cid);
        p.put("sid", sid);
        // The join is made as the signed-in teacher, so that account must own the class.
        assertEquals(200, classApi().t_joinclass(p).execute().body().code);
    }

    private static ClassApi classApi() {
        return Http.getInstance().create(ClassApi.class);
    }

    /** Logs the account in at the stand-in (without storing it) and returns its uid. */
    private static String uidOf(String mobile) throws Exception {
        // Uses the password the tests use for every account; the session isn't kept, so the
        // signed-in user is unchanged.
        HashMap<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("password", "123456");
        ResLogin login = Http.getInstance().create(UserApi.class).login(p).execute().body();
        return login.userinfo.uid;
    }

    /** The student sends the signed-in teacher a chat message, which stays unread on the teacher's side. */
    private static void writeToTeacher(String sid) {
        // Chat ids are "user" plus the uid; the teacher's id is taken before the chat login
        // changes.
        String teacher = "user" + UserManager.getCurrentUid();
        chatAs("user" + sid);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("老师好", teacher));
        // Logging back in as the teacher leaves the student's message unread on the teacher's
        // side.
        chatAs(teacher);
    }

    private static void chatAs(String user) {
        // The callbacks are empty, so the login's outcome isn't checked here.
        EMClient.getInstance().login(user, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
