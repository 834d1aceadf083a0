package com.drabero.componentclassroom.ui.adapter;

import com.drabero.componentclassroom.module.compose.PositionData;

import java.util.List;

/**
 * Receives the pager's page events and the title position list; MenuGroupNavigatorAdapter supplies
 * a LinePagerIndicator as its implementation.
 */
public interface IPagerIndicator {

    /**
     * 页面选择时触发
     * @param position
     */
    void onPageSelected(int position);
    /**
     * 页面滚动时触发
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    /**
     * 页面滚动状态改变时触发
     * @param state
     */
    void onPageScrollStateChanged(int state);
    /**
     * 提供位置信息
     * @param data
     */
    void onPositionDataProvide(List<PositionData> data);
}
