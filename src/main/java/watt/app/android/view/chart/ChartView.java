/*
 * Shows a horizontally scrollable, pinch-zoomable chart of ChartData bars in a main window with up
 * to three stacked sub-windows, each drawn by its own ChartWindowRender. Touch events pass through
 * several gesture detectors into scrollByPixels, zoomByScale and the long-press crosshair, which
 * change scrollOffset and displayRange. Every invalidate then reruns layoutRects and
 * updateIndexRange, turning those values into window rectangles, the visible startIndex/endIndex,
 * barWidth and selectedIndex. onDraw hands these to the renders and to the overlay
 * ChartDrawController. Most methods return early until setData supplies bars, and zoom levels are
 * saved per orientation in AppSp and restored when the data's period, mode or symbol changes.
 */
package watt.app.android.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

import app.indicator.Indicator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.ChartData;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.DimenUtils;
import watt.app.android.view.chart.graffiti.ChartDrawController;
import watt.app.android.view.chart.render.ChartWindowRender;

public class ChartView extends FrameLayout {
    /**
     * Pixel width of one bar, recomputed in updateIndexRange; static, so every ChartView instance
     * shares the same value.
     */
    private static float barWidth;
    /**
     * Distance in bars of the right edge from the newest bar; negative values leave empty space
     * after the newest bar. Static like barWidth, so it is shared across instances and survives
     * setData.
     */
    private static float scrollOffset = -5;
    private final float maxScaleRangeNormal = 150f;
    private final float maxScaleRangeLarge = 300f;
    /**
     * Fewest bars a pinch zoom may show; getMinScaleRange returns the same number.
     */
    private final float minScaleRange = 30;
    /**
     * Starting number of bars kept back at the oldest end, which setScrollOffset will not scroll
     * past.
     */
    public final float initialReservedRange = 50;
    private String tag = "LandSuperView";
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private ATTACH_INDICATION_MOD attachIndicationMode = ATTACH_INDICATION_MOD.NON;
    private int chartStyle;
    /**
     * Number of bars that fit across the main window; barWidth is the usable width divided by
     * this.
     */
    private float displayRange = 60;
    /**
     * Runs during field initialisation, after orientation is set to portrait, so this reads the
     * saved portrait range.
     */
    private float defaultDisplayRange = getScaleRangeFromSp();
    private boolean flingEnabled = true;
    private GestureDetectorCompat flingGestureDetector;
    private boolean scrollEnabled = true;
    private boolean zoomEnabled = true;
    private boolean longPressEnabled = true;
    private GestureDetectorCompat longPressDetector;
    private GestureDetectorCompat tapDetector;
    private ScaleGestureDetector scaleDetector;
    private Scroller scroller;
    private boolean showHighest = true;
    /**
     * Furthest the chart may scroll past the newest bar, in pixels; layoutRects sets it to three
     * quarters of the main window width.
     */
    private float maxOffset = 200;
    private ChartData barData = null;
    private List klines = null;
    private List<Indicator> indicators = new ArrayList<Indicator>();
    private boolean selected = false;
    private float touchX;
    private float touchY;
    /**
     * Fling velocity bound in pixels per second passed to Scroller.fling in both directions.
     */
    private int maxFlingVelocity = 5000;

    /**
     * In dp; converted to pixels in updateIndexRange and taken off the usable bar width.
     */
    private int annotationWidth = 48;

    private float startIndex = 0;
    private float endIndex = 0;
    private float reservedRange = initialReservedRange;
    /**
     * Bar under the long-press crosshair, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    private ChartWindowRender volumeRender;
    private ChartWindowRender indicatorRender1;
    private ChartWindowRender indicatorRender2;
    private ChartWindowRender mainRender;

    private Rect mainRect = new Rect(0, 0, 0, 0);
    private Rect volumeRect = new Rect(0, 0, 0, 0);
    private Rect indicatorRect1 = new Rect(0, 0, 0, 0);
    private Rect indicatorRect2 = new Rect(0, 0, 0, 0);
    private boolean showIndicatorWindow = true;
    private ChartViewListener eventListener;
    private boolean customDrawMode = false;
    private boolean drawOverlay = true;
    private ChartDrawController chartDrawController = new ChartDrawController(this);
    private ChartColorHelper drawSettings = ChartColorHelper.getInstance();

    private boolean longPressing = false;
    private boolean scaling = false;
    private boolean scrollAllowed = true;
    private float lastScrollX = 0.0f;

    /**
     * Both constructor paths end in initRenders, which also sets up the gesture detectors.
     */
    public ChartView(Context context) {
        super(context);
        initRenders();
    }

    public ChartView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChartView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initRenders();
    }

    /**
     * Turns displayRange, scrollOffset and reservedRange into startIndex, endIndex, barWidth and
     * selectedIndex. It waits until layoutRects has given the main window a width.
     */
    private void updateIndexRange() {
        if (!hasData()) return;
        if (mainRect != null && mainRect.width() == 0)
        {
            return;
        }
        int selectedIndexOld = this.selectedIndex;
        int dataWindow = barData.getCount();
        // Fewer bars than fit on screen: show them all and drop the reserved range to zero, which
        // stays zero until setReservedRange is called.
        if (displayRange > (float)dataWindow)
        {
            startIndex = 0;
            reservedRange = 0;
            endIndex = dataWindow - 1;
        }
        else if ((float)dataWindow - reservedRange < displayRange)
        {
            startIndex = 0;
            reservedRange = 0;
            endIndex = dataWindow - 1;
        }
        else if ((float)dataWindow - reservedRange >= displayRange)
        {
            // For example 200 bars with scrollOffset 10 gives endIndex 189; with a negative offset
            // such as -5 it first reaches 204 and is clamped to 199.
            endIndex = (float)dataWindow - 1 - scrollOffset;
            if (endIndex >= dataWindow)
            {
                endIndex = dataWindow - 1;
            }
            if (endIndex < 0)
            {
                endIndex = 0;
            }
            // With endIndex 199 and displayRange 60 this gives 139; the KLINE branch below then
            // adds the gap for a negative offset, giving 144 for an offset of -5.
            startIndex = endIndex - displayRange;
            if (startIndex < 0)
            {
                startIndex = 0;
            }
            if (startIndex >= dataWindow)
            {
                startIndex = dataWindow - 1;
            }
        }
        // Usable width is the main window minus the annotation column and 4dp.
        float width = mainRect.width() - DimenUtils.dpToPx(getContext(), (float)getAnnotationWidth()) - DimenUtils.dpToPx(getContext(), 4);
        if (barData.getChartMode() == AppDic.CHART_MODE.KLINE && scrollOffset < 0 && (float) dataWindow > displayRange)
        {
            // Rescale the offset so its pixel distance stays the same with the new bar width
            float roffset = scrollOffset;
            // The product uses the old barWidth. For example, offset -5 with bar width 10 changing
            // to 20 gives -2.5 bars, still 50 px. Before any width is known (0) the offset is kept.
            float rbarWidth = barWidth == 0 ? roffset : (roffset * barWidth) / (width / displayRange);
            barWidth = width / displayRange;
            scrollOffset = rbarWidth;
            startIndex -= rbarWidth;
        }
        else
        {
            barWidth = width / displayRange;
        }

        if (selected)
        {
            // Rounds the touch position to the nearest bar: with startIndex 139, barWidth 10 and
            // touchX 57 pixels right of the left edge, 5.7 + 0.5 truncates to 6, giving bar 145.
            selectedIndex = (int)startIndex + (int)(((touchX - mainRect.left) / barWidth) + 0.5);
            if (selectedIndex < startIndex)
            {
                selectedIndex = (int)startIndex;
            }
            if (selectedIndex > endIndex)
            {
                selectedIndex = (int)endIndex;
            }
        }
        else
        {
            selectedIndex = -1;
        }
        // Only fires while selected and on a real change.
        if (eventListener != null && selected && selectedIndexOld != selectedIndex && selectedIndex >= 0)
        {
            eventListener.onSelectedIndexChanged(this, selectedIndex);
        }
    }

    /**
     * Splits the view height into the main window and the attached windows according to
     * attachIndicationMode, using fixed weights.
     */
    private void layoutRects() {
        boolean showIndicatorsWindow = (showIndicatorWindow && !indicators.isEmpty());

        // DAILY charts with no indicators still get one sub-window, which drawCharts fills with
        // the volume render.
        if (showIndicatorWindow && !showIndicatorsWindow && getBarData() != null && getBarData().getChartMode() == AppDic.CHART_MODE.DAILY)
        {
            attachIndicationMode = ATTACH_INDICATION_MOD.ONE;
            showIndicatorsWindow = true;
        }

        if (showIndicatorsWindow)
        {
            // Height weights of the main window and up to three attached windows
            int[] numArr = new int[4];
            numArr[0] = 11;
            numArr[1] = 5;
            numArr[2] = 5;
            numArr[3] = 5;
            int topShift = 0;
            int bottomShift = 0;

            ATTACH_INDICATION_MOD attachIndicationMod = attachIndicationMode;
            // Switches on ordinal, so the ATTACH_INDICATION_MOD constants must stay in NON, ONE,
            // TWO, THREE order.
            switch (attachIndicationMod.ordinal()) {
                case 0:
                    // Hidden windows become empty rects anchored at the main window's bottom-left
                    // corner.
                    mainRect = new Rect(0, 0, getWidth(), getHeight());
                    volumeRect = new Rect(mainRect.left, mainRect.bottom, 0, 0);
                    indicatorRect1 = new Rect(mainRect.left, mainRect.bottom, 0, 0);
                    indicatorRect2 = new Rect(mainRect.left, mainRect.bottom, 0, 0);
                    break;
                case 1:
                    int numSum3 = numArr[0] + numArr[1];
                    // Weights 11:5; for a height of 800 the main window ends at 550 and the volume
                    // window takes 550 to 800.
                    mainRect = new Rect(0, 0, getWidth(), (getHeight() * numArr[0]) / numSum3);
                    volumeRect = new Rect(mainRect.left, mainRect.bottom, getWidth(), getHeight());
                    indicatorRect1 = new Rect(mainRect.left, volumeRect.bottom, getWidth(), 0);
                    indicatorRect2 = new Rect(mainRect.left, indicatorRect1.bottom, getWidth(), 0);
                    break;
                case 2:
                    int numSum = numArr[0] + numArr[1] + numArr[2];
                    // Weights 11:5:5 out of 21, with the last sub-window running to the full
                    // height.
                    mainRect = new Rect(0, 0, getWidth(), (getHeight() * numArr[0]) / numSum);
                    volumeRect = new Rect(mainRect.left, mainRect.bottom, getWidth(), (getHeight() * (numArr[0] + numArr[1])) / numSum);
                    indicatorRect1 = new Rect(mainRect.left, volumeRect.bottom, getWidth(), getHeight());
                    indicatorRect2 = new Rect(mainRect.left, indicatorRect1.bottom, getWidth(), 0);
                    break;
                case 3:
                    // Three sub-windows share the height less 13dp, and the last one is extended
                    // by that 13dp so it still ends at the view's bottom.
                    bottomShift = (int) mainRender.dpToPx(13);
                    int bottomHeight = getHeight() - bottomShift;
                    int numSum2 = numArr[0] + numArr[1] + numArr[2] + numArr[3];
                    mainRect = new Rect(0, topShift, getWidth(), (bottomHeight * numArr[0]) / numSum2);
                    volumeRect = new Rect(mainRect.left, mainRect.bottom, getWidth(), (bottomHeight * (numArr[0] + numArr[1])) / numSum2);
                    indicatorRect1 = new Rect(mainRect.left, volumeRect.bottom, getWidth(), (bottomHeight * (numArr[0] + numArr[1] + numArr[2])) / numSum2);
                    indicatorRect2 = new Rect(mainRect.left, indicatorRect1.bottom, getWidth(), bottomHeight + ((int) mainRender.dpToPx(13)));

                    break;
            }
        }
        else
        {
            mainRect = new Rect(0, 0, getWidth(), getHeight());
            volumeRect = new Rect(mainRect.left, mainRect.bottom, 0, 0);
            indicatorRect1 = new Rect(mainRect.left, mainRect.bottom, 0, 0);
            indicatorRect2 = new Rect(mainRect.left, mainRect.bottom, 0, 0);
        }
        // Recomputed on every layout, so the pixel scroll limit follows the current main window
        // width.
        this.maxOffset = mainRect.width() * 3.0f / 4.0f;
    }

    /**
     * Stores the touch for crosshair placement; the invalidate recomputes selectedIndex from
     * touchX.
     */
    private void updateTouchPoint(MotionEvent motionEvent) {
        if (!hasData()) return;

        this.touchX = motionEvent.getX();
        this.touchY = motionEvent.getY();

        invalidate();
    }

    /**
     * Converts a pixel distance into bars; a negative x (finger moving right) raises scrollOffset
     * and shows older bars. With barWidth 10, x = -30 adds 3 bars.
     */
    private void scrollByPixels(float x, float y) {
        if (!hasData()) return;

        float barCount = x / getBarWidth();
        setScrollOffset(getScrollOffset() - barCount);
        invalidate();
    }

    /**
     * Changes displayRange by the pinch factor while keeping the bar under the focus point roughly
     * in place.
     */
    private void zoomByScale(float scale, float focusX, float focusY) {
        if (!hasData()) return;

        if (scale == 1)
        {
            return;
        }
        // Fraction of the width to the right of the focus; only the upper bound is clamped.
        float shareLeftFrom1to0 = 1.0f - focusX / getWidth();

        if (shareLeftFrom1to0 > 1)
        {
            shareLeftFrom1to0 = 1;
        }
        float afterScale = getDisplayRange() / scale;
        // Shifts the right edge by that share of the change. Zooming 60 bars by 1.2 to 50 with the
        // focus at mid-width gives an offset of -5, so scrollOffset grows by 5 and both sides lose
        // 5 bars.
        float offset = (afterScale - getDisplayRange()) * shareLeftFrom1to0;
        // The change is dropped entirely when it leaves the allowed range, rather than clamped.
        if (afterScale < minScaleRange || afterScale > getMaxScaleRange())
        {
            return;
        }
        // Saved before being applied, so the stored zoom follows every accepted pinch step.
        this.saveScaleRange(afterScale);
        setDisplayRange(afterScale);
        setScrollOffset(getScrollOffset() - offset);
        invalidate();
    }

    /**
     * Persists non-DAILY zoom levels per orientation, capped at 150 bars in portrait and 300 in
     * landscape; other orientation values are not saved.
     */
    private void saveScaleRange(float scaleRange) {
        if (barData.getChartMode() != AppDic.CHART_MODE.DAILY)
        {
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (scaleRange <= 150)
                {
                    AppSp.setPortraitScaleRange(scaleRange);
                }
                else
                {
                    AppSp.setPortraitScaleRange(150);

                }
            }
            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if (scaleRange <= 300)
                {
                    AppSp.setLandscapeScaleRange(scaleRange);
                }
                else
                {
                    AppSp.setLandscapeScaleRange(300);

                }
            }
        }
    }

    /**
     * Any orientation other than landscape reads the portrait value.
     */
    private float getScaleRangeFromSp()
    {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            return AppSp.getLandscapeScaleRange();
        }
        return AppSp.getPortraitScaleRange();
    }

    public float getMinScaleRange() {
        return 30.0f;
    }

    /**
     * Callbacks raised by this view: taps, scroll, scale and long press come from the gesture
     * listeners, onTouchEnd from up or cancel, onSelectedIndexChanged from updateIndexRange, and
     * onScrollLimit from setScrollOffset.
     */
    public interface ChartViewListener {
        void onDoubleTap2(ChartView view);

        void onScroll2(ChartView view);

        void onTouchEnd(ChartView view);

        void onSelectedIndexChanged(ChartView view, int selectedIndex);

        void onLongPress2(ChartView view);

        void onScale2(ChartView view);

        void onSingleTap(ChartView view);

        void onScrollLimit(ChartView view);
    }

    private enum ATTACH_INDICATION_MOD {
        NON,
        ONE,
        TWO,
        THREE
    }

    /**
     * Drag and fling handling; the fling itself only drives the Scroller, and computeScroll turns
     * its progress into scrolling.
     */
    class FlingScrollListener extends GestureDetector.SimpleOnGestureListener {
        FlingScrollListener() {
        }

        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            if (!hasData()) return true;

            // Flings are ignored during a long press so the crosshair does not start the chart
            // moving.
            if (!longPressing) {
                lastScrollX = 0.0f;
                // Starts at 0 with both y bounds 0, so only horizontal motion is produced;
                // lastScrollX is reset to match that origin.
                scroller.fling(0, 0, (int) f, (int) f2, -maxFlingVelocity, maxFlingVelocity, 0, 0);
            }
            return true;
        }

        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // During a long press a drag moves the crosshair instead of the chart; with more than
            // one finger down scrollAllowed is false and neither happens.
            if (longPressing) {
                updateTouchPoint(motionEvent2);
            } else if (scrollAllowed) {
                scrollByPixels(f, f2);
            }
            if (eventListener != null) {
                eventListener.onScroll2(ChartView.this);
            }
            return true;
        }
    }

    class LongPressListener extends GestureDetector.SimpleOnGestureListener {
        LongPressListener() {
        }

        /**
         * Enables selection; the invalidate inside updateTouchPoint computes the selected bar and
         * may fire onSelectedIndexChanged.
         */
        public void onLongPress(MotionEvent motionEvent) {
            longPressing = true;
            selected = true;
            updateTouchPoint(motionEvent);
            if (eventListener != null) {
                eventListener.onLongPress2(ChartView.this);
            }
        }
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
        }

        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            zoomByScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            if (eventListener != null) {
                eventListener.onScale2(ChartView.this);
            }
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // While scaling is true the touch handler stops feeding the fling detector, so a pinch
            // does not also scroll or fling.
            scaling = true;
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            scaling = false;
        }
    }

    class TapListener extends GestureDetector.SimpleOnGestureListener {
        TapListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (eventListener != null) {
                eventListener.onDoubleTap2(ChartView.this);
            }
            return true;
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (eventListener != null) {
                eventListener.onSingleTap(ChartView.this);
            }
            return true;
        }
    }

    public void clearData() {
        setData(null, null, new ArrayList<>());
    }

    public void refreshRenders() {
        this.mainRender.reset();
        this.mainRender.refresh();

        invalidate();
    }

    /**
     * Replaces the bars, the main-window overlays (list) and the attached-window indicators
     * (list2); list2 must not be null because its size is read. Zoom and scroll are reset only
     * when the new data differs in period, chart mode or symbol id, or when nothing was shown
     * before.
     */
    public void setData(ChartData chartDataV2, List<Indicator> list, List<Indicator> list2) {
        ChartData chartData = barData;
        barData = chartDataV2;
        klines = list;
        indicators = list2;
        // One window per indicator; with more than three the previous mode is kept.
        if (indicators.size() == 0) {
            attachIndicationMode = ATTACH_INDICATION_MOD.NON;
        } else if (indicators.size() == 1) {
            attachIndicationMode = ATTACH_INDICATION_MOD.ONE;
        } else if (indicators.size() == 2) {
            attachIndicationMode = ATTACH_INDICATION_MOD.TWO;
        } else if (indicators.size() == 3) {
            attachIndicationMode = ATTACH_INDICATION_MOD.THREE;
        }

        if (hasData()) {
            if (chartDataV2.getChartMode() == AppDic.CHART_MODE.DAILY) {
                zoomEnabled =  true;
                scrollEnabled = true;
                // DAILY charts always use one sub-window, whatever indicators were given.
                attachIndicationMode = ATTACH_INDICATION_MOD.ONE;
            } else {
                zoomEnabled =  true;
                scrollEnabled = true;
            }

            if (chartData == null || chartData.getPeriod() != barData.getPeriod() || chartData.getChartMode() != barData.getChartMode() || chartData.getSymbol().getSymbolId() != barData.getSymbol().getSymbolId()) {
                resetDisplayRange();
                // Re-clamps the existing static offset against the new bar count rather than
                // resetting it to the default.
                reapplyScrollOffset();
            }
        }
        invalidate();
    }

    public boolean hasData() {
        return barData != null && barData.getCount()  > 0;
    }

    public void startAnimation() {
        this.mainRender.startAnimation();
    }

    public void stopAnimation() {
        this.mainRender.stopAnimation();
    }

    /**
     * Each detector gets its own listener; tap and fling detectors have long press disabled so
     * only longPressDetector reports it.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initGestures(Context context) {
        this.tapDetector = new GestureDetectorCompat(context, new TapListener());
        this.tapDetector.setIsLongpressEnabled(false);
        this.flingGestureDetector = new GestureDetectorCompat(context, new FlingScrollListener());
        this.flingGestureDetector.setIsLongpressEnabled(false);
        this.longPressDetector = new GestureDetectorCompat(context, new LongPressListener());
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.scroller = new Scroller(context);
        // Returns true for every event, so this view consumes all touches once attached.
        setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!hasData()) return true;

                // In custom draw mode the drawing controller gets the event first, and chart
                // gestures run only if it declines it.
                if (customDrawMode && chartDrawController.onTouch(view, motionEvent)) {
                    return true;
                }
                // Any new touch stops a running fling.
                scroller.abortAnimation();
                // The long-press detector is gated by flingEnabled and the scale detector by
                // scrollEnabled, as written.
                if (flingEnabled) {
                    longPressDetector.onTouchEvent(motionEvent);
                }
                if (scrollEnabled) {
                    ChartView.this.scaleDetector.onTouchEvent(motionEvent);
                }
                // A second finger disables drag scrolling until an up or cancel arrives with one
                // pointer.
                if (motionEvent.getPointerCount() > 1) {
                    scrollAllowed = false;
                }

                if ((zoomEnabled || longPressing) && !scaling) {
                    flingGestureDetector.onTouchEvent(motionEvent);
                }
                if (longPressEnabled) {
                    tapDetector.onTouchEvent(motionEvent);
                }
                // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; both end the long press and clear
                // the selection.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    if (motionEvent.getPointerCount() == 1) scrollAllowed = true;
                    longPressing = false;
                    selected = false;
                    if (eventListener != null) {
                        eventListener.onTouchEnd(ChartView.this);
                    }
                    invalidate();
                }
                return true;
            }
        });
    }

    protected void initRenders() {
        // FrameLayout does not call onDraw unless this flag is cleared.
        setWillNotDraw(false);
        Context context = getContext();
        this.mainRender = new ChartWindowRender(this);
        this.volumeRender = new ChartWindowRender(this);
        // The three sub-window renders show indicators only, with one decimal place.
        this.volumeRender.setMode(ChartWindowRender.MODE.INDICATEONLY);
        this.volumeRender.setDecimals(1);
        this.indicatorRender1 = new ChartWindowRender(this);
        this.indicatorRender1.setMode(ChartWindowRender.MODE.INDICATEONLY);
        this.indicatorRender1.setDecimals(1);
        this.indicatorRender2 = new ChartWindowRender(this);
        this.indicatorRender2.setMode(ChartWindowRender.MODE.INDICATEONLY);
        this.indicatorRender2.setDecimals(1);
        initGestures(context);
    }

    public boolean isShowHighest() {
        return this.showHighest;
    }

    /**
     * Runs the current offset through the clamping in setScrollOffset again, for example after the
     * bar count changes.
     */
    public void reapplyScrollOffset() {
        setScrollOffset(ChartView.scrollOffset);
    }

    public void resetDisplayRange() {
        if (hasData()) {
            if (barData.getChartMode() == AppDic.CHART_MODE.DAILY) {
                // DAILY charts show 1440 bars, the same value getMaxScaleRange allows for them.
                displayRange = 1440f;
            } else {
                displayRange = getScaleRangeFromSp();
            }
        }
        updateIndexRange();
    }

    public void resetScrollOffset() {
        scrollOffset = -5f;
        setScrollOffset(-5f);
    }

    /**
     * Lowers scrollOffset when needed so that offset plus range does not exceed the bar count,
     * then recomputes indices.
     */
    public void setDisplayRange(float range) {
        if (!hasData()) return;

        int count = barData.getCount();
        displayRange = range;
        if (scrollOffset + range > count) {
            scrollOffset = count - range;
        }
        updateIndexRange();
    }

    /**
     * Stores the offset and clamps it at both ends; when unclamped it leaves the index update to
     * the caller's invalidate.
     */
    public void setScrollOffset(float offset) {
        if (!hasData()) return;

        int count = barData.getCount();
        scrollOffset = offset;
        // Limit scrolling past the newest bar to maxOffset pixels
        if (offset * barWidth < -maxOffset) {
            // With a main window 800 pixels wide, maxOffset is 600, so at barWidth 10 the offset
            // stops at -60 bars.
            scrollOffset = -maxOffset / barWidth;
            updateIndexRange();
            return;
        }
        // Stop at the oldest bar, keeping the reserved range visible
        if (reservedRange + displayRange <= count && offset + displayRange + reservedRange > count) {
            scrollOffset = count - displayRange - reservedRange;
            if (eventListener != null) {
                eventListener.onScrollLimit(this);
            }
            updateIndexRange();
        }
    }

    public void setChartStyle(int chartStyle) {
        this.chartStyle = chartStyle;
    }

    /**
     * Loads the saved range for the new orientation but does not recompute indices until the next
     * invalidate.
     */
    public void setCurrentOrientation(int orientationNew) {
        orientation = orientationNew;
        displayRange = getScaleRangeFromSp();
    }

    public void setCustomDrawMode(boolean CustomDrawMode) {
        this.customDrawMode = CustomDrawMode;
    }

    public void setEventListener(ChartViewListener chartViewListener) {
        this.eventListener = chartViewListener;
    }

    public void setOpenPrice(double d) {
        this.mainRender.setOpenPrice(d);
        invalidate();
    }

    public void setReservedRange(float reservedRange) {
        this.reservedRange = reservedRange;
    }

    public void setShowHighest(boolean showHighest) {
        this.showHighest = showHighest;
    }

    public void setShowIndicatorWindow(boolean showIndicatorWindow) {
        this.showIndicatorWindow = showIndicatorWindow;
    }

    public void setStopLoss(double d) {
        this.mainRender.setStopLoss(d);
        invalidate();
    }

    public void setTCStrategy(double d, double d2, double d3, double d4, double d5, double d6, double d7, double d8) {
        // The second and fifth values are also passed as the strategy range.
        this.mainRender.setStrategyRange((float) d2, (float) d5);
        this.mainRender.setTCStrategy(d, d2, d3, d4, d5, d6, d7, d8);
        invalidate();
    }

    public void setTakePofit(double d) {
        this.mainRender.setTakeProfit(d);
        invalidate();
    }

    public void setLastPrice(double d) {
        this.mainRender.setLastPrice(d);
    }

    public void setMainIndicators(List<Indicator> list) {
        this.mainRender.setMainIndicators(list);
    }

    /**
     * The lowest visible window shows the time axis; in KLINE mode the main window gets it only
     * when no sub-window is drawn.
     */
    protected void drawCharts(Canvas canvas) {
        if (!hasData()) return;

        if (getBarData().getChartMode() == AppDic.CHART_MODE.DAILY) {
            // DAILY mode draws no overlays on the main window, and its single sub-window shows
            // volume instead of an indicator.
            mainRender.setIndicators(new ArrayList<>());
            mainRender.setMode(ChartWindowRender.MODE.DAILY);
            mainRender.setTimeAxisVisible(true);
            mainRender.draw(canvas, mainRect, drawSettings);
            if (showIndicatorWindow) {
                volumeRender.setIndicators(new ArrayList<>());
                volumeRender.setMode(ChartWindowRender.MODE.VOL);
                volumeRender.setTimeAxisVisible(false);
                volumeRender.draw(canvas, volumeRect, drawSettings);
            }
        } else {
            mainRender.setIndicators(klines);
            mainRender.setMode(ChartWindowRender.MODE.KLINE);
            mainRender.setTimeAxisVisible(!showIndicatorWindow || this.indicators.isEmpty());
            mainRender.draw(canvas, mainRect, drawSettings);

            if (showIndicatorWindow && !indicators.isEmpty())
            {
                ATTACH_INDICATION_MOD attachIndicationMod = attachIndicationMode;
                if (attachIndicationMod == ATTACH_INDICATION_MOD.ONE)
                {
                    volumeRender.setIndicator((Indicator) indicators.get(0));
                    volumeRender.setMode(ChartWindowRender.MODE.INDICATEONLY);
                    volumeRender.setTimeAxisVisible(true);
                    volumeRender.draw(canvas, volumeRect, drawSettings);
                }
                else if (attachIndicationMod == ATTACH_INDICATION_MOD.TWO)
                {
                    volumeRender.setIndicator((Indicator) indicators.get(0));
                    volumeRender.setMode(ChartWindowRender.MODE.INDICATEONLY);
                    volumeRender.setTimeAxisVisible(false);
                    volumeRender.draw(canvas, volumeRect, drawSettings);
                    indicatorRender1.setIndicator((Indicator) indicators.get(1));
                    indicatorRender1.setMode(ChartWindowRender.MODE.INDICATEONLY);
                    indicatorRender1.setTimeAxisVisible(true);
                    indicatorRender1.draw(canvas, indicatorRect1, drawSettings);
                }
                else if (attachIndicationMod == ATTACH_INDICATION_MOD.THREE)
                {
                    volumeRender.setIndicator((Indicator) indicators.get(0));
                    volumeRender.setMode(ChartWindowRender.MODE.INDICATEONLY);
                    volumeRender.setTimeAxisVisible(false);
                    volumeRender.draw(canvas, volumeRect, drawSettings);
                    indicatorRender1.setIndicator((Indicator) indicators.get(1));
                    indicatorRender1.setMode(ChartWindowRender.MODE.INDICATEONLY);
                    indicatorRender1.setTimeAxisVisible(false);
                    indicatorRender1.draw(canvas, indicatorRect1, drawSettings);
                    indicatorRender2.setIndicator((Indicator) indicators.get(2));
                    indicatorRender2.setMode(ChartWindowRender.MODE.INDICATEONLY);
                    indicatorRender2.setTimeAxisVisible(true);
                    indicatorRender2.draw(canvas, indicatorRect2, drawSettings);
                }
            }

        }
    }

    /**
     * Passes the visible bar range and the main render's price bounds to the overlay controller;
     * with a non-negative scrollOffset the end of the range is widened by it.
     */
    protected void drawChartDraw(Canvas canvas, float startIndexNew, float endIndexNew) {
        this.chartDrawController.setColor(this.drawSettings.drawColor);
        this.chartDrawController.setPriceScale(this.mainRender.getPriceScale());
        if (this.scrollOffset < 0.0f) {
            this.chartDrawController.setRange(startIndexNew, this.mainRender.getMinValue(), endIndexNew, this.mainRender.getMaxValue(), barData.getCount());
        } else {
            this.chartDrawController.setRange(startIndexNew, this.mainRender.getMinValue(), endIndexNew + this.scrollOffset, this.mainRender.getMaxValue(), barData.getCount());
        }
        this.chartDrawController.draw(canvas);
    }

    /**
     * Called during each frame while the Scroller runs; it converts the change in the Scroller's x
     * into pixel scrolling.
     */
    public void computeScroll() {
        // A fling step that moves past the newest bar (offset 0) or the oldest-bar limit cancels
        // the fling.
        float step = 0;
        if (hasData() && scroller.computeScrollOffset()) {
            // For a rightward fling currX grows, so moving from 0 to 120 gives a step of -120,
            // which scrollByPixels turns into 12 older bars at barWidth 10.
            step = lastScrollX - ((float) this.scroller.getCurrX());
        }
        if (!hasData() || (scrollOffset <= 0.0f && step > 0) || (scrollOffset + displayRange + reservedRange >= barData.getCount() && step < 0)) {
            scroller.abortAnimation();
            lastScrollX = 0;
        } else if (step != 0) {
            scrollByPixels(step, 0);
            lastScrollX = scroller.getCurrX();
        }
        // Runs after the fling step so the framework's own scroll handling still happens.
        super.computeScroll();
    }

    public int getAnnotationWidth() {
        return annotationWidth;
    }

    public ChartData getBarData() {
        return barData;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public ChartDrawController getChartDrawController() {
        return chartDrawController;
    }

    public int getChartStyle() {
        return chartStyle;
    }

    public float getDefaultDisplayRange() {
        return defaultDisplayRange;
    }

    public float getDisplayRange() {
        return displayRange;
    }

    public float getEndIndex() {
        return endIndex;
    }

    /**
     * Needs barData to be set; the limit is 1440 bars for DAILY, otherwise 300 in landscape and
     * 150 in any other orientation.
     */
    public float getMaxScaleRange() {
        if (this.barData.getChartMode() != AppDic.CHART_MODE.DAILY)
        {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                return maxScaleRangeLarge;
            }
            else
            {
                return maxScaleRangeNormal;
            }

        }
        return  1440F;
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean getShowIndicatorWindow() {
        return showIndicatorWindow;
    }

    public float getStartIndex() {
        return startIndex;
    }

    /**
     * Coordinates are truncated to whole pixels.
     */
    public Point getTouchPoint() {
        return new Point((int) touchX, (int) touchY);
    }

    /**
     * Every redraw request also rebuilds the window rects and visible indices, which is how
     * setters and gestures get their changes applied.
     */
    public void invalidate() {
        super.invalidate();
        layoutRects();
        updateIndexRange();
    }

    public boolean isSelected() {
        return selected;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) return;

        drawCharts(canvas);
        if (drawOverlay) {
            drawChartDraw(canvas, startIndex, endIndex);
        }
    }

    /**
     * Rebuilds the layout for the new size through invalidate.
     */
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        invalidate();
    }

    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Like invalidate, recomputes layout and indices right away on the calling thread, while the
     * redraw itself is posted.
     */
    public void postInvalidate() {
        super.postInvalidate();
        layoutRects();
        updateIndexRange();
    }
}
