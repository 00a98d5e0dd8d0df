/*
 * Holds a code and name pair plus an isCheck flag that is false on construction until a caller
 * sets it; Serializable, and toString prints the flag unquoted.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:年级或学科
 **/
public class LevelBean implements Serializable {

    private static final long serialVersionUID = -1L;

    public String code;
    public String name;
    public boolean isCheck;

    public LevelBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "{" +
                "code=\'" + code + '\'' +
                ", name=\'" + name + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
