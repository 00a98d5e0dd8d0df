/*
 * Lists a class's students for a teacher with name, avatar, an unread badge and a marker showing
 * whether a parent is linked.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.module.home.entity.ResClassStudent;

import java.util.List;

public class TClassStudentAdapter extends CommonAdapter<ResClassStudent> {
    public TClassStudentAdapter(Context context, List<ResClassStudent> dataSet) {
        super(context, dataSet, R.layout.item_class_t_student);
    }

    @Override
    protected void convert(CommonViewHolder holder, ResClassStudent item) {
        holder.setText(R.id.tv_name,item.name)
                .setImageUrl(R.id.iv_avatar,item.picurl)
                .setText(R.id.tv_msg_noneread_count,item.unReadCount==0?"":String.valueOf(item.unReadCount));
        // The badge shows only for positive counts; a count of 0 also gets empty text above, so no
        // "0" is drawn.
        holder.getView(R.id.tv_msg_noneread_count).setVisibility(item.unReadCount>0?View.VISIBLE:View.GONE);
        // A non-null parent means a parent is bound to this student; without one the marker is
        // GONE.
        holder.getView(R.id.iv_parent_binding).setVisibility(item.parent!=null?View.VISIBLE:View.GONE);
    }
}
