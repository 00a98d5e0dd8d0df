/*
 * Shows a bottom sheet with three choices: take a photo, pick one from the gallery, or cancel.
 * Each call to show inflates a fresh layout and BottomView. Every button first dismisses that
 * sheet, and the two photo buttons then start capture or picking through PhotoCommon with the
 * stored activity.
 */
package com.caltelor.tsbridge.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.PhotoCommon;
import com.tandong.bottomview.view.BottomView;

/**
 * 功能简述:底部弹出拍照上传弹窗
 * 功能详细描述:底部弹出拍照上传弹窗
 **/
public class ImageUploadDialog {
    private boolean isNeedDefaultAvatar=false;
    private Activity activity;

    public ImageUploadDialog(Activity activity) {
        this.activity = activity;
    }

    public void setDefaultAvatarListener(IDefaultAvatarListener defaultAvatarListener) {
        this.listener = defaultAvatarListener;
    }

    public void setNeedDefaultAvatar(boolean needDefaultAvatar) {
        isNeedDefaultAvatar = needDefaultAvatar;
    }

    private IDefaultAvatarListener listener;

    public void show() {


        // Inflated with a null parent, so any layout params declared on the layout's root are
        // dropped.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_upload_image, null);
        TextView tvOpenCamera = (TextView) view.findViewById(R.id.tv_open_camera);
        TextView tvOpenGallery = (TextView) view.findViewById(R.id.tv_open_gallery);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // The click listeners below capture this local bv, so each button dismisses the sheet
        // built by this same call to show.
        BottomView bv = new BottomView(activity, R.style.BottomViewTheme_Defalut, view);
        bv.setAnimation(R.style.BottomToTopAnim);
        bv.showBottomView(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
            }
        });


        tvOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                // The sheet is dismissed before the camera starts, so it is not left open behind
                // the capture screen.
                PhotoCommon.startShotPhoto(activity);
            }
        });

        tvOpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                PhotoCommon.startLocalPhoto(activity);
            }
        });
    }

    public interface IDefaultAvatarListener {
        void uploadDefaultAvatar(int index, int res);
    }
}
