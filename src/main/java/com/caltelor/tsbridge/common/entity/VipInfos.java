package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 功能简述:会员包月信息
 * 功能详细描述:会员包月信息
 **/
public class VipInfos implements Serializable {
    /**
     * An absent periods reads 0, which matches none of the listed codes. Serializable, as part of User.
     */
    public int periods;//1:一个月，2:半年，3：一年，99：测试
    public String name;
    public String expire;//到期时间
    public int leftdays;

    @Override
    public String toString() {
        return "{" +
                "periods=" + periods +
                ", name=\'" + name + '\'' +
                ", expire=\'" + expire + '\'' +
                ", leftdays=" + leftdays +
                '}';
    }
}
