package com.pelrivio.forexproduct.menu;

/** The chart's layout menu, which a tap on the chart shows or hides. */
public interface LayoutMenu {

    boolean isShowing();

    void show();

    void hide();
}
