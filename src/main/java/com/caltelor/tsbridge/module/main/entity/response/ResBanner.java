/*
 * Response shape for banners: a numeric code and message, with data holding a list of banners.
 * Each banner has an int id and string fields for picture, link, sort, position and timestamps.
 */
package com.caltelor.tsbridge.module.main.entity.response;

import java.util.ArrayList;

public class ResBanner  {

    public int code;
    public String msg;
    public ResBanner.Data data;


    public static class Data {
        public ArrayList<ResBanner.Banners> banners;
    }

    public static class Banners {

        public int id;
        public String pic;
        public String url;
        public String sort;
        public String position;
        public String deleted_at;
        public String created_at;
    }
}
