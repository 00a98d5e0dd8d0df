/*
 * Receives the chat URL-click broadcast and opens the clicked link in the in-app web view. It does
 * so only for http or https links to one of two fixed hosts; anything else is dropped silently.
 */
package com.caltelor.tsbridge.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;

public class UrlClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        // 接收点击url的广播
        if ("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION".equals(intent.getAction())) {
            String url = intent.getStringExtra("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_DATA");
            // A missing or empty URL extra does nothing.
            if (!TextUtils.isEmpty(url)) {
                if (isAppSiteUrl(url)) {
                    Intent webIntent = new Intent(context, BridgeWebViewNew.class);
                    webIntent.putExtra("url", url);
                    // the host hands a runtime receiver the base context, not the activity that registered it
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(webIntent);
                }
            }
        }
    }

    private static boolean isAppSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return "www.app-site.example".equalsIgnoreCase(host) || "chat.app-site.example".equalsIgnoreCase(host);
    }
}
