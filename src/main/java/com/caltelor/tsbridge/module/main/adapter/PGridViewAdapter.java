/*
 * Fills a three-column grid with three fixed icons chosen only by position, using no user type.
 * The constructor computes one cell size from the given width and height, and getView applies it
 * to every row. The ImageView is cached in a tagged ViewHolder.
 */
package com.caltelor.tsbridge.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.Meuns;

import java.util.ArrayList;
import java.util.List;

public class PGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Meuns> meunses = new ArrayList<>();
    private int totalHeight=0;
    public  int spacePix;
    public  int margint;
    public int mHeight=0;
    public int mWidth=0;
    public PGridViewAdapter(Context context, List<Meuns> list, int width, int height){
        mContext=context;
        meunses=list;
        // 按三列计算每个 item 的宽高
        mWidth=(width-Dp2Px(mContext,20)*2-Dp2Px(context,15)*3)/3;
        // Integer division runs before the 1.42 scale, so a third of 1232 - 170 is 354, then
        // 502.68 is cast to 502.
        mHeight=(int)((height-Dp2Px(mContext,20)*2-Dp2Px(context,15)*3)/3*1.42);
        System.out.println(""+mWidth+"-------"+mHeight);
        mInflater = LayoutInflater.from(mContext);

    }
    @Override
    public int getCount() {

        return meunses.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {

        return meunses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=  mInflater.inflate(R.layout.item_t_menu, parent,false);
            holder=new ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The size is reapplied on each bind so recycled cells keep a uniform size.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(mWidth,mHeight);
        convertView.setLayoutParams(param);
        // Only positions 0 to 2 set an icon, and any later row keeps its previous or default
        // image.
        switch (position){
            case 0:
                holder.imageView.setImageResource(R.mipmap.icon_p_banji);
                break;
            case 1:
                holder.imageView.setImageResource(R.mipmap.icon_p_zuoye);
                break;
            case 2:
                holder.imageView.setImageResource(R.mipmap.icon_p_baogao);
                break;
        }
        return convertView;
    }

    class ViewHolder{
        ImageView imageView;
    }
    /*
     * dp 转 px
     */
    public static   int  Dp2Px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return  (int) (dp * scale + 0.5f);
    }
}
