/*
 * Plain serializable record for one class's details, with every field kept as a public String,
 * including ids, counts and times. DialogQRCodeShow reads name, picurl and erweimaurl from it.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:首页中的班级信息部分的数据
 * 功能详细描述:首页中的班级信息部分的数据
 **/
public class ClassDetail implements Serializable {


    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding fields does not by itself break reading older streams.
     */
    private static final long serialVersionUID = -1L;

    public String cid;
    public String gradeid;
    public String subjectid;
    public String name;
    public String sids;
    public String snumber;
    public String addtime;
    public String updatetime;
    public String tid;
    public String picurl;
    public String code;
    public String parentNum;
    public String erweimaurl;

    @Override
    public String toString() {
        return "{" +
                "cid=\'" + cid + '\'' +
                ", gradeid=\'" + gradeid + '\'' +
                ", subjectid=\'" + subjectid + '\'' +
                ", name=\'" + name + '\'' +
                ", sids=\'" + sids + '\'' +
                ", snumber=\'" + snumber + '\'' +
                ", addtime=\'" + addtime + '\'' +
                ", updatetime=\'" + updatetime + '\'' +
                ", tid=\'" + tid + '\'' +
                ", picurl=\'" + picurl + '\'' +
                ", code=\'" + code + '\'' +
                ", parentNum=\'" + parentNum + '\'' +
               ", erweimaurl=\'" + erweimaurl + '\'' +
                '}';
    }
}
