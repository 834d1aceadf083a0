package com.drabero.componentclassroom.module.compose;

/**
 * A tab of the composer's material menu: its title.
 */
public class BaseGroup {
    public String groupName;
}
