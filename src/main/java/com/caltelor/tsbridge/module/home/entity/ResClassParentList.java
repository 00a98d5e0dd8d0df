/*
 * Response holding a list of ParentItem entries; toString shows only that list, in ArrayList's
 * bracketed element-by-element form.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ParentItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassParentList extends ResponseBase{

    public ArrayList<ParentItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
