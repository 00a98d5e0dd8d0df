/*
 * Binds RegPBindingAct's title views, two clickable text views and the student number field, and
 * later releases them. bind finds each id in source, casts it into the target's field, and gives
 * the two clickable views a DebouncingOnClickListener that calls target.onClick. Only those two
 * views are kept in InnerUnbinder, since they alone have listeners to remove; unbind clears every
 * field and may be called once.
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

public class RegPBindingAct$$ViewBinder<T extends com.caltelor.tsbridge.module.login.RegPBindingAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Stored in the unbinder as well as the field, so its listener can still be removed after the
    // field is nulled.
    unbinder.unbindingView = view = finder.findRequiredView(source, R.id.tv_unbinding, "field 'tvUnbinding' and method 'onClick'");
    target.tvUnbinding = finder.castView(view, R.id.tv_unbinding, "field 'tvUnbinding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.commitView = view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_s_number is bound for its field only and gets no listener.
    view = finder.findRequiredView(source, R.id.et_s_number, "field 'etSNumber'");
    target.etSNumber = finder.castView(view, R.id.et_s_number, "field 'etSNumber'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.login.RegPBindingAct> implements Unbinder {
    private T target;

    View unbindingView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared; etSNumber needs only its field nulled.
     */
    protected void unbind(T target) {
      target.ivBack = null;
      target.tvTitle = null;
      unbindingView.setOnClickListener(null);
      target.tvUnbinding = null;
      commitView.setOnClickListener(null);
      target.tvCommit = null;
      target.etSNumber = null;
    }
  }
}
