/*
 * Response holding a list of MyClassItem entries; toString prints them through
 * MyClassItem.toString, which leaves out the unread count.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMyClass extends ResponseBase{
    public ArrayList<MyClassItem> myclass;

    @Override
    public String toString() {
        return "{" +
                "myclass=" + myclass +
                '}';
    }

}
