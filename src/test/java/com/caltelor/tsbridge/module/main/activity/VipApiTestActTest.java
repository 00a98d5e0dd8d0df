package com.caltelor.tsbridge.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.Button;

import com.caltelor.tsbridge.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/** The developer screen ApiTestAct: every button asks the stand-in and logs the reply. */
@RunWith(RobolectricTestRunner.class)
public class VipApiTestActTest {

    @Test
    public void everyButtonLogsTheStandInsReply() throws Exception {
        Screens.backend();
        ApiTestAct act = Robolectric.buildActivity(ApiTestAct.class).setup().get();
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
        }
        assertNotNull(Backend.lastPhoneCode("13800000002"));
    }
}
