/*
 * Binds the publish-notice screen's views to their fields on the target activity by id, and routes
 * clicks on the back and right-hand title views to the target's onClick. The returned
 * InnerUnbinder keeps the two clickable views so that unbinding can detach their listeners and
 * then clear every bound field.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassPublishNoticeAct$$ViewBinder<T extends TClassPublishNoticeAct> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept on the unbinder, because unbind needs this exact view to remove the listener.
    unbinder.ivBackView = view;
    // The debounced listener forwards each accepted click to the single target.onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no click handler, so it is only cast and assigned and is not kept on the
    // unbinder.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    unbinder.tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_size, "field 'tvCount'"), R.id.tv_size, "field 'tvCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TClassPublishNoticeAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so a late click cannot reach a
      // half-cleared activity.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.etContent = null;
      target.tvCount = null;
    }
  }
}
