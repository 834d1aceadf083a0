package com.drabero.main.model.bean;

/**
 * 作品广场中的用户信息（按原始用户 id 查询）。
 */
public class GetIDBean {

    // 作品广场用户 id
    private String id;
    private String province;
    private String city;
    private int userAge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }
}
