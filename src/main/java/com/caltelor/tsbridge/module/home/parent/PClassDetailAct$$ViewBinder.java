/*
 * Binds PClassDetailAct's views for ButterKnife: bind looks up each required view by id in source,
 * casts it into the matching target field, and wires the back button to onClick. The returned
 * InnerUnbinder keeps the back button view, so unbind can detach its listener and clear every
 * bound field; a second unbind throws.
 */
package com.caltelor.tsbridge.module.home.parent;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;

public class PClassDetailAct$$ViewBinder<T extends PClassDetailAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept separately so unbind can still reach the view to remove its listener, even after
    // target.ivBack is cleared.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    target.ptTabs = finder.castView(finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'"), R.id.pt_tabs, "field 'ptTabs'");
    target.vpFragmentTabs = finder.castView(finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'"), R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PClassDetailAct> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check catches a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvSubject = null;
      target.tvClassName = null;
      target.ptTabs = null;
      target.vpFragmentTabs = null;
      target.ivAvatar = null;
    }
  }
}
