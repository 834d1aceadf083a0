/*
 * Stand-in for the Sobot customer-service chat SDK (not served): who starts a chat and how it
 * is routed, handed to the chat screen in its Intent.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;

public class Information implements Serializable {
    private String app_key;
    private String partnerid;
    private String user_name;
    private String face;
    private String transferAction;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setTransferAction(String transferAction) {
        this.transferAction = transferAction;
    }
}
