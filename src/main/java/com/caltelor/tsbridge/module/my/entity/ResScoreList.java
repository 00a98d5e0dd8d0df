/*
 * Response with a list of ScoreItem entries; toString prints only that list, not the inherited
 * ResponseBase fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.ScoreItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResScoreList extends ResponseBase{

    public ArrayList<ScoreItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }

}
