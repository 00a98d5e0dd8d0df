/*
 * A password dialog built through the nested Buider. The caller sets the title and the positive
 * button text and listener, then calls create(). create() inflates dialog_parents_pwd, fills the
 * title and button, and wires the button to call the listener with the dialog and BUTTON_POSITIVE.
 * Afterwards getParentsPwd reads the password field of the last dialog created. A touch outside
 * the dialog cancels it.
 */
package com.caltelor.tsbridge.module.my.student.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.R;

/**
 * 输入家长密码的对话框。确定按钮不会自动关闭对话框，由监听者决定何时 dismiss。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Buider {
        private Context context;
        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonListener;
        /**
         * Set only inside create(): before that getParentsPwd returns null, and a second create()
         * on the same Buider repoints it to the newer dialog's field.
         */
        private EditText etPwd;

        public Buider(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPositivieButtonText(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonListener = listener;
        }

        public String getParentsPwd() {
            // Trimmed, so an input of only spaces comes back as "" rather than null.
            return etPwd == null ? null : etPwd.getText().toString().trim();
        }

        public CustomDialog create() {
            // Final so the click listener below can pass this exact dialog to
            // positiveButtonListener.
            final CustomDialog dialog = new CustomDialog(context, R.style.alert_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_parents_pwd, null);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            etPwd = (EditText) layout.findViewById(R.id.et_pwd);
            TextView tvPositive = (TextView) layout.findViewById(R.id.tv_positive);
            tvPositive.setText(positiveButtonText);
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing, not even close the dialog.
                    if (positiveButtonListener != null) {
                        positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
