/*
 * Binds GuideAct's pager, indicator and start button to the views found by id in the given source.
 * It routes the button's click to the activity's onClick through a debouncing listener. bind
 * returns an InnerUnbinder that keeps the button view, so unbind can detach the listener and null
 * the activity's fields. Calling unbind a second time throws IllegalStateException.
 */
package com.caltelor.tsbridge.module.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideAct$$ViewBinder<T extends com.caltelor.tsbridge.module.splash.GuideAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    View view;
    view = finder.findRequiredView(source, R.id.surf_now, "field 'surfNow' and method 'onClick'");
    target.surfNow = finder.castView(view, R.id.surf_now, "field 'surfNow'");
    // Kept on the unbinder so unbind can still reach this view to remove its click listener.
    unbinder.surfNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.splash.GuideAct> implements Unbinder {
    private T target;

    View surfNowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes unbind one-shot: a repeat call hits the null check above and throws
      // instead of nulling fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.viewpager = null;
      target.indicator = null;
      surfNowView.setOnClickListener(null);
      target.surfNow = null;
    }
  }
}
