/*
 * Response body wrapping a ClassItem list; toString shows only that list, not the inherited code
 * and msg.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassSearch extends ResponseBase{

    public ArrayList<ClassItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
