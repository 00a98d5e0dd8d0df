/*
 * Supplies the icon tiles for a menu list or grid, inflating item_t_menu for each row and choosing
 * the icon from the row position. For positions 1, 2 and 5 the icon also depends on whether
 * UserManager.getCurrentType() returns "1" or "2". The width and height passed to the constructor
 * only matter when they exactly equal one of two screen sizes, which fixes the image height.
 * getView never reads the Meuns entries; the list only sets how many rows appear.
 */
package com.caltelor.tsbridge.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.Meuns;
import com.caltelor.tsbridge.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class AdapterMenus extends BaseAdapter {
    private Context mContext;
    private List<Meuns> meunses = new ArrayList<>();
    private int totalHeight=0;
    public  int spacePix;
    public  int margint;
    public int mHeight=0;
    public int mWidth=0;
    public AdapterMenus(Context context,List<Meuns> list,int width,int height){
        mContext=context;
        meunses=list;
        mWidth=width;
        mHeight=height;
        spacePix =  context.getResources().getDimensionPixelSize(R.dimen.dp15);
        margint=context.getResources().getDimensionPixelSize(R.dimen.dp20);
    }
    @Override
    public int getCount() {
        return meunses.size();
    }

    @Override
    public long getItemId(int position) {

        // Every position returns id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public Meuns getItem(int position) {

        return meunses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so any setting not made below stays from the row it
        // showed before.
        if (convertView==null){
            convertView=  LayoutInflater.from(mContext).inflate(R.layout.item_t_menu, parent,false);
        }

        ImageView imageView = ButterKnife.findById(convertView,R.id.image);

        // Only an exact match changes the height: 1080x1776 gives a 400 px image and 800x1232
        // gives 320 px. Any other size keeps the height from the layout XML.
        if(mHeight==1776 && mWidth==1080){
            ViewGroup.LayoutParams para;
            para = imageView.getLayoutParams();
            para.height = 400;

            imageView.setLayoutParams(para);
        }else if(mHeight==1232 && mWidth==800){
            ViewGroup.LayoutParams para;
            para = imageView.getLayoutParams();
            para.height = 320;

            imageView.setLayoutParams(para);
        }
        // Positions above 5, or a user type other than "1" or "2" at positions 1, 2 and 5, set no
        // image. The view then shows the layout default or whatever a recycled row last held.
        switch (position){
            case 0:
                imageView.setImageResource(R.mipmap.icon_xindongtai);
                break;
            case 1:
                if ("1".equals(UserManager.getCurrentType())){
                    imageView.setImageResource(R.mipmap.icon_homework_xindongtai);
                }else if ("2".equals(UserManager.getCurrentType())){
                    imageView.setImageResource(R.mipmap.icon_homework_xueshengduan);
                }
                break;
            case 2:
                if ("1".equals(UserManager.getCurrentType())){
                    imageView.setImageResource(R.mipmap.icon_resource_big);
                }else if ("2".equals(UserManager.getCurrentType())){
                    imageView.setImageResource(R.mipmap.icon_faultbook);
                }
                break;
            case 3:
                imageView.setImageResource(R.mipmap.icon_teacherlession_big);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.icon_exercises_big);
                break;
            case 5:
                if ("1".equals(UserManager.getCurrentType())){
                    imageView.setImageResource(R.mipmap.icon_favorite_big);
                }else if ("2".equals(UserManager.getCurrentType())){
                    imageView.setImageResource(R.mipmap.icon_diagnose);
                }
                break;
        }
        return convertView;
    }


    /*
     * dp 转 px
     */
    public static   int  Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15 dp at
        // density 1.5 is 22.5 + 0.5 = 23.
        return  (int) (dp * scale + 0.5f);
    }
}
