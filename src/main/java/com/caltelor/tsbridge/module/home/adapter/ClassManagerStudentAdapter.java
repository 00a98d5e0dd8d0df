/*
 * Lists the students of a class for the managing teacher. Each row offers removal and, when a
 * parent is linked, a chat with that parent. Removal goes through t_deletestudent, which posts the
 * teacher uid, the activity's cid and the student uid. On a code 200 reply it calls the registered
 * IStudentRefreshListener so the host can reload the list. The context must be a
 * TClassManageStudentAct, since it supplies cid and runs the request. setIStudentListener has to
 * be called before a removal succeeds, because the success path calls the listener directly.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.entity.ResClassStudent;
import com.caltelor.tsbridge.module.home.teacher.TClassManageStudentAct;
import com.droid.base.utils.log.L;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassManagerStudentAdapter extends CommonAdapter<ResClassStudent> {
    /**
     * Implemented by the host to reload the student list after the server confirms a removal.
     */
    public interface IStudentRefreshListener{
           void operationRefresh();
    }
    public IStudentRefreshListener  listener;
    TClassManageStudentAct act;
    public ClassManagerStudentAdapter(Context context, List<ResClassStudent> dataSet) {
        super(context, dataSet, R.layout.item_class_manage_student);
        act=(TClassManageStudentAct)context;
    }

    @Override
    protected void convert(CommonViewHolder holder, final ResClassStudent item) {
        holder.setText(R.id.tv_name,item.name)
              .setImageUrl(R.id.iv_avatar,item.picurl);
        holder.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  L.i("移除");
                  t_deletestudent(item.uid);
            }
        });
        // With no linked parent there is no one to chat with, so the button is hidden; otherwise
        // it is shown and wired to the chat.
        if(item.parent==null){
            holder.getView(R.id.btn_contact_parent).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.btn_contact_parent).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_contact_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name and uid come from the parent getters, while the avatar passed is
                    // the student's own picurl.
                    ChatActivity.intent(act, item.getParentname(), item.picurl, item.getParenuid());
                    L.d(item.getParentname());
                }
            });
        }
    }
    /**
     * Builds the parameters on top of Http.getBasicParam() and hands the call to the activity's
     * request helper. A null body or any code other than 200 ends without feedback, and network
     * failure is ignored.
     */
    public void t_deletestudent(String sid){
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", UserManager.getCurrentUid());
        map.put("cid", act.cid);
        map.put("sid", sid);
        Call<ResponseBase> call = classApi.t_deletestudent(map);
        act.request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase resb = response.body();
                if (resb == null) {
                    return;
                }
                L.i(resb.toString());
                if(resb.code==200){
                    Log.i("test","移除成功");
                    listener.operationRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }
    public void setIStudentListener(IStudentRefreshListener listener){
        this.listener=listener;
    }
}
