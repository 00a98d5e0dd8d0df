/*
 * Binds SMyFrag's view fields to the views found in a layout source, hooks every clickable one to
 * the fragment's single onClick handler, and returns an InnerUnbinder that reverses this. bind
 * looks up each view by id through the Finder, casts it to the field's type and assigns it. For a
 * clickable view it also stores the raw View in the unbinder, so the listener can still be removed
 * after the fragment's field is nulled. InnerUnbinder.unbind can run once per bind: it clears the
 * listeners and fields, then drops its target, so a second call throws.
 */
package com.caltelor.tsbridge.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

/**
 * The target fields it writes are package-private, so this class must stay in the same package as
 * SMyFrag; T lets subclasses of SMyFrag reuse the same id-to-field mapping.
 */
public class SMyFrag$$ViewBinder<T extends SMyFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it as soon as it is bound;
    // a subclass can supply its own unbinder by overriding createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: if the id is absent from source, it raises an error that quotes the
    // description string. This view gets no listener, so the unbinder does not keep it.
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    // The description names both the field and onClick because this one view serves both bindings.
    view = finder.findRequiredView(source, R.id.iv_my_msg, "field 'ivMyMsg' and method 'onClick'");
    target.ivMyMsg = finder.castView(view, R.id.iv_my_msg, "field 'ivMyMsg'");
    // Kept so unbind can detach the listener without going through target.ivMyMsg, which it nulls.
    unbinder.ivMyMsgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve clickable views share this one handler, and SMyFrag.onClick tells them apart
        // by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tvMyScore' and method 'onClick'");
    target.tvMyScore = finder.castView(view, R.id.tv_my_score, "field 'tvMyScore'");
    unbinder.tvMyScoreView = view;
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
    target.tvMyName = finder.castView(finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'"), R.id.tv_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onClick'");
    target.rlMyVip = finder.castView(view, R.id.rl_my_vip, "field 'rlMyVip'");
    unbinder.rlMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_shareapp, "field 'rlMyShareapp' and method 'onClick'");
    target.rlMyShareapp = finder.castView(view, R.id.rl_my_shareapp, "field 'rlMyShareapp'");
    unbinder.rlMyShareappView = view;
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
    // The id rl_parents binds to the field rlParentsPwd, and later rl_activate binds to
    // rlActivateCode. The id and field names differ, so search by both when changing the layout.
    view = finder.findRequiredView(source, R.id.rl_parents, "field 'rlParentsPwd' and method 'onClick'");
    target.rlParentsPwd = finder.castView(view, R.id.rl_parents, "field 'rlParentsPwd'");
    unbinder.rlParentsPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back_system, "field 'rlBackSystem' and method 'onClick'");
    target.rlBackSystem = finder.castView(view, R.id.rl_back_system, "field 'rlBackSystem'");
    unbinder.rlBackSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activate, "field 'rlActivateCode' and method 'onClick'");
    target.rlActivateCode = finder.castView(view, R.id.rl_activate, "field 'rlActivateCode'");
    unbinder.rlActivateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_binding, "field 'rlMyBinding' and method 'onClick'");
    target.rlMyBinding = finder.castView(view, R.id.rl_my_binding, "field 'rlMyBinding'");
    unbinder.rlMyBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only, like imageView and tvMyName: no listener is set, so unbind only nulls the
    // field.
    target.ivVipIcon = finder.castView(finder.findRequiredView(source, R.id.iv_vip_icon, "field 'ivVipIcon'"), R.id.iv_vip_icon, "field 'ivVipIcon'");
    target.ivHsMsg = finder.castView(finder.findRequiredView(source, R.id.iv_has_msg, "field 'ivHsMsg'"), R.id.iv_has_msg, "field 'ivHsMsg'");
    view = finder.findRequiredView(source, R.id.rl_my_zhenduan, "field 'rlMyZhenduan' and method 'onClick'");
    target.rlMyZhenduan = finder.castView(view, R.id.rl_my_zhenduan, "field 'rlMyZhenduan'");
    unbinder.rlMyZhenduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this and call unbind once the views are gone, because it holds the only
    // references to the clickable Views apart from the target fields.
    return unbinder;
  }

  /**
   * Hook for a subclass to return an InnerUnbinder subclass that clears extra bindings in an
   * overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that got a click listener. The fields are package-private so
   * bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends SMyFrag> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    /**
     * One field per clickable view, set in bind. Display-only views need none because nothing has
     * to be detached from them.
     */
    View ivMyMsgView;

    View tvMyScoreView;

    View ivMyAvatarView;

    View rlMyVipView;

    View rlMyShareappView;

    View rlMyFeedbackView;

    View rlMySetView;

    View rlParentsPwdView;

    View rlBackSystemView;

    View rlActivateCodeView;

    View rlMyBindingView;

    View rlMyZhenduanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here instead of running unbind(T) on a fragment whose fields are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is cleared because it needs the target to null its fields.
      unbind(target);
      target = null;
    }

    /**
     * Steps follow the order of bind. Listeners are removed through the stored Views because the
     * target fields that point at the same views are nulled here. Removing them also releases the
     * anonymous listeners, each of which holds a reference to the target.
     */
    protected void unbind(T target) {
      target.imageView = null;

      ivMyMsgView.setOnClickListener(null);
      target.ivMyMsg = null;

      tvMyScoreView.setOnClickListener(null);
      target.tvMyScore = null;

      ivMyAvatarView.setOnClickListener(null);
      target.ivMyAvatar = null;

      target.tvMyName = null;

      rlMyVipView.setOnClickListener(null);
      target.rlMyVip = null;

      rlMyShareappView.setOnClickListener(null);
      target.rlMyShareapp = null;

      rlMyFeedbackView.setOnClickListener(null);
      target.rlMyFeedback = null;

      rlMySetView.setOnClickListener(null);
      target.rlMySet = null;

      rlParentsPwdView.setOnClickListener(null);
      target.rlParentsPwd = null;

      rlBackSystemView.setOnClickListener(null);
      target.rlBackSystem = null;

      rlActivateCodeView.setOnClickListener(null);
      target.rlActivateCode = null;

      rlMyBindingView.setOnClickListener(null);
      target.rlMyBinding = null;

      target.ivVipIcon = null;
      target.ivHsMsg = null;

      rlMyZhenduanView.setOnClickListener(null);
      target.rlMyZhenduan = null;
    }
  }
}
