/*
 * Wires BridgeWebView's title, back arrow, right-hand text, web view and progress bar from the
 * source into the target's fields. Only the back arrow gets a click listener, which forwards to
 * the target's onClick. The returned InnerUnbinder remembers that arrow so unbind can detach its
 * listener and then null all five fields; a second unbind throws IllegalStateException.
 */
package com.caltelor.tsbridge.module.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class BridgeWebView$$ViewBinder<T extends BridgeWebView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // Every lookup is required, so a layout without one of these ids makes binding fail rather
    // than leaving a field null.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BridgeWebView> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only backView carries a listener here, so the other four fields are simply cleared.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      backView.setOnClickListener(null);
      target.ivBack = null;
      target.tvRight = null;
      target.webView = null;
      target.progressBar = null;
    }
  }
}
