package com.caltelor.tsbridge.module.login.entity;

import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.ResponseBase;

public class ResUser extends ResponseBase{

    public User userinfo;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", userinfo=" + userinfo +
                '}';
    }

}
