/*
 * Wires the password-change screen's views into an EditPsdAct. bind looks up each view by id in
 * the source and casts it into the matching target field. Clicks on the back arrow, the next
 * button and both eye icons all go to the target's single onClick. The returned InnerUnbinder
 * keeps those four clickable views so that unbind can detach their listeners and null every bound
 * field, and it may run only once per bind.
 */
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

public class EditPsdAct$$ViewBinder<T extends EditPsdAct> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes binding fail instead of
   * leaving a field null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.backView = view;
    // The debouncing listener drops a repeat tap that comes in before the previous one has been
    // handled, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPwdOld = finder.castView(finder.findRequiredView(source, R.id.tv_pwd_old, "field 'tvPwdOld'"), R.id.tv_pwd_old, "field 'tvPwdOld'");
    target.tvPwdNew = finder.castView(finder.findRequiredView(source, R.id.tv_pwd_new, "field 'tvPwdNew'"), R.id.tv_pwd_new, "field 'tvPwdNew'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'");
    unbinder.pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_, "field 'ivPwdVisible_' and method 'onClick'");
    target.ivPwdVisible_ = finder.castView(view, R.id.iv_pwd_visible_, "field 'ivPwdVisible_'");
    unbinder.pwdVisibleNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only until unbind. A null target marks the bindings as already cleared, so a
   * second unbind throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends EditPsdAct> implements Unbinder {
    private T target;

    /**
     * Keeps the exact view that received the listener, so unbind can detach it even though the
     * target's field is cleared in the same pass.
     */
    View backView;

    View nextView;

    View pwdVisibleView;

    View pwdVisibleNewView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each click listener before nulling the fields, so the released views no longer call
     * back into the activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      nextView.setOnClickListener(null);
      target.tvNext = null;
      target.tvPwdOld = null;
      target.tvPwdNew = null;
      pwdVisibleView.setOnClickListener(null);
      target.ivPwdVisible = null;
      pwdVisibleNewView.setOnClickListener(null);
      target.ivPwdVisible_ = null;
    }
  }
}
