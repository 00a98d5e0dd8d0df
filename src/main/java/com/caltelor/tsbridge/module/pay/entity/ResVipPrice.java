/*
 * Response whose data is a list of VipPrice entries; toString prints only that list.
 */
package com.caltelor.tsbridge.module.pay.entity;

import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResVipPrice extends ResponseBase{

    public ArrayList<VipPrice> data;

    @Override
    public String toString() {
        return "{" +
                "data=" + data +
                '}';
    }

}
