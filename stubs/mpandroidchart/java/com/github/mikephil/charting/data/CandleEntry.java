/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.data;

/** One candle; its y is the middle of high and low. */
public class CandleEntry extends Entry {
    private float shadowHigh;
    private float shadowLow;
    private float open;
    private float close;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.shadowHigh = shadowH;
        this.shadowLow = shadowL;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return shadowHigh;
    }

    public void setHigh(float high) {
        shadowHigh = high;
    }

    public float getLow() {
        return shadowLow;
    }

    public void setLow(float low) {
        shadowLow = low;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    @Override
    public CandleEntry copy() {
        return new CandleEntry(getX(), shadowHigh, shadowLow, open, close);
    }
}
