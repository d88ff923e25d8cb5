/*
 * Stand-in for youth Banner 1.4 (com.youth.banner.listener), which no registry here serves: the
 * older tap listener, whose pages are numbered from 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
