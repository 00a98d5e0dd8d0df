/*
 * Binds the scan activity's back image and its title and right text views into its fields, and
 * sends back-button clicks to its onClick through a debouncing listener. bind returns an unbinder
 * that keeps the back view, so unbind can remove that listener and null all three fields; it may
 * run only once.
 */
package com.caltelor.tsbridge.module.home.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ScanZxingActivity$$ViewBinder<T extends com.caltelor.tsbridge.module.home.student.ScanZxingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout lacks the view, so a missing back
    // button stops binding here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept on the unbinder so unbind removes the listener from this same view.
    unbinder.ivBackView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.home.student.ScanZxingActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes a second unbind fail the check above.
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
    }
  }
}
