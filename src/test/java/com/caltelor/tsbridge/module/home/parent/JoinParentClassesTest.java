/*
 * Robolectric test of the parent's view of a child's classes, run against the backend that
 * Screens.backend prepares. Each Screens.signIn switches the current account for the HTTP calls
 * and screens that follow, so the order of steps matters. The teacher creates the class and posts
 * a notice, the student joins, and the parent binds to the student. Then the parent's main list,
 * the class detail, its members and its notices are checked.
 */
package com.caltelor.tsbridge.module.home.parent;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class JoinParentClassesTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
    }

    /**
     * Finds the view by id under the given parent, casts it to TextView and returns its text; a
     * missing id or a non-TextView view makes the test fail with an exception.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so the assertions see the
     * data bound to that position even when the list has not been laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void parentSeesTheChildsClassesWithMembersAndNotices() throws Exception {
        String teacher = Screens.signIn("1");
        String cid = Screens.newClass("初二1班");
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        p.put("content", "家长会周五开");
        // The notice must be published while the teacher is still signed in, before the student
        // and the parent sign in.
        assertEquals(200, Http.getInstance().create(ClassApi.class).publishnotice(p).execute().body().code);
        String student = Screens.signIn("2");
        Screens.joinClass(cid);
        String parent = Screens.signIn("3");
        // A fresh base map is taken after the parent signs in, and the binding sends the value
        // that the student's sign-in returned.
        p = Http.getBasicParam();
        p.put("student", student);
        assertEquals(200, Http.getInstance().create(UserApi.class).toBinding(p).execute().body().code);

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        ListView list = main.findViewById(R.id.listView);
        // Adapter positions below the header count are header rows. With one bound class the count
        // is header + 1, e.g. 2 when there is one header, and the class row sits at index header.
        int header = list.getHeaderViewsCount();
        assertEquals(header + 1, list.getAdapter().getCount());
        View row = row(list, header);
        assertEquals("初二1班", text(row, R.id.tv_class_name));
        assertEquals("数学", text(row, R.id.tv_subject));
        assertEquals(teacher, text(row, R.id.tv_teacher_name));
        // The click uses the same header-offset position as the adapter lookup, so the detail
        // opens for the class row and not for a header.
        list.performItemClick(row, header, 0);

        PClassDetailAct detail = Screens.next(PClassDetailAct.class);
        Screens.settle();
        assertEquals("初二1班", text(detail.getWindow().getDecorView(), R.id.tv_class_name));
        ListView members = detail.pParentListFrag.getView().findViewById(R.id.listView);
        // Exactly two members are listed: the teacher at index 0 and the parent at index 1.
        assertEquals(2, members.getAdapter().getCount());
        assertEquals(teacher, text(row(members, 0), R.id.tv_name));
        assertEquals(parent, text(row(members, 1), R.id.tv_name));
        ListView notices = detail.pNoticeFrag.getView().findViewById(R.id.listView);
        assertEquals("家长会周五开", text(row(notices, 0), R.id.tv_content));
    }
}
