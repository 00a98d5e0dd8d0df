/*
 * Response with a list of MsgSystemItem entries; toString prints only that list, not the inherited
 * ResponseBase fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMsgSystemList extends ResponseBase{

    public ArrayList<MsgSystemItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
