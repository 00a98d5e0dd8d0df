/*
 * Response body whose myclass field holds the caller's classes; SClassListAct treats a null
 * myclass as an empty list.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassList extends ResponseBase{

    public ArrayList<ClassItem> myclass;

    @Override
    public String toString() {
        return "{" +
                "myclass=" + myclass +
                '}';
    }

}
