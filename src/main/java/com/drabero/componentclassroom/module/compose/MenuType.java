/*
 * Names the five compose menus, each tagged with a fixed integer.
 */
package com.drabero.componentclassroom.module.compose;

public enum MenuType {

    /**
     * 边框
     */
    FRAME(1),

    /**
     * 相纸
     */
    CARDPAPER(2),

    /**
     * 背景颜色
     */
    COLOR(3),

    /**
     * 挂墙
     */
    WALL(4),

    /**
     * 裁切
     */
    SCENE(5);

    private int mValue;

    /**
     * Tags run one above ordinal(): COLOR has ordinal 2 and tag 3.
     */
    MenuType(int value) {
        this.mValue = value;
    }
}
