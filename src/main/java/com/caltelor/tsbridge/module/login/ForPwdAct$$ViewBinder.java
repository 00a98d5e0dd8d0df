/*
 * Binds ForPwdAct's view fields to the views found in a layout source and sends clicks on six of
 * them to the target's single onClick method. bind looks up each required view, casts it into the
 * matching field and, for clickable views, keeps the view in an InnerUnbinder so its listener can
 * be removed later. Calling unbind on the returned object clears those listeners and nulls the
 * target's fields, and it works only once per bind.
 */
package com.caltelor.tsbridge.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ForPwdAct$$ViewBinder<T extends ForPwdAct> implements ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail
     * rather than leave a field null. The description string names the field or method for that
     * failure message.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are cast and assigned directly and get no unbinder entry,
        // since there is no listener to clear.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvHone = finder.castView(finder.findRequiredView(source, R.id.tv_hone, "field 'tvHone'"), R.id.tv_hone, "field 'tvHone'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        unbinder.tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        unbinder.tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPwd = finder.castView(finder.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd'"), R.id.tv_pwd, "field 'tvPwd'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        unbinder.ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
        target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
        unbinder.ivPwdVisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_hot_service only gets a click listener, so the target has no field for it, yet the
        // unbinder still keeps the view so that listener can be cleared.
        view = finder.findRequiredView(source, R.id.tv_hot_service, "method 'onClick'");
        unbinder.tvHotServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and each view that received a listener; a null target marks the bindings as
     * already cleared.
     */
    protected static class InnerUnbinder<T extends ForPwdAct> implements Unbinder {
        private T target;

        View ivBackView;

        View tvCodeView;

        View tvNextView;

        View ivClearView;

        View ivPwdVisibleView;

        View tvHotServiceView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * After the first call target is null, so a second unbind throws IllegalStateException
         * instead of clearing the fields twice.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared through the stored views rather than the target's fields, which is
         * how tv_hot_service's listener is removed even though the target never held that view.
         */
        protected void unbind(T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvTitle = null;
            target.tvHone = null;
            target.etCode = null;
            tvCodeView.setOnClickListener(null);
            target.tvCode = null;
            tvNextView.setOnClickListener(null);
            target.tvNext = null;
            target.tvPwd = null;
            ivClearView.setOnClickListener(null);
            target.ivClear = null;
            ivPwdVisibleView.setOnClickListener(null);
            target.ivPwdVisible = null;
            tvHotServiceView.setOnClickListener(null);
        }
    }
}
