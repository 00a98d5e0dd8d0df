/*
 * Response body of a QR scan: the inherited code and msg plus a class detail and a teacher
 * summary, with the teacher kept in a nested Serializable type.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.http.ResponseBase;

import java.io.Serializable;

/**
 * classinfo and teacherinfo are Serializable, so they go into the result page's Intent as they
 * are.
 */
public class ResQRScan extends ResponseBase{

    public ClassDetail classinfo;
    public TeacherInfo teacherinfo;

    /**
     * Only uid, name and picurl; QrSuccessActivity reads the name back from the Intent.
     */
    public static class TeacherInfo implements Serializable {

        private static final long serialVersionUID = -1L;

        public String uid;
        public String name;
        public String picurl;

        @Override
        public String toString() {
            return "{" +
                    "uid=\'" + uid + '\'' +
                    ", name=\'" + name + '\'' +
                    ", picurl=\'" + picurl + '\'' +
                    '}';
        }
    }

    /**
     * Unlike the other response classes here, toString includes the inherited code and msg.
     */
    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", classinfo=" + classinfo +
                ", teacherinfo=" + teacherinfo +
                '}';
    }

}
