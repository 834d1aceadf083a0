/*
 * Wraps one row for a list adapter that shows several row layouts. The constant passed to the
 * constructor picks the layout, and any payload rides along in an untyped data field.
 */
package com.drabero.component.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    //头部
    public static final int ITEM_HEAD = 0;
    //分类
    public static final int ITEM_LESS_TYPE = 1;
    //如何上课
    public static final int ITEM_NEW_HOW_TEACH = 2;
    //课程与直播
    public static final int ITEM_CLASS = 3;
    //兑换码
    public static final int ITEM_EXCHANGE = 4;
    //直播模块
    public static final int ITEM_LIVE = 5;
    //节日列表
    public static final int ITEM_FESTIVAL = 6;
    //添加我的教师
    public static final int ITEM_ADD_TEACHER = 7;
    //试听课
    public static final int ITEM_TRIAL_PARENT = 8;
    //直播总入口
    public static final int ITEM_LIVE_TV = 9;
    //广告位
    public static final int ITEM_AD = 10;
    //美术训练营
    public static final int ITEM_CAMP_COURSE = 11;

    private int itemType;
    //数据源
    private Object data;

    /**
     * The type is fixed at construction, has no setter and is not range-checked; data stays null
     * until setData is called.
     */
    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Returned as Object, so a caller must cast it to the type that matches getItemType.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
