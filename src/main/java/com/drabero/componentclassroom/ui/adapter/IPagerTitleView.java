package com.drabero.componentclassroom.ui.adapter;

/**
 * ColorFlipPagerTitleView switches its text color at a threshold of the leave and enter percents
 * and leaves onSelected and onDeselected empty.
 */
public interface IPagerTitleView {

    /**
     * 选中
     * @param index
     * @param totalCount
     */
    void onSelected(int index, int totalCount);
    /**
     * 取消选中
     * @param index
     * @param totalCount
     */
    void onDeselected(int index, int totalCount);
    /**
     * 离开
     * @param index
     * @param totalCount
     * @param leavePercent
     * @param leftToRight
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
    /**
     * 进入
     * @param index
     * @param totalCount
     * @param enterPercent
     * @param leftToRight
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
