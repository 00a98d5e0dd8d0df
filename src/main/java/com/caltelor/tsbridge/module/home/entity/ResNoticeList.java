/*
 * Response body wrapping a ClassNotice list; PNoticeFrag reads it on code 200 and treats a null
 * list as no notices.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassNotice;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResNoticeList extends ResponseBase{

    public ArrayList<ClassNotice> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
