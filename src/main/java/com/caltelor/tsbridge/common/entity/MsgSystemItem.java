/*
 * Serializable record for one system message: sender and receiver ids, text, coded user type,
 * message type, category and read status, plus a name and picture url.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:系统消息
 * 功能详细描述:系统消息
 **/
public class MsgSystemItem implements Serializable {


    private static final long serialVersionUID = -1L;

    public String id;
    public String senderid;
    public String receiverid;
    public String content;
    public int usertype;//1：家长;2：老师

    public int msgtype;//1:警告消息;2:通知消息
    public int category;//0:系统消息;1:事件;2:大喇叭消息

    public int status;//1:未读2:已读
    public String remark;
    public String addtime;

    public String name;
    public String picurl;

    /**
     * Prints all twelve fields, with the int codes as plain numbers, so an unread message shows
     * status=1.
     */
    @Override
    public String toString() {
        return "{" +
                "id=\'" + id + '\'' +
                ", senderid=\'" + senderid + '\'' +
                ", receiverid=\'" + receiverid + '\'' +
                ", content=\'" + content + '\'' +
                ", usertype=" + usertype +
                ", msgtype=" + msgtype +
                ", category=" + category +
                ", status=" + status +
                ", remark=\'" + remark + '\'' +
                ", addtime=\'" + addtime + '\'' +
                ", name=\'" + name + '\'' +
                ", picurl=\'" + picurl + '\'' +
                '}';
    }
}
