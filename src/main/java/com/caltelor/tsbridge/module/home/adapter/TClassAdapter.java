/*
 * Binds a teacher's class list with only the class name, picture and an unread marker.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassItem;

import java.util.List;

public class TClassAdapter extends CommonAdapter<ClassItem> {
    public TClassAdapter(Context context, List<ClassItem> dataSet) {
        super(context, dataSet, R.layout.item_t_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, ClassItem item) {
        holder.setText(R.id.tv_class_name,item.name);
        holder.setImageUrl(R.id.iv_class,item.picurl);
        // Shown when not_read_count is positive; INVISIBLE keeps the marker's space reserved when
        // it is hidden.
        holder.getView(R.id.iv_has_msg).setVisibility(item.not_read_count>0?View.VISIBLE:View.INVISIBLE);
    }
}
