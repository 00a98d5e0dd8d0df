// Stand-in for tandong's BottomView (com.tandong.bottomview), only what this app uses.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Shows a view in a dialog at the bottom of the screen, as wide as the screen. */
public class BottomView {

    private final Context context;
    private final int theme;
    private final View contentView;
    private int animation;
    private Dialog dialog;

    public BottomView(Context context, int theme, View contentView) {
        this.context = context;
        this.theme = theme;
        this.contentView = contentView;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        dialog = new Dialog(context, theme);
        // a view shown before still sits in the earlier dialog's window
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (animation != 0) {
            window.setWindowAnimations(animation);
        }
        dialog.show();
    }

    public void dismissBottomView() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
