package com.caltelor.tsbridge.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

/**
 * Binds CompleteUserInfoAct's back icon, title, right label, name and school inputs, complete
 * button and tip text to views found by id in the source. The back icon and the complete button
 * share one handler: each gets a debouncing listener that passes the clicked view to the
 * activity's onClick, which switches on its id. InnerUnbinder keeps both clickable views so unbind
 * can remove their listeners, then nulls every bound field. A second unbind call throws
 * IllegalStateException.
 */
public class CompleteUserInfoAct$$ViewBinder<T extends com.caltelor.tsbridge.module.user.CompleteUserInfoAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Stored so unbind can reach this same view later and remove its listener.
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on so onClick can tell the back icon from the complete button by its
        // id.
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etSchool = finder.castView(finder.findRequiredView(source, R.id.et_school, "field 'etSchool'"), R.id.et_school, "field 'etSchool'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = view;
    // Uses the same dispatch as the back icon. DebouncingOnClickListener ignores further clicks
    // until it re-enables itself, which damps a quick double tap on complete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.user.CompleteUserInfoAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target marks the bindings as cleared, so a repeat call fails at the check instead
      // of unbinding twice.
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etName = null;
      target.etSchool = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      target.tvTip = null;
    }
  }
}
