/*
 * Response body carrying a class's detail and its teacher; toString prints both nested objects
 * but, unlike ResQRScan, not the inherited code and msg.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.http.ResponseBase;

public class ResClassDetail extends ResponseBase{

    public ClassDetail classinfo;
    public ResTeacher teacherinfo;

    @Override
    public String toString() {
        return "{" +
                "classinfo=" + classinfo +
                ", teacherinfo=" + teacherinfo +
                '}';
    }

}
