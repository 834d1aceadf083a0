/*
 * Lists five poster kinds, each carrying a string equal to its own constant name.
 */
package com.drabero.main.model.enums;

public enum PosterType {

    HONOR_MEDAL("HONOR_MEDAL"),
    EXP_START_COURSE("EXP_START_COURSE"),
    SYS_START_COURSE("SYS_START_COURSE"),
    LEARNING_PROGRESS("LEARNING_PROGRESS"),
    AHA_INVITE("AHA_INVITE");

    public String value = "";

    PosterType(String value){
        this.value = value;
    }

    /**
     * Scans every constant in declaration order. It returns null for unmatched input and for null,
     * since equals never matches null.
     */
    public static PosterType fromTypeName(String value) {
        for (PosterType type : PosterType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

}
