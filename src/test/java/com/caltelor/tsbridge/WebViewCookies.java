package com.caltelor.tsbridge;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

/** The WebView's CookieManager takes a null cookie as none; Robolectric's throws. Set for every run in robolectric.properties. */
@Implements(CookieManager.class)
public class WebViewCookies extends ShadowCookieManager {
    private static final CookieManager COOKIES = new RoboCookieManager() {
        @Override
        public void setCookie(String url, String value) {
            if (value != null) {
                super.setCookie(url, value);
            }
        }
    };

    @Implementation
    protected static CookieManager getInstance() {
        return COOKIES;
    }
}
