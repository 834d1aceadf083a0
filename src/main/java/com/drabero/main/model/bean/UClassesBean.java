/*
 * Public-field tree four levels deep. A top record with currentSup, currentLevel and userStatus
 * holds a list of sup entries. Each sup entry holds level entries, and each level entry holds unit
 * entries with lock state, texts and completion counts. No list is created by default, so each may
 * be null.
 */
package com.drabero.main.model.bean;

import java.io.Serializable;
import java.util.List;

public class UClassesBean {

    public String currentSup;
    public int userStatus;
    public String currentLevel;
    public List<StudentCourseSupVOListBean> studentCourseSupVOList;

    /**
     * Sup entry with an order number, showSup and sup strings, and a selection flag that defaults
     * to false.
     */
    public static class StudentCourseSupVOListBean {

        public int order;
        public String showSup;
        public String sup;
        public boolean isSelected;
        public List<StudentCourseLlevelVOListBean> studentCourseLlevelVOList;

        /**
         * Level entry. This type and the unit type are Serializable, while the two outer types are
         * not.
         */
        public static class StudentCourseLlevelVOListBean implements Serializable {

            public int lock;
            public String expressTime;
            public String level;
            public String sup;
            public boolean isSelected;
            public String desc;
            public List<StudentCourseUnitVOListBean> studentCourseUnitVOList;

            public static class StudentCourseUnitVOListBean implements Serializable {

                public int lock;
                public String unit;
                public String desc;
                public String target;
                public String vedio;
                public String level;
                public String title;
                public String image;
                public String knowledge;
                public String sup;
                /**
                 * Completion is completeCount out of totalCount, for example 3 of 10. Both default
                 * to 0, so computing a ratio needs a zero check on totalCount.
                 */
                public int completeCount;
                public int totalCount;
            }
        }
    }
}
