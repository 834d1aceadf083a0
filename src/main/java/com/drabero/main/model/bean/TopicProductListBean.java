package com.drabero.main.model.bean;

import java.util.List;

/**
 * 熊币商城专题商品的一页数据。
 */
public class TopicProductListBean {

    private List<SimpleProductListBean> content;
    private boolean last;
    private int totalPages;

    public List<SimpleProductListBean> getContent() {
        return content;
    }

    public void setContent(List<SimpleProductListBean> content) {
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
}
