/*
 * Holds two int flags set through the constructor, with raw getters and setters plus boolean
 * helpers.
 */
package com.pelrivio.bean.sina;

public class SinaAuthComplete {

    private int isSetPassword;
    private int isTrust;

    public SinaAuthComplete(final int isSetPassword, final int isTrust) {
        this.isSetPassword = isSetPassword;
        this.isTrust = isTrust;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public int getIsTrust() {
        return isTrust;
    }

    public void setIsTrust(int isTrust) {
        this.isTrust = isTrust;
    }

    /**
     * True only when the flag is exactly 1, so 0, 2 or -1 all give false; isTrust below applies
     * the same test.
     */
    public boolean isSetPassword(){
        return 1 == isSetPassword;
    }

    public boolean isTrust(){
        return 1 == isTrust;
    }
}
