/*
 * Wraps SweetAlertDialog in a small builder. Callers set the title, message, button labels and
 * cancelability through the setters, then call showOne for a single confirm button or showTwo for
 * confirm and cancel buttons. Each show call builds a new warning-type dialog from the current
 * field values, so the setters must run before showing, and later changes do not reach a dialog
 * already on screen. Each button click dismisses the dialog and then calls the listener given at
 * construction, if that listener is not null.
 */
package cn.pedant.SweetAlert;

import android.content.Context;
import android.text.TextUtils;

/**
 * 通用弹框
 *
 */
public class AlertCommonDialog {

    private String title;
    private String message;
    private String yes;
    private String no;
    /**
     * Defaults to true and is passed to the dialog's setCancelable on every show call.
     */
    private boolean isCancelable = true;
    /**
     * May be null; every click handler checks it before calling back.
     */
    private ICommonDialogListener l;
    private Context context;

    public interface ICommonDialogListener {
        void confirm();

        void cancel();
    }

    public AlertCommonDialog(Context context, ICommonDialogListener l) {
        this.context = context;
        this.l = l;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public void showOne() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.setTitleText(title);
        // Content text is set only when the message is non-empty, so a null or empty message
        // leaves the dialog's own default content in place.
        if (!TextUtils.isEmpty(message)) sweetAlertDialog.setContentText(message);
        sweetAlertDialog.setConfirmText(yes);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The single-button variant dismisses with animation before confirming, while
                // showTwo dismisses immediately.
                sweetAlertDialog.dismissWithAnimation();
                if (l != null) {
                    l.confirm();
                }
            }
        });
        sweetAlertDialog.show();
    }

    public void showTwo() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.setTitleText(title);
        if (!TextUtils.isEmpty(message)) sweetAlertDialog.setContentText(message);
        sweetAlertDialog.setConfirmText(yes);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (l != null) {
                    l.confirm();
                }
            }
        });
        // The cancel label and listener give this variant its second button; only that button
        // triggers the listener's cancel.
        sweetAlertDialog.setCancelText(no);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (l != null) {
                    l.cancel();
                }
            }
        });
        sweetAlertDialog.show();
    }
}
