package com.caltelor.tsbridge.module.my.parent;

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

public class PMsgListAct$$ViewBinder<T extends PMsgListAct> implements ViewBinder<T> {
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
    target.ptTabs = finder.castView(finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'"), R.id.pt_tabs, "field 'ptTabs'");
    target.vpFragmentTabs = finder.castView(finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'"), R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    target.tvClassNum = finder.castView(finder.findRequiredView(source, R.id.tv_class_num, "field 'tvClassNum'"), R.id.tv_class_num, "field 'tvClassNum'");
    target.tvSystemNum = finder.castView(finder.findRequiredView(source, R.id.tv_system_num, "field 'tvSystemNum'"), R.id.tv_system_num, "field 'tvSystemNum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.my.parent.PMsgListAct> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.ptTabs = null;
      target.vpFragmentTabs = null;
      target.tvClassNum = null;
      target.tvSystemNum = null;
    }
  }
}
