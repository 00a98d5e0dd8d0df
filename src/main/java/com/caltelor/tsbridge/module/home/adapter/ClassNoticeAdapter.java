/*
 * Shows class notices with their text and a day-level date. For users whose current type is "1",
 * the delete icon becomes a confirm-then-delete action. Confirming in the two-button dialog calls
 * deletenotice, which sends the teacher uid and notice id through the BaseActivity's request
 * helper. On a code 200 reply, the listener given to setListener is told to refresh. Other user
 * types get the delete icon hidden. The constructor's context must be a BaseActivity, since
 * deletenotice casts it to run the call.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassNotice;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 班级公告
 */

public class ClassNoticeAdapter extends CommonAdapter<ClassNotice> {
    public interface IDeleteNoticeByTeacher{
           void refreshNotice();
    }
    /**
     * Host callback, invoked only after the server reports code 200 for a delete.
     */
    IDeleteNoticeByTeacher listener;

    /**
     * Kept both to build the confirmation dialog and to reach BaseActivity.request in
     * deletenotice.
     */
    Context context;

    public IDeleteNoticeByTeacher getListener() {
        return listener;
    }

    public void setListener(IDeleteNoticeByTeacher listener) {
        this.listener = listener;
    }

    public ClassNoticeAdapter(Context context, List<ClassNotice> dataSet) {
        super(context, dataSet, R.layout.item_class_notice);
        this.context=context;
    }

    @Override
    protected void convert(CommonViewHolder holder, final ClassNotice item) {
        // addtime is a numeric string of seconds; it is parsed and multiplied by 1000 because Date
        // expects milliseconds, so "60" becomes 60000. A non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        holder.setText(R.id.tv_content, item.content)
              .setText(R.id.tv_time,format(Long.valueOf(item.addtime)*1000));
        // Only user type "1" may delete; any other type hides the icon.
        if(UserManager.getCurrentType().equals("1")) {
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    L.i("delete");
                    AlertCommonDialog dialog = new AlertCommonDialog(context, new AlertCommonDialog.ICommonDialogListener() {
                        @Override
                        public void confirm() {
                            //确认点击
                            deletenotice(item.id);
                        }

                        // Cancelling leaves the notice untouched; only confirm reaches
                        // deletenotice.
                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.setNo("取消");
                    dialog.setYes("确定");
                    dialog.setTitle("确定要删除公告？");
                    dialog.showTwo();
                }
            });
        }else {
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
    }

    /**
     * A null body returns early, and failures and non-200 replies are dropped without feedback.
     */
    public void deletenotice(String id){
        ClassApi classApi= Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", UserManager.getCurrentUid());
        map.put("id", id);
        Call<ResponseBase> call = classApi.deletenotice(map);
        ((BaseActivity)context).request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase resb = response.body();
                if (resb == null) {
                    return;
                }
                L.i(resb.toString());
                if(resb.code==200){
                    getListener().refreshNotice();
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }
    /**
     * Creates a new SimpleDateFormat on each call and formats in the device's default time zone,
     * keeping only year, month and day.
     */
    public String format(long time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time);
        return dateFormat.format(d);
    }
}
