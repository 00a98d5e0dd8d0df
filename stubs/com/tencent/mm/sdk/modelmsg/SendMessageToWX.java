// Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk), only what this app uses.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** Shares a message to a chat or to Moments. */
    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
