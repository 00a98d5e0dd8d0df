/*
 * Connects SetAct's fields to views found by id in the given source and forwards clicks on five of
 * them (back, clear cache, edit password, about and exit) to the activity's single onClick, which
 * tells them apart by view id. Each clickable view is also stored on the InnerUnbinder, so unbind
 * can drop its listener even though the matching field gets nulled. unbind undoes what bind set,
 * in the same order, and can run once per binding.
 */
package com.caltelor.tsbridge.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.MSwitchButton;

public class SetAct$$ViewBinder<T extends SetAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails here, with the description naming both the field and onClick; the same
    // view object then feeds the cast, the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // Each listener is a DebouncingOnClickListener, which filters rapid repeat taps before calling
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    // The switch, cache label and version label are bound without listeners; SetAct wires the
    // switch itself in code.
    target.mSbNetConfig = finder.castView(finder.findRequiredView(source, R.id.sb_netconfig, "field 'mSbNetConfig'"), R.id.sb_netconfig, "field 'mSbNetConfig'");
    target.tvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'"), R.id.tv_cache, "field 'tvCache'");
    // Reuses the local view variable; the previous view is already held by the unbinder, so
    // overwriting it loses nothing.
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    unbinder.rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_psd, "field 'rlEditPsd' and method 'onClick'");
    target.rlEditPsd = finder.castView(view, R.id.rl_edit_psd, "field 'rlEditPsd'");
    unbinder.rlEditPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    unbinder.rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'onClick'");
    target.rlExit = finder.castView(view, R.id.rl_exit, "field 'rlExit'");
    unbinder.rlExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each clicked view between bind and unbind; these views stay referenced
   * here until the unbinder itself is dropped.
   */
  protected static class InnerUnbinder<T extends SetAct> implements Unbinder {
    private T target;

    View ivBackView;

    View rlClearCacheView;

    View rlEditPsdView;

    View rlAboutView;

    View rlExitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind: target is set to null right after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that does the clearing; outside callers use unbind(), which adds the
     * once-only check.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.mSbNetConfig = null;
      target.tvCache = null;
      rlClearCacheView.setOnClickListener(null);
      target.rlClearCache = null;
      rlEditPsdView.setOnClickListener(null);
      target.rlEditPsd = null;
      target.tvVersion = null;
      rlAboutView.setOnClickListener(null);
      target.rlAbout = null;
      rlExitView.setOnClickListener(null);
      target.rlExit = null;
    }
  }
}
