/*
 * Binds the views of a ParentsPwdAct layout to the activity's fields and sends clicks on the back
 * icon, the next button and the three visibility icons to its onClick. Views without click
 * handling (the three password inputs, the title and the setPwdAgain layout) are only cast and
 * assigned. bind returns an InnerUnbinder holding the five clickable views. Its unbind detaches
 * their listeners and nulls every bound field, and it may be called only once.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class ParentsPwdAct$$ViewBinder<T extends ParentsPwdAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any lookup so every clickable view is stored as soon as it is found.
    InnerUnbinder<T> inner = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field and method names instead of returning null when
    // the id is missing from the layout, so no clickable field is left unset.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    inner.ivBackView = view;
    // Each listener is debounced and forwards the clicked view, letting onClick tell the five
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    inner.tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPwdA = finder.castView(finder.findRequiredView(source, R.id.tv_pwd_a, "field 'tvPwdA'"), R.id.tv_pwd_a, "field 'tvPwdA'");
    target.tvPwdB = finder.castView(finder.findRequiredView(source, R.id.tv_pwd_b, "field 'tvPwdB'"), R.id.tv_pwd_b, "field 'tvPwdB'");
    target.tvPwdC = finder.castView(finder.findRequiredView(source, R.id.tv_pwd_c, "field 'tvPwdC'"), R.id.tv_pwd_c, "field 'tvPwdC'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_a, "field 'ivPwdVisibleA' and method 'onClick'");
    target.ivPwdVisibleA = finder.castView(view, R.id.iv_pwd_visible_a, "field 'ivPwdVisibleA'");
    inner.ivPwdVisibleAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_b, "field 'ivPwdVisibleB' and method 'onClick'");
    target.ivPwdVisibleB = finder.castView(view, R.id.iv_pwd_visible_b, "field 'ivPwdVisibleB'");
    inner.ivPwdVisibleBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirmation row is bound as a plain LinearLayout so the activity can show or hide it.
    target.setPwdAgain = finder.castView(finder.findRequiredView(source, R.id.layout_setpwd_again, "field 'setPwdAgain'"), R.id.layout_setpwd_again, "field 'setPwdAgain'");
    view = finder.findRequiredView(source, R.id.iv_pwd_visible_c, "field 'ivPwdVisibleC' and method 'onClick'");
    target.ivPwdVisibleC = finder.castView(view, R.id.iv_pwd_visible_c, "field 'ivPwdVisibleC'");
    inner.ivPwdVisibleCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ParentsPwdAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvNextView;

    View ivPwdVisibleAView;

    View ivPwdVisibleBView;

    View ivPwdVisibleCView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      // Guards against a second unbind, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target fields, so each removal still
     * works while the fields are being nulled in the same pass.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvNextView.setOnClickListener(null);
      target.tvNext = null;
      target.tvPwdA = null;
      target.tvPwdB = null;
      target.tvPwdC = null;
      ivPwdVisibleAView.setOnClickListener(null);
      target.ivPwdVisibleA = null;
      ivPwdVisibleBView.setOnClickListener(null);
      target.ivPwdVisibleB = null;
      target.setPwdAgain = null;
      ivPwdVisibleCView.setOnClickListener(null);
      target.ivPwdVisibleC = null;
    }
  }
}
