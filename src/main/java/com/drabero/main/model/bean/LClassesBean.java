/*
 * Serializable record with public name and lid strings plus selected and locked flags. toString
 * prints all four fields, and a null string shows as the text null.
 */
package com.drabero.main.model.bean;

import java.io.Serializable;

public class LClassesBean implements Serializable {
    public String name;
    public String lid;
    public boolean isSelected;
    public boolean isLocked;

    @Override
    public String toString() {
        return "LClassesBean{" +
                "name='" + name + '\'' +
                ", lid='" + lid + '\'' +
                ", isSelected=" + isSelected +
                ", isLocked=" + isLocked +
                '}';
    }
}
