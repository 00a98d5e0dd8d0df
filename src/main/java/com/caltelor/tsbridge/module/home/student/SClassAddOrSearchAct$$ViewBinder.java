/*
 * Binds the views of SClassAddOrSearchAct to its fields and click handler. bind looks up each
 * required view by resource id and casts it into the matching target field. For the iv_back,
 * iv_right, btn_search and tv_share2teacher views, it installs debouncing click listeners that all
 * forward to target.onClick. Those four views are kept on the returned InnerUnbinder. Its first
 * unbind call removes their listeners and nulls the target's view fields, and any later call
 * throws.
 */
package com.caltelor.tsbridge.module.home.student;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

/**
 * Typed on T so a subclass of the activity can reuse these bindings unchanged.
 */
public class SClassAddOrSearchAct$$ViewBinder<T extends SClassAddOrSearchAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error instead of returning null when the id is missing from
    // source; the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Stored so the unbinder can detach this listener later; views bound only to a field are not
    // stored.
    unbinder.ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding, and onClick picks its
    // action by the view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.iv_right, "field 'tvRight'");
    unbinder.ivRightView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // No target field exists for this view; it is bound only for its listener, so the unbinder
    // reference is the only handle kept to it.
    view = finder.findRequiredView(source, R.id.tv_share2teacher, "method 'onClick'");
    unbinder.shareToTeacherView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an unbinder that clears extra fields of
   * its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SClassAddOrSearchAct> implements Unbinder {
    /**
     * Non-null until the first unbind; null then marks the bindings as already cleared.
     */
    private T target;

    View ivBackView;

    View ivRightView;

    View btnSearchView;

    View shareToTeacherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here rather than calling setOnClickListener and clearing fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Follows the same order as bind: each stored view loses its listener and each target field is
     * set to null, so the activity no longer references its views; tv_share2teacher only loses its
     * listener because it has no field.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      ivRightView.setOnClickListener(null);
      target.tvRight = null;
      target.etContent = null;
      btnSearchView.setOnClickListener(null);
      target.btnSearch = null;
      target.listView = null;
      target.llEmpty = null;
      shareToTeacherView.setOnClickListener(null);
    }
  }
}
