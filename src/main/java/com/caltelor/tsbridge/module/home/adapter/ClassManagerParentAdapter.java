/*
 * Binds each class parent entry to a row showing the parent's name and avatar, with two buttons
 * that open a chat: one with the parent and one with that parent's student. The adapter must be
 * built with a TClassManageParentAct context, because the constructor casts it and both click
 * handlers pass that activity to ChatActivity.intent.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.entity.ResClassParent;
import com.caltelor.tsbridge.module.home.teacher.TClassManageParentAct;

import java.util.List;

public class ClassManagerParentAdapter extends CommonAdapter<ResClassParent> {

    /**
     * Set once by the constructor's cast, so the chat buttons can start ChatActivity from the
     * hosting activity.
     */
    TClassManageParentAct act;
    public ClassManagerParentAdapter(Context context, List<ResClassParent> dataSet) {
        super(context, dataSet, R.layout.item_class_manage_parent);
        act=(TClassManageParentAct)context;
    }

    @Override
    protected void convert(CommonViewHolder holder, final ResClassParent item) {
       holder.setText(R.id.tv_name,item.name)
             .setImageUrl(R.id.iv_avatar,item.picurl);
       holder.getView(R.id.btn_contact_parent).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
                ChatActivity.intent(act,item.name,item.picurl,item.getParentUid());
           }
       });
       holder.getView(R.id.btn_contact_student).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               ChatActivity.intent(act,item.student.name,item.student.picurl,item.getStudentUid());
           }
       });
    }

}
