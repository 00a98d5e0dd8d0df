/*
 * Shows a bottom sheet of share targets and sends the configured text, link and avatar to QQ, QQ
 * Zone, a WeChat chat or WeChat Moments. Callers construct it with an Activity, call the setters,
 * then shows(). A tap goes through OnClickListener, which checks that the needed title is present;
 * startLoadBitmap then reports onStart to the OnShareListener and share builds the request for
 * that target. QQ and QQ Zone go through the Tencent SDK here, while both WeChat targets are
 * handed to ShareWechat. compressImageDisplay is a static helper that shrinks image bytes without
 * using any dialog state.
 */
package com.caltelor.tsbridge.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.LText;
import com.droid.base.utils.log.L;
import com.tandong.bottomview.view.BottomView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享弹窗
 */
public class ShareDialog {

    private static final int DEFAULT_AVATAR_RES_ID = R.mipmap.icon;
    /**
     * 30 × 1024 = 30720 bytes; compressImageDisplay returns data of this size or less untouched.
     */
    private static final long SIZE_30K = 30 * 1024; //30kb
    /**
     * Target length in pixels for the longest image side, from which compressImageDisplay derives
     * its sample size.
     */
    private static final int SIZE_RATIO_DEFAULT = 65;
    private Activity context;
    private BottomView bottomView;
    private int shareFrom = -1;
    /**
     * Read only while shows() builds the view, so disableWeMoment has to be called before shows()
     * to hide the Moments entry.
     */
    private boolean enableWemoment = true;
    private boolean enableWeibo = true;
    private int avatarIndex;
    private String avatarUrl;
    private ShareTextBean shareTextBean;
    private String wapUrl;
    private OnShareListener mOnShareListener;
    private File imageFile;
    private DownloadShareAvatar downloadShareAvatar;

    public String from = "";
    /**
     * Static, so it outlives the dialog; share sets it for QQ, WeChat and Moments but not for QQ
     * Zone, so after a QQ Zone share it still names the previous target.
     */
    public static ShareType mShareType;
    public String title;
    public long p;
    public String action;
    public String picUrlOnlyUrl = "";
    public String picTiny = "";

    private static ShareDialog mShareDialog;

    public ShareDialog(Activity context) {
        // Each construction overwrites the static reference with the newest dialog; destroy clears it.
        this.mShareDialog = this;
        this.context = context;

    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setShareTextBean(ShareTextBean shareTextBean) {
        this.shareTextBean = shareTextBean;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setShareFrom(int sharefrom) {
        this.shareFrom = sharefrom;
    }

    public void setAvatarIndex(int avatarIndex) {
        this.avatarIndex = avatarIndex;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.mOnShareListener = onShareListener;
    }

    public void disableWeMoment(){
        this.enableWemoment = false;
    }

    public void disableWeibo(){
        this.enableWeibo = false;
    }



    /**
     * 弹出share对话框
     */
    public void shows() {
        //先隐藏
        if (bottomView != null) {
            // Without this, a second shows() would leave the earlier sheet on screen with no
            // reference left to close it.
            bottomView.dismissBottomView();
            bottomView = null;
        }
        L.i("show1");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_share, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.share_title);

        TextView tvShareQQZone = (TextView) view.findViewById(R.id.tv_share_qqzone);
        TextView tvShareWechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        TextView tvShareWeMoment = (TextView) view.findViewById(R.id.tv_share_moment);
        TextView tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // One listener serves all five views and tells them apart by view id.
        OnClickListener listener = new OnClickListener();
        tvShareQQZone.setOnClickListener(listener);
        tvShareWechat.setOnClickListener(listener);
        tvShareWeMoment.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        tvShareQQ.setOnClickListener(listener);
        // Moments is the only entry this method can hide; the others are always visible.
        if (!enableWemoment) {
            tvShareWeMoment.setVisibility(View.GONE);
        }

        bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, view);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        // The sheet is built even for a finishing Activity but is shown only while the Activity is
        // not finishing.
        if (context != null && !context.isFinishing()) {
            L.i("show2");
            bottomView.showBottomView(true);
        }
    }

    /**
     * 销毁
     */

    public void destroy() {
        // Afterwards shows() can still be called, since it rebuilds the sheet from the stored
        // Activity.
        if (bottomView != null) {
            bottomView.dismissBottomView();
            bottomView = null;
        }
        if (null != downloadShareAvatar) {
            downloadShareAvatar = null;
        }
        // the static reference must not keep this dialog and its Activity after destroy
        if (mShareDialog == this) {
            mShareDialog = null;
        }
    }


    private class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a ShareTextBean nothing is shared but the sheet is still dismissed below;
            // Cancel has no case and reaches the dismissal the same way.
            if (shareTextBean != null) {
                switch (v.getId()) {
                    case R.id.tv_share_qq:
                        // An empty title returns before the dismissal at the end, so the sheet
                        // stays open and nothing is shared.
                        if (LText.empty(shareTextBean.wxTitle)){
                            return;
                        }
                        startLoadBitmap(ShareType.QQ);
                        break;
                    case R.id.tv_share_qqzone://长文、短文
                        // QQ Zone is the only target gated on wbTitle; the other three need
                        // wxTitle.
                        if (LText.empty(shareTextBean.wbTitle)) {
                            return;
                        }
                        startLoadBitmap(ShareType.QZONE);
                        break;
                    case R.id.tv_share_wechat://短文
                        if (LText.empty(shareTextBean.wxTitle)) {
                            return;
                        }
                        startLoadBitmap(ShareType.WECHAT);
                        break;
                    case R.id.tv_share_moment://短文 WEMOMENT
                        if (LText.empty(shareTextBean.wxTitle)) {
                            return;
                        }
                        startLoadBitmap(ShareType.WEMOMENT);
                        break;
                }
            }
            // Only dismissed, not set to null, so a later destroy or shows() still finds this
            // sheet.
            if (bottomView != null) {
                bottomView.dismissBottomView();
            }


        }
    }


    /**
     * 开始加载bitmap
     *
     * @param type
     */
    public void startLoadBitmap(final ShareType type) {
        // onStart fires before any request is built, whatever the later outcome.
        if (null != mOnShareListener) {
            mOnShareListener.onStart(type);
        }
        // Both branches call share with null bytes, so ShareWechat always receives a null avatar
        // from this path.
        if (type == ShareType.WECHAT || type == ShareType.WEMOMENT) {
            share(type, null);
        } else {
            share(type, null);
        }
    }

    /**
     * Builds and sends one request for the given type; avatarBytes is used only by the two WeChat
     * targets, where it goes to ShareWechat.setAvatar.
     */
    public void share(ShareType type, byte[] avatarBytes) {
        switch (type) {
            case QZONE: //长文、短文
                L.i("QZONE");
                Bundle bundle = new Bundle();
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                bundle.putInt("req_type", 1);
                if (shareTextBean!=null){
                    bundle.putString("title", shareTextBean.wxTitle);
                    bundle.putString("summary", shareTextBean.wxDesc);
                }
                // QQ Zone takes a list of image URLs; the list stays empty when no avatarUrl is
                // set.
                ArrayList<String> mArrayList = new ArrayList<>();
                if(!TextUtils.isEmpty(avatarUrl)){
                    //头像显示
                    mArrayList.add(avatarUrl);
                }
                // The fallback is written into the wapUrl field, so it also becomes the link for
                // any later QQ or WeChat share from this dialog.
                if(TextUtils.isEmpty(wapUrl)){
                    //跳链接
                    wapUrl="https://www.app.example/";
                }
                bundle.putString("targetUrl", wapUrl);
                bundle.putStringArrayList("imageUrl", mArrayList);
                bundle.putString("appName", "师生桥");
                mTencent.shareToQzone(context, bundle, new IUiListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }
                });
                break;
            case QQ:
                L.i("QQ");
                mShareType= ShareType.QQ;
                Tencent qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                if (shareTextBean!=null){
                    params.putString("title", shareTextBean.wxTitle);
                    params.putString("summary", shareTextBean.wxDesc);
                }

                // QQ has no fallback of its own: wapUrl here is whatever was set, or what an
                // earlier QQ Zone share from this dialog filled in, and the avatar goes as a
                // single URL string.
                params.putString("targetUrl", wapUrl);
                params.putString("imageUrl", avatarUrl);
                params.putString("appName", "师生桥");
                qqTencent.shareToQQ(context, params, new IUiListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }
                });

                break;

            case WECHAT://短文
                L.i("WECHAT");
                mShareType = ShareType.WECHAT;
                // A new ShareWechat per tap carries this share's data; its imageFile is not set
                // here, so it builds the webpage message with the app icon as thumbnail.
                ShareWechat shareWx = new ShareWechat(context);
                shareWx.setWapUrl(wapUrl);
                if (shareTextBean != null) {
                    shareWx.setTitle(shareTextBean.wxTitle);
                    shareWx.setDesc(shareTextBean.wxDesc);
                }
                shareWx.setAvatar(avatarBytes);
                shareWx.setType(ShareType.WECHAT);
                shareWx.share();
                break;
            case WEMOMENT://短文 WEMOMENT
                L.i("WEMOMENT");
                mShareType = ShareType.WEMOMENT;
                ShareWechat shareWe = new ShareWechat(context);
                shareWe.setWapUrl(wapUrl);
                if (shareTextBean != null) {
                    shareWe.setTitle(shareTextBean.wxTitle);
                    shareWe.setDesc(shareTextBean.wxDesc);
                }
                shareWe.setAvatar(avatarBytes);
                shareWe.setType(ShareType.WEMOMENT);
                shareWe.share();
                break;
            default:
                break;
        }
    }

    /**
     * Larger data is decoded once for bounds only, then decoded again with a sample size of
     * longest side ÷ 65 (at least 1) and re-encoded as JPEG at quality 100. For a 1300 × 650 image
     * over 30720 bytes, 1300 / 65 = 20 becomes inSampleSize. Null input, unreadable bounds or
     * running out of memory give null.
     */
    public static byte[] compressImageDisplay(byte[] data) {
        if (null != data) {
            //处理OOM
            try {
                if (SIZE_30K >= data.length) {
                    return data;
                }
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode allocates no pixels but fills outWidth and outHeight;
                // non-positive sizes mean the bytes did not decode as an image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    options.inJustDecodeBounds = false;
                    // Truncating: a longest side under 65, such as 50, gives 0, which is raised to
                    // 1 below so the image decodes at full size.
                    int ratio = (int) ((float) Math.max(options.outWidth, options.outHeight) / (float) SIZE_RATIO_DEFAULT);
                    if (ratio <= 0) {
                        ratio = 1;
                    }
                    options.inSampleSize = ratio;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    return bitmapToBytes(bitmap, format, 100);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any exception during compression leaves the result null, and the stream is closed in finally
     * either way.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        byte[] result = null;
        if (null != bitmap) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(format, quality, baos);
                baos.flush();
                result = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
