/*
 * Shows LevelBean items as single-choice subject chips. It uses the same item_grade row and
 * tv_grade_subject view as GradeAdapter, and differs only in its drawables and unselected text
 * color. bindData styles each row from isCheck. setSelect keeps exactly one item selected and then
 * asks for a refresh.
 */
package com.caltelor.tsbridge.module.login.adaper;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.droid.base.adapter.BaseAdapter;

public class SubjectAdapter extends BaseAdapter<LevelBean, SubjectAdapter.ViewHolder> {

  @Override
  protected void bindData(ViewHolder holder, LevelBean subject) {
    holder.tvSubject.setText(subject.name);
    // The style depends only on the item's isCheck, so rebinding a reused row always yields the
    // right look for the item it now shows.
    if (subject.isCheck) {
      holder.tvSubject.setBackgroundResource(R.drawable.shape_subject_select);
      holder.tvSubject.setTextColor(Color.parseColor("#ffffff"));
    } else {
      holder.tvSubject.setBackgroundResource(R.drawable.shape_subject);
      holder.tvSubject.setTextColor(Color.parseColor("#f8791c"));
    }
  }

  @Override protected ViewHolder initHolder(View v) {
    return new ViewHolder(v);
  }

  /**
   * Resets isCheck on all items, then marks only position. With four items, setSelect(0) leaves
   * item 0 true and items 1 to 3 false. position must index an existing element of getData().
   */
  public void setSelect(int position) {
    for (int i = 0; i < getCount(); i++) {
      getData().get(i).isCheck = false;
    }
    getData().get(position).isCheck = true;
    notifyDataSetChanged();
  }

  @Override protected int getLayout() {
    return R.layout.item_grade;
  }

  static class ViewHolder {
    @BindView(R.id.tv_grade_subject) TextView tvSubject;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
