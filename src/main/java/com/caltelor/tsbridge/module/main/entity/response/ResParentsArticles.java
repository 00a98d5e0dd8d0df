/*
 * Response shape pairing a code and message with data listing Articles entries.
 */
package com.caltelor.tsbridge.module.main.entity.response;

import java.util.List;

public class ResParentsArticles  {

    public int code;
    public String msg;
    public Data data;


    public static class Data {
        public List<Articles> articles;
    }

}
