/*
 * Connects MyOrderAct's view fields and its click handler to a laid-out view tree, and undoes that
 * connection later. bind looks up every required id in source through the Finder and casts it into
 * the matching field on the target. For the eight clickable ids it also records the view in an
 * InnerUnbinder and attaches a debounced listener that forwards to target.onClick. The unbinder it
 * returns may be called once; it detaches those listeners and nulls every field that bind set.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

/**
 * T is bounded by MyOrderAct, so a subclass of the activity can reuse this binder. The binder
 * keeps no state of its own; everything needed to undo one bind lives in the unbinder that bind
 * returns.
 */
public class MyOrderAct$$ViewBinder<T extends MyOrderAct> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded in it as soon
        // as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws, with the quoted description in its message, when the id is
        // absent from source. A layout lacking any of these ids stops binding at that id: the
        // fields before it are set and the later ones are left unset.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // castView checks the found view against the field's declared type. The same view
        // reference is also stored in the unbinder, so its listener can be removed without going
        // through the target's field.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // The debounced listener drops a click that arrives before the previously accepted one has
        // been reset on the main thread, so a quick double tap reaches onClick once. All eight
        // listeners call the same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only fields get no listener and no unbinder reference; unbinding only nulls
        // them.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.llayout_vipintroduce, "field 'layoutVipIntroduce'");
        target.layoutVipIntroduce = finder.castView(view, R.id.llayout_vipintroduce, "field 'layoutVipIntroduce'");
        view = finder.findRequiredView(source, R.id.llayout_openvip, "field 'layoutOpenVip'");
        target.layoutOpenVip = finder.castView(view, R.id.llayout_openvip, "field 'layoutOpenVip'");
        view = finder.findRequiredView(source, R.id.toopenvip, "field 'toOpenVip' and method 'onClick'");
        target.toOpenVip = finder.castView(view, R.id.toopenvip, "field 'toOpenVip'");
        unbinder.toOpenVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vip_m_onefive, "field 'vipOneFiveM' and method 'onClick'");
        target.vipOneFiveM = finder.castView(view, R.id.vip_m_onefive, "field 'vipOneFiveM'");
        unbinder.vipOneFiveMView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vip_m_six, "field 'vipSixM' and method 'onClick'");
        target.vipSixM = finder.castView(view, R.id.vip_m_six, "field 'vipSixM'");
        unbinder.vipSixMView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vip_m_year, "field 'vipYear' and method 'onClick'");
        target.vipYear = finder.castView(view, R.id.vip_m_year, "field 'vipYear'");
        unbinder.vipYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_vipm_reduce, "field 'ivVipMReduce' and method 'onClick'");
        target.ivVipMReduce = finder.castView(view, R.id.iv_vipm_reduce, "field 'ivVipMReduce'");
        unbinder.ivVipMReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_vip_month, "field 'tvVipMonth'");
        target.tvVipMonth = finder.castView(view, R.id.tv_vip_month, "field 'tvVipMonth'");
        view = finder.findRequiredView(source, R.id.iv_vipm_add, "field 'ivVipMAdd' and method 'onClick'");
        target.ivVipMAdd = finder.castView(view, R.id.iv_vipm_add, "field 'ivVipMAdd'");
        unbinder.ivVipMAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.iv_vip_icon, "field 'ivVipIcon'");
        target.ivVipIcon = finder.castView(view, R.id.iv_vip_icon, "field 'ivVipIcon'");
        view = finder.findRequiredView(source, R.id.tv_vip_expire, "field 'tvVipExpire'");
        target.tvVipExpire = finder.castView(view, R.id.tv_vip_expire, "field 'tvVipExpire'");
        view = finder.findRequiredView(source, R.id.one_m_price, "field 'oneMPrice'");
        target.oneMPrice = finder.castView(view, R.id.one_m_price, "field 'oneMPrice'");
        view = finder.findRequiredView(source, R.id.six_m_price, "field 'sixMPrice'");
        target.sixMPrice = finder.castView(view, R.id.six_m_price, "field 'sixMPrice'");
        view = finder.findRequiredView(source, R.id.year_price, "field 'yearPrice'");
        target.yearPrice = finder.castView(view, R.id.year_price, "field 'yearPrice'");
        view = finder.findRequiredView(source, R.id.tvtotal_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tvtotal_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.vip_one_m, "field 'tvTimeOne'");
        target.tvTimeOne = finder.castView(view, R.id.vip_one_m, "field 'tvTimeOne'");
        view = finder.findRequiredView(source, R.id.vip_six_m, "field 'tvTimeSix'");
        target.tvTimeSix = finder.castView(view, R.id.vip_six_m, "field 'tvTimeSix'");
        view = finder.findRequiredView(source, R.id.vip_year_m, "field 'tvTimeYear'");
        target.tvTimeYear = finder.castView(view, R.id.vip_year_m, "field 'tvTimeYear'");
        // The pay button's view is kept under the name nowPayView, which unbind(T) uses to detach
        // its listener.
        view = finder.findRequiredView(source, R.id.now_pay, "field 'nowPayBtn' and method 'onClick'");
        target.nowPayBtn = finder.castView(view, R.id.now_pay, "field 'nowPayBtn'");
        unbinder.nowPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The radio group is bound without any listener; the activity's own code sets a
        // checked-change listener on this field.
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'group'");
        target.group = finder.castView(view, R.id.radioGroup, "field 'group'");
        // The returned unbinder now holds the target and the eight clickable views.
        return unbinder;
    }

    /**
     * Overridable factory so that a binder for a subclass can return its own InnerUnbinder
     * subclass with extra views to release.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus a direct reference to each view that received a listener. This keeps
     * listener removal independent of the target's fields, which are nulled in the same pass.
     */
    protected static class InnerUnbinder<T extends MyOrderAct> implements Unbinder {
        private T target;
        View ivBackView;
        View toOpenVipView;
        View vipOneFiveMView;
        View vipSixMView;
        View vipYearView;
        View ivVipMReduceView;
        View ivVipMAddView;
        View nowPayView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbind that already ran, so a second call throws instead of
            // touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The overridable release runs before the target reference is dropped, so it still
            // receives the activity.
            unbind(target);
            // Dropping the reference means this unbinder no longer keeps the activity reachable,
            // even if the unbinder itself is kept.
            target = null;
        }

        protected void unbind(T target) {
            // Each listener is cleared through its stored view before the matching field is
            // nulled; fields without a listener are just set to null.
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tvTitle = null;
            target.layoutVipIntroduce = null;
            target.layoutOpenVip = null;
            toOpenVipView.setOnClickListener(null);
            target.toOpenVip = null;
            vipOneFiveMView.setOnClickListener(null);
            target.vipOneFiveM = null;
            vipSixMView.setOnClickListener(null);
            target.vipSixM = null;
            vipYearView.setOnClickListener(null);
            target.vipYear = null;
            ivVipMReduceView.setOnClickListener(null);
            target.ivVipMReduce = null;
            target.tvVipMonth = null;
            ivVipMAddView.setOnClickListener(null);
            target.ivVipMAdd = null;
            target.ivUserAvatar = null;
            target.tvUserName = null;
            target.ivVipIcon = null;
            target.tvVipExpire = null;
            target.oneMPrice = null;
            target.sixMPrice = null;
            target.yearPrice = null;
            target.tvTotalPrice = null;
            target.tvTimeOne = null;
            target.tvTimeSix = null;
            target.tvTimeYear = null;
            nowPayView.setOnClickListener(null);
            target.nowPayBtn = null;
            target.group = null;
        }
    }
}
