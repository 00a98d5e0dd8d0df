/*
 * Response with a list of MsgClassItem entries; toString prints only that list, not the inherited
 * ResponseBase fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMsgClassList extends ResponseBase{

    public ArrayList<MsgClassItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
