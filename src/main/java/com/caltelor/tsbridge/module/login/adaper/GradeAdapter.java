/*
 * Shows LevelBean items as single-choice chips. bindData writes each item's name and picks
 * selected or plain styling from its isCheck flag. setSelect moves the single selected flag and
 * asks for a refresh so rows are bound again. ViewHolder fills tvGrade through ButterKnife from an
 * item_grade row.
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

public class GradeAdapter extends BaseAdapter<LevelBean, GradeAdapter.ViewHolder> {

  @Override
  protected void bindData(ViewHolder holder, LevelBean grade) {
    holder.tvGrade.setText(grade.name);
    // isCheck alone decides the look, so a recycled row is always restyled from its current item
    // and keeps no styling from an earlier one.
    if (grade.isCheck) {
      holder.tvGrade.setBackgroundResource(R.drawable.shape_grade_select);
      holder.tvGrade.setTextColor(Color.parseColor("#ffffff"));
    } else {
      holder.tvGrade.setBackgroundResource(R.drawable.shape_grade);
      holder.tvGrade.setTextColor(Color.parseColor("#1ebf93"));
    }
  }

  @Override protected ViewHolder initHolder(View v) {
    return new ViewHolder(v);
  }

  /**
   * Clears isCheck on every item, then sets it only at position, so at most one item is selected.
   * For example, with three items setSelect(2) leaves items 0 and 1 false and item 2 true.
   * position must be a valid index into getData().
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
    @BindView(R.id.tv_grade_subject) TextView tvGrade;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
