/*
 * Binds system messages into the same row layout as class messages, offering accept or refuse only
 * for msgtype 15. convert fills the text fields and the time, clears both button listeners for
 * msgtype 1, 2 and 15, and then for 15 rebuilds the buttons from status. A click calls
 * sendMsgHandler, which posts the decision through the hosting BaseActivity and, on code 200,
 * calls listener.operationRefresh.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;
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

public class MsgSystemAdapter extends CommonAdapter<MsgSystemItem> {
    /**
     * This must be set before any button is clicked, since every successful response dereferences
     * it.
     */
    public ISystemRefresh listener;

    public MsgSystemAdapter(Context context, List<MsgSystemItem> datas) {
        super(context, datas, R.layout.item_msg_class);
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        act = (BaseActivity) context;

    }

    BaseActivity act;


    @Override
    protected void convert(CommonViewHolder holder, final MsgSystemItem item) {
        // addtime holds seconds and is scaled to milliseconds before formatting, so "60" becomes
        // 60000.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, format(Long.valueOf(item.addtime) * 1000))
                .setImageUrl(R.id.iv_image, item.picurl)
                .setText(R.id.tv_content, item.content);
        // msgtype 1 and 2 show the operation row but bind no button in this adapter, so a reused
        // row drops the listeners of the message it showed before. Other types hide it and return.
        if (item.msgtype == 1 || item.msgtype == 2 || item.msgtype == 15) {
            holder.getView(R.id.rl_operation).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_agree).setOnClickListener(null);
            holder.getView(R.id.btn_refuse).setOnClickListener(null);
        } else {
            holder.getView(R.id.rl_operation).setVisibility(View.GONE);
            return;
        }
            // Only msgtype 15 gets a decision. Status 0 and 3 show both buttons, with agree
            // sending 1 and refuse sending 2 through sendMsgHandler.
            if (item.msgtype==15) {
                //消息处理，同意，拒绝
                if (item.status == 0 || item.status == 3) {
                    holder.getView(R.id.btn_agree).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select);
                    ((TextView) holder.getView(R.id.btn_agree)).setText("同意");
                    holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendMsgHandler(item.id,1);
                        }
                    });
                    holder.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_refuse).setBackgroundResource(R.drawable.bg_btn_select_grey);
                    ((TextView) holder.getView(R.id.btn_refuse)).setText("拒绝");
                    holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendMsgHandler(item.id,2);
                        }
                    });
                } else if (item.status == 1) {
                    // A decided message shows its outcome on a grey, inert agree button and hides
                    // refuse.
                    holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select_grey);
                    holder.getView(R.id.btn_agree).setOnClickListener(null);
                    ((TextView) holder.getView(R.id.btn_agree)).setText("已同意");
                    holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                } else if (item.status == 2) {
                    holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select_grey);
                    holder.getView(R.id.btn_agree).setOnClickListener(null);
                    ((TextView) holder.getView(R.id.btn_agree)).setText("已拒绝");
                    holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                }
            }

    }



    /**
     * Formats milliseconds in a 24-hour pattern using the default time zone, building a new
     * formatter on each call.
     */
    public String format(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }


    /**
     * Sends uid, message_id and the int status through getMsgHandle. A null body or any code other
     * than 200 does nothing, and onFailure is empty, so the row keeps its buttons until the list
     * is reloaded some other way.
     */
    public void sendMsgHandler(String id, int status) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("message_id", id);
        params.put("status", status);//1：同意   2 拒绝
        Call<ResponseBase> messagehandle = api.getMsgHandle(params);
        act.request(messagehandle, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (null!=body) {
                    L.i(body.toString());
                    if (body.code == 200) {
                        L.i(body.toString());
                        if (body.code == 200) {
                            listener.operationRefresh();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }


    /**
     * Implemented by the owning screen so it can reload after a decision succeeds.
     */
    public interface ISystemRefresh {
        void operationRefresh();
    }
}
