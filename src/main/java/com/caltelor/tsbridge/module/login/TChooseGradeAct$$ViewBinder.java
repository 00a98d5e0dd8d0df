/*
 * Wires TChooseGradeAct's view fields to the views with matching ids, sends clicks on both the
 * back view and tv_right to its onClick, and returns an unbinder that undoes this. bind fetches
 * each required view from source and casts it into the target field. The two clickable views are
 * also stored in the unbinder so their listeners can be removed later. unbind clears everything
 * once and throws on a second call.
 */
package com.caltelor.tsbridge.module.login;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TChooseGradeAct$$ViewBinder<T extends TChooseGradeAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded in it right after it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    unbinder.tvRightView = view;
    // tvRight gets the same forwarding listener as the back view; onClick tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_grade, "field 'gvGrade'");
    target.gvGrade = finder.castView(view, R.id.gv_grade, "field 'gvGrade'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TChooseGradeAct> implements Unbinder {
    private T target;

    View ivBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so repeated unbind calls fail
      // fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      // Both listeners set in bind are detached here alongside the field clearing, so neither view
      // keeps a reference to the target.
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.gvGrade = null;
    }
  }
}
