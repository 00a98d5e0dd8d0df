/*
 * Holds one class member's uid, name, picture url and int status, plus an int unReadCount that
 * starts at 0 until a caller sets it.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:班级成员
 **/
public class StudentItem implements Serializable {

    private static final long serialVersionUID = -1L;

    public String uid;
    public String name;
    public String picurl;
    public int status;
    public int unReadCount;

    @Override
    public String toString() {
        // unReadCount is left out.
        return "{" +
                "uid=\'" + uid + '\'' +
                ", name=\'" + name + '\'' +
                ", picurl=\'" + picurl + '\'' +
                ", status=" + status +
                '}';
    }
}
