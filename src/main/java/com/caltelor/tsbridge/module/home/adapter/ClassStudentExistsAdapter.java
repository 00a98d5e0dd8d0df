/*
 * Renders students already in a class with name, avatar and an icon whose image depends on status:
 * 0 shows icon_attention and 1 shows icon_attention_s.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.StudentItem;

import java.util.List;

public class ClassStudentExistsAdapter extends CommonAdapter<StudentItem> {
    public ClassStudentExistsAdapter(Context context, List<StudentItem> dataSet) {
        super(context, dataSet, R.layout.item_class_exists_student);
    }

    @Override
    protected void convert(CommonViewHolder holder, StudentItem item) {
        holder.setText(R.id.tv_name,item.name)
                .setImageUrl(R.id.iv_avatar,item.picurl);
        // Status values other than 0 and 1 set no image here, leaving iv_add as it was.
        if(item.status==0) {
            holder.setImageSrc(R.id.iv_add, R.mipmap.icon_attention);
        }else if(item.status==1){
            holder.setImageSrc(R.id.iv_add, R.mipmap.icon_attention_s);
        }
    }
}
