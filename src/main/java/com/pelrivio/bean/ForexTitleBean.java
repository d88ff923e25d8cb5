/*
 * Pairs a title string with a selection flag that starts false.
 */
package com.pelrivio.bean;

public class ForexTitleBean {
    public String title;
    public boolean isSelected = false;

    public ForexTitleBean(String title) {
        this.title = title;
    }

}
