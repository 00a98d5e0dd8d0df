/*
 * A ListView adapter over a list of items of type T. It inflates getLayout() for each new row,
 * builds a view holder of type VH for it and keeps that holder in the row's tag. Binding each row
 * is left to subclasses: getView hands bindData the holder and the item at that position.
 */
package com.droid.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH> extends android.widget.BaseAdapter {

    /**
     * Never null: addData appends to this list and never replaces it.
     */
    private List<T> data = new ArrayList<>();

    public void addData(List<T> list) {
        // A null list adds nothing, but the list is still told its data changed.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy. A change made through it shows only after
        // notifyDataSetChanged.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a tap's id equals its row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // Only a new row inflates the layout and builds a holder. A recycled row reads its holder
        // back from the tag, so every convertView passed in must have been made by this adapter.
        if (convertView == null) {
            // With attachToRoot false the row is only sized against parent; the ListView adds it
            // itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindData(holder, getItem(position));
        return convertView;
    }

    protected abstract int getLayout();

    protected abstract VH initHolder(View v);

    protected abstract void bindData(VH holder, T item);
}
