/*
 * Serializable pair of a parent user's uid and name, used as the parent field of User.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:家长信息
 * 功能详细描述:家长信息
 **/
public class Parent implements Serializable {

    public String uid;//该家长用户主键id
    public String name;//该家长名字

    @Override
    public String toString() {
        return "{" +
                "uid=\'" + uid + '\'' +
                ", name=\'" + name + '\'' +
                '}';
    }
}
