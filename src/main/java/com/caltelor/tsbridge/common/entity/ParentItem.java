/*
 * Serializable parent row with uid, name, picture url and an unread count.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class ParentItem implements Serializable {


    private static final long serialVersionUID = -1L;

    public String uid;
    public String name;
    public String picurl;
    public int unReadCount;

    @Override
    public String toString() {
        return "{" +
                "uid=\'" + uid + '\'' +
                ", name=\'" + name + '\'' +
                ", picurl=\'" + picurl + '\'' +
                '}';
    }



    /**
     * Prefixes uid with "user", so uid 42 gives user42 and an unset uid gives usernull.
     */
    public String getUsername(){
        return "user"+uid;
    }
}
