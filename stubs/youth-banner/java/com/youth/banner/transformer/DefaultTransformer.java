/*
 * Stand-in for youth Banner 1.4 (com.youth.banner.transformer), which no registry here serves:
 * pages slide side by side with no other effect.
 */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setRotationY(0f);
        page.setTranslationX(0f);
    }
}
