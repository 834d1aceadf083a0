package com.drabero.main.model.bean;

import java.util.List;

/**
 * 熊币明细的一页数据。
 */
public class BearCoinDetailBean {

    private List<AccountBean> content;
    // 是否最后一页
    private boolean last;
    private int totalPages;
    // 当前页码
    private int number;

    public List<AccountBean> getContent() {
        return content;
    }

    public void setContent(List<AccountBean> content) {
        this.content = content;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
