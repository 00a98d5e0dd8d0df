/*
 * Converts dp to pixels: with density 3, dip2px(context, 10) returns 30f.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Scale {

    public static float dip2px(Context context, int dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
