/*
 * Lets a student browse searched classes and ask to join one. Each row shows class, subject,
 * teacher, picture, school and grade, and the join button is drawn from status: 1 gives a grey
 * inert button, 2 an active join button, and 3 a pending label with no background. Pressing join
 * calls s_joinclass and at once switches the row to the pending look, without waiting for the
 * reply. s_joinclass sends the student uid with the class's tid and cid through the activity's
 * request helper and reports the outcome through L.t.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.droid.base.utils.log.L;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生寻找班级
 */

public class SClassSearchAdapter extends CommonAdapter<ClassItem> {
    /**
     * The hosting activity, needed both as the adapter's context and to run the join request.
     */
    SClassAddOrSearchAct act;
    public SClassSearchAdapter(SClassAddOrSearchAct act, List<ClassItem> dataSet) {
        super(act, dataSet, R.layout.item_s_class_search);
        this.act=act;
    }

    @Override
    protected void convert(final CommonViewHolder holder, final ClassItem classItem) {
        holder.setText(R.id.tv_class_name, classItem.name)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(classItem.subjectid))
                .setText(R.id.tv_teacher_name, classItem.tname)
                .setImageUrl(R.id.iv_class, classItem.picurl)
                .setText(R.id.tv_scholl_name, classItem.schoolname)
                .setText(R.id.tv_grade, DatasCommonManager.getInstance().getGradeNameById(classItem.gradeid));
        // Status picks one of three button looks; values other than 1, 2 or 3 change nothing on
        // the button.
        if(classItem.status==1){ //已加入
            holder.setText(R.id.btn_join,"已加入");
            holder.getView(R.id.btn_join).setBackgroundResource(R.drawable.bg_btn_select_grey);
            // Clearing the listener makes a joined row unclickable even if a join handler was
            // attached to this button earlier.
            holder.getView(R.id.btn_join).setOnClickListener(null);
            ((TextView)holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffffff"));
        }else if(classItem.status==2){ //可加入
            holder.setText(R.id.btn_join,"加入");
            holder.getView(R.id.btn_join).setBackgroundResource(R.drawable.bg_btn_select);
            ((TextView)holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffffff"));
            holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    L.i(classItem.toString());
                    // The request is sent first, and the button then moves to the pending state
                    // whatever the server later replies.
                    s_joinclass(classItem);
                    holder.setText(R.id.btn_join,"等待老师审核");
                    ((TextView)holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffb400"));
                    holder.getView(R.id.btn_join).setBackgroundResource(0);
                    // Removing the handler stops a second tap from sending a duplicate join
                    // request.
                    holder.getView(R.id.btn_join).setOnClickListener(null);
                }
            });
        }else if(classItem.status==3){//等待审核
            holder.setText(R.id.btn_join,"等待老师审核");
            ((TextView)holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffb400"));
            holder.getView(R.id.btn_join).setBackgroundResource(0);
            holder.getView(R.id.btn_join).setOnClickListener(null);
        }
    }
    /**
     * Only a null body ends silently. A code 200 reply reports success, any other code passes the
     * server's msg to L.t, and network failures are ignored.
     */
    public void s_joinclass(ClassItem classItem){
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("sid", UserManager.getCurrentUid());
        map.put("tid", classItem.tid);
        map.put("cid", classItem.cid);
        Call<ResponseBase> call = classApi.s_joinclass(map);
        act.request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase resb = response.body();
                if (resb == null) {
                    return;
                }
                L.i(resb.toString());
                if(resb.code==200){
                    L.t("申请成功");
                }else {
                    L.t(resb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }
}
