/*
 * Binds class-related messages into list rows and lets the user accept or refuse those that still
 * await a decision. convert fills name, time, image and content, then for msgtype 1, 2 and 15
 * shows an operation row whose buttons depend on status. A click routes by msgtype to join, away
 * or sendMsgHandler. Each of these builds a parameter map from Http.getBasicParam and sends it
 * through the hosting BaseActivity. On a body with code 200 it calls listener.operationRefresh so
 * the owner can reload the list, so the listener must be set before any button is clicked.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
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

public class MsgClassAdapter extends CommonAdapter<MsgClassItem> {
    /**
     * Set by the owning screen and called after a successful accept or refuse, so the list can be
     * reloaded.
     */
    public IClassRefresh listener;

    public MsgClassAdapter(Context context, List<MsgClassItem> datas) {
        super(context, datas, R.layout.item_msg_class);
        // The context must be a BaseActivity, because every request goes through its request
        // method; any other context throws ClassCastException here.
        act = (BaseActivity) context;

    }

    BaseActivity act;


    @Override
    protected void convert(CommonViewHolder holder, final MsgClassItem item) {
        // A null entry returns early, leaving the recycled row as it was last bound.
        if (item == null) {
            return;
        }
        // addtime holds seconds and is scaled to milliseconds for format, so "90" becomes 90000. A
        // non-numeric or null addtime throws NumberFormatException.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, format(Long.valueOf(item.addtime) * 1000))
                .setImageUrl(R.id.iv_image, item.picurl)
                .setText(R.id.tv_content, item.content);

        // msgtype 1 is answered through join, 2 through away and 15 through sendMsgHandler. Every
        // other type hides the row and skips the status logic.
        if (item.msgtype == 1 || item.msgtype == 2 || item.msgtype == 15) {
            holder.getView(R.id.rl_operation).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rl_operation).setVisibility(View.GONE);
            return;
        }
        // Status 0 and 3 are handled alike: both buttons are made visible, restyled and rebound,
        // which restores a recycled row that last showed a decided message.
        if (item.status == 0 || item.status == 3) {//1：同意   2 拒绝
            holder.getView(R.id.btn_agree).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select);
            ((TextView) holder.getView(R.id.btn_agree)).setText("同意");
            holder.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_refuse).setBackgroundResource(R.drawable.bg_btn_select_grey);
            ((TextView) holder.getView(R.id.btn_refuse)).setText("拒绝");
            // The final item is captured, so a click answers the message this row held when it was
            // bound.
            holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.msgtype == 1) {
                        // The item's remark is what gets sent as the cid parameter, and "1" is the
                        // agree type.
                        join(item.id, item.senderid, item.remark, "1");
                    } else if (item.msgtype == 2) {
                        away(item.id, item.senderid, item.remark, "1");
                    } else {
                        sendMsgHandler(item.id, 1);
                    }
                }
            });
            holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.msgtype == 1) {
                        join(item.id, item.senderid, item.remark, "2");
                    } else if (item.msgtype == 2) {
                        away(item.id, item.senderid, item.remark, "2");
                    } else {
                        sendMsgHandler(item.id, 2);
                    }
                }
            });
        } else if (item.status == 1) {
            // A decided message turns the agree button into a grey label showing the outcome and
            // hides refuse. Clearing the listener stops a recycled row from resending an earlier
            // decision.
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

    /**
     * Answers a msgtype 1 message through allowjoinclass: sid is the sender, tid the current user,
     * id the message, cid the value passed in, and type "1" or "2". Only a non-null body with code
     * 200 triggers operationRefresh, and an empty onFailure leaves the list unchanged on error.
     */
    public void join(String id, String senderid, String cid, String type) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("sid", senderid);
        params.put("id", id);
        params.put("tid", UserManager.getCurrentUid());
        params.put("cid", cid);
        params.put("type", type);//1 同意，2拒绝
        Call<ResponseBase> classinfoBaseCall = api.allowjoinclass(params);
        act.request(classinfoBaseCall, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    L.i(body.toString());
                    if (body.code == 200) {
                        listener.operationRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Takes the same parameters and handling as join but calls allowawayclass for msgtype 2; here
     * the body is logged after the refresh instead of before.
     */
    public void away(String id, String senderid, String cid, String type) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("sid", senderid);
        params.put("id", id);
        params.put("tid", UserManager.getCurrentUid());
        params.put("cid", cid);
        params.put("type", type);//1 同意，2拒绝
        Call<ResponseBase> classinfoBaseCall = api.allowawayclass(params);
        act.request(classinfoBaseCall, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    if (body.code == 200) {
                        listener.operationRefresh();
                    }
                    L.i(body.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * 消息处理
     *
     * @param status 1：同意   2 拒绝
     * @param id     消息id
     */
    public void sendMsgHandler(String id, int status) {
        // Unlike join and away, this sends only uid, message_id and the int status, with no sender
        // or class value; a code of 200 refreshes the owner.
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
                if (null != body) {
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
     * A new formatter is built on every call and uses the device's default time zone with a
     * 24-hour clock.
     */
    public String format(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Implemented by the owning screen to reload messages after a decision succeeds.
     */
    public interface IClassRefresh {
        void operationRefresh();
    }
}
