/*
 * Binds the class-creation screen's views into the activity's fields by resource id and attaches
 * click handlers to four of them, all routed to the activity's single onClick. bind looks up each
 * required view in source, casts it into the matching target field, and hands the four clickable
 * views to an InnerUnbinder so their listeners can be removed later. The returned Unbinder undoes
 * both the field assignments and the listeners, and it can be used only once: a second unbind call
 * throws.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassAddOrEditAct$$ViewBinder<T extends TClassAddOrEditAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method so Butter Knife's error can say which
    // binding failed when the id is missing from source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // Butter Knife's debouncing listener ignores a second click posted before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
    // The unbinder keeps its own reference to each view that gets a listener, so it can clear that
    // listener without going through the target's fields.
    unbinder.rlGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject' and method 'onClick'");
    target.rlSubject = finder.castView(view, R.id.rl_subject, "field 'rlSubject'");
    unbinder.rlSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'");
    target.etClassName = finder.castView(view, R.id.et_class_name, "field 'etClassName'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // groupConfig gets no listener, so the unbinder only needs to null its field.
    view = finder.findRequiredView(source, R.id.group_config, "field 'groupConfig'");
    target.groupConfig = finder.castView(view, R.id.group_config, "field 'groupConfig'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TClassAddOrEditAct> implements Unbinder {
    private T target;

    View ivBackView;

    View rlGradeView;

    View rlSubjectView;

    View tvCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so this guard makes a repeated call fail
      // loudly instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is cleared before the field is nulled; the anonymous listeners capture target,
     * so leaving them on the views would keep the activity reachable.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.tvGrade = null;
      rlGradeView.setOnClickListener(null);
      target.rlGrade = null;
      target.tvSubject = null;
      rlSubjectView.setOnClickListener(null);
      target.rlSubject = null;
      target.etClassName = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      target.groupConfig = null;
    }
  }
}
