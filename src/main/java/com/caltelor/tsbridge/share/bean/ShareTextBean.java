package com.caltelor.tsbridge.share.bean;

/**
 * 分享的文字: wxTitle/wxDesc for WeChat and QQ, wbTitle for QZone.
 */
public class ShareTextBean {

    public String wxTitle;
    public String wxDesc;
    public String wbTitle;
}
