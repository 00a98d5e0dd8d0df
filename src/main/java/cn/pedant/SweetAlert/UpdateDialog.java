/*
 * Shows an update prompt with a title, content text, one confirm button and a close view,
 * animating in each time it starts and out when dismissed. Text and close visibility set before
 * the views exist are only stored. onCreate finds the views and replays every stored value through
 * the same setters, so setters work before or after show. Animated dismissal runs the modal-out
 * animation, whose listener hides the content and only then calls the plain Dialog dismissal.
 */
package cn.pedant.SweetAlert;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.caltelor.tsbridge.R;

/**
 * 版本升级弹框: title, content and one confirm button in the SweetAlertDialog look, with a close
 * button in the corner. Setters may be called before or after show.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * The warning frame is shown only when the alertType passed to the constructor equals this
     * value; any other type hides it.
     */
    private static final int WARNING_TYPE = 3;

    private View mDialogView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;
    private View mCloseView;
    private Animation mModalInAnim;
    private Animation mModalOutAnim;
    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private int mCloseVisible = View.VISIBLE;
    private OnSweetClickListener mConfirmClickListener;

    public interface OnSweetClickListener {
        void onClick(UpdateDialog updateDialog);
    }

    public UpdateDialog(Activity context, int alertType) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        // Back cancels the dialog, but touches outside it are ignored.
        setCanceledOnTouchOutside(false);
        mAlertType = alertType;
        mModalInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first so the content is not drawn again in its untransformed state
                // between the end of the animation and the window going away.
                mDialogView.setVisibility(View.GONE);
                // Posted so the real dismissal runs after this animation callback has returned,
                // not from inside it.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // The window's content frame, which both animations run on; dismissWithAnimation needs
        // onCreate to have set it, so it only works once the dialog has been shown.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        mConfirmButton = (Button) findViewById(R.id.confirm_button);
        mCloseView = findViewById(R.id.tv_close);
        findViewById(R.id.warning_frame).setVisibility(mAlertType == WARNING_TYPE ? View.VISIBLE : View.GONE);
        mConfirmButton.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        // Replays values stored by setters called before show; a null stored text leaves the
        // layout's own text in place.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        setCloseVisible(mCloseVisible);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the modal-in animation on every start, so each show animates again.
        mDialogView.startAnimation(mModalInAnim);
    }

    public UpdateDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public UpdateDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && mContentText != null) {
            // Content is made visible only when non-null text is set, so a null content leaves the
            // view as the layout has it.
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(mContentText);
        }
        return this;
    }

    public UpdateDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return this;
    }

    /**
     * View.VISIBLE or View.GONE; hiding it leaves the confirm button as the only way out when the
     * dialog is not cancelable.
     */
    public UpdateDialog setCloseVisible(int visibility) {
        mCloseVisible = visibility;
        if (mCloseView != null) {
            mCloseView.setVisibility(mCloseVisible);
        }
        return this;
    }

    public UpdateDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        // With a listener, confirm only calls it, and the dialog stays open until the listener
        // dismisses it; confirm without a listener and the close view both dismiss with the
        // animation.
        if (v.getId() == R.id.confirm_button && mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }
}
