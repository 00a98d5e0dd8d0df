/*
 * Wires MyBindingAct's views to their layout ids: bind finds each required view in source, casts
 * it into the matching target field, and sends clicks on the back, next and unbinding views to
 * target.onClick. It returns an InnerUnbinder that keeps those three clickable views, so that
 * unbind can detach their listeners and null every bound field of the target. bind must run before
 * the target's fields are used. unbind works only once; a second call throws.
 */
package com.caltelor.tsbridge.module.my.parent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class MyBindingAct$$ViewBinder<T extends com.caltelor.tsbridge.module.my.parent.MyBindingAct> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is protected so a subclass can supply its own InnerUnbinder. The unbinder
        // is created first because each clickable view is stored into it as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // view is reused for each clickable view, so one reference is cast into the field, saved
        // in the unbinder and given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // DebouncingOnClickListener filters repeated rapid clicks before calling doClick, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views with no click handler are not kept in the unbinder, since unbind only has to null
        // their fields on the target.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        unbinder.tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etSNumber = finder.castView(finder.findRequiredView(source, R.id.et_s_number, "field 'etSNumber'"), R.id.et_s_number, "field 'etSNumber'");
        view = finder.findRequiredView(source, R.id.tv_unbinding, "field 'tvUnBinding' and method 'onClick'");
        target.tvUnBinding = finder.castView(view, R.id.tv_unbinding, "field 'tvUnBinding'");
        unbinder.tvUnBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llToBinding = finder.castView(finder.findRequiredView(source, R.id.ll_parent_my_tobinding, "field 'llToBinding'"), R.id.ll_parent_my_tobinding, "field 'llToBinding'");
        target.llYetBinding = finder.castView(finder.findRequiredView(source, R.id.ll_parent_my_yetbinding, "field 'llYetBinding'"), R.id.ll_parent_my_yetbinding, "field 'llYetBinding'");
        target.tvStudentAccout = finder.castView(finder.findRequiredView(source, R.id.tv_student_account, "field 'tvStudentAccout'"), R.id.tv_student_account, "field 'tvStudentAccout'");
        return unbinder;
    }

    /**
     * Supplies the unbinder used by bind; overriding it changes what unbind clears.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the three clickable views. A null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.my.parent.MyBindingAct> implements Unbinder {
        private T target;

        View ivBackView;

        View tvNextView;

        View tvUnBindingView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Reads the target once. Null means unbind already ran, so a second call throws
            // instead of touching the views again.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Removes the listeners from the stored views as well as nulling the fields, so the views
         * no longer call into the target after unbinding.
         */
        protected void unbind(T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvTitle = null;
            tvNextView.setOnClickListener(null);
            target.tvNext = null;
            target.etSNumber = null;
            tvUnBindingView.setOnClickListener(null);
            target.tvUnBinding = null;
            target.llToBinding = null;
            target.llYetBinding = null;
            target.tvStudentAccout = null;
        }
    }
}
