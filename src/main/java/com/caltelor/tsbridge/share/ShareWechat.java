/*
 * Sends one share to a WeChat chat or to Moments from values set beforehand through the setters.
 * share() is the only method that talks to WeChat: it registers the app, builds a webpage message
 * with title and description, picks a thumbnail and scene from type, and sends the request through
 * IWXAPI. When type is WECHAT and imageFile names an existing file, share() sends a plain image
 * message to a chat instead and returns early.
 */
package com.caltelor.tsbridge.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.LBitmap;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 分享到微信
 */
public class ShareWechat {

    private Context context;
    private byte[] avatar;           // 分享图片
    private String title;           // 分享title
    private String desc;            // 分享描述
    private String wapUrl;          // 网页链接
    private ShareType type;      // 分享方式
    /**
     * Created and registered again on every share() call.
     */
    private IWXAPI api;
    private File imageFile;

    ShareWechat(Context context) {
        this.context = context;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setDesc(String desc) {
        this.desc = desc;
    }

    void setAvatar(byte[] avatarBytes) {
        this.avatar = avatarBytes;
    }

    void setType(ShareType type) {
        this.type = type;
    }

    void share() {
        // Null, QZONE and SMS stop here; any other type apart from WECHAT and WEMOMENT still
        // builds the message but returns at the scene choice below without sending.
        if (null == type || type == ShareType.QZONE || type == ShareType.SMS) {
            return;
        }

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //分享图文数据
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = wapUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        // An existing imageFile turns a chat share into an image-only message, and the webpage
        // message built above is not sent.
        if (type == ShareType.WECHAT ){
            if (null!=imageFile&&imageFile.exists()){
                Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                //初始化WXImageObject和WXMediaMessage对象
                WXImageObject imgObj = new WXImageObject(bmp);
                WXMediaMessage imageMsg = new WXMediaMessage();
                imageMsg.mediaObject = imgObj;
                //设置缩略图
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                imageMsg.thumbData = LBitmap.bitmapToByte(thumbBmp);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("imgshareappdata");
                req.message = imageMsg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                return;
            }else {
                // Without an image file the chat share uses the app icon as its thumbnail.
                msg.thumbData = LBitmap.bitmapToByte(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
            }
        }else if (type == ShareType.WEMOMENT ){
            //分享图文，多一张图
            msg.thumbData = LBitmap.bitmapToByte(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
            if (null!=imageFile&&imageFile.exists()){
                // For Moments the image object, given by file path, replaces the webpage object as
                // the message's media, while the icon thumbnail stays.
                WXImageObject imgObj = new WXImageObject();
                imgObj.imagePath = imageFile.getAbsolutePath();
                msg.mediaObject = imgObj;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "web" followed by the current time in milliseconds.
        req.transaction = "web" + System.currentTimeMillis();
        req.message = msg;

        if (type == ShareType.WECHAT) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == ShareType.WEMOMENT) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            return;
        }
        api.sendReq(req);
    }


    /**
     * Appends the current time in milliseconds to type, or uses the time alone when type is null,
     * so image requests are tagged as imgshareappdata followed by that count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
