/*
 * Lists eight task states, each holding a string identical to its constant name. The status field
 * is public and can be reassigned.
 */
package com.drabero.main.model.enums;

public enum  TaskStatus {

    NOACTIVE("NOACTIVE"),
    ACTIVE("ACTIVE"),
    COMPLETE("COMPLETE"),
    PICKED("PICKED"),
    FAILED("FAILED"),
    INPROGRESS("INPROGRESS"),
    INREVIEW("INREVIEW"),
    REJECTED("REJECTED") ;


    public String status = "";

    TaskStatus(String status){
        this.status = status;
    }
}
