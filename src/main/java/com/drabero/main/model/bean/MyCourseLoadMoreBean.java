/*
 * One page of course items plus a flag that marks the final page.
 */
package com.drabero.main.model.bean;

import com.drabero.component.model.bean.MyCourseItemListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCourseLoadMoreBean {

    private List<MyCourseItemListBean> content;
    private boolean last;

    public List<MyCourseItemListBean> getContent() {
        // A null list yields a new empty list on each call, so items added to that result are not
        // kept in the bean.
        return content == null ? new ArrayList<MyCourseItemListBean>() : content;
    }

    public MyCourseLoadMoreBean setContent(List<MyCourseItemListBean> content) {
        this.content = content;
        return this;
    }

    public boolean isLast() {
        return last;
    }
}
