package com.caltelor.tsbridge.module.main.entity.response;

import com.caltelor.tsbridge.http.ResponseBase;

/**
 * 版本更新信息
 */
public class ResUpdate extends ResponseBase{

    public UpgradeInfo upgradeinfo;

    public static class UpgradeInfo {
        public int type;//1:可选更新;2:强制更新
        public String url;
        public String content;
        public String currentversion;

        @Override
        public String toString() {
            return "{" +
                    "type=" + type +
                    ", url='" + url + '\'' +
                    ", content='" + content + '\'' +
                    ", currentversion='" + currentversion + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", upgradeinfo=" + upgradeinfo +
                '}';
    }

}
