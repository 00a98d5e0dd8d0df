/*
 * Builds the same position- and user-type-based menu icons, but sizes every cell explicitly for a
 * three-column grid. The constructor turns the given width and height into one fixed cell size.
 * getView applies that size to each row as AbsListView.LayoutParams and reaches the ImageView
 * through a ViewHolder stored in the view's tag.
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
import com.caltelor.tsbridge.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class GrideViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Meuns> meunses = new ArrayList<>();
    private int totalHeight=0;
    public  int spacePix;
    public  int margint;
    public int mHeight=0;
    public int mWidth=0;
    public GrideViewAdapter(Context context, List<Meuns> list, int width, int height){
        mContext=context;
        meunses=list;
        // 按三列计算每个 item 的宽高
        mWidth=(width-Dp2Px(mContext,20)*2-Dp2Px(context,15)*3)/3;
        // The division by 3 is integer division and happens before the 1.42 scale. At height 1776
        // and density 3: (1776 - 255) / 3 = 507, and 507 * 1.42 = 719.94, which is cast to 719.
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
        // The tag is set only when a view is inflated here, so a recycled view must come from this
        // adapter for the ViewHolder cast to hold.
        if (convertView==null){
            convertView=  mInflater.inflate(R.layout.item_t_menu, parent,false);
            holder=new ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The size is set on every bind, so recycled views always get the computed cell size
        // regardless of their earlier rows.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(mWidth,mHeight);
        convertView.setLayoutParams(param);

        // As with the other menus, positions above 5 or an unmatched user type leave the image
        // unset.
        switch (position){
            case 0:
                holder.imageView.setImageResource(R.mipmap.icon_xindongtai);
                break;
            case 1:
                if ("1".equals(UserManager.getCurrentType())){
                    holder.imageView.setImageResource(R.mipmap.icon_homework_xindongtai);
                }else if ("2".equals(UserManager.getCurrentType())){
                    holder.imageView.setImageResource(R.mipmap.icon_homework_xueshengduan);
                }

                break;
            case 2:
                if ("1".equals(UserManager.getCurrentType())){
                    holder.imageView.setImageResource(R.mipmap.icon_resource_big);
                }else if ("2".equals(UserManager.getCurrentType())){
                    holder.imageView.setImageResource(R.mipmap.icon_faultbook);
                }
                break;
            case 3:
                holder.imageView.setImageResource(R.mipmap.icon_teacherlession_big);
                break;
            case 4:
                holder.imageView.setImageResource(R.mipmap.icon_exercises_big);
                break;
            case 5:
                if ("1".equals(UserManager.getCurrentType())){
                    holder.imageView.setImageResource(R.mipmap.icon_favorite_big);
                }else if ("2".equals(UserManager.getCurrentType())){
                    holder.imageView.setImageResource(R.mipmap.icon_diagnose);
                }
                break;
        }
        return convertView;
    }

    /**
     * Caches the ImageView lookup so findViewById runs once per inflated view.
     */
    class ViewHolder{
        ImageView imageView;
    }
    /*
     * dp 转 px
     */
    public static   int  Dp2Px(Context context, float dp) {
        // Rounds to the nearest pixel, for example 20 dp at density 2.625 gives 52.5 + 0.5, cast
        // to 53.
        final float scale = context.getResources().getDisplayMetrics().density;
        return  (int) (dp * scale + 0.5f);
    }
}
