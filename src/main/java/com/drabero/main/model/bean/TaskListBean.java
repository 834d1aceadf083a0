package com.drabero.main.model.bean;

import java.util.List;

/**
 * 任务中心的一页任务。
 */
public class TaskListBean {

    private List<UserTaskListBean> content;
    private boolean last;
    private boolean empty;
    private int totalPages;

    public List<UserTaskListBean> getContent() {
        return content;
    }

    public void setContent(List<UserTaskListBean> content) {
        this.content = content;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
