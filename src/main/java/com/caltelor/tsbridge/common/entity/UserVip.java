package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:登录用户的会员信息
 * 功能详细描述:登录用户的会员信息
 **/
public class UserVip implements Serializable {


    /**
     * Serializable, as part of User. leftdays reads 0 when absent.
     */
    public String expire;
    public int leftdays;

    @Override
    public String toString() {
        return "{" +
                "expire=\'" + expire + '\'' +
                ", leftdays=" + leftdays +
                '}';
    }
}
