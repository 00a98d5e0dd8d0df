/*
 * Connects the views of a TClassManagerAct layout to that activity's fields, and sends clicks on
 * eight of them to its onClick. bind looks up each required view by id from the source through the
 * Finder and casts it into the matching target field. For clickable views it also keeps the view
 * in the InnerUnbinder and attaches a debouncing listener. The returned InnerUnbinder later
 * detaches those listeners and nulls all eighteen bound fields. It may be unbound only once per
 * bind, because a second call throws.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class TClassManagerAct$$ViewBinder<T extends com.caltelor.tsbridge.module.home.teacher.TClassManagerAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return its own InnerUnbinder
    // subclass that clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description text names
    // the field and method in that error; the shared view variable is reused for every clickable
    // view below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The raw view is kept here so unbind can detach its listener even after the target field has
    // been nulled.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current frame is posted, so a
    // rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views funnel into the same onClick, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one step and are not tracked in the
    // unbinder, since there is no listener to remove later.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.ivClass = finder.castView(finder.findRequiredView(source, R.id.iv_class, "field 'ivClass'"), R.id.iv_class, "field 'ivClass'");
    view = finder.findRequiredView(source, R.id.rl_class_bg, "field 'rlClassBg' and method 'onClick'");
    target.rlClassBg = finder.castView(view, R.id.rl_class_bg, "field 'rlClassBg'");
    unbinder.rlClassBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.rl_class_name, "field 'rlClassName' and method 'onClick'");
    target.rlClassName = finder.castView(view, R.id.rl_class_name, "field 'rlClassName'");
    unbinder.rlClassNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClassId = finder.castView(finder.findRequiredView(source, R.id.tv_class_id, "field 'tvClassId'"), R.id.tv_class_id, "field 'tvClassId'");
    target.ivQr = finder.castView(finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr'"), R.id.iv_qr, "field 'ivQr'");
    view = finder.findRequiredView(source, R.id.rl_class_qr, "field 'rlClassQr' and method 'onClick'");
    target.rlClassQr = finder.castView(view, R.id.rl_class_qr, "field 'rlClassQr'");
    unbinder.rlClassQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStudentCount = finder.castView(finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'"), R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.rl_students_manage, "field 'rlStudentsManage' and method 'onClick'");
    target.rlStudentsManage = finder.castView(view, R.id.rl_students_manage, "field 'rlStudentsManage'");
    unbinder.rlStudentsManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parents_manage, "field 'rlParentManage' and method 'onClick'");
    target.rlParentManage = finder.castView(view, R.id.rl_parents_manage, "field 'rlParentManage'");
    unbinder.rlParentManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParentCount = finder.castView(finder.findRequiredView(source, R.id.tv_parent_count, "field 'tvParentCount'"), R.id.tv_parent_count, "field 'tvParentCount'");
    target.groupConfig = finder.castView(finder.findRequiredView(source, R.id.group_config, "field 'groupConfig'"), R.id.group_config, "field 'groupConfig'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
    unbinder.rlGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    unbinder.rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; the target reference is the
   * only marker of whether bindings are still live.
   */
  protected static class InnerUnbinder<T extends com.caltelor.tsbridge.module.home.teacher.TClassManagerAct> implements Unbinder {
    private T target;

    View ivBackView;

    View rlClassBgView;

    View rlClassNameView;

    View rlClassQrView;

    View rlStudentsManageView;

    View rlParentManageView;

    View rlGradeView;

    View rlDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes this guard reject a second call instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing each listener drops the anonymous listener's reference to the target, so the
      // views no longer keep the activity reachable; the field nulling that follows releases the
      // activity's own references to the views.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.ivClass = null;
      rlClassBgView.setOnClickListener(null);
      target.rlClassBg = null;
      target.tvClassName = null;
      rlClassNameView.setOnClickListener(null);
      target.rlClassName = null;
      target.tvClassId = null;
      target.ivQr = null;
      rlClassQrView.setOnClickListener(null);
      target.rlClassQr = null;
      target.tvStudentCount = null;
      rlStudentsManageView.setOnClickListener(null);
      target.rlStudentsManage = null;
      rlParentManageView.setOnClickListener(null);
      target.rlParentManage = null;
      target.tvParentCount = null;
      target.groupConfig = null;
      rlGradeView.setOnClickListener(null);
      target.rlGrade = null;
      target.tvGrade = null;
      rlDeleteView.setOnClickListener(null);
      target.rlDelete = null;
    }
  }
}
