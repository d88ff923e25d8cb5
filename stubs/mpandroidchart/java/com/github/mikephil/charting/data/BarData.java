/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Bars; barWidth is the share of one x unit a bar takes. */
public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }
}
