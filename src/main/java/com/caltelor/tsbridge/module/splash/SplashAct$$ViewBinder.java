/*
 * Binds SplashAct's content layout to the view found by id in the source; no click handlers are
 * wired. bind returns an InnerUnbinder that nulls that field on the first unbind. A second unbind
 * call throws IllegalStateException, because target has already been cleared.
 */
package com.caltelor.tsbridge.module.splash;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SplashAct$$ViewBinder<T extends com.caltelor.tsbridge.module.splash.SplashAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.splash.SplashAct> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // After this, target is null, which is the state the check above treats as already cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.content = null;
    }
  }
}
