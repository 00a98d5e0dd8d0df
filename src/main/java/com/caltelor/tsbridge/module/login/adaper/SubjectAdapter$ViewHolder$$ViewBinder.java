/*
 * Connects SubjectAdapter.ViewHolder's tvSubject field to the view with id tv_grade_subject and
 * clears it on unbind. bind finds and casts the view, assigns it, and returns an InnerUnbinder
 * holding the holder. A later unbind nulls the field and drops the holder, and it is allowed once
 * only.
 */
package com.caltelor.tsbridge.module.login.adaper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltelor.tsbridge.R;

public class SubjectAdapter$ViewHolder$$ViewBinder<T extends SubjectAdapter.ViewHolder>
        implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails rather than yielding null if the id is missing from source; the
        // quoted description names tvSubject in that error.
        view = finder.findRequiredView(source, R.id.tv_grade_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_grade_subject, "field 'tvSubject'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends SubjectAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // target is nulled after the first unbind, so this branch turns any repeat call into
            // an IllegalStateException.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.tvSubject = null;
        }
    }
}
