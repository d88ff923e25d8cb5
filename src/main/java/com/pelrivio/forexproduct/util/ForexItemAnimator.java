package com.pelrivio.forexproduct.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.pelrivio.bean.forex.ForexProuductBean;

import java.util.List;

/**
 * The quote list's animator: a quote update redraws its row in place (no cross-fade of two copies
 * on every tick); adding and removing rows animate as usual.
 */
public class ForexItemAnimator extends DefaultItemAnimator {

    public ForexItemAnimator(List<ForexProuductBean> products) {
        setSupportsChangeAnimations(false);
    }
}
