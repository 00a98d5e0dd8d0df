/*
 * Binds a student's class list with class name, subject name resolved from subjectid, teacher
 * name, class picture and an unread marker.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.manager.DatasCommonManager;

import java.util.List;

public class SClassAdapter extends CommonAdapter<ClassItem>{

    public SClassAdapter(Context context, List<ClassItem> dataSet) {
        super(context, dataSet, R.layout.item_s_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, ClassItem item) {
        holder.setText(R.id.tv_class_name,item.name)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(item.subjectid))
                .setText(R.id.tv_teacher_name,item.tname);
        holder.setImageUrl(R.id.iv_class,item.picurl);
        // Shown for any not_read_count above zero; INVISIBLE keeps the marker's space reserved
        // when it is hidden.
        holder.getView(R.id.iv_has_msg).setVisibility(item.not_read_count>0?View.VISIBLE:View.INVISIBLE);
    }

}
