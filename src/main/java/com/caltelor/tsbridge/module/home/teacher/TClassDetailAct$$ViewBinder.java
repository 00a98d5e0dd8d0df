/*
 * Connects the views of the class detail screen to the fields of a TClassDetailAct and sends
 * clicks on its four clickable views to that activity's onClick. bind looks up each view by id,
 * casts it to the field's type and stores it on the target. For each clickable view it also keeps
 * the raw view in the returned InnerUnbinder. unbind later reverses this: it detaches the
 * listeners from those kept views and nulls every bound field. It may be called once per bind.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;

public class TClassDetailAct$$ViewBinder<T extends TClassDetailAct> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created before any lookup so that each clickable view can be recorded on
		// it as soon as it is found.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws if the id is not in the source, and castView throws, naming the
		// quoted field, if the view has another type, so a layout mismatch fails during bind
		// instead of leaving a null field.
		target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		unbinder.ivBackView = view;
		// The debouncing listener ignores a repeat click that arrives before the previous one has
		// been handled. Every listener here forwards to the same target.onClick, which tells the
		// views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_class_edit, "field 'ivClassEdit' and method 'onClick'");
		target.ivClassEdit = finder.castView(view, R.id.iv_class_edit, "field 'ivClassEdit'");
		unbinder.ivClassEditView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
		target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
		view = finder.findRequiredView(source, R.id.btn_invite_exists, "field 'btnInviteExists' and method 'onClick'");
		target.btnInviteExists = finder.castView(view, R.id.btn_invite_exists, "field 'btnInviteExists'");
		unbinder.btnInviteExistsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_invite_new, "field 'btnInviteNew' and method 'onClick'");
		target.btnInviteNew = finder.castView(view, R.id.btn_invite_new, "field 'btnInviteNew'");
		unbinder.btnInviteNewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ptTabs = finder.castView(finder.findRequiredView(source, R.id.pt_tabs, "field 'ptTabs'"), R.id.pt_tabs, "field 'ptTabs'");
		target.vpFragmentTabs = finder.castView(finder.findRequiredView(source, R.id.vp_fragment_tabs, "field 'vpFragmentTabs'"), R.id.vp_fragment_tabs, "field 'vpFragmentTabs'");
		target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
		target.tvParentUnReadCount = finder.castView(finder.findRequiredView(source, R.id.tv_parent_num, "field 'tvParentUnReadCount'"), R.id.tv_parent_num, "field 'tvParentUnReadCount'");
		target.tvStudentUnReadCount = finder.castView(finder.findRequiredView(source, R.id.tv_student_num, "field 'tvStudentUnReadCount'"), R.id.tv_student_num, "field 'tvStudentUnReadCount'");
		return unbinder;
	}

	/**
	 * Overridable factory, so a binder for a subclass of the activity can return an InnerUnbinder
	 * subclass that clears extra fields.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends TClassDetailAct> implements Unbinder {
		private T target;

		/**
		 * Only views that were given a click listener are kept, so unbind can remove exactly those
		 * listeners.
		 */
		View ivBackView;

		View ivClassEditView;

		View btnInviteExistsView;

		View btnInviteNewView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means unbind has already run, so a second call throws instead of
			// touching released views.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Each kept view loses its listener before its field is nulled, so the views stop calling
		 * into the activity once it is unbound.
		 */
		protected void unbind(T target) {
			target.imageView = null;

			ivBackView.setOnClickListener(null);
			target.ivBack = null;

			ivClassEditView.setOnClickListener(null);
			target.ivClassEdit = null;

			target.tvGrade = null;
			target.tvClassName = null;

			btnInviteExistsView.setOnClickListener(null);
			target.btnInviteExists = null;

			btnInviteNewView.setOnClickListener(null);
			target.btnInviteNew = null;

			target.ptTabs = null;
			target.vpFragmentTabs = null;
			target.ivAvatar = null;
			target.tvParentUnReadCount = null;
			target.tvStudentUnReadCount = null;
		}
	}
}
