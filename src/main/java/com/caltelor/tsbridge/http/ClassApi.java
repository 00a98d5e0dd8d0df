/*
 * Declares the class-management endpoints as a Retrofit service. Each method maps to one
 * form-encoded POST whose body fields are the entries of the passed map, and Gson parses the JSON
 * reply into the declared response type. Relative paths resolve against the base URL that
 * Http.getInstance gives the Retrofit builder. Some paths back several methods: user/user/myclass
 * is bound to myclass, parentMyClass and getMyClass with three different result types, so the
 * caller picks the type that matches the reply it expects. getMyClass alone returns an Observable
 * instead of a Call.
 */
package com.caltelor.tsbridge.http;

import com.caltelor.tsbridge.module.home.entity.ResClassClassMember;
import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.module.home.entity.ResClassExistsStudents;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.home.entity.ResClassParentList;
import com.caltelor.tsbridge.module.home.entity.ResClassSearch;
import com.caltelor.tsbridge.module.home.entity.ResClassStudentList;
import com.caltelor.tsbridge.module.home.entity.ResGroupChat;
import com.caltelor.tsbridge.module.home.entity.ResMyClass;
import com.caltelor.tsbridge.module.home.entity.ResNoticeList;
import com.caltelor.tsbridge.module.home.entity.ResQRScan;
import com.caltelor.tsbridge.module.home.entity.ResTeacherList;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * A Call returned here sends nothing until execute() runs it on the calling thread or enqueue()
 * runs it in the background, and each Call runs at most once, so a retry needs clone(). Retrofit
 * turns each map value into a field with toString and rejects a null map, a null key or a null
 * value with an IllegalArgumentException, so optional fields must be left out of the map rather
 * than set to null.
 */
public interface ClassApi
{
    /**
     * 老师创建班级
     */
    @FormUrlEncoded
    @POST("user/teacher/createclass")
    Call<ResponseBase> createclass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师名下班级
     */
    @FormUrlEncoded
    @POST("user/user/myclass")
    Call<ResClassList> myclass(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 老师名下班级
     */
    @FormUrlEncoded
    @POST("user/user/myclass")
    Call<ResMyClass> parentMyClass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师删除班级
     */
    @FormUrlEncoded
    @POST("user/teacher/deleteclass")
    Call<ResponseBase> deleteclass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师不允许家长离开班级
     */
    @FormUrlEncoded
    @POST("user/teacher/allowawayclass")
    Call<ResponseBase> allowawayclass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师支持加入班级
     */
    @FormUrlEncoded
    @POST("user/teacher/allowjoinclass")
    Call<ResponseBase> allowjoinclass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师删除班级内的学生
     */
    @FormUrlEncoded
    @POST("user/teacher/deletestudent")
    Call<ResponseBase> t_deletestudent(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 学生申请加入班级
     */
    @FormUrlEncoded
    @POST("user/student/joinclass")
    Call<ResponseBase> s_joinclass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 扫码加入班级
     */
    @FormUrlEncoded
    @POST("user/student/scanjoinclass")
    Call<ResQRScan> s_scanjoinclass(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 搜索班级
     */
    @FormUrlEncoded
    @POST("user/student/searchclass")
    Call<ResClassSearch> searchclass(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 班级发布通知
     */
    @FormUrlEncoded
    @POST("user/teacher/publishnotice")
    Call<ResponseBase> publishnotice(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 通知列表
     */
    @FormUrlEncoded
    @POST("user/teacher/noticelist")
    Call<ResNoticeList> t_noticelist(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 通知列表
     */
    @FormUrlEncoded
    @POST("user/user/noticelist")
    Call<ResNoticeList> t_noticelist1(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 删除通知
     */
    @FormUrlEncoded
    @POST("user/teacher/deletenotice")
    Call<ResponseBase> deletenotice(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 老师加入班级
     */
    @FormUrlEncoded
    @POST("user/teacher/joinclass")
    Call<ResponseBase> t_joinclass(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 加入该班可获取的学生信息
     */
    @FormUrlEncoded
    @POST("user/teacher/studentlist")
    Call<ResClassExistsStudents> studentlist(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 班级详情
     */
    @FormUrlEncoded
    @POST("user/user/classdetail")
    Call<ResClassDetail> classdetail(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 班级详情里面的老师名单
     */
    @FormUrlEncoded
    @POST("user/user/getteachers")
    Call<ResTeacherList> getteachers(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 班级详情里面的学生名单
     */
    @FormUrlEncoded
    @POST("user/user/classstudentlist")
    Call<ResClassStudentList> classstudentlist(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 班级详情里面的家长名单
     */
    @FormUrlEncoded
    @POST("user/user/classParentList")
    Call<ResClassParentList> classparentlist(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 将对应类型的消息置为已读状态
     * 用户类型，1.家长，2.老师,3.学生
     * id—班级消息id
     */
    @FormUrlEncoded
    @POST("user/user/messageHandle")
    Call<ResponseBase> getMsgHandle(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 设置是否开启群聊
     * isOpen  0 不开启 1 开启
     */
    @FormUrlEncoded
    @POST("user/teacher/actionClassGroupChat")
    Call<ResGroupChat> setGropChat(@FieldMap HashMap<String, Object> requestParams);

    /**
     * 获取班级成员
     */
    @FormUrlEncoded
    @POST("user/user/classMember")
    Call<ResClassClassMember> getClassMember(@FieldMap HashMap<String, Object> requestParams);

    /**
     * Unlike the other paths in this interface, this one starts with a slash, so Retrofit resolves
     * it from the root of the base URL's host and drops any path segment the base URL carries;
     * when the base URL is just a host, the resulting address is the same as without the slash.
     */
    @FormUrlEncoded
    @POST("/user/teacher/updateClassGrade")
    Call<ResponseBase> updateGrade(@FieldMap HashMap<String, Object> requestParams);


    /**
     * 获取班级列表
     */
    @FormUrlEncoded
    @POST("user/user/myclass")
    Observable<ResClassList> getMyClass(@FieldMap HashMap<String, Object> requestParams);

}
