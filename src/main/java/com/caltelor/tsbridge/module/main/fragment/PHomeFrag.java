package com.caltelor.tsbridge.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.Meuns;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.PClassAdapter;
import com.caltelor.tsbridge.module.home.entity.MyClassItem;
import com.caltelor.tsbridge.module.home.entity.ResMyClass;
import com.caltelor.tsbridge.module.home.parent.PClassDetailAct;
import com.caltelor.tsbridge.module.main.adapter.PGridViewAdapter;
import com.caltelor.tsbridge.module.main.entity.response.Articles;
import com.caltelor.tsbridge.module.main.entity.response.ResBanner;
import com.caltelor.tsbridge.module.main.entity.response.ResParentsArticles;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.view.cycle.CycleBean;
import com.caltelor.tsbridge.view.cycle.CycleViewPager;
import com.caltelor.tsbridge.view.cycle.OnCycleClickListener;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家长首页: 轮播图, 功能菜单, 必选课, 孩子的班级
 */
public class PHomeFrag extends BaseFragment {

    /**
     * Index-aligned with the icons PGridViewAdapter draws. 班级 scrolls down to the class list.
     */
    private static final String[] MENU_TITLES = {"班级", "作业", "报告"};
    private static final String[] MENU_URLS = {
            null,
            Http.COM_H5 + "home/homework/index",
            Http.COM_H5 + "home/report/index"};

    @BindView(R.id.listView)
    ListView listView;

    CycleViewPager cvBanner;
    LinearLayout llArticles;
    TextView tvClassEmpty;

    private ArrayList<MyClassItem> list = new ArrayList<>();
    PClassAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_p_home;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // banner, menu and articles scroll together with the classes as the list header
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_p_home_header, listView, false);
        cvBanner = (CycleViewPager) header.findViewById(R.id.cv_banner);
        // hidden here, not in the layout: the banner hands its attributes on to its inner pager
        cvBanner.setVisibility(View.GONE);
        llArticles = (LinearLayout) header.findViewById(R.id.ll_articles);
        tvClassEmpty = (TextView) header.findViewById(R.id.tv_class_empty);
        GridView gvMenu = (GridView) header.findViewById(R.id.gv_menu);

        ArrayList<Meuns> meuns = new ArrayList<>();
        for (int i = 0; i < MENU_TITLES.length; i++) {
            meuns.add(new Meuns());
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        gvMenu.setAdapter(new PGridViewAdapter(getActivity(), meuns, dm.widthPixels, dm.widthPixels));
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    listView.setSelection(listView.getHeaderViewsCount());
                } else {
                    openWeb(MENU_TITLES[position], MENU_URLS[position]);
                }
            }
        });

        listView.addHeaderView(header, null, false);
        adapter = new PClassAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PClassDetailAct.intent(getActivity(), adapter.getItem(position - listView.getHeaderViewsCount()));
            }
        });

        load_banner();
        load_articles();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        load_myclass();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cvBanner != null) {
            cvBanner.stopAutoJump();
        }
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(getActivity(), BridgeWebViewNew.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }

    /**
     * 轮播图
     */
    private void load_banner() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        setIs1Request(false);
        request(userApi.getparent_banner(map), new Callback<ResBanner>() {
            @Override
            public void onResponse(Call<ResBanner> call, Response<ResBanner> response) {
                ResBanner res = response.body();
                if (res != null) {
                    if (res.code == 200) {
                        if (res.data != null && res.data.banners != null && res.data.banners.size() > 0) {
                            showBanner(res.data.banners);
                        }
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResBanner> call, Throwable t) {

            }
        }, null);
    }

    private void showBanner(ArrayList<ResBanner.Banners> banners) {
        ArrayList<CycleBean> beans = new ArrayList<>();
        for (ResBanner.Banners banner : banners) {
            beans.add(new CycleBean(banner.pic, banner.url));
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        cvBanner.setVisibility(View.VISIBLE);
        cvBanner.setViewWidth(dm.widthPixels);
        cvBanner.setViewHeight(dm.widthPixels / 2);
        cvBanner.setData(beans);
        cvBanner.setAutoJump(true);
        cvBanner.setAutoJumpTime(3000);
        cvBanner.setOnCycleClickListener(new OnCycleClickListener() {
            @Override
            public void onCycleClickListener(String url, int position) {
                if (!LText.empty(url)) {
                    openWeb("", url);
                }
            }
        });
        cvBanner.start();
    }

    /**
     * 必选课
     */
    private void load_articles() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        setIs1Request(false);
        request(userApi.getParentsArticles(map), new Callback<ResParentsArticles>() {
            @Override
            public void onResponse(Call<ResParentsArticles> call, Response<ResParentsArticles> response) {
                ResParentsArticles res = response.body();
                if (res != null) {
                    if (res.code == 200) {
                        if (res.data != null && res.data.articles != null && res.data.articles.size() > 0) {
                            showArticles(res.data);
                        }
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResParentsArticles> call, Throwable t) {

            }
        }, null);
    }

    private void showArticles(ResParentsArticles.Data data) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final Articles article : data.articles) {
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, llArticles, false);
            row.setText(article.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWeb(article.title, article.url);
                }
            });
            llArticles.addView(row);
        }
        llArticles.setVisibility(View.VISIBLE);
    }

    /**
     * 孩子所在的班级
     */
    private void load_myclass() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", UserManager.getCurrentUid());
        map.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        request(api.parentMyClass(map), new Callback<ResMyClass>() {
            @Override
            public void onResponse(Call<ResMyClass> call, Response<ResMyClass> response) {
                ResMyClass res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        list = res.myclass != null ? res.myclass : new ArrayList<MyClassItem>();
                        try {
                            // 群聊和老师的未读消息
                            for (MyClassItem item : list) {
                                item.not_read_count = 0;
                                if (EMClient.getInstance().chatManager().getConversation(item.groupid) != null) {
                                    item.not_read_count += EMClient.getInstance().chatManager().getConversation(item.groupid).getUnreadMsgCount();
                                }
                                if (EMClient.getInstance().chatManager().getConversation("user" + item.tid) != null) {
                                    item.not_read_count += EMClient.getInstance().chatManager().getConversation("user" + item.tid).getUnreadMsgCount();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvClassEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMyClass> call, Throwable t) {

            }
        }, null);
    }
}
