/*
 * Declares the account, messaging and profile endpoints as Retrofit form-encoded POSTs, each
 * sending the passed map as body fields and parsing the JSON reply into its declared type.
 * Registration is split across three separate endpoints. Login and getuserinfo have their own
 * reply types, while most other account calls use ResponseBase. The per-role message calls share
 * two server paths: getUserMessageNum is bound to three count methods, all parsed as
 * ResTeacherMsg, and getUserMessages is bound to nine list methods that differ only in whether the
 * reply is read as a task, class or system message list.
 */
package com.caltelor.tsbridge.http;

import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.main.entity.response.ResBanner;
import com.caltelor.tsbridge.module.main.entity.response.ResParentsArticles;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.module.main.entity.response.ResUpdate;
import com.caltelor.tsbridge.module.my.entity.ResMsgClassList;
import com.caltelor.tsbridge.module.my.entity.ResMsgSystemList;
import com.caltelor.tsbridge.module.my.entity.ResMsgTaskList;
import com.caltelor.tsbridge.module.my.entity.ResScoreList;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Because several methods share a path, the request fields decide what the server returns, not the
 * method chosen. If the method's type does not fit the body, Gson leaves fields it cannot find at
 * their defaults, and a shape clash, such as an object where a list is declared, makes parsing
 * fail. Each Call runs once and sends nothing until execute() or enqueue() is called.
 */
public interface UserApi
{

    /**
     * 注册接口1
     */
    @FormUrlEncoded
    @POST("user/user/userregone")
    Call<ResponseBase> regist(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 注册接口2
     */
    @FormUrlEncoded
    @POST("user/user/userregtwo")
    Call<ResponseBase> regist_two(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 注册接口3
     */
    @FormUrlEncoded
    @POST("user/user/userregthree")
    Call<ResponseBase> regist_three(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("user/user/login")
    Call<ResLogin> login(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("user/user/getphonecode")
    Call<ResponseBase> sendMsg(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("user/user/getpassword")
    Call<ResponseBase> getpassword(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 激活码
     */
    @FormUrlEncoded
    @POST("user/user/useInviteCode")
    Call<ResponseBase> toActivate(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师修改密码
     */
    @FormUrlEncoded
    @POST("user/user/updatepwd")
    Call<ResponseBase> updatepwd(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("user/user/uploadphoto")
    Call<ResponseBase> uploadphoto(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("user/user/getuserinfo")
    Call<ResUser> getuserinfo(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("user/user/feedback")
    Call<ResponseBase> feedback(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 退出班级
     */
    @FormUrlEncoded
    @POST("user/student/exitclass")
    Call<ResponseBase> exitclass(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 是否设置了家长端密码
     */
    @FormUrlEncoded
    @POST("user/myparent/issetparent")
    Call<ResponseBase> isset_parentspwd(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 修改家长端密码
     */
    @FormUrlEncoded
    @POST("user/myparent/updetepwd")
    Call<ResponseBase> set_parentespwd(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 验证密码
     */
    @FormUrlEncoded
    @POST("user/myparent/cmppwd")
    Call<ResponseBase> get_prentspwd(@FieldMap HashMap<String, Object> requestParams);


    /**
     * banner
     */
    @FormUrlEncoded
    @POST("user/user/getBanners")
    Call<ResBanner> getparent_banner(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 家长端班级那里的消息数量
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessageNum")
    Call<ResTeacherMsg> getparentmsg_num(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 获取必选课
     */
    @FormUrlEncoded
    @POST("user/user/getParentsArticles")
    Call<ResParentsArticles> getParentsArticles(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 是否有新消息
     */
    @FormUrlEncoded
    @POST("user/user/isnewmsg")
    Call<ResponseBase> getmsg_new(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 将所有的消息设为已读
     */
    @FormUrlEncoded
    @POST("user/user/updatemsgall")
    Call<ResponseBase> getmsg_oprate(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 家长端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgTaskList> getparentmsg_task(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 家长端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgClassList> getparentmsg_class(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 家长端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgSystemList> getparentmsg_system(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 获取老师消息数量
     */
    @FormUrlEncoded
    @POST("user/teacher/getteachermsgnum")
    Call<ResTeacherMsg> getteachermsgnum(@FieldMap HashMap<String, Object> requestParams);


    /**
     * This parses into ResponseBase, so only the shared fields such as code, msg and status are
     * bound, and any count in the body is dropped unless it lands on one of them.
     * getstudentmsg_num instead reads user/user/getUserMessageNum into ResTeacherMsg.
     */
    @FormUrlEncoded
    @POST("user/student/getstudentmsgnum")
    Call<ResponseBase> getstudentmsgnum(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师端班级那里的消息数量
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessageNum")
    Call<ResTeacherMsg> getteachermsg_num(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgTaskList> getteachermsg_task(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgClassList> getteachermsg_class(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgSystemList> getteachermsg_system(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 学生端班级那里的消息数量
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessageNum")
    Call<ResTeacherMsg> getstudentmsg_num(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 学生端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgTaskList> getstudentmsg_task(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 学生端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgClassList> getstudentmsg_class(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 学生端班级那里的消息列表
     */
    @FormUrlEncoded
    @POST("user/user/getUserMessages")
    Call<ResMsgSystemList> getstudentmsg_system(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 我的积分和积分记录
     */
    @FormUrlEncoded
    @POST("user/user/mypoints")
    Call<ResScoreList> mypoints(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 完善个人信息
     */
    @FormUrlEncoded
    @POST("user/user/personaldata")
    Call<ResponseBase> personaldata(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 获取升级信息
     */
    @FormUrlEncoded
    @POST("user/user/getupgradeinfo")
    Call<ResUpdate> getupgradeinfo(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 退出当前登录
     */
    @FormUrlEncoded
    @POST("user/user/logout")
    Call<ResponseBase> logout(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 注册时候绑定老师信息
     */
    @FormUrlEncoded
    @POST("user/user/bingding")
    Call<ResponseBase> toBinding(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 解除绑定
     */
    @FormUrlEncoded
    @POST("user/user/unBingding")
    Call<ResponseBase> toUnBinding(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 积分奖励
     * 注意：不需要其他参数，即可。
     */
    @FormUrlEncoded
    @POST("user/user/pointadd")
    Call<ResUser> postScore(@FieldMap HashMap<String, Object> requestParams);

}
