// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): title bar with a title and a right icon.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {
    private final TextView titleView;
    private final ImageView rightImage;

    public EaseTitleBar(Context context) {
        super(context);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.parseColor("#F2F2F2"));

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightImage = new ImageView(context);
        rightImage.setPadding(height / 4, height / 4, height / 4, height / 4);
        LayoutParams rightParams = new LayoutParams(height, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, rightParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
