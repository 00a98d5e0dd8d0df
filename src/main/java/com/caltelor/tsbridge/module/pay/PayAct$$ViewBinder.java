/*
 * Connects PayAct's back button, title and right-hand text view to its fields and sends taps on
 * the two clickable views to PayAct.onClick. bind reuses one view variable for each clickable
 * lookup and stores those views in InnerUnbinder. unbind detaches both listeners and nulls all
 * three fields. A second unbind throws.
 */
package com.caltelor.tsbridge.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class PayAct$$ViewBinder<T extends PayAct> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The view local is overwritten here, so the back view must already be saved in
        // unbinder.ivBackView above.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        unbinder.tvRightView = view;
        // Each clickable view gets its own debouncing listener, and both end in the single onClick
        // that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends PayAct> implements Unbinder {
        private T target;

        View ivBackView;

        View tvRightView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so this check rejects any later call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvTitle = null;
            // tvRightView is kept only so its listener can be removed; tvTitle has no listener and
            // needs no saved reference.
            tvRightView.setOnClickListener(null);
            target.tvRight = null;
        }
    }
}
