/*
 * Caches one inflated list row and its child views so an adapter can reuse rows and fill them with
 * chained setter calls. getViewHolder either inflates a new row, whose root carries the holder as
 * its tag, or takes the holder back from a recycled row's tag and updates its position. getView
 * looks each child view up once per id and keeps it in a SparseArray. Every setter goes through
 * getView and returns the holder, so calls can be chained.
 */
package com.caltelor.tsbridge.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.CropCircleTransformation;

public class CommonViewHolder {
    public int position;
    public Context context;
    private SparseArray<View> mViews;
    private View mConventView;

    /**
     * Passing parent with attachToRoot false lets the row take its layout params from parent
     * without being added to it. Setting the tag is what lets getViewHolder find this holder again
     * when the row comes back as a convertView.
     */
    public CommonViewHolder(Context context, int position, ViewGroup parent, int layoutId) {
        this.context = context;
        this.position = position;
        this.mViews = new SparseArray<>();
        mConventView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConventView.setTag(this);
    }


    /**
     * A recycled convertView must be a root made by this class, since its tag is cast back to
     * CommonViewHolder. Its context and layout are kept, and only position changes.
     */
    public static CommonViewHolder getViewHolder(Context context, int position, View convertView,
                                                 ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, position, parent, layoutId);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }


    public View getConventView() {
        return mConventView;
    }


    /**
     * A failed lookup stores null in the cache, and since get then returns null again the search
     * simply repeats on the next call. The cast is unchecked, so asking for the wrong view type
     * fails where the caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConventView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, String text, int textColor) {
        TextView tv = getView(viewId);
        tv.setText(text);
        tv.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Replaces the view's layout params with new FrameLayout ones. Any width, height or margins
     * set before become WRAP_CONTENT with only the given top margin, and the view is pinned to the
     * top and centred horizontally.
     */
    public CommonViewHolder setMarginTop(int viewId, int marginTop) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,marginTop,0,0);
        params.gravity= Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        View view = getView(viewId);
        view.setLayoutParams(params);
        return this;
    }


    public CommonViewHolder setImageSrc(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // A null or empty url shows the rows' grey circle, not the picture a recycled row showed.
        if (TextUtils.isEmpty(url)){
            Glide.clear(iv);
            iv.setImageResource(R.drawable.bg_avatar);
            return this;
        }
        Glide.with(context).load(url)
                .bitmapTransform(new CropCircleTransformation(context).setBorderColor(Color.WHITE).setBorderWidth(0))
                .into(iv);
        return this;
    }
}
