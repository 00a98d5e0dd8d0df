/*
 * Describes one class with its teacher, students and parents as nested objects from a response
 * payload. toString chains into the nested types; ResTeacher defines no toString, so the teacher
 * appears in Object's default class-and-hash form.
 */
package com.caltelor.tsbridge.module.home.entity;

import java.util.ArrayList;

public class ResClassInfo {

    public String uid;
    public String grade;
    public String subject;
    public String name;
    public String picurl;
    public String erweimaurl;
    public ResTeacher teacher;
    /**
     * group_chat is an int here but a String in MyClassItem, so moving a value between the two
     * needs a conversion.
     */
    public int group_chat;
    public String groupid;
    public ArrayList<ResClassStudent> students;
    public ArrayList<ResClassParent> parents;

    @Override
    public String toString() {
        return "{" +
                "uid='" + uid + '\'' +
                ", grade='" + grade + '\'' +
                ", subject='" + subject + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", erweimaurl='" + erweimaurl + '\'' +
                ", teacher=" + teacher +
                ", group_chat=" + group_chat +
                ", groupid='" + groupid + '\'' +
                ", students=" + students +
                ", parents=" + parents +
                '}';
    }
}
