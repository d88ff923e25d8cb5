/*
 * Stand-in for youth Banner 1.4 (com.youth.banner.transformer), which no registry here serves:
 * pages turn about their vertical axis as they slide, up to 30 degrees.
 */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TabletTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(30f * -p);
    }
}
