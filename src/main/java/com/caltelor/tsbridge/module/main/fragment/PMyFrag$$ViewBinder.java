/*
 * Binds the views of a PMyFrag layout to the fragment's fields and sends their clicks to the
 * fragment's single onClick handler. bind uses the Finder to locate each required view by id and
 * cast it to the field's type. It also records every clickable view in an InnerUnbinder, which it
 * returns to the caller. Calling unbind on that object later removes the click listeners and nulls
 * the fields again. A second unbind throws, because the first one clears the stored target.
 */
package com.caltelor.tsbridge.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class PMyFrag$$ViewBinder<T extends PMyFrag> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the description string names the
   * field and method for that failure. Each clickable view is kept both in the target and in the
   * unbinder, so unbind can remove its listener even after the target's field has been nulled.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_my_shareapp, "field 'rlMyShareapp' and method 'onClick'");
    target.rlMyShareapp = finder.castView(view, R.id.rl_my_shareapp, "field 'rlMyShareapp'");
    unbinder.rlMyShareappView = view;
    // The debouncing listener keeps a quick double tap from reaching onClick twice. doClick
    // forwards the tapped view so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_feedback, "field 'rlMyFeedback' and method 'onClick'");
    target.rlMyFeedback = finder.castView(view, R.id.rl_my_feedback, "field 'rlMyFeedback'");
    unbinder.rlMyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_set, "field 'rlMySet' and method 'onClick'");
    target.rlMySet = finder.castView(view, R.id.rl_my_set, "field 'rlMySet'");
    unbinder.rlMySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar' and method 'onClick'");
    target.ivMyAvatar = finder.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'");
    unbinder.ivMyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMyName has no click handler, so no extra view reference is kept for it.
    target.tvMyName = finder.castView(finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'"), R.id.tv_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.rl_my_binding, "field 'rlMyBinding' and method 'onClick'");
    target.rlMyBinding = finder.castView(view, R.id.rl_my_binding, "field 'rlMyBinding'");
    unbinder.rlMyBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_msg, "field 'ivMyMsg' and method 'onClick'");
    target.ivMyMsg = finder.castView(view, R.id.iv_my_msg, "field 'ivMyMsg'");
    unbinder.ivMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvNotStudent and ivHsMsg are display-only and are bound without listeners.
    target.tvNotStudent = finder.castView(finder.findRequiredView(source, R.id.tv_not_student, "field 'tvNotStudent'"), R.id.tv_not_student, "field 'tvNotStudent'");
    target.ivHsMsg = finder.castView(finder.findRequiredView(source, R.id.iv_has_msg, "field 'ivHsMsg'"), R.id.iv_has_msg, "field 'ivHsMsg'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PMyFrag> implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null to mark the bindings as cleared.
     */
    private T target;

    View rlMyShareappView;

    View rlMyFeedbackView;

    View rlMySetView;

    View ivMyAvatarView;

    View rlMyBindingView;

    View ivMyMsgView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, which would otherwise call setOnClickListener on views
      // whose fields were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having stored every clickable view. Detaching each listener first means a
     * late click can no longer reach a fragment whose fields are null.
     */
    protected void unbind(T target) {
      rlMyShareappView.setOnClickListener(null);
      target.rlMyShareapp = null;

      rlMyFeedbackView.setOnClickListener(null);
      target.rlMyFeedback = null;

      rlMySetView.setOnClickListener(null);
      target.rlMySet = null;

      ivMyAvatarView.setOnClickListener(null);
      target.ivMyAvatar = null;
      target.tvMyName = null;

      rlMyBindingView.setOnClickListener(null);
      target.rlMyBinding = null;

      ivMyMsgView.setOnClickListener(null);
      target.ivMyMsg = null;
      target.tvNotStudent = null;
      target.ivHsMsg = null;
    }
  }
}
