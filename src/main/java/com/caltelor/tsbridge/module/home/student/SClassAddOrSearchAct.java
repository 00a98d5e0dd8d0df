/*
 * Lets a student search for a class by keyword, shows matches in a ListView, and shows llEmpty
 * when there are none. initActivity keeps the search button unclickable while the input is empty.
 * A click runs check, which rebuilds mParam from the basic params plus sid and the trimmed
 * keyword. Only if check succeeds does searchclass post mParam through ClassApi; a successful
 * response replaces list, and refreshAdapter either creates the adapter or hands it the new list.
 * The other buttons go back, open ScanZxingActivity, or open a share dialog inviting teachers.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.SClassSearchAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassSearch;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SClassAddOrSearchAct extends BaseActivity {


        /**
         * Annotated fields are assigned directly by the matching ViewBinder, so they must not be
         * private and hold null after unbind.
         */
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_right)
        ImageView tvRight;
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.btn_search)
        TextView btnSearch;
        @BindView(R.id.listView)
        ListView listView;
         @BindView(R.id.ll_empty)
        LinearLayout llEmpty;
        /**
         * Replaced by reference on each result rather than refilled, which is why refreshAdapter
         * passes the new list to an existing adapter through setData.
         */
        private ArrayList<ClassItem> list = new ArrayList<>();
        /**
         * Holds whatever check last built; searchclass sends it as is, so check must succeed
         * before each search.
         */
        HashMap<String,Object> mParam;
        /**
         * Created on the first result and reused afterwards, so the ListView keeps one adapter
         * instance.
         */
        SClassSearchAdapter adapter;

        @Override
        protected int getLayout() {
            return R.layout.activity_s_add_search_class;
        }

        @Override
        protected int getToolbarLayout() {
            return R.layout.layout_title_image;
        }

        @Override
        protected void requestData() {
        }

        @Override
        protected void requestDone() {

        }

        @Override
        protected void initActivity(Bundle savedInstanceState) {
            // Disabled at start because the field is empty; the watcher below toggles it as text
            // changes.
            btnSearch.setClickable(false);
            tvTitle.setText("加入班级");
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any character counts, even a space: "  " makes the button clickable, but
                    // check trims it and rejects it with a toast.
                    if(s.length() > 0){
                        btnSearch.setClickable(true);
                        btnSearch.setBackgroundResource(R.drawable.bg_btn_select);
                    }else{
                        btnSearch.setClickable(false);
                        btnSearch.setBackgroundResource(R.drawable.shape_cfcfcf);
                    }
                }
            });
        }


        /**
         * All four listener-bound views land here; the branch is chosen by resource id.
         */
        @OnClick({R.id.iv_back,R.id.btn_search,R.id.iv_right,R.id.tv_share2teacher})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back: //退出
                    onBackPressed();
                    break;
                case R.id.iv_right://扫一扫
                    ScanZxingActivity.intent(this);
                    break;
                case R.id.btn_search:
                    if(check()){
                        searchclass();
                    }
                    break;
                case R.id.tv_share2teacher://分享给老师
                    showShare();
                    break;
            }
        }

    /**
     * 分享
     */
    void showShare(){
        // The dialog gets the avatar and page links first, then the share text; both listener
        // callbacks are empty, so share outcomes are not acted on.
        ShareDialog dialog = new ShareDialog(this);
        //公共参数
        dialog.setAvatarUrl("http://www.classlink.example/public/homework/images/common/icon.png");// 网络图片路径
        dialog.setWapUrl("http://www.classlink.example/user/user/recommand?os=1");

        ShareTextBean textBean = new ShareTextBean();
        // Embeds the current user's name, so UserManager.getUser() must return a user at this
        // point; wbTitle then reuses the same text.
        textBean.wxTitle = UserManager.getUser().name + "邀请您来师生桥组班啦！";//微信分享Title
        textBean.wbTitle = textBean.wxTitle;//微博分享Title

        textBean.wxDesc = "作业发布轻松，客观题自动批改，班级组建更灵活，分层教育有效果。";//微信描述

        dialog.title = "邀请老师";
        dialog.setShareTextBean(textBean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType shareType) {

            }

            @Override
            public void onComplete(int platform,boolean isSuccess,String message) {

            }
        });


        dialog.shows();
    }


        /**
         * Opens this screen from the given activity with an explicit intent and no extras.
         */
        public static void intent(Activity activity) {
            Intent intent = new Intent();
            intent.setClass(activity, SClassAddOrSearchAct.class);
            activity.startActivity(intent);
        }


    /**
     * 搜索班级
     */
    public void searchclass() {
        // Sends the map built by check; the outcome is handled in the callback below.
        request(Http.getInstance().create(ClassApi.class).searchclass(mParam), new Callback<ResClassSearch>() {
            @Override
            public void onResponse(Call<ResClassSearch> call, Response<ResClassSearch> response) {
                ResClassSearch body = response.body();
                // A missing body changes nothing, so the previous rows and llEmpty visibility stay
                // as they were.
                if (body == null) return;
                L.i(body.toString());
                // A code of 200 with a list shows rows and hides llEmpty; 200 with a null list, or
                // any other code, shows llEmpty.
                if (body.code == 200) {
                    if(body.list != null){
                        if(list != null) list.clear();
                        llEmpty.setVisibility(View.GONE);
                        list = body.list;
                        refreshAdapter();
                    }else{
                        // A fresh empty list goes to the adapter so old rows vanish before the
                        // empty view appears.
                        list = new ArrayList<>();
                        refreshAdapter();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Shows the server message and the empty view but does not change list, so
                    // earlier rows remain in the adapter.
                    t(body.msg);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<ResClassSearch> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The first call creates the adapter around the current list; later calls pass the replaced
     * list to it and notify it to redraw.
     */
    private void refreshAdapter() {
        if(adapter == null){
            adapter = new SClassSearchAdapter(this,list);
            listView.setAdapter(adapter);
        }else{
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 验证信息
     */
    public boolean check() {
        // A fresh basic map is built on every call, so if validation fails mParam holds only the
        // basic params.
        mParam = Http.getBasicParam();
        String classcode = etContent.getText().toString().trim();
        // Checks the trimmed text, so whitespace-only input fails here and shows a toast.
        if(TextUtils.isEmpty(classcode)){
            t("请输入内容");
            return false;
        }
        mParam.put("sid", UserManager.getCurrentUid());
        // The keyword is the trimmed text, so " 123 " is sent as "123", alongside sid for the
        // current user.
        mParam.put("keyword",classcode);
        return true;
    }

    }
