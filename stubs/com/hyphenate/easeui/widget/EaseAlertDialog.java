// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): confirm dialog.
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class EaseAlertDialog extends AlertDialog {

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    /**
     * The user hears which button was pressed, with the bundle given here. A null title shows none.
     */
    public EaseAlertDialog(Context context, String title, String msg, final Bundle bundle, final AlertDialogUser user, boolean showCancel) {
        super(context);
        if (title != null) {
            setTitle(title);
        }
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (user != null) {
                    user.onResult(true, bundle);
                }
            }
        });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (user != null) {
                        user.onResult(false, bundle);
                    }
                }
            });
        }
    }
}
