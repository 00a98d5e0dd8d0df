/*
 * Binds teacher rows with name, picture and subject, looking up the subject name from subjectid
 * through the DatasCommonManager singleton on each bind.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.manager.DatasCommonManager;

import java.util.List;

public class TTeacherAdapter extends CommonAdapter<TeacherItem>{

    public TTeacherAdapter(Context context, List<TeacherItem> dataSet) {
        super(context, dataSet, R.layout.item_t_teacher);
    }

    @Override
    protected void convert(CommonViewHolder holder, TeacherItem item) {
        // The picture goes into the view with id iv_class, and the subject lookup runs again each
        // time a row is bound.
        holder.setText(R.id.tv_teacher_name,item.name)
                .setImageUrl(R.id.iv_class,item.picurl)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(item.subjectid));
    }
}
