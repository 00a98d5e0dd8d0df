package com.caltelor.tsbridge.utils;

import java.util.List;

/**
 * List 工具
 */
public class LList {

    public static int getCount(List list) {
        return list == null ? 0 : list.size();
    }

    // 越界或 list 为 null 时返回 null
    public static <T> T getElement(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
