/*
 * Connects the views of an SMyInfoAct layout to the activity's fields and routes clicks on seven
 * of them to its one onClick method, then returns an unbinder that undoes this. bind looks up each
 * id in source through the Finder and casts the view into the matching target field. For each
 * clickable view it also keeps the view in the InnerUnbinder and attaches a
 * DebouncingOnClickListener. InnerUnbinder.unbind may run only once after bind: it clears the
 * listeners on the kept views and nulls the target's fields, and a second call throws.
 */
package com.caltelor.tsbridge.module.my.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

/**
 * T is bounded by SMyInfoAct so the binder can assign that activity's package-visible view fields
 * directly.
 */
public class SMyInfoAct$$ViewBinder<T extends SMyInfoAct> implements ViewBinder<T>  {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here instead of
   * leaving a null field. The description string is the text the finder reports in that failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The single view local is reused for every lookup, so each clickable view is stored in the
    // unbinder before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // A debounced listener ignores clicks that arrive before an earlier debounced click has
    // finished, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler, and the activity tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    unbinder.rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    unbinder.rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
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
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onClick'");
    target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
    unbinder.rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    // rl_address has no field in the activity. It is looked up only to attach the listener, so its
    // view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    unbinder.rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass can return its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener, so unbind can reach them after bind
   * has returned.
   */
  protected static class InnerUnbinder<T extends SMyInfoAct> implements Unbinder {
    private T target;

    View ivBackView;

    View rlAvatarView;

    View rlNameView;

    View rlGradeView;

    View rlSubjectView;

    View rlSchoolView;

    View rlAddressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is nulled after the first unbind, so a second call
      // throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached before the related field is nulled, which drops the anonymous
     * listeners' references to the target. rlAddressView has no target field, so only its listener
     * is cleared.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ivAvatar = null;
      rlAvatarView.setOnClickListener(null);
      target.rlAvatar = null;
      target.tvName = null;
      rlNameView.setOnClickListener(null);
      target.rlName = null;
      target.tvGrade = null;
      rlGradeView.setOnClickListener(null);
      target.rlGrade = null;
      target.tvSubject = null;
      rlSubjectView.setOnClickListener(null);
      target.rlSubject = null;
      target.tvSchool = null;
      rlSchoolView.setOnClickListener(null);
      target.rlSchool = null;
      target.mTvCity = null;
      rlAddressView.setOnClickListener(null);
    }
  }
}
