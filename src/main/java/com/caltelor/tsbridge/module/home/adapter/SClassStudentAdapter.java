/*
 * Lists a class's students with name, avatar and an unread count badge, using the same row layout
 * as the parent list.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.StudentItem;

import java.util.List;

public class SClassStudentAdapter extends CommonAdapter<StudentItem> {
    public SClassStudentAdapter(Context context, List<StudentItem> dataSet) {
        super(context, dataSet, R.layout.item_class_s_student);
    }

    @Override
    protected void convert(CommonViewHolder holder, StudentItem item) {
        // A count of 0 becomes empty text and any other count becomes its decimal string, so 12
        // shows as "12".
        holder.setText(R.id.tv_name,item.name)
                .setImageUrl(R.id.iv_avatar,item.picurl)
                .setText(R.id.tv_msg_noneread_count, item.unReadCount==0?"":String.valueOf(item.unReadCount));
        // Visible only for a count above zero; otherwise GONE, which frees its space.
        holder.getView(R.id.tv_msg_noneread_count).setVisibility(item.unReadCount>0?View.VISIBLE:View.GONE);
        // The fl_msg_count frame appears only on the row at position 0; all other rows hide it.
        if(holder.position==0){
            holder.getView(R.id.fl_msg_count).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.fl_msg_count).setVisibility(View.GONE);
        }
    }
}
