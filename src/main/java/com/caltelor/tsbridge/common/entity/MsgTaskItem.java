/*
 * Holds one task message's content, numeric msgtype and add time together with name and picurl
 * strings; Serializable, and toString quotes every field except msgtype.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:作业消息
 **/
public class MsgTaskItem implements Serializable {

    private static final long serialVersionUID = -1L;

    public String content;
    public int msgtype;
    public String addtime;

    public String name;
    public String picurl;

    @Override
    public String toString() {
        return "{" +
                "content=\'" + content + '\'' +
                ", msgtype=" + msgtype +
                ", addtime=\'" + addtime + '\'' +
                ", name=\'" + name + '\'' +
                ", picurl=\'" + picurl + '\'' +
                '}';
    }
}
