/*
 * Plain holder for one article's id, title and url strings.
 */
package com.caltelor.tsbridge.module.main.entity.response;

public class Articles {

    public String id;
    public String title;
    public String url;
}
