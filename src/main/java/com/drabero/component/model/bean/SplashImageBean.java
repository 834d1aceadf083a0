/*
 * Holds a token, a profile flag, a weekly subtitle and jump URL, three string lists and a list of
 * StarupsBean entries, each with id, image, url and imageType. The three string-list getters never
 * return null, and the nested entry guards only its id against null.
 */
package com.drabero.component.model.bean;

import java.util.ArrayList;
import java.util.List;

public class SplashImageBean {


    private String token;
    /**
     * Starts true, so an instance that never has this set reports true rather than false.
     */
    private boolean userInfoProfile = true;

    private String weeklySubTitle;
    private String weeklyJumpUrl;

    private List<String> experience;
    private List<String> firstOrder;
    private List<String> renew;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * An ordinary instance field despite its place between methods; its getter returns null when
     * unset, unlike the three string lists.
     */
    private List<StarupsBean> starups;

    public List<StarupsBean> getStarups() {
        return starups;
    }

    public void setStarups(List<StarupsBean> starups) {
        this.starups = starups;
    }

    public boolean isUserInfoProfile() {
        return userInfoProfile;
    }

    public SplashImageBean setUserInfoProfile(boolean userInfoProfile) {
        this.userInfoProfile = userInfoProfile;
        return this;
    }

    public String getWeeklySubTitle() {
        return weeklySubTitle;
    }

    public void setWeeklySubTitle(String weeklySubTitle) {
        this.weeklySubTitle = weeklySubTitle;
    }

    public String getWeeklyJumpUrl() {
        return weeklyJumpUrl;
    }

    public void setWeeklyJumpUrl(String weeklyJumpUrl) {
        this.weeklyJumpUrl = weeklyJumpUrl;
    }


    public List<String> getExperience() {
        // A null field yields a new empty list that is not stored, so items added to that returned
        // list are lost; call setExperience to keep changes. getFirstOrder and getRenew behave the
        // same way.
        if (experience == null)
            return new ArrayList<>();
        return experience;
    }

    public void setExperience(List<String> experience) {
        this.experience = experience;
    }

    public List<String> getFirstOrder() {
        if (firstOrder == null)
            return new ArrayList<>();
        return firstOrder;
    }

    public void setFirstOrder(List<String> firstOrder) {
        this.firstOrder = firstOrder;
    }

    public List<String> getRenew() {
        if (renew == null)
            return new ArrayList<>();
        return renew;
    }

    public void setRenew(List<String> renew) {
        this.renew = renew;
    }

    public static class StarupsBean {


        private String id;
        private String image;
        private String url;
        private String imageType;

        public String getId() {
            // Only the id getter swaps null for an empty string; image, url and imageType come
            // back as stored, possibly null.
            return id == null ? "" : id;
        }

        public StarupsBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }
    }
}
