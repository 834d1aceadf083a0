/*
 * Holds the account balance as a whole number, read and set through plain accessors.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * A student's bear-coin account.
 */
public class AccountBean {
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
