/*
 * Holds one parent entry together with the child it belongs to. Both getters build prefixed
 * account ids by putting "user" in front of the raw uid.
 */
package com.caltelor.tsbridge.module.home.entity;

public class ResClassParent {

    public String uid;
    public String name;
    public String picurl;
    public Student student;
    /**
     * unReadCount is left out of toString.
     */
    public int unReadCount;


    /**
     * Example: uid "42" gives "user42"; a null uid gives "usernull", because string concatenation
     * prints null.
     */
    public String getParentUid() {
        return "user" + uid;
    }


    /**
     * Reads the nested student's uid, so student must be set first or a NullPointerException is
     * thrown.
     */
    public String getStudentUid() {
        return "user" + student.uid;
    }

    @Override
    public String toString() {
        return "{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", student=" + student +
                '}';
    }

    public static class Student {

        public String uid;
        public String name;
        public String picurl;
        @Override
        public String toString() {
            return "{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    ", picurl='" + picurl + '\'' +
                    '}';
        }

    }
}
