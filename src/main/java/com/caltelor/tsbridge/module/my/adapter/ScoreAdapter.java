/*
 * Binds each points record into an item_score row showing its description, its points with a plus
 * prefix, and its time.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ScoreItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Desction:积分记录
 */
public class ScoreAdapter extends CommonAdapter<ScoreItem> {


    public ScoreAdapter(Context context, List<ScoreItem> datas) {
        super(context, datas, R.layout.item_score);
    }


    @Override
    protected void convert(CommonViewHolder holder, ScoreItem item) {
        // Points always get a "+ " prefix, so a point of 5 displays as "+ 5". addtime in seconds
        // is multiplied by 1000 to give milliseconds.
        holder.setText(R.id.tv_desc, item.desc)
                .setText(R.id.tv_point, "+ " + item.point)
                .setText(R.id.tv_time, format(Long.valueOf(item.addtime) * 1000));
    }

    /**
     * Uses a 24-hour pattern in the default time zone, with a new formatter on each call.
     */
    public String format(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }
}
