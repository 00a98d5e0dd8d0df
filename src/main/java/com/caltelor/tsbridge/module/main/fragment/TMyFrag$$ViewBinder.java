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

/**
 * Binds TMyFrag's view fields and sends the listed clickable ids to onClick. Every lookup is
 * required, so a layout without any of these ids fails at bind time.
 */
public class TMyFrag$$ViewBinder<T extends TMyFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // For clickable views the found view is also kept in the unbinder, so its listener can be
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.iv_my_msg, "field 'ivMyMsg' and method 'onClick'");
    target.ivMyMsg = finder.castView(view, R.id.iv_my_msg, "field 'ivMyMsg'");
    unbinder.ivMyMsgView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps starts one screen.
    // Each listener holds target, which keeps the fragment reachable until the listener is
    // cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Views without a click handler are only assigned to fields. The unbinder keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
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
    view = finder.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onClick'");
    target.rlMyVip = finder.castView(view, R.id.rl_my_vip, "field 'rlMyVip'");
    unbinder.rlMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activate, "field 'rlActivateCode' and method 'onClick'");
    target.rlActivateCode = finder.castView(view, R.id.rl_activate, "field 'rlActivateCode'");
    unbinder.rlActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_has_msg, "field 'ivHsMsg'");
    target.ivHsMsg = finder.castView(view, R.id.iv_has_msg, "field 'ivHsMsg'");
    view = finder.findRequiredView(source, R.id.iv_vip_icon, "field 'ivVipIcon'");
    target.ivVipIcon = finder.castView(view, R.id.iv_vip_icon, "field 'ivVipIcon'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment and each view that received a listener, so unbind can undo exactly what
   * bind set up.
   */
  protected static class InnerUnbinder<T extends TMyFrag> implements Unbinder {
    private T target;

    View ivMyMsgView;

    View tvMyScoreView;

    View ivMyAvatarView;

    View rlMyShareappView;

    View rlMyFeedbackView;

    View rlMySetView;

    View rlMyVipView;

    View rlActivateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * May run only once. target is nulled afterwards, so a second call throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared as well as fields. Otherwise the views would still hold the fragment
     * through their click listeners after unbinding.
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

      rlMyShareappView.setOnClickListener(null);
      target.rlMyShareapp = null;

      rlMyFeedbackView.setOnClickListener(null);
      target.rlMyFeedback = null;

      rlMySetView.setOnClickListener(null);
      target.rlMySet = null;

      rlMyVipView.setOnClickListener(null);
      target.rlMyVip = null;

      rlActivateView.setOnClickListener(null);
      target.rlActivateCode = null;

      target.ivHsMsg = null;
      target.ivVipIcon = null;
    }
  }
}
