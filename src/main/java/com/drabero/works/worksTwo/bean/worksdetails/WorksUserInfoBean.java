package com.drabero.works.worksTwo.bean.worksdetails;

/**
 * 作品详情页中作者的资料。
 */
public class WorksUserInfoBean {

    private String id;
    private String username;
    private String head;
    private String mineCover;
    private int userAge;
    private String province;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getMineCover() {
        return mineCover;
    }

    public void setMineCover(String mineCover) {
        this.mineCover = mineCover;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
