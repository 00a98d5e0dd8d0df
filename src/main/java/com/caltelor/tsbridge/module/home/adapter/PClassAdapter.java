/*
 * Binds a parent's class list: class name, subject name looked up from subjectid through
 * DatasCommonManager, teacher name, class picture and an unread marker.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.module.home.entity.MyClassItem;

import java.util.List;

public class PClassAdapter extends CommonAdapter<MyClassItem>{

    public PClassAdapter(Context context, List<MyClassItem> dataSet) {
        super(context, dataSet, R.layout.item_p_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, MyClassItem item) {
        holder.setText(R.id.tv_class_name,item.name)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(item.subjectid))
                .setText(R.id.tv_teacher_name,item.tname);
        holder.setImageUrl(R.id.iv_class,item.picurl);
        // The marker shows for any count above zero, so 0 or a negative count hides it. INVISIBLE
        // rather than GONE keeps the marker's space in the row.
        holder.getView(R.id.iv_has_msg).setVisibility(item.not_read_count>0?View.VISIBLE:View.INVISIBLE);
    }


}
