/*
 * Connects TMyInfoAct's views to its fields and its click handler. bind looks up each required
 * view in source, casts it into the matching field of target, and gives seven of the views a
 * listener that forwards to target.onClick. Those seven views are also stored in the returned
 * InnerUnbinder, which later removes the listeners and nulls the target's fields. bind needs the
 * layout to exist in source already, and each bind allows exactly one unbind.
 */
package com.caltelor.tsbridge.module.my.teacher;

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
 * T is bounded by TMyInfoAct so the field writes and onClick calls compile against its
 * package-private members; renaming any of those fields needs the matching change here.
 */
public class TMyInfoAct$$ViewBinder<T extends TMyInfoAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id used here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // Every click handler funnels into the single onClick method, which tells the views apart by
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
    // castView must agree with the field's declared type: rlAvatar is a LinearLayout in
    // TMyInfoAct, so the rl_avatar view in the layout must be one too.
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    unbinder.rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    unbinder.rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
    unbinder.rlGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject' and method 'onClick'");
    target.rlSubject = finder.castView(view, R.id.rl_subject, "field 'rlSubject'");
    unbinder.rlSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSchool = finder.castView(finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'"), R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onClick'");
    target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
    unbinder.rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'"), R.id.tv_city, "field 'mTvCity'");
    // rl_address gets a listener but has no field on the target, so only the unbinder keeps a
    // reference to it.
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
   * Protected so a subclass binder can return its own subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target until unbind, plus the seven views whose listeners must be removed; bind
   * assigns these package-private view fields directly.
   */
  protected static class InnerUnbinder<T extends TMyInfoAct> implements Unbinder {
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
      // A second call finds target already null and throws, so each bind allows exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling only after the per-field cleanup means an override of unbind(T) still receives the
      // live target.
      target = null;
    }

    /**
     * Removing the listeners drops the anonymous listeners' hold on target, and the fields are
     * nulled in the order bind set them. rl_address has no target field, so only its listener is
     * cleared.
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
