/*
 * Holds one student with a nested parent. The getters build ids by putting "user" before the raw
 * uid, like ResClassParent with the roles swapped.
 */
package com.caltelor.tsbridge.module.home.entity;

public class ResClassStudent {

    public String uid;
    public String name;
    public String picurl;
    public Parent parent;
    /**
     * unReadCount is left out of toString.
     */
    public int unReadCount;


    /**
     * Both parent getters dereference parent, so it must be set or they throw
     * NullPointerException.
     */
    public String getParentname() {
        return parent.name;
    }

    public String getParenuid() {
        return "user" + parent.uid;
    }

    /**
     * Example: uid "7" gives "user7".
     */
    public String getStudentUid() {
        return "user" + uid;
    }

    @Override
    public String toString() {
        return "{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", parent=" + parent +
                '}';
    }

    /**
     * The fields are declared after toString; output order follows the concatenation, not the
     * declaration order.
     */
    public static class Parent {
        @Override
        public String toString() {
            return "{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    ", picurl='" + picurl + '\'' +
                    '}';
        }

        public String uid;
        public String name;
        public String picurl;
    }
}
