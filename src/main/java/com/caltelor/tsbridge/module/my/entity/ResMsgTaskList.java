/*
 * Response with a list of MsgTaskItem entries; toString prints only that list, not the inherited
 * ResponseBase fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.MsgTaskItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMsgTaskList extends ResponseBase{

    public ArrayList<MsgTaskItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
