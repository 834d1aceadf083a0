/*
 * Carries one update built around an int type given to the only constructor, with an optional
 * IzanBean, a like flag, a like count, an attention status string, a works ID and a user ID.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import com.drabero.works.worksTwo.bean.IzanBean;

public class RxBuxIzanBean {
    private IzanBean izanBean;
    private int type;

    private boolean islike;
    private int likecont;
    private String attentionstatus;

    private String worksid;
    private String userId;

    public String getWorksid() {
        return worksid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid;
    }

    /**
     * This is the only constructor, so every instance starts with a type, while the other fields
     * start as null, false or 0 until they are set.
     */
    public RxBuxIzanBean(int type) {
        this.type = type;
    }


    public void setIzanBean(IzanBean izanBean) {
        this.izanBean = izanBean;
    }

    public IzanBean getIzanBean() {
        return izanBean;
    }

    public int getType() {
        return type;
    }

    public boolean isIslike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }

    public int getLikecont() {
        return likecont;
    }

    public void setLikecont(int likecont) {
        this.likecont = likecont;
    }

    public String getAttentionstatus() {
        return attentionstatus;
    }

    public void setAttentionstatus(String attentionstatus) {
        this.attentionstatus = attentionstatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
