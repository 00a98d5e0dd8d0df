/*
 * Connects the views of TMyOrderAct's layout to its fields and sends back-button taps to its
 * onClick. bind looks up each required view by id in source, casts it into the matching target
 * field, and hands the back view to an InnerUnbinder. That unbinder later removes the back view's
 * listener and nulls every field. unbind may run only once after bind, because a second call
 * throws.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TMyOrderAct$$ViewBinder<T extends TMyOrderAct> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the back view can be stored in it as soon as it is
        // found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // DebouncingOnClickListener ignores taps that arrive right after an accepted one, so a
        // rapid double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views get no listener, so only their fields are set and none of them is
        // kept in the unbinder.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivUserAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'"), R.id.iv_user_avatar, "field 'ivUserAvatar'");
        target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        target.ivVipIcon = finder.castView(finder.findRequiredView(source, R.id.iv_vip_icon, "field 'ivVipIcon'"), R.id.iv_vip_icon, "field 'ivVipIcon'");
        target.tvVipExpire = finder.castView(finder.findRequiredView(source, R.id.tv_vip_expire, "field 'tvVipExpire'"), R.id.tv_vip_expire, "field 'tvVipExpire'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends TMyOrderAct> implements Unbinder {
        private T target;

        View ivBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target also records whether bindings exist: it is null once unbind has run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // The back view is the only one with a listener, which is why it is the only view
            // reference the unbinder keeps.
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvTitle = null;
            target.ivUserAvatar = null;
            target.tvUserName = null;
            target.ivVipIcon = null;
            target.tvVipExpire = null;
        }
    }
}
