/*
 * Base ListView adapter over a list of T with one row layout; getView gets a CommonViewHolder for
 * the row, hands it and the row's item to the subclass's convert, and returns the holder's view.
 */
package com.caltelor.tsbridge.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a single row layout. Rows are recycled through CommonViewHolder and filled by
 * convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Only replaces the list; callers call notifyDataSetChanged.
     */
    public void setData(List<T> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem is never
        // reached with it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.getViewHolder(mContext, position, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConventView();
    }

    protected abstract void convert(CommonViewHolder holder, T item);
}
