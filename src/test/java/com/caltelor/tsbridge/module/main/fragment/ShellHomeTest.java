/*
 * Drives the home tab of MainAct under Robolectric for the type codes "1", "2" and "3" that the
 * teacher, student and parent tests pass to Screens.signIn, and checks which screen each tap
 * starts. The teacher and student tests share home(), which signs in, builds MainAct through
 * main(), taps the menu grid through menu(), then taps the class-list and scan views through
 * opened(). Each started intent is read back from the application shadow's queue of started
 * activities. The parent test first builds server-side state through Screens and UserApi (a class,
 * a student in it, a parent bound to that student) and only then builds MainAct, so the home
 * fragment loads that state.
 */
package com.caltelor.tsbridge.module.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.module.home.entity.MyClassItem;
import com.caltelor.tsbridge.module.home.parent.PClassDetailAct;
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.home.student.ScanZxingActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassListAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** J46: the home tabs of the three roles and the pages their entries open. */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeTest {

    @Test
    public void teacherHomeOpensTheMenuPagesTheClassListAndTheScanner() throws Exception {
        // Type "1" has six menu titles, so menu() checks that the grid holds six entries and taps
        // all of them, and the my-class row must open TClassListAct.
        home("1", TClassListAct.class, "新动态", "作业", "资源", "名师课堂", "习题", "收藏");
    }

    @Test
    public void studentHomeOpensTheMenuPagesTheClassListAndTheScanner() throws Exception {
        // The returned intent comes from the last entry tapped, index 5 of the six titles.
        Intent last = home("2", SClassListAct.class, "新动态", "作业", "错题本", "名师课堂", "习题", "评测诊断");
        // Only this last entry's url is checked exactly; the others only have to start with http.
        assertEquals("http://www.school-app.example/home/report/zhenduan", last.getStringExtra("url"));
    }

    @Test
    public void parentHomeShowsBannersArticlesAndTheChildsClass() throws Exception {
        // Every test here calls backend() before signing in; the base it returns is what the
        // banner and article urls below must start with.
        String base = Screens.backend();
        // a teacher's class with the parent's child in it
        Screens.signIn("1");
        // The teacher is signed in first, so the class is created under that account; newClass
        // returns the id that joinClass takes.
        String cid = Screens.newClass("三年二班");
        // signIn returns the account's mobile, which toBinding later takes as the student to bind.
        String student = Screens.signIn("2");
        // joinClass takes no account, so it runs after the student's sign-in and before the
        // parent's.
        Screens.joinClass(cid);
        Screens.signIn("3");
        // The map is taken after the parent signs in, so it carries the parent's session, and the
        // student key names the child.
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("student", student);
        // The binding has to be in place before MainAct is built, or the parent home would have no
        // child class to list.
        assertEquals(200, Http.getInstance().create(UserApi.class).toBinding(p).execute().body().code);

        // fragment() returns the PHomeFrag among the fragments MainAct attached, or fails naming
        // the type.
        PHomeFrag home = (PHomeFrag) fragment(main(), PHomeFrag.class);
        assertEquals(View.VISIBLE, home.cvBanner.getVisibility());
        // The banner's first child holds the pages; its first page must open one of article 1, 2
        // or 3 under the base.
        ViewGroup pages = (ViewGroup) home.cvBanner.getChildAt(0);
        assertTrue(opened(pages.getChildAt(0)).getStringExtra("url").matches(base + "article/[123]"));

        assertEquals(4, home.llArticles.getChildCount()); // the heading and three articles
        // Child 0 is the heading, so child 1 is the first article, which must open article 1 with
        // its title.
        Intent web = opened(home.llArticles.getChildAt(1));
        assertEquals(BridgeWebViewNew.class.getName(), web.getComponent().getClassName());
        assertEquals("如何陪孩子度过开学第一周", web.getStringExtra("title"));
        assertEquals(base + "article/1", web.getStringExtra("url"));

        // The parent grid has three entries; first = 1 skips entry 0, so only the second and third
        // are tapped as web pages.
        menu((GridView) home.getView().findViewById(R.id.gv_menu), 1, "班级", "作业", "报告");

        // With the child in a class, the empty-class text is hidden.
        assertEquals(View.GONE, home.tvClassEmpty.getVisibility());
        assertEquals(2, home.listView.getAdapter().getCount()); // the header and the child's class
        // Position 1 is the first row after the header, the child's class.
        home.listView.performItemClick(null, 1, 0);
        // next() yields the PClassDetailAct the click started, and its classItem extra must carry
        // the class created above.
        PClassDetailAct detail = Screens.next(PClassDetailAct.class);
        Screens.settle();
        assertEquals("三年二班", ((MyClassItem) detail.getIntent().getSerializableExtra("classItem")).name);
    }

    /** The home of a teacher or student: menu pages, the class list and the scanner; returns the last page. */
    private static Intent home(String type, Class<?> classList, String... titles) throws Exception {
        // The base URL returned here is not needed by the teacher and student checks.
        Screens.backend();
        Screens.signIn(type);
        MainAct main = main();
        // first = 0 taps every entry, and the grid must hold exactly as many entries as titles
        // given.
        Intent last = menu((GridView) main.findViewById(R.id.gv_menu), 0, titles);
        Intent list = opened(main.findViewById(R.id.rl_my_class));
        assertEquals(classList.getName(), list.getComponent().getClassName());
        // Builds the class-list screen from the very intent that was started, so it runs with the
        // extras MainAct put in; asSubclass throws if the class is not an Activity.
        Robolectric.buildActivity(classList.asSubclass(android.app.Activity.class), list).setup();
        Screens.settle();
        // The scan view must start ScanZxingActivity.
        assertEquals(ScanZxingActivity.class.getName(), opened(main.findViewById(R.id.tv_scan)).getComponent().getClassName());
        return last;
    }

    /**
     * setup() runs MainAct through create, start and resume, and settle() follows so its fragments
     * have loaded before a test reads them.
     */
    private static MainAct main() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        return main;
    }

    /** Menu entries from the first given open their web pages with their titles. */
    private static Intent menu(GridView grid, int first, String... titles) {
        // The count is checked against all titles even when first is above 0, so titles must list
        // every entry, the skipped ones too.
        assertEquals(titles.length, grid.getAdapter().getCount());
        // Stays null and is returned as null when first is not below titles.length.
        Intent web = null;
        for (int i = first; i < titles.length; i++) {
            grid.performItemClick(null, i, 0);
            // The intent is read right after the click with no idle, so the click must start the
            // page itself; if none started, getComponent throws.
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(BridgeWebViewNew.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            assertTrue(web.getStringExtra("url").startsWith("http"));
        }
        return web;
    }

    /**
     * Clicks, lets Screens.idle(0) run what the click posted, then takes the next started intent,
     * failing with "nothing opened" if there is none.
     */
    private static Intent opened(View view) {
        view.performClick();
        Screens.idle(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }

    /**
     * Returns the first attached fragment of the given type; the AssertionError carries the type's
     * simple name when MainAct never added one.
     */
    private static Fragment fragment(MainAct main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
