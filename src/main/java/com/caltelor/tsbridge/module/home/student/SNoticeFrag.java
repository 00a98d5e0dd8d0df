package com.caltelor.tsbridge.module.home.student;

import com.caltelor.tsbridge.module.home.parent.PNoticeFrag;

/**
 * S - 班级公告（只读）: the parent's notice list (same request, same layout).
 */
public class SNoticeFrag extends PNoticeFrag {
}
