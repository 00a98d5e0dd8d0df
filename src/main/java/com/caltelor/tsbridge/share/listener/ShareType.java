/*
 * The five share targets that OnShareListener.onStart can report.
 */
package com.caltelor.tsbridge.share.listener;

/**
 * 分享方式
 */
public enum ShareType {
    QQ, QZONE, WECHAT, WEMOMENT, SMS
}
