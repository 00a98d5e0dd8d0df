package com.caltelor.tsbridge.module.main.entity.response;

import com.caltelor.tsbridge.http.ResponseBase;

/**
 * 未读消息数
 */
public class ResTeacherMsg extends ResponseBase{

    public int totalnumber;
    public int classnum;
    public int noticenum;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", totalnumber=" + totalnumber +
                ", classnum=" + classnum +
                ", noticenum=" + noticenum +
                '}';
    }

}
