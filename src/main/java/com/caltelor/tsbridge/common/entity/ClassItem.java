/*
 * Serializable record for one class in a list, holding ids, names, chat flags and the class's
 * student and parent lists. The int flags and not_read_count read 0 when unset.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能简述:班级对象
 * 功能详细描述:班级对象
 **/
public class ClassItem implements Serializable {


    /**
     * Fixed serialVersionUID, so serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = -1L;

    public String cid;
    public String name;
    public String subjectid;
    public String gradeid;
    public String tname;//老师名字
    public String tid;
    public String schoolname;
    public String picurl;
    public int status;//1:群聊未读
    public ArrayList<String> list;
    public int group_chat;//1:是群聊
    public String groupid;
    public String teacherId;//该班级的老师ID

    public int not_read_count;//该班级下面的消息未读总数

    public ArrayList<String> studentList;//该班级的所有 学生
    public ArrayList<String> parentList;//该班级的所有 家长

    /**
     * Lists every field except not_read_count. The lists print through ArrayList's own toString,
     * and unset ones print as null.
     */
    @Override
    public String toString() {
        return "ClassItem{" +
                "cid=\'" + cid + '\'' +
                ", name=\'" + name + '\'' +
                ", subjectid=\'" + subjectid + '\'' +
                ", gradeid=\'" + gradeid + '\'' +
                ", tname=\'" + tname + '\'' +
                ", tid=\'" + tid + '\'' +
                ", schoolname=\'" + schoolname + '\'' +
                ", picurl=\'" + picurl + '\'' +
                ", status=" + status +
                ", list=" + list +
                ", group_chat=" + group_chat +
                ", groupid=\'" + groupid + '\'' +
                ", teacherId=\'" + teacherId + '\'' +
                ", studentList=" + studentList +
                ", parentList=" + parentList +
                '}';
    }
}
