package com.caltelor.tsbridge.module.my.student;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgClassAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgClassList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SMsgClassFrag extends BaseFragment implements MsgClassAdapter.IClassRefresh {


  @BindView(R.id.listView)
  ListView listView;
  public ArrayList<MsgClassItem> list = new ArrayList<>();
  MsgClassAdapter adapter;

  @Override
  protected void initFragment(Bundle savedInstanceState) {

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
          if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if(isNeedLoadMore){
              pageIndex++;
              load_noticelist2(pageIndex);
            }
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {

      }
    });


  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_s_msg_class;
  }

  @Override
  protected int getToolbarLayout() {
    return 0;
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
    load_noticelist();
    isNeedLoadMore =true;
    pageIndex = 1;
  }
  @BindView(R.id.ll_empty)
  LinearLayout llEmpty;

  public void load_noticelist() {
    if (!UserManager.getUser().isLogin()) {
      return;
    }
    UserApi api = Http.getInstance().create(UserApi.class);
    HashMap<String, Object> param = Http.getBasicParam();
    param.put("uid", UserManager.getCurrentUid());
    param.put("category", "1");
    param.put("page", 1);

    Call call = api.getstudentmsg_class(param);
    setIs1Request(false);
    request(call, new retrofit2.Callback<ResMsgClassList>() {
      @Override
      public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
        ResMsgClassList resMsgClassList = response.body();
        if (null != resMsgClassList) {
          L.i(resMsgClassList.toString());
          if (resMsgClassList.code == 200) {
            if (null != resMsgClassList.list && resMsgClassList.list.size() > 0) {
              llEmpty.setVisibility(View.GONE);
              if (null != list) {
                list.clear();
              }
              list = resMsgClassList.list;
              refreshAdapter();
            } else {
                list = new ArrayList<>();
                refreshAdapter();
                llEmpty.setVisibility(View.VISIBLE);
            }
          } else {
            t(resMsgClassList.msg);
          }
        }
      }

      @Override
      public void onFailure(Call<ResMsgClassList> call, Throwable t) {

      }
    }, null);
  }
  int pageIndex = 1;
  boolean isNeedLoadMore =true;
  public void load_noticelist2(int currentIndex) {
    if (!UserManager.getUser().isLogin()) {
      return;
    }
    UserApi api = Http.getInstance().create(UserApi.class);
    HashMap<String, Object> param = Http.getBasicParam();
    param.put("uid", UserManager.getCurrentUid());
    param.put("category", "1");
    param.put("page", currentIndex);

    Call call = api.getstudentmsg_class(param);
    setIs1Request(false);
    request(call, new retrofit2.Callback<ResMsgClassList>() {
      @Override
      public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
        ResMsgClassList resMsgClassList = response.body();
        if (null != resMsgClassList) {
          L.i(resMsgClassList.toString());
          if (resMsgClassList.code == 200) {
            if (null != resMsgClassList.list && resMsgClassList.list.size() > 0) {
              list.addAll(resMsgClassList.list);
              refreshAdapter();
            } else {
              isNeedLoadMore =false;
              t(resMsgClassList.msg);
            }
          } else {
            pageIndex--;
            t(resMsgClassList.msg);
          }
        }
      }

      @Override
      public void onFailure(Call<ResMsgClassList> call, Throwable t) {
        // the failed page is asked for again at the next bottom reach
        pageIndex--;
      }
    }, null);
  }

  private void refreshAdapter() {
    if (null == adapter) {
      adapter = new MsgClassAdapter(getActivity(), list);
      adapter.listener = this;
      listView.setAdapter(adapter);
    } else {
      adapter.setData(list);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void operationRefresh() {
    load_noticelist();
    isNeedLoadMore = true;
    pageIndex = 1;
  }

}
