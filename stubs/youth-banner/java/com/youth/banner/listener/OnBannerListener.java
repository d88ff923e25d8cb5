/*
 * Stand-in for youth Banner 1.4 (com.youth.banner.listener), which no registry here serves: a tap
 * on a page, numbered from 0.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
