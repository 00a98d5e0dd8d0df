package com.caltelor.tsbridge;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * The WebView's CookieManager takes a null cookie as none; Robolectric's throws. Set for every run
 * in robolectric.properties; each test starts with no cookies.
 */
@Implements(CookieManager.class)
public class WebViewCookies extends ShadowCookieManager {
    private static CookieManager cookies;
    /** The application of the test the cookies belong to: Robolectric does not reset this class. */
    private static Object owner;

    @Implementation
    protected static CookieManager getInstance() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            cookies = new RoboCookieManager() {
                @Override
                public void setCookie(String url, String value) {
                    if (value != null) {
                        super.setCookie(url, value);
                    }
                }
            };
        }
        return cookies;
    }
}
