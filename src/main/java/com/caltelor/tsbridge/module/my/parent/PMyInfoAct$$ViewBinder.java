/*
 * Finds the profile screen's views in the source and casts them into the target activity's fields.
 * Clicks on the back icon, the name row and the avatar row go to the target's onClick through
 * debouncing listeners. The unbinder also keeps those three clickable views, so unbind can detach
 * their listeners as it nulls the fields. bind returns that unbinder, and a second unbind throws
 * because the target reference is cleared after the first.
 */
package com.caltelor.tsbridge.module.my.parent;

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

public class PMyInfoAct$$ViewBinder<T extends PMyInfoAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The unbinder keeps its own reference, so unbind can reach the view whatever the target field
    // holds by then.
    unbinder.viewIvBack = view;
    // The debouncing listener filters rapid repeat clicks before doClick passes the view to the
    // target's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    unbinder.viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    unbinder.viewRlAvatar = view;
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

  protected static class InnerUnbinder<T extends PMyInfoAct> implements Unbinder {
    private T target;

    View viewIvBack;

    View viewRlName;

    View viewRlAvatar;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Follows the order of bind: each clickable view loses its listener before its field is
     * cleared, and the plain views are only nulled.
     */
    protected void unbind(T target) {
      viewIvBack.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvName = null;
      viewRlName.setOnClickListener(null);
      target.rlName = null;
      target.ivAvatar = null;
      viewRlAvatar.setOnClickListener(null);
      target.rlAvatar = null;
    }
  }
}
