package com.drabero.componentclassroom.model.bean;

/**
 * The bear coins a shared report earned.
 */
public class ShareReportBean {
    private int currency;

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }
}
