package com.caltelor.tsbridge.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.Meuns;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.home.student.ScanZxingActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassListAct;
import com.caltelor.tsbridge.module.main.adapter.AdapterMenus;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.droid.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 老师首页: 功能菜单, 我的班级, 扫一扫. SHomeFrag (学生首页) is the same screen with its own menu and class
 * list: it overrides the package-private methods below.
 */
public class THomeFrag extends BaseFragment {

    /**
     * Index-aligned with the icons AdapterMenus draws for type "1".
     */
    private static final String[] MENU_TITLES = {"新动态", "作业", "资源", "名师课堂", "习题", "收藏"};
    private static final String[] MENU_URLS = {
            Http.COM_H5 + "home/dynamic/index",
            Http.COM_H5 + "home/homework/index",
            Http.COM_H5 + "home/resource/index",
            Http.COM_H5 + "home/course/index",
            Http.COM_H5 + "home/exercises/index",
            Http.COM_H5 + "home/favorite/index"};

    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.rl_my_class)
    RelativeLayout rlMyClass;
    @BindView(R.id.gv_menu)
    GridView gvMenu;

    BaseAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        final String[] titles = getMenuTitles();
        final String[] urls = getMenuUrls();
        ArrayList<Meuns> meuns = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            meuns.add(new Meuns());
        }
        adapter = createMenuAdapter(meuns, getResources().getDisplayMetrics());
        gvMenu.setAdapter(adapter);
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BridgeWebViewNew.class);
                intent.putExtra("title", titles[position]);
                intent.putExtra("url", urls[position]);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.tv_scan, R.id.rl_my_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                ScanZxingActivity.intent(getActivity());
                break;
            case R.id.rl_my_class:
                openClassList();
                break;
        }
    }

    String[] getMenuTitles() {
        return MENU_TITLES;
    }

    String[] getMenuUrls() {
        return MENU_URLS;
    }

    BaseAdapter createMenuAdapter(ArrayList<Meuns> meuns, DisplayMetrics dm) {
        return new AdapterMenus(getActivity(), meuns, dm.widthPixels, dm.heightPixels);
    }

    void openClassList() {
        TClassListAct.intent(getActivity());
    }
}
