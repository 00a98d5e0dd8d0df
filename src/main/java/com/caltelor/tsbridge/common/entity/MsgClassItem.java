/*
 * Holds one class message as public fields: ids, content, numeric msgtype and status, a remark and
 * add time, plus name and picurl strings; Serializable with a fixed serialVersionUID.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:班级消息
 **/
public class MsgClassItem implements Serializable {

    private static final long serialVersionUID = -1L;

    public String id;
    public String senderid;
    public String content;
    /**
     * The two int fields default to 0 and are printed unquoted by toString, unlike the string
     * fields.
     */
    public int msgtype;
    public int status;
    public String remark;
    public String addtime;

    public String name;
    public String picurl;

    @Override
    public String toString() {
        return "{" +
                "id=\'" + id + '\'' +
                ", senderid=\'" + senderid + '\'' +
                ", content=\'" + content + '\'' +
                ", msgtype=" + msgtype +
                ", status=" + status +
                ", remark=\'" + remark + '\'' +
                ", addtime=\'" + addtime + '\'' +
                ", name=\'" + name + '\'' +
                ", picurl=\'" + picurl + '\'' +
                '}';
    }
}
