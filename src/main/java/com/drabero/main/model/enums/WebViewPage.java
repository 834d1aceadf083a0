/*
 * Defines twenty-four constants, each storing a string identical to its own name. This includes
 * odd spellings such as commetdetail and showSharePoste, which are kept as they stand.
 */
package com.drabero.main.model.enums;

public enum  WebViewPage {

    mycourse("mycourse"),
    edituser("edituser"),
    login("login"),
    storelist("storelist"),
    tasklist("tasklist"),
    showShareButton("showShareButton"),
    showSharePoste("showSharePoste"),
    otherpay("otherpay"),
    openWechat("openWechat"),
    customerClick("customerClick"),
    closewebview("closewebview"),
    commetdetail("commetdetail"),
    webview("webview"),
    showCustomerButton("showCustomerButton"),
    getUser("getUser"),
    storeview("storeview"),
    browser("browser"),
    sharePosteToWechatMoments("sharePosteToWechatMoments"),
    openRuleView("openRuleView"),
    shareToWeChat("shareToWeChat"),
    savePhotoToAlbum("savePhotoToAlbum"),
    selectAPhoto("selectAPhoto"),
    hideNavigationBar("hideNavigationBar"),
    openWechatMini("openWechatMini");

    /**
     * This public field coexists with the built-in name() method. name() is final and returns the
     * constant's identifier, while this field can be reassigned, so the two can diverge.
     */
    public String name = "";

    WebViewPage(String name) {
        this.name = name;
    }


}
