/*
 * Binds the views of the class-name editing screen to a TClassEditNameAct: the back arrow, title,
 * right-hand label, name input and complete view. Clicks on the back arrow and the complete view
 * are forwarded to the activity's onClick. The returned InnerUnbinder keeps those two clickable
 * views so that unbind can remove their listeners and null all five fields. A second unbind
 * throws.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassEditNameAct$$ViewBinder<T extends TClassEditNameAct> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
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
		// A missing id or a wrong view type throws here during bind, and the message names the
		// field.
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
		target.etClassName = finder.castView(finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'"), R.id.et_class_name, "field 'etClassName'");
		view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
		target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
		unbinder.tvCompleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends TClassEditNameAct> implements Unbinder {
		private T target;

		View ivBackView;

		/**
		 * Kept only so that unbind can clear this view's listener; the target's field is cleared
		 * separately.
		 */
		View tvCompleteView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means the bindings were already cleared by an earlier call.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			ivBackView.setOnClickListener(null);
			target.ivBack = null;

			target.tvTitle = null;
			target.tvRight = null;
			target.etClassName = null;

			tvCompleteView.setOnClickListener(null);
			target.tvComplete = null;
		}
	}
}
