/*
 * Holder for one carousel item; the adapter loads imgurl as the page image and passes jumpurl to
 * the click listener.
 */
package com.caltelor.tsbridge.view.cycle;

public class CycleBean {

    public CycleBean(){}
    public CycleBean(String imgUrl) {
        this.imgurl = imgUrl;
    }

    public CycleBean(String imgUrl, String jumpUrl) {
        this.imgurl = imgUrl;
        this.jumpurl = jumpUrl;
    }

    public CycleBean(int image_id) {
        this.image_id = image_id;
    }

    public int image_id;
    public String imgurl;
    public String jumpurl;

}
