/*
 * Binds the grade-settings screen's views to the target activity by id: the back view, title,
 * class image, grade label and upgrade button. The back view and the upgrade view get debounced
 * listeners that both forward to onClick. The unbinder keeps those two views so that unbind can
 * detach their listeners before clearing every field.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TGradeSetAct$$ViewBinder<T extends TGradeSetAct> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // ivClass and tvGrade are display-only, so they are cast and assigned but not stored on the
    // unbinder.
    target.ivClass = finder.castView(finder.findRequiredView(source, R.id.iv_class, "field 'ivClass'"), R.id.iv_class, "field 'ivClass'");
    target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_update_grade, "field 'tvUpdateGrade' and method 'onClick'");
    target.tvUpdateGrade = finder.castView(view, R.id.tv_update_grade, "field 'tvUpdateGrade'");
    // Stored so unbind can remove this view's listener.
    unbinder.tvUpdateGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TGradeSetAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvUpdateGradeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so unbind runs at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.ivClass = null;
      target.tvGrade = null;
      // Each listener is removed before its field is nulled.
      tvUpdateGradeView.setOnClickListener(null);
      target.tvUpdateGrade = null;
    }
  }
}
