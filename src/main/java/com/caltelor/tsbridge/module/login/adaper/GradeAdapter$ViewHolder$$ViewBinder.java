/*
 * Connects GradeAdapter.ViewHolder's tvGrade field to the view with id tv_grade_subject and later
 * clears it again. bind looks up and casts that view, stores it on the holder, then returns an
 * InnerUnbinder that keeps the same holder. Calling unbind on that object nulls the field and
 * releases the holder, and it can be called only once.
 */
package com.caltelor.tsbridge.module.login.adaper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class GradeAdapter$ViewHolder$$ViewBinder<T extends GradeAdapter.ViewHolder>
        implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when source has no view with this id;
        // the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_grade_subject, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade_subject, "field 'tvGrade'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends GradeAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target means unbind already ran, so a second call throws rather than silently
            // doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.tvGrade = null;
        }
    }
}
