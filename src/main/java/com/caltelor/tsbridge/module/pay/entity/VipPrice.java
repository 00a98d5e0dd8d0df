/*
 * Serializable price entry: a numeric id, a display name and the price kept as text.
 */
package com.caltelor.tsbridge.module.pay.entity;

import java.io.Serializable;

public class VipPrice implements Serializable {
    public int id;
    public String name;
    public String price;
}
