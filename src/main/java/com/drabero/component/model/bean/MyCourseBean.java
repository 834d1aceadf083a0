/*
 * Gathers the data for a student's course page: profile and level figures, promotion and
 * introduction texts, a grouped set of course lists and a flat course list. Some getters replace
 * null with an empty string or a fresh empty list, but many return raw values, so null safety
 * varies from field to field. Three nested greenDAO property converters use Gson to turn the
 * grouped lists, a course item list and a String list into JSON text and back. This lets these
 * nested values be stored as single database columns.
 */
package com.drabero.component.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MyCourseBean {
    //学生姓名
    private String userName;
    //头像
    private String head;
    //等级
    private String level;
    //等级经验值
    private int levelValue;
    //还差多少经验值到下一个等级
    private int levelCount;
    //学习天数
    private int studyDays;
    //本周课程进度
    private int stydyingWeek;
    //课程数据列表
    private StudentCourseListGroupBean studentCourseListGroup;
    private String works;
    //周推荐文字轮播广告文案
    private String adContent;
    //周推荐跳转地址
    private String adUrl;

    //课程模块的功能介绍
    private String introduceContent;
    private String introduceUrl;
    private int introduceWindow;
    private String introduceJson;
    //美术币
    private int introduceMoney;

    //列表数据
    private List<MyCourseItemListBean> studentCourseItemList;
    //是否是正课的状态
    private boolean show;
    //当前在学的课程类型
    private String progressCourseType;

    //整合列表数据
    private List<Object> mObjectList;

    //有新的美教育视频
    private boolean haveNew;

    //美教育视频个数
    private int reportCount;

    //美术小店进入视频背景
    private String videoUrl;

    /**
     * Parameter order differs from field declaration order: head comes before userName, and the
     * group and list arguments come last. Every value is stored unchanged, and mObjectList is not
     * set here.
     */
    public MyCourseBean(String head, String userName, String level, int levelValue, int levelCount, int studyDays, int stydyingWeek, String progressCourseType, int reportCount, boolean haveNew, boolean show, String works, String adContent, String adUrl, String introduceContent, String introduceUrl, int introduceWindow, String introduceJson, int introduceMoney, String videoUrl, StudentCourseListGroupBean studentCourseListGroup, List<MyCourseItemListBean> studentCourseItemList) {
        this.head = head;
        this.userName = userName;
        this.level = level;
        this.levelValue = levelValue;
        this.levelCount = levelCount;
        this.studyDays = studyDays;
        this.stydyingWeek = stydyingWeek;
        this.progressCourseType = progressCourseType;
        this.reportCount = reportCount;
        this.haveNew = haveNew;
        this.show = show;

        this.works = works;
        this.adContent = adContent;
        this.adUrl = adUrl;

        this.introduceContent = introduceContent;
        this.introduceUrl = introduceUrl;
        this.introduceWindow = introduceWindow;
        this.introduceJson = introduceJson;
        this.introduceMoney = introduceMoney;

        this.videoUrl = videoUrl;

        this.studentCourseListGroup = studentCourseListGroup;
        this.studentCourseItemList = studentCourseItemList;
    }

    /**
     * Leaves all fields at their defaults, so the lists, the group and most Strings stay null
     * until set.
     */
    public MyCourseBean() {
    }

    /**
     * When nothing has been set, returns a new empty list that is not kept, so items added to that
     * result are lost; call setObjectList first to get a list that persists.
     */
    public List<Object> getObjectList() {
        if (mObjectList == null) {
            return new ArrayList<>();
        }
        return mObjectList;
    }

    /**
     * Returns this for chaining, unlike most setters in this class, which return void.
     */
    public MyCourseBean setObjectList(List<Object> mObjectList) {
        this.mObjectList = mObjectList;
        return this;
    }

    /**
     * Null becomes an empty string, so callers can compare it without a null check.
     */
    public String getProgressCourseType() {
        return progressCourseType == null ? "" : progressCourseType;
    }

    public void setProgressCourseType(String progressCourseType) {
        this.progressCourseType = progressCourseType;
    }

    /**
     * Head, name, level and the text fields below are returned as stored and may be null.
     */
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public void setLevelCount(int levelCount) {
        this.levelCount = levelCount;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getStydyingWeek() {
        return stydyingWeek;
    }

    public void setStydyingWeek(int stydyingWeek) {
        this.stydyingWeek = stydyingWeek;
    }

    public String getWorks() {
        return works;
    }

    public void setWorks(String works) {
        this.works = works;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getIntroduceContent() {
        return introduceContent;
    }

    public void setIntroduceContent(String introduceContent) {
        this.introduceContent = introduceContent;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public int getIntroduceWindow() {
        return introduceWindow;
    }

    public void setIntroduceWindow(int introduceWindow) {
        this.introduceWindow = introduceWindow;
    }

    public String getIntroduceJson() {
        return introduceJson;
    }

    public void setIntroduceJson(String introduceJson) {
        this.introduceJson = introduceJson;
    }

    public int getIntroduceMoney() {
        return introduceMoney;
    }

    public void setIntroduceMoney(int introduceMoney) {
        this.introduceMoney = introduceMoney;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * One of only two String getters here, with getProgressCourseType, that map null to an empty
     * string.
     */
    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public StudentCourseListGroupBean getStudentCourseListGroup() {
        return studentCourseListGroup;
    }

    public void setStudentCourseListGroup(StudentCourseListGroupBean studentCourseListGroup) {
        this.studentCourseListGroup = studentCourseListGroup;
    }

    /**
     * Has no empty-list fallback, unlike getObjectList and the group getters, so it returns null
     * when unset.
     */
    public List<MyCourseItemListBean> getStudentCourseItemList() {
        return studentCourseItemList;
    }

    public void setStudentCourseItemList(List<MyCourseItemListBean> studentCourseItemList) {
        this.studentCourseItemList = studentCourseItemList;
    }

    /**
     * Boolean getters in this class use the get prefix, as getShow does.
     */
    public boolean getHaveNew() {
        return haveNew;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * greenDAO converter that stores the group bean as one JSON string column; a new Gson instance
     * is created on every call.
     */
    public static class StudentCourseListGroupBeanCovert implements PropertyConverter<StudentCourseListGroupBean, String> {

        /**
         * A null column value reaches Gson unchanged, and Gson's fromJson returns null for null
         * input, so the property ends up null.
         */
        @Override
        public StudentCourseListGroupBean convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, StudentCourseListGroupBean.class);
        }

        @Override
        public String convertToDatabaseValue(StudentCourseListGroupBean entityProperty) {
            // Null is checked here so that an unset group is stored as a database null rather than
            // handed to Gson.
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    /**
     * Converts the flat course item list. The anonymous TypeToken subclass keeps the generic
     * List<MyCourseItemListBean> type, which a plain class literal would lose. This lets Gson
     * build items of the right class instead of generic maps.
     */
    public static class MyCourseItemListCovert implements PropertyConverter<List<MyCourseItemListBean>, String> {

        @Override
        public List<MyCourseItemListBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<MyCourseItemListBean>>() {
            }.getType());
        }

        /**
         * Has no null check, unlike the group converter, so a null list goes to Gson, which writes
         * it as the text null.
         */
        @Override
        public String convertToDatabaseValue(List<MyCourseItemListBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Same JSON round trip for a plain list of strings, built with its own TypeToken.
     */
    public static class StringCovert implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Groups the student's course lists by kind, plus a list of tip strings; its getters hide null
     * lists behind fresh empty ones.
     */
    public static class StudentCourseListGroupBean {
        private List<MyCourseItemListBean> buyList;
        //新任务
        private List<String> tips;
        //未来
        private List<MyCourseItemListBean> futureList;
        //正在学
        private List<MyCourseItemListBean> todayList;


        /**
         * A missing list yields a new empty list that is not stored, so adding to the returned
         * list changes nothing here; the same holds for the three getters below.
         */
        public List<MyCourseItemListBean> getBuyList() {
            if (buyList == null) {
                return new ArrayList<>();
            }
            return buyList;
        }

        /**
         * Returns void, while the other three setters return this for chaining.
         */
        public void setBuyList(List<MyCourseItemListBean> buyList) {
            this.buyList = buyList;
        }

        public List<String> getTips() {
            if (tips == null) {
                return new ArrayList<>();
            }
            return tips;
        }

        public StudentCourseListGroupBean setTips(List<String> tips) {
            this.tips = tips;
            return this;
        }

        public List<MyCourseItemListBean> getFutureList() {
            if (futureList == null) {
                return new ArrayList<>();
            }
            return futureList;
        }

        public StudentCourseListGroupBean setFutureList(List<MyCourseItemListBean> futureList) {
            this.futureList = futureList;
            return this;
        }

        /**
         * Same rule: an empty list when unset, otherwise the stored list itself, so changes made
         * to a stored list are visible through this bean.
         */
        public List<MyCourseItemListBean> getTodayList() {
            if (todayList == null) {
                return new ArrayList<>();
            }
            return todayList;
        }

        public StudentCourseListGroupBean setTodayList(List<MyCourseItemListBean> todayList) {
            this.todayList = todayList;
            return this;
        }
    }
}
