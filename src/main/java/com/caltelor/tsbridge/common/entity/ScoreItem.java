/*
 * Holds one points record: a description, the point amount kept as a String rather than a number,
 * and its add time; toString quotes all three.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:积分记录
 **/
public class ScoreItem implements Serializable {

    private static final long serialVersionUID = -1L;

    public String desc;
    public String point;
    public String addtime;

    @Override
    public String toString() {
        return "{" +
                "desc=\'" + desc + '\'' +
                ", point=\'" + point + '\'' +
                ", addtime=\'" + addtime + '\'' +
                '}';
    }
}
