/*
 * Holds one choosable subject with its display name, integer subject code and an isCheck flag that
 * starts false.
 */
package com.caltelor.tsbridge.module.login.entity;

public class Subject {
  public boolean isCheck = false;
  public String name;
  public int subject;

  public Subject(String name, int subject) {
    this.name = name;
    this.subject = subject;
  }

}
