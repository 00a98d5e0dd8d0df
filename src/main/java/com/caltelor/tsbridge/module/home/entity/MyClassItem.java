/*
 * Holds one class entry as plain public fields. PClassDetailAct.intent passes it through an Intent
 * as a Serializable extra, and the detail screen uses its cid to request the class detail.
 * toString prints every field except not_read_count.
 */
package com.caltelor.tsbridge.module.home.entity;

import java.io.Serializable;
import java.util.List;

public class MyClassItem implements Serializable {
    /**
     * A fixed serialVersionUID of -1 lets stored or passed instances still deserialize after
     * compatible field changes, because the ID no longer depends on the class shape.
     */
    private static final long serialVersionUID = -1;

    public String cid;
    public String tid;
    public String subjectid;
    public String name;
    public String picurl;
    public String erweimaurl;
    public String group_chat;
    public String groupid;
    public String tname;
    public List<String> list;
    public int not_read_count;

    @Override
    public String toString() {
        return "{" +
                "cid='" + cid + '\'' +
                ", tid='" + tid + '\'' +
                ", subjectid='" + subjectid + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", erweimaurl='" + erweimaurl + '\'' +
                ", group_chat='" + group_chat + '\'' +
                ", groupid='" + groupid + '\'' +
                ", tname='" + tname + '\'' +
                ", list=" + list +
                '}';
    }
}
