/*
 * Teacher id, name and picture URL; with no toString it logs in Object's default form.
 */
package com.caltelor.tsbridge.module.home.entity;

public class ResTeacher {

    public String uid;
    public String name;
    public String picurl;

}
