package com.caltelor.tsbridge.module.my.student;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SMsgListAct$$ViewBinder<T extends SMsgListAct> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'");
    target.ptTabs = finder.castView(view, R.id.pt_tabs, "field 'ptTabs'");
    view = finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    target.vpFragmentTabs = finder.castView(view, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    view = finder.findRequiredView(source, R.id.tv_class_num, "field 'tvClassNum'");
    target.tvClassNum = finder.castView(view, R.id.tv_class_num, "field 'tvClassNum'");
    view = finder.findRequiredView(source, R.id.tv_system_num, "field 'tvSystemNum'");
    target.tvSystemNum = finder.castView(view, R.id.tv_system_num, "field 'tvSystemNum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SMsgListAct> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ptTabs = null;
      target.vpFragmentTabs = null;
      target.tvClassNum = null;
      target.tvSystemNum = null;
    }
  }
}
