package com.caltelor.tsbridge.module.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

/**
 * Binds MainAct's views. The six nav views all route clicks to onClick through
 * DebouncingOnClickListener, which drops a click that arrives while an earlier one is still
 * pending.
 */
public class MainAct$$ViewBinder<T extends MainAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout lacks the id, so every bound view must exist in
    // activity_main.
    target.vp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'");
    View view;
    view = finder.findRequiredView(source, R.id.rb_index, "field 'rbIndex' and method 'onClick'");
    target.rbIndex = finder.castView(view, R.id.rb_index, "field 'rbIndex'");
    // The view is kept here so unbind can clear its listener after the target field is nulled.
    unbinder.rbIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_index_text, "field 'rbIndexText' and method 'onClick'");
    target.rbIndexText = finder.castView(view, R.id.rb_index_text, "field 'rbIndexText'");
    unbinder.rbIndexTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_index, "field 'linIndex' and method 'onClick'");
    target.linIndex = finder.castView(view, R.id.lin_index, "field 'linIndex'");
    unbinder.linIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_my, "field 'rbMy' and method 'onClick'");
    target.rbMy = finder.castView(view, R.id.rb_my, "field 'rbMy'");
    unbinder.rbMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_my_text, "field 'rbMyText' and method 'onClick'");
    target.rbMyText = finder.castView(view, R.id.rb_my_text, "field 'rbMyText'");
    unbinder.rbMyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_my, "field 'linMy' and method 'onClick'");
    target.linMy = finder.castView(view, R.id.lin_my, "field 'linMy'");
    unbinder.linMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainAct> implements Unbinder {
    private T target;

    View rbIndexView;

    View rbIndexTextView;

    View linIndexView;

    View rbMyView;

    View rbMyTextView;

    View linMyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vp = null;

      // Removing each listener drops the view's reference to the activity before the field is
      // cleared.
      rbIndexView.setOnClickListener(null);
      target.rbIndex = null;
      rbIndexTextView.setOnClickListener(null);
      target.rbIndexText = null;
      linIndexView.setOnClickListener(null);
      target.linIndex = null;
      rbMyView.setOnClickListener(null);
      target.rbMy = null;
      rbMyTextView.setOnClickListener(null);
      target.rbMyText = null;
      linMyView.setOnClickListener(null);
      target.linMy = null;
    }
  }
}
