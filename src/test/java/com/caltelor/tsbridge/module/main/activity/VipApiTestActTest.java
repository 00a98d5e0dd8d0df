/*
 * Taps each of the 22 buttons of ApiTestAct and expects exactly one reply log under tag "L" that
 * starts with "{". For test_studentlist, the OkHttp log must also show a form with offset=0 and
 * number=20.
 */
package com.caltelor.tsbridge.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import com.caltelor.tsbridge.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import backend.Backend;

/** The developer screen ApiTestAct: every button asks the stand-in and logs the reply. */
@RunWith(RobolectricTestRunner.class)
public class VipApiTestActTest {

    @Test
    public void everyButtonLogsTheStandInsReply() throws Exception {
        Screens.backend();
        ApiTestAct act = Robolectric.buildActivity(ApiTestAct.class).setup().get();
        // Descends from the content view through four first children to the layout that holds the
        // buttons; this depends on how ApiTestAct nests its views.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) buttons.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(22, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            ShadowLog.clear();
            button.performClick();
            Screens.settle();
            assertEquals(button.getText() + " got no reply", 1, ShadowLog.getLogsForTag("L").size());
            assertEquals(button.getText().toString(), true, ShadowLog.getLogsForTag("L").get(0).msg.startsWith("{"));
            if (button.getText().toString().equals("test_studentlist")) {
                // the form sent, as the app's request log shows it, pages with offset and number
                assertTrue(ShadowLog.getLogsForTag("OkHttp").stream().map(l -> Arrays.asList(l.msg.split("&")))
                        .anyMatch(form -> form.contains("offset=0") && form.contains("number=20")));
            }
        }
        // One of the buttons must have requested a phone code for 13800000002, since the backend
        // holds a code for it.
        assertNotNull(Backend.lastPhoneCode("13800000002"));
    }
}
