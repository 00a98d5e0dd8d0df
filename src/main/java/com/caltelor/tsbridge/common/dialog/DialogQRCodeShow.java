/*
 * Dialog that shows a class's name, its teacher's name, its QR code image and a circle-cropped
 * class picture. setClass must be called before the dialog is first shown, since onCreate reads
 * classDetail for the name and both image urls. setTeacher_name matters only when the current user
 * type is "2".
 */
package com.caltelor.tsbridge.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.CropCircleTransformation;

/**
 * 功能简述:显示二维码
 * 功能详细描述:显示二维码
 **/
public class DialogQRCodeShow extends Dialog {
    ClassDetail classDetail;
    String teacher_name;
    Context context;
    public DialogQRCodeShow(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_qr_core_show);
        ((TextView) findViewById(R.id.tv_name)).setText(classDetail.name);
        // Type "2" shows the name passed to setTeacher_name, and type "1" shows the logged-in
        // user's own name. Any other type leaves the layout's text in place.
        if(UserManager.getCurrentType().equals("2")){
            ((TextView) findViewById(R.id.tv_teacher_name)).setText("老师： "+teacher_name);
        }else if(UserManager.getCurrentType().equals("1")){
            ((TextView) findViewById(R.id.tv_teacher_name)).setText("老师： "+UserManager.getUser().name);
        }

        ImageView ivQr = (ImageView) findViewById(R.id.iv_qr);

        // fitCenter scales the QR image to fit inside the view without cropping, so the whole code
        // stays visible.
        Glide.with(context).load(classDetail.erweimaurl).fitCenter().into(ivQr);

        ImageView ivClass = (ImageView) findViewById(R.id.iv_class);
        // Circle crop with a 5dp border in ARGB #11000000, which is black at alpha 0x11 (17/255,
        // about 7%).
        Glide.with(context).load(classDetail.picurl).bitmapTransform(new CropCircleTransformation(getContext()).setBorderWidth(5).setBorderColor(Color.parseColor("#11000000"))).into(ivClass);
    }

    public void setClass(ClassDetail classDetail) {
        this.classDetail = classDetail;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
