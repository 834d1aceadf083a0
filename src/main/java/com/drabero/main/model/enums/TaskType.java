/*
 * Lists seven task kinds, each holding a matching string. Unlike PosterType, it offers no lookup
 * from text.
 */
package com.drabero.main.model.enums;

public enum TaskType {

    DEFAULT("DEFAULT"),
    LEARN_CONTENT("LEARN_CONTENT"),
    COURSE("COURSE"),
    BINDING_WEIXIN("BINDING_WEIXIN"),
    IMPROVE_INFORMATION("IMPROVE_INFORMATION"),
    SIGN("SIGN"),
    OPERATION_ACTIVE("OPERATION_ACTIVE");


    public String type = "";

    TaskType(String type){
        this.type = type;
    }

}
