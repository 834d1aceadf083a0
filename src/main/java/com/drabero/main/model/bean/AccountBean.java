package com.drabero.main.model.bean;

/**
 * 熊币账户与熊币流水记录：余额、本次变动数量及其说明。
 */
public class AccountBean {

    // 当前熊币余额
    private int balance;
    // 本次获得或消耗的熊币数
    private int amount;
    // 流水说明
    private String desc;
    // 变动时间
    private String updateDate;
    // 流水图标地址
    private String link;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
