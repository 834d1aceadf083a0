/*
 * Holds a like update for one works item: the like count, whether it is liked, the works ID and an
 * optional WorksListTabBean.ContentBean entry, each set and read with no checks.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import com.drabero.works.worksTwo.bean.WorksListTabBean;

public class UbdateIzanBean {
    private int likecont;
    private boolean isLike;
    private String worksid;

    public int getLikecont() {
        return likecont;
    }

    public void setLikecont(int likecont) {
        this.likecont = likecont;
    }

    /**
     * Under JavaBeans naming, this pair forms a boolean property called like, not isLike.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getWorksid() {
        return worksid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid;
    }

    private WorksListTabBean.ContentBean data;

    public WorksListTabBean.ContentBean getData() {
        return data;
    }

    public void setData(WorksListTabBean.ContentBean data) {
        this.data = data;
    }
}
