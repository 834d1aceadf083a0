package com.drabero.main.model.bean;

/**
 * 某一类消息的未读数量。
 */
public class NoReadBean {

    // 0 活动，1 课程，2 服务
    private int type;
    private int noReadNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }
}
