/*
 * Binds task messages into the shared message row layout for display only, filling name, time,
 * image and content. The operation row is shown for msgtype 1 and 2 and hidden for any other type,
 * and no button is bound and no request is sent.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.MsgTaskItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgTaskAdapter extends CommonAdapter<MsgTaskItem> {

    public MsgTaskAdapter(Context context, List<MsgTaskItem> datas) {
        super(context, datas, R.layout.item_msg_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, MsgTaskItem item) {
        // addtime holds seconds, so "5" becomes 5000 ms before formatting.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, format(Long.valueOf(item.addtime) * 1000))
                .setImageUrl(R.id.iv_image, item.picurl)
                .setText(R.id.tv_content, item.content);
        // When the row is shown, its buttons keep whatever state they already had, since this
        // adapter sets neither text nor listeners on them.
        if (item.msgtype == 1 || item.msgtype == 2) {
            holder.getView(R.id.rl_operation).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rl_operation).setVisibility(View.GONE);
        }
    }

    public String format(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }
}
