/*
 * Shows a class's notices in a ListView and reloads them from the server each time the fragment
 * resumes. load_noticelist sends the cid given by setCid with the basic parameters. A 200 response
 * replaces the list, toggles the empty view and hands the list to refreshAdapter, which builds the
 * adapter once and afterwards swaps its data.
 */
package com.caltelor.tsbridge.module.home.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassNotice;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.home.adapter.ClassNoticeAdapter;
import com.caltelor.tsbridge.module.home.entity.ResNoticeList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * P - 班级公告. The student's SNoticeFrag is this screen as it is.
 */
public class PNoticeFrag extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Must be set through setCid before the fragment resumes, or the request carries a null cid.
     */
    private String cid;
    private ArrayList<ClassNotice> list = new ArrayList<>();
    ClassNoticeAdapter adapter;

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_class_notice;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {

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
        // Every resume, including a return from another screen, fetches the notices again.
        load_noticelist();
    }

    private void load_noticelist() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("cid", cid);
        setIs1Request(false);
        request(api.t_noticelist1(param), new Callback<ResNoticeList>() {
            @Override
            public void onResponse(Call<ResNoticeList> call, Response<ResNoticeList> response) {
                ResNoticeList res = response.body();
                // A null body, as Retrofit gives for an error status, is dropped without any
                // message, and the old list stays.
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        // A missing list becomes an empty one, so the size check and the adapter
                        // never see null; zero notices shows llEmpty.
                        list = res.list != null ? res.list : new ArrayList<ClassNotice>();
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        // Any other code passes the server's msg to t and leaves the shown list
                        // unchanged.
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResNoticeList> call, Throwable t) {

            }
        }, null);
    }

    private void refreshAdapter() {
        // The first load creates the adapter and attaches it; later loads give it the new list and
        // notify it so the ListView redraws.
        if (adapter == null) {
            adapter = new ClassNoticeAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
