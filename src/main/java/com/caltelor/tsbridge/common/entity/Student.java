/*
 * Serializable pair of a student's uid and name, used as the student field of User.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:学生
 * 功能详细描述:学生
 **/
public class Student implements Serializable {

    public String uid;//该学生在数据库中的uid
    public String name;//该学生的昵称

    @Override
    public String toString() {
        return "{" +
                "uid=\'" + uid + '\'' +
                ", name=\'" + name + '\'' +
                '}';
    }
}
