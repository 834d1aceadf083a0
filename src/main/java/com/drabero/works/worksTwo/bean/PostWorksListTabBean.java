/*
 * Holds the parameters of a tabbed works-list request. It filters by the works owner, the age
 * flag, province and age band, pages by page number and size, and carries the IDs already received
 * and the last creation time so a later page can follow on. Fields are only stored and returned,
 * with no checks.
 */
package com.drabero.works.worksTwo.bean;

import java.util.ArrayList;

public class PostWorksListTabBean {

    private String worksUserId;
    private int isBear;//是否有宝龄
    private String province;//所在省市
    private String worksAge;//作品所在宝龄段
    private String userId;//用户ID
    /**
     * The list is stored and returned as the same reference, so IDs a caller adds to its list also
     * change what this bean carries. It stays null until it is set.
     */
    private ArrayList<Long> worksIds;//已经获取的ID列表
    private String lastCreateTime;//上次获取的创建时间
    private int pageNumber;//页码
    private int pageSize;//数量

    public int getIsBear() {
        return isBear;
    }

    public void setIsBear(int isBear) {
        this.isBear = isBear;
    }

    public String getWorksUserId() {
        return worksUserId;
    }

    public void setWorksUserId(String worksUserId) {
        this.worksUserId = worksUserId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWorksAge() {
        return worksAge;
    }

    public void setWorksAge(String worksAge) {
        this.worksAge = worksAge;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<Long> getWorksIds() {
        return worksIds;
    }

    public void setWorksIds(ArrayList<Long> worksIds) {
        this.worksIds = worksIds;
    }

    public String getLastCreateTime() {
        return lastCreateTime;
    }

    public void setLastCreateTime(String lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
