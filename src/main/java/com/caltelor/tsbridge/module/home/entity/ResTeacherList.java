/*
 * Response body that adds a list of TeacherItem entries to the fields inherited from ResponseBase.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResTeacherList extends ResponseBase{

    public ArrayList<TeacherItem> list;

    @Override
    public String toString() {
        // Prints only the list and leaves out the inherited code and msg, unlike ResAliPay's
        // toString.
        return "{" +
                "list=" + list +
                '}';
    }

}
