/*
 * Response body wrapping a list of StudentItem; toString prints it through each item's own
 * toString, or null when the list is unset.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassExistsStudents extends ResponseBase{

    public ArrayList<StudentItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
