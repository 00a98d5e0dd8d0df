package com.caltelor.tsbridge.module.main.fragment;

import android.util.DisplayMetrics;
import android.widget.BaseAdapter;

import com.caltelor.tsbridge.common.entity.Meuns;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.main.adapter.GrideViewAdapter;

import java.util.ArrayList;

/**
 * 学生首页: 功能菜单, 我的班级, 扫一扫. The teacher's screen (THomeFrag) with the student's menu and class list.
 */
public class SHomeFrag extends THomeFrag {

    /**
     * Index-aligned with the icons GrideViewAdapter draws for type "2".
     */
    private static final String[] MENU_TITLES = {"新动态", "作业", "错题本", "名师课堂", "习题", "评测诊断"};
    private static final String[] MENU_URLS = {
            Http.COM_H5 + "home/dynamic/index",
            Http.COM_H5 + "home/homework/index",
            Http.COM_H5 + "home/faultbook/index",
            Http.COM_H5 + "home/course/index",
            Http.COM_H5 + "home/exercises/index",
            "http://www.school-app.example/home/report/zhenduan"};

    @Override
    String[] getMenuTitles() {
        return MENU_TITLES;
    }

    @Override
    String[] getMenuUrls() {
        return MENU_URLS;
    }

    @Override
    BaseAdapter createMenuAdapter(ArrayList<Meuns> meuns, DisplayMetrics dm) {
        // the cells are sized from the width alone, so the width is passed for both
        return new GrideViewAdapter(getActivity(), meuns, dm.widthPixels, dm.widthPixels);
    }

    @Override
    void openClassList() {
        SClassListAct.intent(getActivity());
    }
}
