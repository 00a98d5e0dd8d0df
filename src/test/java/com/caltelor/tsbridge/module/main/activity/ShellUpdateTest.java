/*
 * Tests MainAct's update check: the backend is set to offer version 9.9.9 through system
 * properties, and the network type is set before MainAct starts. An optional update on mobile data
 * shows a closable UpdateDialog. A forced one shows a dialog that cannot be dismissed. An optional
 * one on Wi-Fi starts DownloadApkService directly. A separate test runs the service itself until
 * it starts the package installer. The @After method clears the properties and puts the network
 * back to mobile data, so one test's setup does not carry into the next.
 */
package com.caltelor.tsbridge.module.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.service.DownloadApkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.pedant.SweetAlert.UpdateDialog;

/** J3: the update check of MainAct, its dialogs and the download of the package. */
@RunWith(RobolectricTestRunner.class)
public class ShellUpdateTest {

    private String url;

    @Before
    public void offerAnUpdate() throws Exception {
        // Screens.backend() returns the base address, and url is the download address the started
        // service must receive.
        url = Screens.backend() + "download/app_9.9.9.apk";
        System.setProperty("backend.upgrade.version", "9.9.9");
        Screens.signIn("2");
    }

    @After
    public void offerNone() {
        // The upgrade type is set by each test, so both properties are cleared here and the
        // network goes back to mobile data after the Wi-Fi test.
        System.clearProperty("backend.upgrade.type");
        System.clearProperty("backend.upgrade.version");
        network(ConnectivityManager.TYPE_MOBILE);
    }

    @Test
    public void optionalUpdateOnMobileDataAsksInADialogThatCanBeClosed() throws Exception {
        System.setProperty("backend.upgrade.type", "1");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        UpdateDialog dialog = updateDialog();
        assertEquals("发现新版本V9.9.9", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // The dialog is only checked after idle(1000) lets the main looper run delayed tasks for
        // one second.
        dialog.findViewById(R.id.tv_close).performClick();
        Screens.idle(1000);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app()).getNextStartedService());

        // once per screen: another check of the same screen asks no more
        main.getUpdate();
        Screens.settle();
        assertSame(dialog, updateDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndItsButtonStartsTheDownload() throws Exception {
        System.setProperty("backend.upgrade.type", "2");
        Robolectric.buildActivity(MainAct.class).setup();
        Screens.settle();
        UpdateDialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_close).getVisibility());
        // A back press must leave the forced dialog showing, matching its non-cancelable state and
        // hidden close button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("正在下载，请稍候...", ShadowToast.getTextOfLatestToast());
        assertDownload();
    }

    @Test
    public void optionalUpdateOnWifiDownloadsWithoutAsking() throws Exception {
        System.setProperty("backend.upgrade.type", "1");
        network(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(MainAct.class).setup();
        Screens.settle();
        assertNull(updateDialog());
        assertDownload();
    }

    @Test
    public void downloadServiceShowsProgressThenOpensTheInstaller() throws Exception {
        Intent start = new Intent().putExtra("url", url);
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, start).create().get();
        // onStartCommand is called by hand with startId 1, since buildService with create() does
        // not start the command.
        service.onStartCommand(start, 0, 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean progress = false;
        Intent install = null;
        // Polls for up to 10 seconds. When the main looper is idle it sleeps 20 ms; otherwise it
        // runs one posted task and notes whether a notification exists. The loop stops as soon as
        // an activity is started.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20); // the download runs on its own thread
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                progress |= shadowOf(nm).size() > 0;
            }
            install = shadowOf(app()).getNextStartedActivity();
        }
        assertTrue("no progress notification", progress);
        assertNotNull("no installer started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The service has no activity task of its own, so the installer intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // started from the service
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.caltelor.tsbridge.fileProvider", install.getData().getAuthority());
        // The file behind the content URI, under the external cache dir's update folder, must
        // exist and be non-empty.
        assertTrue(new File(app().getExternalCacheDir(), "update/" + install.getData().getLastPathSegment()).length() > 0);
        // After one more second of looper time the notification must be gone and the service must
        // have stopped itself.
        Screens.idle(1000);
        assertEquals(0, shadowOf(nm).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void assertDownload() {
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("url"));
    }

    /**
     * Returns the first UpdateDialog among the dialogs shown so far, or null if none was shown.
     */
    private static UpdateDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog) {
                return (UpdateDialog) d;
            }
        }
        return null;
    }

    /** Makes the device's network Wi-Fi or mobile data and tells the app, as Android does. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set as connected and available, with subtype 0; the broadcast then
        // tells the app about it, and idle lets its receivers run.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(10);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
