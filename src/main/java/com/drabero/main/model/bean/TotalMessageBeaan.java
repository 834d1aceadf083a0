package com.drabero.main.model.bean;

import java.util.List;

/**
 * 消息列表的一页数据。
 */
public class TotalMessageBeaan {

    private List<MessageBean> content;
    private int totalPages;
    private String totalElements;

    public List<MessageBean> getContent() {
        return content;
    }

    public void setContent(List<MessageBean> content) {
        this.content = content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }
}
