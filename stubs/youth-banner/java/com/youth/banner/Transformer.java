/*
 * Stand-in for youth Banner 1.4's Transformer (com.youth.banner), which no registry here serves:
 * the page animations a banner can use.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;
import com.youth.banner.transformer.TabletTransformer;

public class Transformer {
    public static final Class<? extends PageTransformer> Default = DefaultTransformer.class;
    public static final Class<? extends PageTransformer> Tablet = TabletTransformer.class;
}
