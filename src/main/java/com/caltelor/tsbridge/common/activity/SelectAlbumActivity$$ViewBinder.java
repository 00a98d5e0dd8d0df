/*
 * Binds SelectAlbumActivity's view fields by resource id and wires the back and right-title views
 * to the activity's onClick. bind looks up each required view in source and casts it into the
 * matching field. It keeps the two clickable views in the returned unbinder so that their
 * listeners can be removed later. The unbinder clears those listeners and nulls every bound field;
 * it works once and throws if called again.
 */
package com.caltelor.tsbridge.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SelectAlbumActivity$$ViewBinder<T extends com.caltelor.tsbridge.common.activity.SelectAlbumActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string only labels the error that findRequiredView reports when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageview, "field 'imageView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder subtype that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.common.activity.SelectAlbumActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * ivBackView and tvRightView are assigned in bind, so this cleanup is only valid on an
     * unbinder that bind returned.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.imageView = null;
    }
  }
}
