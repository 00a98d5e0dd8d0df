/*
 * Serializable record of the logged-in user, with profile strings, membership info, and nested
 * Parent and Student objects. Login state is read from uid alone.
 */
package com.caltelor.tsbridge.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能简述:登录用户对象
 * 功能详细描述: 登录用户对象
 **/
public class User implements Serializable {


    private static final long serialVersionUID = -1L;

    public String province;//用户所在省份
    public String city;//用户所在城市
    public String district;

    /**
     * Starts as the empty string, so a freshly built User reports isLogin false until a uid is
     * set.
     */
    public String uid = "";//用户主键id
    public String type = "";//用户类型:1家长, 2老师
    public String name = "";//用户昵称
    public String schoolname = "";//用户所在学校
    public String gradeid = "";//年级ID
    public String mobile;
    public String subjectid = "";//科目ID
    public String picurl = "";//图像地址是 去掉ROOT_URL 部分

    public String points;

    public ArrayList<VipInfos> vipinfo;

    /**
     * UserVip and VipInfos implement Serializable too, so a User with them set serializes.
     */
    public UserVip uservip;
    public Parent parent;//该老师的学生的家长信息

    public Student student;//老师的学生信息

    /**
     * True only for a non-empty uid; both null and the empty string count as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(uid);
    }

    /**
     * Fields without a default, such as province, mobile and points, print as null until set.
     */
    @Override
    public String toString() {
        return "{" +
                "province=\'" + province + '\'' +
                ", city=\'" + city + '\'' +
                ", district=\'" + district + '\'' +
                ", uid=\'" + uid + '\'' +
                ", type=\'" + type + '\'' +
                ", name=\'" + name + '\'' +
                ", schoolname=\'" + schoolname + '\'' +
                ", gradeid=\'" + gradeid + '\'' +
                ", mobile=\'" + mobile + '\'' +
                ", subjectid=\'" + subjectid + '\'' +
                ", picurl=\'" + picurl + '\'' +
                ", points=\'" + points + '\'' +
                ", vipinfo=" + vipinfo +
                ", uservip=" + uservip +
                ", parent=" + parent +
                ", student=" + student +
                '}';
    }
}
