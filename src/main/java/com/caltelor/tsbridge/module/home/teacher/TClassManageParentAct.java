/*
 * Shows a class's parents in a list. The class id comes from the "cid" extra of the launching
 * intent, which intent() puts there. On every resume the screen asks ClassApi.getClassMember for
 * that class and passes the parents in the reply to refreshAdapter. refreshAdapter builds a
 * ClassManagerParentAdapter on the first load and updates it on later loads. The back button only
 * calls onBackPressed.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.home.adapter.ClassManagerParentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassClassMember;
import com.caltelor.tsbridge.module.home.entity.ResClassParent;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassManageParentAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Holds the rows on display; each successful reply replaces it outright rather than merging
     * into it.
     */
    ArrayList<ResClassParent> list = new ArrayList<>();
    ClassManagerParentAdapter adapter;

    /**
     * Read from the "cid" extra; null if the launching intent did not carry it.
     */
    public String cid;

    @Override
    protected int getLayout() {
        // Reuses the student screen's layout, which must hold every id the binder looks up.
        return R.layout.activity_t_class_manage_student;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("家长管理");
        cid = getIntent().getStringExtra("cid");
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume reloads the list whenever the user comes back to this screen.
        getStudentWithParent();
    }

    private void getStudentWithParent() {
        ClassApi apiService = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // The class id is added on top of the common parameters from Http.getBasicParam.
        param.put("cid", cid);
        Call<ResClassClassMember> call = apiService.getClassMember(param);
        setIs1Request(false);
        request(call, new Callback<ResClassClassMember>() {
            @Override
            public void onResponse(Call<ResClassClassMember> call, Response<ResClassClassMember> response) {
                ResClassClassMember res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    // Only a body with code 200 changes the list; a null body, any other code or a
                    // failure leaves the current rows as they are.
                    if (res.code == 200) {
                        if (list != null) {
                            // Empties the old list before the field is pointed at the reply's
                            // parents list.
                            list.clear();
                        }
                        list = res.data.classInfo.parents;
                        refreshAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassClassMember> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The first successful load creates the adapter on this list and attaches it to listView;
     * later loads hand the new list to setData and redraw.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new ClassManagerParentAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts this screen from act and stores cid under "cid", the key initActivity reads back.
     */
    public static void intent(Activity act, String cid) {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.setClass(act, TClassManageParentAct.class);
        act.startActivity(intent);
    }
}
