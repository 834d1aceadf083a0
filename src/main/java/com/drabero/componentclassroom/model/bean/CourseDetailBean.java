/*
 * Holds one courseware's details as a mutable bean: course and teacher text, identifiers, image
 * and content URLs, integer flags, and four lists of paragraph, learned-paragraph, watch and
 * branch records. Several flags are stored as ints but read through boolean getters that compare
 * them against a fixed value, and getExistDeviceInfo returns an empty string instead of null.
 * Because the class is Serializable, Java serialization requires every object it refers to at that
 * moment to be serializable too. That includes whatever the three Object-typed fields and the four
 * lists hold.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No field has an initializer, so on a new instance the int flags are 0 and the references are
 * null. getFeedback and getSuggest then report true, and getLearned reports false.
 */
public class CourseDetailBean implements Serializable {
    private int isLowDevice; //0、高性能设备，直接加载下页面  1、低性能设备，需要弹出框进行二次提醒
    private String existDeviceInfo; //设备低提醒信息
    private int adaptation;
    private String term;
    private String startDate;
    private String courseLevel;
    private String courseName;
    private String courseDescribe;
    private int star;
    /**
     * Typed as Object, like introduceImage and holiday, so callers must check or cast the value
     * before using it as a specific type.
     */
    private Object courseImage;
    private String liveUrl;

    //    0：发布 1：忽略 2：未发布
    private String contentState;
    private String no;
    private String typeNo;
    private String stageNo;
    private String levelNo;
    private String unitNo;
    private String coursewareNo;
    private String coverImage;
    private Object introduceImage;
    private String desc;
    private String encyclopedias;
    private String professional;
    private String status;//0启用 1禁用
    private String contentUrl;
    private String teacherName;
    private String teacherHead;
    private String masterplateUrl;
    private Object holiday;
    private int learned;//1 表示已签到
    private int feedback;
    private int suggest;
    private int suspend;
    /**
     * These four lists are stored and returned by reference with no copy, so changes made through
     * a getter's result appear in this bean; each list is null until set.
     */
    private List<ParagraphListBean> paragraphList;
    private List<LearnedParagraphBean> learnedParagraphList;
    private List<WatchBean> watchParagraphList;
    private List<LearnBranchBean> learnedBranchList;

    /**
     * True only when the stored value is exactly 1; 0, 2 or any other value gives false. For
     * example, setIsLowDevice(1) makes this true and setIsLowDevice(0) makes it false.
     */
    public boolean isLowDevice() {
        return 1 == isLowDevice;
    }

    public int getIsLowDevice() {
        return isLowDevice;
    }

    public void setIsLowDevice(int isLowDevice) {
        this.isLowDevice = isLowDevice;
    }

    /**
     * Returns an empty string instead of null so that callers can display it directly; toString
     * still shows the raw field, which may print as null.
     */
    public String getExistDeviceInfo() {
        return existDeviceInfo == null ? "" : existDeviceInfo;
    }

    /**
     * Unlike the other setters in this class, this returns this, so it can be chained.
     */
    public CourseDetailBean setExistDeviceInfo(String existDeviceInfo) {
        this.existDeviceInfo = existDeviceInfo;
        return this;
    }

    public int getAdaptation() {
        return adaptation;
    }

    public void setAdaptation(int adaptation) {
        this.adaptation = adaptation;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getMasterplateUrl() {
        return masterplateUrl;
    }

    public void setMasterplateUrl(String masterplateUrl) {
        this.masterplateUrl = masterplateUrl;
    }

    /**
     * The result is inverted: it is true when the stored value is 0 and false otherwise, so
     * setFeedback(1) makes it false.
     */
    public boolean getFeedback() {
        return feedback == 0;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    /**
     * Uses the same inversion as getFeedback: 0 gives true, and setSuggest(2) gives false.
     */
    public boolean getSuggest() {
        return suggest == 0;
    }

    public void setSuggest(int suggest) {
        this.suggest = suggest;
    }

    /**
     * Returns the raw int with no boolean conversion, unlike the flags around it.
     */
    public int getSuspend() {
        return suspend;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }

    /**
     * True only for 1, so the default 0 and any other value both read as not learned.
     */
    public boolean getLearned() {
        return learned == 1;
    }

    public void setLearned(int learned) {
        this.learned = learned;
    }

    public List<LearnedParagraphBean> getLearnedParagraphList() {
        return learnedParagraphList;
    }

    public void setLearnedParagraphList(List<LearnedParagraphBean> learnedParagraphList) {
        this.learnedParagraphList = learnedParagraphList;
    }

    public List<WatchBean> getWatchParagraphList() {
        return watchParagraphList;
    }

    public void setWatchParagraphList(List<WatchBean> watchParagraphList) {
        this.watchParagraphList = watchParagraphList;
    }

    public List<LearnBranchBean> getLearnedBranchList() {
        return learnedBranchList;
    }

    public void setLearnedBranchList(List<LearnBranchBean> learnedBranchList) {
        this.learnedBranchList = learnedBranchList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public Object getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(Object courseImage) {
        this.courseImage = courseImage;
    }

    /**
     * The field is a String, but this returns it as Object, so callers need a cast or toString to
     * use it as text.
     */
    public Object getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getContentState() {
        return contentState;
    }

    public void setContentState(String contentState) {
        this.contentState = contentState;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getStageNo() {
        return stageNo;
    }

    public void setStageNo(String stageNo) {
        this.stageNo = stageNo;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Object getIntroduceImage() {
        return introduceImage;
    }

    public void setIntroduceImage(Object introduceImage) {
        this.introduceImage = introduceImage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEncyclopedias() {
        return encyclopedias;
    }

    public void setEncyclopedias(String encyclopedias) {
        this.encyclopedias = encyclopedias;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public Object getHoliday() {
        return holiday;
    }

    public void setHoliday(Object holiday) {
        this.holiday = holiday;
    }

    public List<ParagraphListBean> getParagraphList() {
        return paragraphList;
    }

    public void setParagraphList(List<ParagraphListBean> paragraphList) {
        this.paragraphList = paragraphList;
    }

    /**
     * Builds the text from the raw fields, so null strings print as null and existDeviceInfo is
     * not replaced by an empty string. The lists print through List.toString, which calls each
     * element's toString.
     */
    @Override
    public String toString() {
        return "CourseDetailBean{" + "startDate='" + startDate + '\'' + ", courseLevel='" + courseLevel + '\'' + ", courseName='" + courseName + '\'' + ", courseDescribe='" + courseDescribe + '\'' + ", star=" + star + ", courseImage=" + courseImage + ", liveUrl='" + liveUrl + '\'' + ", contentState='" + contentState + '\'' + ", no='" + no + '\'' + ", typeNo='" + typeNo + '\'' + ", stageNo='" + stageNo + '\'' + ", levelNo='" + levelNo + '\'' + ", unitNo='" + unitNo + '\'' + ", coursewareNo='" + coursewareNo + '\'' + ", coverImage='" + coverImage + '\'' + ", introduceImage=" + introduceImage + ", desc='" + desc + '\'' + ", encyclopedias='" + encyclopedias + '\'' + ", professional='" + professional + '\'' + ", status='" + status + '\'' + ", contentUrl='" + contentUrl + '\'' + ", teacherName='" + teacherName + '\'' + ", teacherHead='" + teacherHead + '\'' + ", masterplateUrl='" + masterplateUrl + '\'' + ", holiday=" + holiday + ", learned=" + learned + ", feedback=" + feedback + ", suggest=" + suggest + ", suspend=" + suspend + ", paragraphList=" + paragraphList + ", learnedParagraphList=" + learnedParagraphList + ", learnedBranchList=" + learnedBranchList + ", term='" + term + '\'' + ", adaptation=" + adaptation + ", existDeviceInfo='" + existDeviceInfo + '\'' + ", isLowDevice=" + isLowDevice + '}';
    }
}
