/*
 * Serves two fixed code-to-name tables, grades and subjects, from one process-wide instance. It
 * maps codes to names and, for grades, names back to codes. Each table is built the first time its
 * getter runs and is kept in a field, and every lookup goes through that getter, so lookups need
 * no setup call. Lookups scan the list in order, return the first match and give an empty string
 * when nothing matches.
 */
package com.caltelor.tsbridge.manager;

import com.caltelor.tsbridge.common.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

public class DatasCommonManager {
    private List<LevelBean> gradeList;
    private List<LevelBean> subjectList;

    /**
     * volatile so that a thread which sees a non-null instance in the unlocked check also sees it
     * fully constructed.
     */
    private volatile static DatasCommonManager instance = null;

    private DatasCommonManager() {
    }

    // 获取单例
    public static DatasCommonManager getInstance() {
        // Double-checked: the unlocked test skips the lock once the instance exists, and the
        // second test inside the lock stops two racing first callers from each creating one.
        if (instance == null) {
            synchronized (DatasCommonManager.class) {
                if (instance == null) {
                    instance = new DatasCommonManager();
                }
            }
        }
        return instance;
    }

    public List<LevelBean> getGradeList() {
        // Filled only while the field is null; later calls hand back the same list, so a caller
        // that adds to it or removes from it changes what every lookup sees.
        if (gradeList == null || gradeList.size() < 0) {
            gradeList = new ArrayList<>();
            gradeList.add(new LevelBean("1037", "初一"));
            gradeList.add(new LevelBean("1038", "初二"));
            gradeList.add(new LevelBean("1039", "初三"));
            gradeList.add(new LevelBean("1040", "高一"));
            gradeList.add(new LevelBean("1041", "高二"));
            gradeList.add(new LevelBean("1042", "高三"));
        }
        return gradeList;
    }

    /**
     * Example: "1039" matches the third entry and returns its name, while an unknown code returns
     * "". A null id throws NullPointerException, since equals is called on it.
     */
    public String getGradeNameById(String id) {
        for (LevelBean bean : getGradeList()) {
            if (id.equals(bean.code)) {
                return bean.name;
            }
        }
        return "";
    }

    public List<LevelBean> getSubjectList() {
        if (subjectList == null || subjectList.size() < 0) {
            subjectList = new ArrayList<>();
            subjectList.add(new LevelBean("1001", "语文"));
            subjectList.add(new LevelBean("1002", "数学"));
            subjectList.add(new LevelBean("1003", "英语"));
            subjectList.add(new LevelBean("1004", "物理"));
            subjectList.add(new LevelBean("1005", "化学"));
            subjectList.add(new LevelBean("1006", "生物"));
            subjectList.add(new LevelBean("1007", "历史"));
            subjectList.add(new LevelBean("1008", "地理"));
            subjectList.add(new LevelBean("1009", "政治"));
        }
        return subjectList;
    }

    public String getSubjectNameById(String id) {
        for (LevelBean bean : getSubjectList()) {
            if (id.equals(bean.code)) {
                return bean.name;
            }
        }
        return "";
    }

    /**
     * Exact, case-sensitive match on the name; the reverse of getGradeNameById.
     */
    public String getGradeIdByName(String name) {
        for (LevelBean bean : getGradeList()) {
            if (name.equals(bean.name)) {
                return bean.code;
            }
        }
        return "";
    }
}
