package com.caltelor.tsbridge.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SHomeFrag$$ViewBinder<T extends SHomeFrag> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = finder.castView(view, R.id.tv_scan, "field 'tvScan'");
    unbinder.tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_class, "field 'rlMyClass' and method 'onClick'");
    target.rlMyClass = finder.castView(view, R.id.rl_my_class, "field 'rlMyClass'");
    unbinder.rlMyClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvMenu = finder.castView(finder.findRequiredView(source, R.id.gv_menu, "field 'gvMenu'"), R.id.gv_menu, "field 'gvMenu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SHomeFrag> implements Unbinder {
    private T target;

    View tvScanView;

    View rlMyClassView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvScanView.setOnClickListener(null);
      target.tvScan = null;

      rlMyClassView.setOnClickListener(null);
      target.rlMyClass = null;
      target.gvMenu = null;
    }
  }
}
