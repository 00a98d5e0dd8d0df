// Stand-in for the old WeChat SDK's WXImageObject (com.tencent.mm.sdk), only what this app uses.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    /** Copies the picture, so the caller may recycle the bitmap afterwards. */
    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        this.imageData = out.toByteArray();
    }
}
