/*
 * Tests the web screens. BridgeWebViewNew loads a page with the user's identity and cookie,
 * follows the page's title, hides its title bar on play pages, asks before video on mobile data,
 * and turns openwith URLs into app actions; the download command starts DownloadFileService;
 * BridgeWebView shows the registration agreement and opens chat links. The helpers feed page
 * events straight to the view's WebViewClient and read the next started activity.
 */
package com.caltelor.tsbridge.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.login.RegistAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.service.DownloadFileService;
import com.caltelor.tsbridge.utils.SP;
import com.hyphenate.chat.EMClient;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J45: the web pages on the Cordova host and the URL bridge, the download service, the plain web view. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The value after type= names the bridge command the page sends.
     */
    private static final String BRIDGE = "http://bridge.example/openwith?type=";

    @Before
    public void setUp() throws Exception {
        Screens.backend();
    }

    /** A new student logs in and opens 评测诊断 from the my tab. */
    private static BridgeWebViewNew diagnosis() throws Exception {
        Screens.logIn(Screens.newAccount("2")).findViewById(R.id.rl_my_zhenduan).performClick();
        return Screens.next(BridgeWebViewNew.class);
    }

    private static SystemWebView web(BridgeWebViewNew act) {
        return act.findViewById(R.id.tutorialView);
    }

    /**
     * The WebViewClient set on the view; tests call its methods to act as the page.
     */
    private static WebViewClient client(BridgeWebViewNew act) {
        return shadowOf(web(act)).getWebViewClient();
    }

    /** The page asks to load the URL; returns whether the app took it over. */
    private static boolean go(BridgeWebViewNew act, String url) {
        boolean taken = client(act).shouldOverrideUrlLoading(web(act), url);
        // Runs the looper so that any activity, dialog or service started by the URL is in place.
        Screens.idle(0);
        return taken;
    }

    private static String title(BridgeWebViewNew act) {
        return ((TextView) act.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Takes the next started activity off the queue, so each call sees only what happened since
     * the last one; returns null when nothing was started.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pageLoadsWithIdentityAndCookieAndTheTitleFollowsThePage() throws Exception {
        BridgeWebViewNew act = diagnosis();
        String url = "http://www.school-app.example/home/report/zhenduan?type=2&uid=" + UserManager.getCurrentUid()
                + "&token=" + SP.get().getString("token");
        assertEquals(url, shadowOf(web(act)).getLastLoadedUrl());
        // The cookie for the page URL carries the stored authToken.
        assertEquals("authToken=" + SP.get().getString("authToken"), CookieManager.getInstance().getCookie(url));
        assertTrue(web(act).getSettings().getUserAgentString().endsWith(" SSQapp"));
        assertEquals("评测诊断", title(act));
        assertEquals("关闭", ((TextView) act.findViewById(R.id.tv_right)).getText().toString());

        client(act).onPageFinished(web(act), url);
        Screens.idle(0);
        // When a page finishes loading, the title bar shows the page title; for the video file URL
        // it is emptied.
        assertEquals(web(act).getTitle(), title(act));
        client(act).onPageFinished(web(act), "http://www.school-app.example/v/1.mp4");
        Screens.idle(0);
        assertEquals("", title(act));

        act.findViewById(R.id.tv_right).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void playPagesHideTheTitleAndAskFirstOnMobileDataUnlessAllowed() throws Exception {
        BridgeWebViewNew act = diagnosis();
        String play = "http://www.school-app.example/course/play/7";
        View bar = act.findViewById(R.id.rl_title);
        // A play page hides the title bar when it starts loading, and any other page shows it
        // again.
        client(act).onPageStarted(web(act), play, null);
        Screens.idle(0);
        assertEquals(View.GONE, bar.getVisibility());
        client(act).onPageStarted(web(act), "http://www.school-app.example/course/list", null);
        Screens.idle(0);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // on Wi-Fi the page plays at once
        network(act, ConnectivityManager.TYPE_WIFI, 0);
        assertFalse(go(act, play));
        // on 4G it asks first; going on loads the video without the title bar
        network(act, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // On LTE the URL is taken over and a dialog asks first; confirming loads the play URL and
        // hides the bar.
        assertTrue(go(act, play));
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您正在使用3G/4G网络，观看视频将消耗大量流量", ask.getTitleText());
        ask.findViewById(R.id.confirm_button).performClick();
        Screens.idle(0);
        assertEquals(play, shadowOf(web(act)).getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());

        // so it does on the other mobile data networks (3G, 5G)
        for (int subtype : new int[]{TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_NR}) {
            network(act, ConnectivityManager.TYPE_MOBILE, subtype);
            assertTrue(go(act, play));
        }

        // after allowing 3G/4G in the settings it no longer asks
        SetAct set = Robolectric.buildActivity(SetAct.class).setup().get();
        set.findViewById(R.id.sb_netconfig).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(go(act, play));
        assertTrue(shown == ShadowDialog.getLatestDialog());
    }

    /**
     * Makes the given connection type and subtype the active network that the screen sees.
     */
    private static void network(Context context, int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void bridgeCommandsReachTheirScreens() throws Exception {
        BridgeWebViewNew act = diagnosis();
        // the bridge's receivers take broadcasts only from senders signed as the app
        int receivers = 0;
        // Only the first action of each registered filter is compared with the app's filter
        // prefix.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.getAction(0).startsWith("com.caltelor.tsbridge.filter")) {
                receivers++;
                assertEquals("com.caltelor.tsbridge.permission.WEB_BRIDGE", w.broadcastPermission);
            }
        }
        // Exactly ten such receivers must exist, and the permission they require has signature
        // protection.
        assertEquals(10, receivers);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, act.getPackageManager()
                .getPermissionInfo("com.caltelor.tsbridge.permission.WEB_BRIDGE", 0).protectionLevel);
        assertTrue(go(act, BRIDGE + "buy_vip_online"));
        assertEquals(MyOrderAct.class.getName(), next());
        assertTrue(go(act, BRIDGE + "use_code"));
        assertEquals(ActivateCodeAct.class.getName(), next());
        // An unknown command is still taken over, but no screen is started.
        assertTrue(go(act, BRIDGE + "unknown"));
        assertNull(next());
        assertTrue(go(act, BRIDGE + "teacher_create_class"));
        assertEquals(TClassAddOrEditAct.class.getName(), next());
        // Creating a class also closes the web page.
        assertTrue(act.isFinishing());

        // login: the page signs the user out and the login screen comes
        act = diagnosis();
        assertTrue(go(act, BRIDGE + "login"));
        assertEquals(LoginAct.class.getName(), next());
        // Signing out clears the stored uid and token and leaves no chat user.
        assertEquals("", UserManager.getCurrentUid());
        assertEquals("", SP.get().getString("token"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void downloadCommandFetchesTheFileWhileShowingProgress() throws Exception {
        BridgeWebViewNew act = diagnosis();
        // The file URL is built from the tsbridge.api_url system property and passed URL-encoded
        // inside the command.
        String file = System.getProperty("tsbridge.api_url") + "banner/1.png";
        assertTrue(go(act, BRIDGE + "download&url=" + java.net.URLEncoder.encode(file, "UTF-8")));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), start.getComponent().getClassName());
        assertEquals(file, start.getStringExtra("url"));

        // The service is built and started directly with the intent the page asked for.
        Robolectric.buildService(DownloadFileService.class, start).create().startCommand(0, 1);
        File saved = new File(com.caltelor.tsbridge.module.App.getInstance().getAppCacheDir(), "download/1.png");
        // the progress dialog opens with the start event and closes with the end event
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 200 times, 20 ms apart (about four seconds), until a progress dialog has
        // appeared and closed again.
        for (int i = 0; i < 200 && (progress == null || progress.isShowing()); i++) {
            Thread.sleep(20);
            Screens.idle(0);
            progress = ShadowDialog.getLatestDialog();
        }
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        // The download must land as a non-empty file under the app cache's download folder.
        assertTrue(saved.getPath(), saved.exists() && Files.size(saved.toPath()) > 0);
    }

    @Test
    public void registrationAgreementOpensThePlainWebView() throws Exception {
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        regist.findViewById(R.id.tv_agree).performClick();
        BridgeWebView page = Screens.next(BridgeWebView.class);
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The agreement page URL must start with the registration protocol address and a type
        // parameter.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith("http://www.bridge-app.example/user/user/registeredprotocol?type="));

        // a link asking a teacher opens the chat with the teacher's name and picture from the link
        android.webkit.WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://company.example/openwith?type=ask_teacher"
                + "&uid=user7&name=%E7%8E%8B%E8%80%81%E5%B8%88&pic=http%3A%2F%2Fwww.school-app.example%2Fp%2F7.png"));
        // The chat intent carries the name and picture decoded from the link, and the uid under
        // userId.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("王老师", chat.getStringExtra(ChatActivity.CHAT_USER_NAME));
        assertEquals("http://www.school-app.example/p/7.png", chat.getStringExtra(ChatActivity.CHAT_USER_PIC));
        assertEquals("user7", chat.getStringExtra("userId"));
    }
}
