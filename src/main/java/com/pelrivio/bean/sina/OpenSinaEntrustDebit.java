/*
 * Wraps one int isTrust flag that the only constructor requires, so no instance exists without a
 * value.
 */
package com.pelrivio.bean.sina;

public class OpenSinaEntrustDebit {


    private int isTrust;

    public int getIsTrust() {
        return isTrust;
    }

    public void setIsTrust(int isTrust) {
        this.isTrust = isTrust;
    }

    public OpenSinaEntrustDebit(int isTrust) {
        this.isTrust = isTrust;
    }
}
