/*
 * Binds the class-detail screen's views and click handlers into an SClassDetailAct for
 * ButterKnife. bind looks up each required view in source by resource id and casts it into the
 * matching field. For the four clickable views it also installs a listener that forwards to
 * target.onClick, and it keeps each of those views in the returned unbinder. That unbinder's
 * unbind detaches those listeners and nulls every bound field. After the first unbind it clears
 * its target, so a second call throws.
 */
package com.caltelor.tsbridge.module.home.student;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;

public class SClassDetailAct$$ViewBinder<T extends SClassDetailAct> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // that id. castView then checks the view's type against the field.
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Keeping the view here lets unbind remove its listener after the target's field has been
    // nulled.
    unbinder.ivBackView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been dispatched. This keeps rapid double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_class_edit, "field 'ivClassEdit' and method 'onClick'");
    target.ivClassEdit = finder.castView(view, R.id.iv_class_edit, "field 'ivClassEdit'");
    unbinder.ivClassEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.iv_class_share, "field 'iv_class_share' and method 'onClick'");
    target.iv_class_share = finder.castView(view, R.id.iv_class_share, "field 'iv_class_share'");
    unbinder.ivClassShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptTabs = finder.castView(finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'"), R.id.pt_tabs, "field 'ptTabs'");
    target.vpFragmentTabs = finder.castView(finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'"), R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SClassDetailAct> implements Unbinder {
    private T target;

    View ivBackView;

    View ivClassEditView;

    View ivClassShareView;

    View ivAvatarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This is final so the target is always cleared after the overridable unbind(target) runs. The
     * null check then turns repeat calls into an exception instead of a second round of clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the views saved during bind, not through the target's fields,
     * which are being set to null in the same pass.
     */
    protected void unbind(T target) {
      target.imageView = null;

      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      ivClassEditView.setOnClickListener(null);
      target.ivClassEdit = null;

      target.tvSubject = null;
      target.tvClassName = null;

      ivClassShareView.setOnClickListener(null);
      target.iv_class_share = null;

      target.ptTabs = null;
      target.vpFragmentTabs = null;

      ivAvatarView.setOnClickListener(null);
      target.ivAvatar = null;
    }
  }
}
