/*
 * Wires the login screen's views into a LoginAct instance and undoes that wiring later. bind looks
 * up each view id in source through the Finder, casts it into the matching target field, and gives
 * the clickable views a DebouncingOnClickListener that forwards to target.onClick. Each clickable
 * view is also kept in the InnerUnbinder, so unbind can detach its listener when the fields are
 * cleared. bind must run before the activity reads these fields, and the returned Unbinder works
 * only once.
 */
package com.caltelor.tsbridge.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class LoginAct$$ViewBinder<T extends com.caltelor.tsbridge.module.login.LoginAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method in the error findRequiredView raises when
    // the id is absent from source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // The chained assignment puts the same view in the unbinder, for listener removal, and in
    // view, for the cast and listener below.
    unbinder.pwdVisibleView = view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.loginView = view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.hotServiceView = view = finder.findRequiredView(source, R.id.tv_hot_service, "field 'tvHotService' and method 'onClick'");
    target.tvHotService = finder.castView(view, R.id.tv_hot_service, "field 'tvHotService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.clearView = view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_find_pwd and tv_regist have no field in LoginAct, so the unbinder holds the only
    // reference used to detach their listeners.
    unbinder.findPwdView = view = finder.findRequiredView(source, R.id.tv_find_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.registView = view = finder.findRequiredView(source, R.id.tv_regist, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the clickable views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.login.LoginAct> implements Unbinder {
    private T target;

    View pwdVisibleView;

    View loginView;

    View hotServiceView;

    View clearView;

    View findPwdView;

    View registView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and clears each stored view's listener, so the views no longer call
     * back into the activity.
     */
    protected void unbind(T target) {
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ivAvatar = null;
      target.etPhone = null;
      target.etPwd = null;
      pwdVisibleView.setOnClickListener(null);
      target.ivPwdVisible = null;
      loginView.setOnClickListener(null);
      target.tvLogin = null;
      hotServiceView.setOnClickListener(null);
      target.tvHotService = null;
      clearView.setOnClickListener(null);
      target.ivClear = null;
      findPwdView.setOnClickListener(null);
      registView.setOnClickListener(null);
    }
  }
}
