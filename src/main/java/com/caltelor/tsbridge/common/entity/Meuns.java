package com.caltelor.tsbridge.common.entity;

/**
 * 功能简述:首页菜单项
 **/
public class Meuns {
}
