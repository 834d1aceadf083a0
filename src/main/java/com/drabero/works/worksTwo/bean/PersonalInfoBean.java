/*
 * Carries one user's profile: display name, avatar, cover image, age and location, plus the linked
 * business-system account in a nested holder. Every getter returns its field unchanged, so the
 * String fields and the nested account may be null when unset, and userAge reads 0 if it was never
 * set.
 */
package com.drabero.works.worksTwo.bean;

/**
 * 作品广场用户的个人信息。
 */
public class PersonalInfoBean {

    private String id;
    private String username;
    private String head;
    // 个人主页封面
    private String mineCover;
    /**
     * A plain int, so an absent age cannot be told apart from an age of 0.
     */
    private int userAge;
    private String province;
    private String city;
    /**
     * Stays null until setZpUserBusiness is called, so check it before reading originUserId,
     * originUserName or originUserNum.
     */
    private ZpUserBusinessBean zpUserBusiness;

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

    public ZpUserBusinessBean getZpUserBusiness() {
        return zpUserBusiness;
    }

    public void setZpUserBusiness(ZpUserBusinessBean zpUserBusiness) {
        this.zpUserBusiness = zpUserBusiness;
    }

    /**
     * 该用户在业务系统中的原始账号。
     */
    public static class ZpUserBusinessBean {

        /**
         * The same person's id and name in the business system, kept apart from this bean's own id
         * field.
         */
        private String originUserId;
        private String originUserName;
        // 学员编号
        private String originUserNum;

        public String getOriginUserId() {
            return originUserId;
        }

        public void setOriginUserId(String originUserId) {
            this.originUserId = originUserId;
        }

        public String getOriginUserName() {
            return originUserName;
        }

        public void setOriginUserName(String originUserName) {
            this.originUserName = originUserName;
        }

        public String getOriginUserNum() {
            return originUserNum;
        }

        public void setOriginUserNum(String originUserNum) {
            this.originUserNum = originUserNum;
        }
    }
}
