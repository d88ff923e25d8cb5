/*
 * Draws a filled bar whose horizontal position tracks a ViewPager. The view's width is split
 * equally among the adapter's pages; the bar's left edge is the current page's share scaled by the
 * scroll fraction, plus offset. The pager pushes position and fraction through the page-change
 * callbacks, and each update redraws. Nothing is drawn until a pager with a non-empty adapter is
 * set.
 */
package com.pelrivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.pelrivio.R;

/**
 * An underline under the tab of a pager's current page: each page owns an equal share of the
 * width; the line, length long, starts offset into its share and follows the pager as it scrolls.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Pixels added to the bar's left edge inside its page share.
     */
    private float offset;
    /**
     * Zero or less means the bar spans the whole page share.
     */
    private float length;
    private int position;
    private float positionOffset;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.blue_text));
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    public void setLength(float length) {
        this.length = length;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Taken from the pager so the bar is in place before any scroll callback arrives.
        position = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        float pageWidth = (float) getWidth() / viewPager.getAdapter().getCount();
        // For width 1080 and 3 pages each share is 360; at position 1 with fraction 0.5 and offset
        // 40, left = 360 * 1.5 + 40 = 580, and with no length set the bar runs to 940.
        float left = pageWidth * (position + positionOffset) + offset;
        float lineLength = length > 0 ? length : pageWidth;
        canvas.drawRect(left, 0, left + lineLength, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // A selected page is drawn settled, without a leftover scroll fraction.
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
