/*
 * Plain data holder for one student's profile (name, avatar, sex, birthday, age text, number,
 * status) and the counts of points, courses, works and cards, marked as a greenDAO entity so it
 * can be stored as a row. Values arrive either through the full constructor or through the
 * no-argument constructor plus setters. Each getter returns its field unchanged, and nothing here
 * is validated or derived.
 */
package com.drabero.component.model.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * “我的”页的学员资料与课程、作品、熊币、卡券数量。也作为缓存存进数据库。
 */
@Entity
public class UserDetailBean {

    private String username;
    private String head;
    // BOY 或 GIRL
    private String sex;
    private String birthday;
    // 年龄文案
    private String age;
    // 学员编号
    private String userNum;
    // 学员状态
    private String status;
    // 熊币
    private int point;
    // 剩余课程数
    private int course;
    // 作品数
    private int works;
    // 为 1 时显示卡券入口
    private int cardShow;
    // 卡券数
    private int cardNum;

    /**
     * Column-order constructor used by UserDetailBeanDao.readEntity.
     */
    public UserDetailBean(String username, String head, String sex, String birthday, String age, String userNum, String status, int point, int course, int works, int cardShow, int cardNum) {
        // Callers pass the values by position. Swapping two String parameters, or two int
        // parameters, still compiles but silently puts values into the wrong fields.
        this.username = username;
        this.head = head;
        this.sex = sex;
        this.birthday = birthday;
        this.age = age;
        this.userNum = userNum;
        this.status = status;
        this.point = point;
        this.course = course;
        this.works = works;
        this.cardShow = cardShow;
        this.cardNum = cardNum;
    }

    /**
     * A bean built this way has every string null and every count 0 until its setters are called,
     * so any count left unset reads as 0.
     */
    public UserDetailBean() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Returns the string as stored, with no check that it is BOY or GIRL; it is null when never
     * set.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getWorks() {
        return works;
    }

    public void setWorks(int works) {
        this.works = works;
    }

    /**
     * Only 1 is documented as showing the card entry. Other values, including the default 0, carry
     * no documented meaning here.
     */
    public int getCardShow() {
        return cardShow;
    }

    public void setCardShow(int cardShow) {
        this.cardShow = cardShow;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }
}
