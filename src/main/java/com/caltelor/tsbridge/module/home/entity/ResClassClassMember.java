/*
 * Wraps a response whose payload is nested as data.classInfo. toString prints that nesting, so a
 * single log line shows the class with its students and parents.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.http.ResponseBase;

public class ResClassClassMember extends ResponseBase {

    public Data data;

    @Override
    public String toString() {
        return "{" +
                "data=" + data +
                '}';
    }


    public static class Data {

        public ResClassInfo classInfo;

        @Override
        public String toString() {
            return "{" +
                    "classInfo=" + classInfo +
                    '}';
        }
    }
}
