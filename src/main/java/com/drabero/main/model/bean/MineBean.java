/*
 * Holds an item text and its description, with chainable setters. The getters replace a null field
 * with an empty string.
 */
package com.drabero.main.model.bean;

public class MineBean {

    private String mItem;
    private String mItemDesc;

    public String getItem() {
        return mItem == null ? "" : mItem;
    }

    public MineBean setItem(String item) {
        mItem = item;
        return this;
    }

    public String getItemDesc() {
        return mItemDesc == null ? "" : mItemDesc;
    }

    public MineBean setItemDesc(String itemDesc) {
        mItemDesc = itemDesc;
        return this;
    }
}
