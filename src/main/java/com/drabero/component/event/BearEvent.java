/*
 * Carries a balance and a flag for which kind of balance it is, read and set through plain
 * accessors; new instances hold 0 and false.
 */
package com.drabero.component.event;

public class BearEvent {
    //熊币数
    private int balance;
   //类型。true为熊币，false为货币
    private boolean isPickedType;

public boolean getPickedType(){
    return isPickedType;
};
    public void setPickedType(boolean isPickedType){
        this.isPickedType=isPickedType;
    }
    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
