/*
 * Wires the views of an ActivateCodeAct layout into the activity's fields and routes clicks on the
 * back icon, the visibility icon and the next button to the activity's onClick. bind fills the
 * fields one by one and records each clickable view in an InnerUnbinder. Calling unbind on that
 * object later removes those listeners and nulls the fields, and it may be called only once.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ActivateCodeAct$$ViewBinder<T extends ActivateCodeAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as soon as it is found; unbind
    // needs those references to detach listeners after the activity fields are cleared.
    InnerUnbinder<T> inner = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    inner.ivBackView = view;
    // Clicks are debounced, then passed to the target with the clicked view so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    inner.ivPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivateCode = finder.castView(finder.findRequiredView(source, R.id.et_activatecode, "field 'etActivateCode'"), R.id.et_activatecode, "field 'etActivateCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    inner.tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return inner;
  }

  /**
   * Overridable hook through which a subclass of this binder could return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActivateCodeAct> implements Unbinder {
    private T target;

    View ivBackView;

    View ivPwdVisibleView;

    View tvNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      // A second unbind call fails here because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      ivPwdVisibleView.setOnClickListener(null);
      target.ivPwdVisible = null;
      target.etActivateCode = null;
      tvNextView.setOnClickListener(null);
      target.tvNext = null;
    }
  }
}
