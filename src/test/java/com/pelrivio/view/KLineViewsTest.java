package com.pelrivio.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;

@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineViewsTest {

    /** n five-minute candles; candle i opens at 1 + i/1000 and its high is 0.001 above that. */
    private static ForexInfoBean bars(int n, boolean epochTimes) {
        List<ForexInfoBean.KLineBar> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ForexInfoBean.KLineBar bar = new ForexInfoBean.KLineBar();
            double open = 1 + i / 1000.0;
            bar.setOpen_price(open);
            bar.setClose(open + 0.0005);
            bar.setHigh(open + 0.001);
            bar.setLow(open - 0.001);
            bar.setColor(0xFFE62D3B);
            bar.setIndex(i);
            long seconds = 1_700_000_100L + i * 300L;
            bar.setTime(epochTimes ? String.valueOf(seconds) : DateUtil.format(seconds * 1000L));
            list.add(bar);
        }
        ForexInfoBean bean = new ForexInfoBean();
        bean.setResult(list);
        bean.setHighPrice(1 + n / 1000.0);
        bean.setLowPrice(0.999);
        return bean;
    }

    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 400);
        return view;
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view, int action, float x) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
    }

    @Test
    public void kLineKeepsTheDraggedWindowOnLaterRedraws() {
        ForexKLineView view = laidOut(new ForexKLineView(RuntimeEnvironment.getApplication()));
        view.setRT(false);
        view.onLoadSuccess(bars(200, false), 5, "EURUSD", false);
        draw(view);
        assertEquals(1.2, view.maxPrice, 1e-9);
        // Dragged right by three candles, the window ends at candle 196 (high 1.197).
        touch(view, MotionEvent.ACTION_DOWN, 400);
        touch(view, MotionEvent.ACTION_MOVE, 400 + 3 * view.candleSpacing);
        draw(view);
        assertEquals(1.197, view.maxPrice, 1e-9);
        // A redraw, and one after a move of less than a candle, keep it (it moved three more, then
        // snapped back to the newest).
        draw(view);
        assertEquals(1.197, view.maxPrice, 1e-9);
        touch(view, MotionEvent.ACTION_MOVE, 401 + 3 * view.candleSpacing);
        draw(view);
        assertEquals(1.197, view.maxPrice, 1e-9);
        // Dragged past the oldest candle, it shows one screen from candle 0 (was every candle).
        touch(view, MotionEvent.ACTION_MOVE, 401 + 300 * view.candleSpacing);
        draw(view);
        assertEquals(1 + view.chartRight / view.candleSpacing / 1000.0, view.maxPrice, 1e-9);
    }

    @Test
    public void liveQuoteUpdatesTheLastCandle() {
        LandSuperView view = laidOut(new LandSuperView(RuntimeEnvironment.getApplication()));
        ForexInfoBean bean = bars(30, true);
        view.onLoadSuccess(bean, 5, "EURUSD", false);
        QuoteData quote = new QuoteData();
        quote.time = 1_700_000_100L + 29 * 300L + 60;
        quote.price = "1.05";
        view.updateRealtimeQuote(quote);
        // A quote one minute into the last candle closes it at its price (every quote was dropped).
        assertEquals(1.05, bean.getResult().get(29).getClose(), 1e-9);
        assertEquals(1.05, bean.getResult().get(29).getHigh(), 1e-9);
        // Its MA10 and MA20 are the means of the last 10 and 20 closes (were of the last 5 and 10).
        assertEquals(1.02705, bean.getResult().get(29).getMA10(), 1e-9);
        assertEquals(1.021025, bean.getResult().get(29).getMA20(), 1e-9);
    }

    @Test
    public void crosshairLabelsAPeriodOutsideTheTimeFormats() {
        SuperView view = laidOut(new SuperView(RuntimeEnvironment.getApplication()));
        view.onLoadSuccess(bars(150, false), 101, "EURUSD", false);
        view.setACTION(1000);
        // The crosshair's time label was null for period 101 and the draw threw.
        draw(view);
        SuperViewCopy copy = laidOut(new SuperViewCopy(RuntimeEnvironment.getApplication(), null));
        copy.onLoadSuccess(bars(150, false), 101, "EURUSD", false);
        copy.setAction(1000);
        draw(copy);
    }
}
