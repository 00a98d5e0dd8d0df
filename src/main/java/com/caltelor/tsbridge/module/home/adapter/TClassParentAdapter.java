/*
 * Lists a class's parents for a teacher, reusing item_class_s_student with name, avatar and an
 * unread badge. Unlike PClassParentAdapter, it leaves fl_msg_count untouched on every row.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.module.home.entity.ResClassParent;

import java.util.List;

public class TClassParentAdapter extends CommonAdapter<ResClassParent> {
    public TClassParentAdapter(Context context, List<ResClassParent> dataSet) {
        super(context, dataSet, R.layout.item_class_s_student);
    }

    @Override
    protected void convert(CommonViewHolder holder, ResClassParent item) {
        holder.setText(R.id.tv_name,item.name)
                .setImageUrl(R.id.iv_avatar,item.picurl)
                .setText(R.id.tv_msg_noneread_count, item.unReadCount==0?"":String.valueOf(item.unReadCount));
        // Positive counts show the badge; 0 or less removes it from the layout, and 0 also blanks
        // its text.
        holder.getView(R.id.tv_msg_noneread_count).setVisibility(item.unReadCount>0?View.VISIBLE:View.GONE);

    }
}
