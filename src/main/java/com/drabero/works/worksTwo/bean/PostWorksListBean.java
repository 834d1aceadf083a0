/*
 * Holds the parameters of a works-list request: page size and page number, the requesting user, a
 * creation time and the last creation time already received, the IDs already received as one
 * string, a single works ID, and province and age-band filters. Each field is only stored and
 * returned by a plain getter and setter with no checks, so strings that are never set stay null
 * and ints that are never set stay 0.
 */
package com.drabero.works.worksTwo.bean;

public class PostWorksListBean {
    private String createTime;//创建时间
    private int pageSize;//数量
    private String userId;//用户ID
    private int pagenumber;//页码
    private String lastCreateTime;//上次获取的创建时间
    private String worksIds;//已经获取的ID

    private String province;//所在省市
    private String worksAge;//作品所在宝龄段

    public String getWorksAge() {
        return worksAge;
    }

    public void setWorksAge(String worksAge) {
        this.worksAge = worksAge;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Under JavaBeans naming, this getter and setPagenumber form a property called pagenumber,
     * with a lowercase n.
     */
    public int getPagenumber() {
        return pagenumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    /**
     * This holds one ID as a separate field from worksIds, and neither setter changes the other.
     */
    private String worksId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getWorksIds() {
        return worksIds;
    }

    public void setWorksIds(String worksIds) {
        this.worksIds = worksIds;
    }

    public String getLastCreateTime() {
        return lastCreateTime;
    }

    public void setLastCreateTime(String lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
    }
}
