/*
 * Holds one teacher's uid, name, picture url and subjectid, all as public strings; Serializable,
 * and toString quotes each field for logging.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:老师
 **/
public class TeacherItem implements Serializable {

    private static final long serialVersionUID = -1L;

    public String uid;
    public String name;
    public String picurl;
    public String subjectid;

    @Override
    public String toString() {
        return "{" +
                "uid=\'" + uid + '\'' +
                ", name=\'" + name + '\'' +
                ", picurl=\'" + picurl + '\'' +
                ", subjectid=\'" + subjectid + '\'' +
                '}';
    }
}
