/*
 * Shows a one-column wheel picker for a list of LevelBean items in a bottom sheet. The constructor
 * builds the view once: it takes display names from the items, sets up the wheel and picks the
 * start position. Each call to show() then opens a fresh BottomView around that same view.
 * Clicking cancel or OK reports to the context, if it implements the nested listener interface,
 * with the request id so one listener can tell pickers apart, and then closes the sheet.
 */
package com.caltelor.tsbridge.view.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.utils.LText;
import com.tandong.bottomview.view.BottomView;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SingleColumnWheelView implements View.OnClickListener{

    private Context ctx;
    private WheelView wheelView;
    private BottomView bottomView;
    private OnSingleWheelItemSelectedListener listener;
    private String[] listData;
    private List<LevelBean> sourceData;
    private View view;
    private int REQ_ID;

    /**
     * @param title     标题
     * @param sourceData  数据
     * @param position  默认位置
     */
    public SingleColumnWheelView(Context ctx, List<LevelBean> sourceData, String title, int position, int reqID, LevelBean defaultItem) {

        // With null or empty data nothing is built, and ctx, view and wheelView stay null, so
        // show() shows nothing.
        if(sourceData == null || sourceData.size() == 0)
            return;

        // The listener comes only from the context; without one, clicks just close the sheet.
        if(ctx instanceof OnSingleWheelItemSelectedListener)
            this.listener = (OnSingleWheelItemSelectedListener) ctx;

        this.ctx = ctx;
        this.sourceData = sourceData;
        this.REQ_ID = reqID;

        int currentWheelViewItem = getDefaultPosition(sourceData, position, defaultItem);

        view = LayoutInflater.from(ctx).inflate(R.layout.view_single_wheel, null);

        TextView title_tx = (TextView) view.findViewById(R.id.tv_title);
        title_tx.setText(title);

        // Names line up by index with sourceData. An item lacking a name or code leaves a null
        // slot instead of shifting later names, so the OK result still matches the row shown.
        listData = new String[sourceData.size()];
        for (int i = 0; i < listData.length; i++) {
            LevelBean bean = sourceData.get(i);
            if(!LText.empty(bean.name) && !LText.empty(bean.code))
                listData[i] = bean.name;
        }

        SingleColumnWheelAdapter singleColumnWheelAdapter = new SingleColumnWheelAdapter(ctx);
        wheelView = (WheelView) view.findViewById(R.id.wv_wheelview);
        // Shows at most five rows, and fewer when the list is shorter.
        wheelView.setVisibleItems(sourceData.size() <= 5 ? sourceData.size() : 5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheelView.setShadowColor(0x70ffffff, 0x77ffffff, 0x70ffffff);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(singleColumnWheelAdapter);
        wheelView.setCurrentItem(currentWheelViewItem);		// 设置初始显示第几个条目

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_ok).setOnClickListener(this);
    }

    public void show(){
        if (view == null)
            return;

        // Dismisses a sheet still open from an earlier show() before wrapping the view in a new
        // one.
        if(bottomView != null){
            bottomView.dismissBottomView();
            bottomView = null;
        }

        bottomView = new BottomView(ctx, R.style.BottomViewTheme_Defalut, view);
        bottomView.setAnimation(R.style.BottomToTopAnim); //添加动画，可以自己定义
        bottomView.showBottomView(true);
    }

    private void dismiss(){
        if(bottomView != null){
            bottomView.dismissBottomView();
            bottomView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            switch (v.getId()){
                case R.id.iv_cancel:
                    listener.onSingleWheelItemSelectedCancel(REQ_ID);
                    break;

                case R.id.iv_ok:
                    // The wheel index maps straight into sourceData, which works because listData
                    // keeps one slot per item.
                    listener.onSingleWheelItemSelectedDone(sourceData.get(wheelView.getCurrentItem()), REQ_ID);
                    break;
            }
        }
        dismiss();
    }

    private class SingleColumnWheelAdapter extends AbstractWheelTextAdapter {
        protected SingleColumnWheelAdapter(Context context) {
            super(context, R.layout.item_single_column, NO_RESOURCE);
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return listData.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return listData[index];
        }
    }

    /**
     * Prefers the first item whose code equals defaultItem's code. Otherwise it uses def, lowered
     * to the last index if too large: def 8 with 5 items gives 4.
     */
    private int getDefaultPosition(List<LevelBean> data, int def, LevelBean defaultItem){

        if(defaultItem != null){
            for (int i = 0; i < data.size(); i++) {
                if(LText.equal(defaultItem.code, data.get(i).code)){
                    return i;
                }
            }
        }

        if(def > data.size() - 1)
            def = data.size() - 1;

        return def;
    }

    /**
     * Both methods receive the reqID that was passed to the constructor.
     */
    public interface OnSingleWheelItemSelectedListener {
        void onSingleWheelItemSelectedCancel(int REQ_ID);
        void onSingleWheelItemSelectedDone(LevelBean item, int REQ_ID);
    }

}
