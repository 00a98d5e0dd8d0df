/*
 * Carries one class notice's id, content and add time as public strings; being Serializable it can
 * go into Intent extras, and toString quotes each field for logs.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:班级公告
 **/
public class ClassNotice implements Serializable {

    private static final long serialVersionUID = -1L;

    public String id;
    public String content;
    public String addtime;

    @Override
    public String toString() {
        return "{" +
                "id=\'" + id + '\'' +
                ", content=\'" + content + '\'' +
                ", addtime=\'" + addtime + '\'' +
                '}';
    }
}
