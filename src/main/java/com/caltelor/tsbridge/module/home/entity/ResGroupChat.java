/*
 * Response carrying only the group chat value in data.group_chat, with its own code and msg fields
 * instead of extending ResponseBase.
 */
package com.caltelor.tsbridge.module.home.entity;

public class ResGroupChat {

    public Data data;
    public int code;
    public String msg;

    public static class Data {

        public int group_chat;
    }
}
