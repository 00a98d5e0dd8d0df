/*
 * Binds TClassManageStudentAct's views by resource id through ButterKnife's Finder and returns an
 * InnerUnbinder that releases them later. bind fills the activity's four view fields and sends
 * back-button clicks to the activity's onClick. The unbinder keeps the back-button view so it can
 * detach that listener, and unbind may run only once.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassManageStudentAct$$ViewBinder<T extends TClassManageStudentAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so the back view can be recorded on it during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // Clicks reach doClick through ButterKnife's debouncing wrapper rather than going straight to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TClassManageStudentAct> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Removing the listener drops the anonymous listener's reference to the activity.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.listView = null;
    }
  }
}
