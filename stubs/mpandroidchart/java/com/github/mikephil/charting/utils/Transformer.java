/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Maps values to pixels and back. The value window (x from xMin over deltaX, y from yMin over
 * deltaY) fills the content rectangle of the view port; y grows upwards, pixels grow downwards.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float xMin = 0f;
    private float deltaX = 1f;
    private float yMin = 0f;
    private float deltaY = 1f;
    private boolean inverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        this.deltaX = deltaX == 0f || Float.isNaN(deltaX) ? 1f : deltaX;
        this.yMin = yChartMin;
        this.deltaY = deltaY == 0f || Float.isNaN(deltaY) ? 1f : deltaY;
    }

    public void prepareMatrixOffset(boolean inverted) {
        this.inverted = inverted;
    }

    private float xToPixel(double x) {
        return (float) (mViewPortHandler.contentLeft() + (x - xMin) / deltaX * mViewPortHandler.contentWidth());
    }

    private float yToPixel(double y) {
        double part = (y - yMin) / deltaY * mViewPortHandler.contentHeight();
        return (float) (inverted ? mViewPortHandler.contentTop() + part : mViewPortHandler.contentBottom() - part);
    }

    private double pixelToX(float px) {
        return xMin + (px - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * (double) deltaX;
    }

    private double pixelToY(float py) {
        double part = inverted ? py - mViewPortHandler.contentTop() : mViewPortHandler.contentBottom() - py;
        return yMin + part / mViewPortHandler.contentHeight() * (double) deltaY;
    }

    /** Converts x,y value pairs in place into pixel pairs. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    /** Converts x,y pixel pairs in place into value pairs. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            float px = pixels[i];
            float py = pixels[i + 1];
            pixels[i] = (float) pixelToX(px);
            pixels[i + 1] = (float) pixelToY(py);
        }
    }

    public void rectValueToPixel(RectF r) {
        float left = xToPixel(r.left);
        float right = xToPixel(r.right);
        float top = yToPixel(r.top);
        float bottom = yToPixel(r.bottom);
        r.set(left, top, right, bottom);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        return MPPointD.getInstance(pixelToX(x), pixelToY(y));
    }

    public void getValuesByTouchPoint(float x, float y, MPPointD outputPoint) {
        outputPoint.x = pixelToX(x);
        outputPoint.y = pixelToY(y);
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(xToPixel(x), yToPixel(y));
    }
}
