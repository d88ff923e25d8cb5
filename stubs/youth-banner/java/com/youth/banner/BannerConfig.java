/*
 * Stand-in for youth Banner 1.4 (com.youth.banner), which no registry here serves in that API:
 * indicator styles and gravities as the app passes them (setBannerStyle(1), setIndicatorGravity(6)).
 */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
}
