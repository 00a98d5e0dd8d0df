/*
 * Screen for firing single requests against the user and class endpoints by hand. Each public
 * test_ method takes a View, so it can serve as an android:onClick handler. It builds a UserApi or
 * ClassApi client through Http.getInstance().create, starts from Http.getBasicParam(), adds fixed
 * sample fields, and passes the call and a callback to the inherited request method. Every
 * callback only hands the parsed body's toString to L.i, and only when a body exists. intent
 * launches the screen from another Activity.
 */
package com.caltelor.tsbridge.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.module.home.entity.ResClassExistsStudents;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.home.entity.ResClassSearch;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.my.entity.ResScoreList;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiTestAct extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_api_test;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }
    /**
     * Sends mobile, phonecode, type and password to regist. This is the only registration call
     * here keyed by a mobile number; regist_two and regist_three are sent a uid instead.
     */
    public void test_reg_one(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("mobile", "13800000001");
        map.put("phonecode", "1234");
        map.put("type", "1");
        map.put("password", "123456");
        request(api.regist(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                // Retrofit's body() is null when the status is not successful or nothing was
                // converted. This check keeps toString from running on null, and every other
                // callback in this class repeats it.
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends uid, gradeid and type to regist_two. It uses uid 4 with type 2, the same pairing that
     * test_personaldata uses.
     */
    public void test_reg_two(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", "4");
        map.put("gradeid", "1037");
        map.put("type", "2");
        request(api.regist_two(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends uid, subjectid and type to regist_three. It uses uid 3 with type 1, the pairing that
     * test_updatepwd, test_mypoints and test_myclass also use.
     */
    public void test_reg_three(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", "3");
        map.put("subjectid", "1004");
        map.put("type", "1");
        request(api.regist_three(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Asks sendMsg for a code for a mobile number with type 1. The response is read only as the
     * base ResponseBase.
     */
    public void test_sendmsg(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("mobile", "13800000002");
        map.put("type", "1");
        request(api.sendMsg(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public void test_login(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("mobile", "13800000003");
        map.put("password", "654321");
        // The callback is typed on ResLogin, yet the body is kept in a ResponseBase variable. This
        // compiles only because ResLogin is a subtype of ResponseBase, and toString still
        // dispatches to ResLogin's own override if it has one.
        request(api.login(map), new Callback<ResLogin>() {
            @Override public void onResponse(Call<ResLogin> call,
                                             Response<ResLogin> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResLogin> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends the same mobile and password pair as test_login, but to getuserinfo. The body is kept
     * as ResUser itself rather than through its base type.
     */
    public void test_getUser(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("mobile", "13800000003");
        map.put("password", "654321");
        request(api.getuserinfo(map), new Callback<ResUser>() {
            @Override public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResUser> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends a mobile number and phonecode to getpassword, with no uid or type field.
     */
    public void test_getpassword(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("mobile", "13800000004");
        map.put("phonecode", "1234");
        request(api.getpassword(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends the current password under password and the replacement under newpassword, together
     * with uid and type, to updatepwd.
     */
    public void test_updatepwd(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", "3");
        map.put("password", "123456");
        map.put("newpassword", "654321");
        map.put("type", "1");
        request(api.updatepwd(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends a uid, a non-ASCII name value and type to personaldata, and reads back only a
     * ResponseBase.
     */
    public void test_personaldata(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", "4");
        map.put("name", "测试用户");
        map.put("type", "2");
        request(api.personaldata(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public void test_mypoints(View v) {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", "3");
        map.put("type", "1");
        // ResScoreList is viewed through ResponseBase in onResponse, which compiles only because
        // it extends that type.
        request(api.mypoints(map), new Callback<ResScoreList>() {
            @Override public void onResponse(Call<ResScoreList> call,
                                             Response<ResScoreList> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResScoreList> call, Throwable t) {

            }
        }, null);
    }
    /**
     * From here on, the calls go to ClassApi. Like the UserApi tests, each method creates a new
     * client via Http.getInstance().create on every click instead of keeping one.
     */
    public void test_myclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", "3");
        map.put("type", "1");
        request(api.myclass(map), new Callback<ResClassList>() {
            @Override public void onResponse(Call<ResClassList> call,
                                             Response<ResClassList> response) {
                // ResClassList is read through its ResponseBase supertype, so only members
                // declared there are reachable without a cast.
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResClassList> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends tid, gradeid and a class name to createclass. Teacher-side class calls here identify
     * the caller with tid, and student-side ones with sid.
     */
    public void test_createclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("gradeid", "1039");
        map.put("name", "理想二班");
        request(api.createclass(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends the tid and cid pair to deleteclass. The cid used here differs from the ones used in
     * test_classdetail and test_t_joinclass.
     */
    public void test_deleteclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("cid", "6");
        request(api.deleteclass(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends cid and type to classdetail, and keeps the body as ResClassDetail itself rather than
     * as ResponseBase.
     */
    public void test_classdetail(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("cid", "7");
        map.put("type", "1");
        request(api.classdetail(map), new Callback<ResClassDetail>() {
            @Override public void onResponse(Call<ResClassDetail> call,
                                             Response<ResClassDetail> response) {
                ResClassDetail data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResClassDetail> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Searches with a student sid and a keyword. ResClassSearch is then held as ResponseBase,
     * which relies on it being a subtype.
     */
    public void test_searchclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("sid", "4");
        map.put("keyword", "理想");
        request(api.searchclass(map), new Callback<ResClassSearch>() {
            @Override public void onResponse(Call<ResClassSearch> call,
                                             Response<ResClassSearch> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResClassSearch> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends the same sid, tid and cid values that test_allowjoinclass also sends, here to
     * s_joinclass.
     */
    public void test_s_joinclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("sid", "36");
        map.put("tid", "37");
        map.put("cid", "17");
        request(api.s_joinclass(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends a tid and a content string to publishnotice. No class id is sent with it.
     */
    public void test_publishnotice(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("content", "大家注意啦");
        request(api.publishnotice(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends tid and a notice id to deletenotice. The id key here carries a notice id, while in
     * test_allowjoinclass the same key sits beside cid and sid.
     */
    public void test_deletenotice(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("id", "1");
        request(api.deletenotice(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }
    /**
     * Sends tid with offset 0 and number 20 to studentlist. The ResClassExistsStudents body is
     * viewed through ResponseBase, which compiles only because it extends that type.
     */
    public void test_studentlist(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("offset", "0");
        map.put("number", "20");
        request(api.studentlist(map), new Callback<ResClassExistsStudents>() {
            @Override public void onResponse(Call<ResClassExistsStudents> call,
                                             Response<ResClassExistsStudents> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResClassExistsStudents> call, Throwable t) {

            }
        }, null);
    }
    /**
     * Sends five fields to allowjoinclass: tid, id, cid, sid and type. Its tid, cid and sid match
     * test_s_joinclass.
     */
    public void test_allowjoinclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "37");
        map.put("id", "1");
        map.put("cid", "17");
        map.put("sid", "36");
        map.put("type", "1");
        request(api.allowjoinclass(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends tid, cid and sid to t_joinclass. test_t_deletestudent sends exactly the same values,
     * and the two differ only in the endpoint they call.
     */
    public void test_t_joinclass(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("cid", "10");
        map.put("sid", "4");
        request(api.t_joinclass(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }
    /**
     * Calls t_deletestudent with the tid, cid and sid triple from test_t_joinclass.
     */
    public void test_t_deletestudent(View v) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", "3");
        map.put("cid", "10");
        map.put("sid", "4");
        request(api.t_deletestudent(map), new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call,
                                             Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                }
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }
    /**
     * Starts this screen with an explicit Intent that names ApiTestAct. context must be a live
     * Activity, because startActivity is called on it directly.
     */
    public static void intent(Activity context) {
        Intent intentSimple = new Intent();
        intentSimple.setClass(context, ApiTestAct.class);
        context.startActivity(intentSimple);
    }
}
