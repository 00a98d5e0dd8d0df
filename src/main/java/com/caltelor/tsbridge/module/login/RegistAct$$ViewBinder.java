/*
 * Binds the views of a RegistAct layout to its fields and sends clicks on eight of them to the
 * activity's onClick, then undoes both. bind looks up each id with findRequiredView, casts it into
 * the matching field and, for clickable views, keeps the View in the returned InnerUnbinder and
 * gives it a debouncing click listener. InnerUnbinder later uses those kept views to detach the
 * listeners and clears the target's fields. Each bind allows one unbind; a second call throws,
 * because the target reference is cleared after the first.
 */
package com.caltelor.tsbridge.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.flyco.tablayout.SegmentTabLayout;

public class RegistAct$$ViewBinder<T extends RegistAct> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Reused for every lookup; the assignment inside each castView call lets the following
        // lines attach a listener to the view just found without looking it up again.
        View view;
        // findRequiredView throws if the id is missing from the layout, and uses the quoted
        // description in that error message.
        target.tvTitle = finder.castView(view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivBack = finder.castView(view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'"), R.id.iv_back, "field 'ivBack'");
        unbinder.backView = view;
        // ButterKnife's debouncing listener filters out rapid repeated taps, so a double tap on a
        // button does not run onClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRight = finder.castView(view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'"), R.id.tv_right, "field 'tvRight'");
        unbinder.rightView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etHone = finder.castView(view = finder.findRequiredView(source, R.id.et_hone, "field 'etHone'"), R.id.et_hone, "field 'etHone'");
        target.etCode = finder.castView(view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        target.tvCode = finder.castView(view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'"), R.id.tv_code, "field 'tvCode'");
        unbinder.codeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPwd = finder.castView(view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
        target.ivPwdVisibility = finder.castView(view = finder.findRequiredView(source, R.id.iv_pwd_visibility, "field 'ivPwdVisibility' and method 'onClick'"), R.id.iv_pwd_visibility, "field 'ivPwdVisibility'");
        unbinder.pwdVisibilityView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCommit = finder.castView(view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'"), R.id.tv_commit, "field 'tvCommit'");
        unbinder.commitView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.agree = finder.castView(view = finder.findRequiredView(source, R.id.agree, "field 'agree'"), R.id.agree, "field 'agree'");
        target.tl1 = finder.castView(view = finder.findRequiredView(source, R.id.tl_1, "field 'tl1'"), R.id.tl_1, "field 'tl1'");
        target.ivClear = finder.castView(view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'"), R.id.iv_clear, "field 'ivClear'");
        unbinder.clearView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linearLayout = finder.castView(view = finder.findRequiredView(source, R.id.linerlayout1, "field 'linearLayout'"), R.id.linerlayout1, "field 'linearLayout'");
        target.etInviteCode = finder.castView(view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInviteCode'"), R.id.et_invitecode, "field 'etInviteCode'");
        target.needGetCode = finder.castView(view = finder.findRequiredView(source, R.id.need_getcode, "field 'needGetCode'"), R.id.need_getcode, "field 'needGetCode'");
        // tv_agree and tv_hot_service have no field on the activity and get only a click handler,
        // so the unbinder's reference is the only one that can later detach it.
        unbinder.agreeView = view = finder.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        unbinder.hotServiceView = view = finder.findRequiredView(source, R.id.tv_hot_service, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * An overridable hook for supplying a different unbinder; bind takes whatever it returns.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the eight clickable views that need their listeners removed, each
     * filled in by bind before it is returned.
     */
    protected static class InnerUnbinder<T extends RegistAct> implements Unbinder {
        private T target;
        View backView;
        View rightView;
        View codeView;
        View pwdVisibilityView;
        View commitView;
        View clearView;
        View agreeView;
        View hotServiceView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a repeated call fails here instead
            // of touching views a second time.
            if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the unbinder's own view references, because the last two
         * clickable views are not reachable through the target.
         */
        protected void unbind(T target) {
            target.tvTitle = null;
            backView.setOnClickListener(null);
            target.ivBack = null;
            rightView.setOnClickListener(null);
            target.tvRight = null;
            target.etHone = null;
            target.etCode = null;
            codeView.setOnClickListener(null);
            target.tvCode = null;
            target.etPwd = null;
            pwdVisibilityView.setOnClickListener(null);
            target.ivPwdVisibility = null;
            commitView.setOnClickListener(null);
            target.tvCommit = null;
            target.agree = null;
            target.tl1 = null;
            clearView.setOnClickListener(null);
            target.ivClear = null;
            target.linearLayout = null;
            target.etInviteCode = null;
            target.needGetCode = null;
            agreeView.setOnClickListener(null);
            hotServiceView.setOnClickListener(null);
        }
    }
}
