/*
 * Draws MyCombinedChart into a native Robolectric bitmap and drives its order-editing state. Each
 * test lays out an 800×600 chart, gives it the 40 bars from bars(), and builds primary data with
 * no indicators. chartWithABuy also draws once, enables chart trading and attaches one buy record.
 * The assertions read back the axis bounds, transformer pixels, pixel colours, extra components,
 * selection and action state. endProcess clears process-wide singletons after every test so that
 * the next one starts fresh.
 */
package watt.app.android.view.chart.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;

import app.chart.sync.IndicatorChartBuilder;
import app.chart.theme.ChartColors;
import app.indicator.Indicator;
import app.model.Bar;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.framework.ui.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCombinedChartDrawTest {

    /** Drops what MyApplication sets up once per process (its EventBus, SPUtils' files), as a new process would. */
    @After
    public void endProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // INSTANCES is a static map; it is cleared rather than replaced.
        Field prefs = SPUtils.class.getDeclaredField("INSTANCES");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
    }

    /** 40 hourly candles, alternately rising 1.00 and falling 0.40, with 2 digits. */
    private static BarData bars() {
        WtSymbol symbol = new WtSymbol();
        symbol.setDigits(2);
        List<TCBarData> list = new ArrayList<>();
        // Opens are in points: 10000 is 100.00 at 2 digits.
        int open = 10000;
        for (int i = 0; i < 40; i++) {
            int move = i % 2 == 0 ? 100 : -40;
            Bar bar = new Bar();
            bar.setOpen(open);
            // Close, high and low are set as offsets from the open. Bar 0, for example, has open
            // 10000, close +100, high +120 and low -20, and the next bar opens at 10100.
            bar.setClose(move);
            bar.setHigh(Math.max(0, move) + 20);
            bar.setLow(Math.min(0, move) - 20);
            // Bars are one hour apart in epoch seconds.
            bar.setTime(1_700_006_400L + i * 3600L);
            list.add(new TCBarData(bar));
            open += move;
        }
        BarData data = new BarData(symbol, 60);
        data.addBars(0, list);
        data.setChartMode(AppDic.CHART_MODE.KLINE);
        return data;
    }

    @Test
    public void chartDrawsTheCandlesWhereTheirPricesMapOnTheRightAxis() {
        MyCombinedChart chart = new MyCombinedChart(RuntimeEnvironment.getApplication());
        chart.measure(800, 600);
        chart.layout(0, 0, 800, 600);
        BarData bars = bars();
        chart.setWtBarData(bars);
        chart.setData(new IndicatorChartBuilder().buildPrimaryData(chart, bars, new ArrayList<Indicator>(), false));
        // With bounds of -0.5 to 39.5, each of the 40 candles gets an equal slot centred on its
        // index.
        chart.getXAxis().setAxisMinimum(-0.5f);
        chart.getXAxis().setAxisMaximum(39.5f);

        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // Drawing computes the axis ranges and fills the bitmap that the assertions read.
        chart.draw(new Canvas(bitmap));

        // The y range follows the visible candles: lowest low to highest high, plus the axis space.
        int last = bars.getBarCount() - 1;
        double lowest = Double.MAX_VALUE;
        double highest = -Double.MAX_VALUE;
        // All 40 bars are visible, so the minimum and maximum are taken over every bar.
        for (int i = 0; i <= last; i++) {
            lowest = Math.min(lowest, bars.getLows()[i]);
            highest = Math.max(highest, bars.getHighs()[i]);
        }
        // These are strict inequalities because the axis adds space beyond the data.
        assertTrue(chart.getAxisRight().getAxisMinimum() < lowest);
        assertTrue(chart.getAxisRight().getAxisMaximum() > highest);

        // The last candle sits at its x, its body between its open and close rows.
        double open = bars.getOpens()[last];
        double close = bars.getCloses()[last];
        // The transformer maps a bar index and a price to pixels on the right axis.
        MPPointD top = chart.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(last, (float) Math.max(open, close));
        MPPointD bottom = chart.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(last, (float) Math.min(open, close));
        float left = chart.getViewPortHandler().contentLeft();
        float width = chart.getViewPortHandler().contentWidth();
        // The centre of slot i is left + width*(i+0.5)/40; for i=39 that is 39.5/40 of the content
        // width, within half a pixel.
        assertEquals(left + width * (last + 0.5) / 40.0, top.x, 0.5);
        // Pixel y grows downwards, so the higher price has the smaller y.
        assertTrue(top.y < bottom.y);
        // Bar 39 has an odd index, so its move is -40 and the falling colour is expected.
        int expected = close > open ? ChartColors.getInstance().globalRaise : ChartColors.getInstance().globalDown;
        int pixel = bitmap.getPixel((int) top.x, (int) ((top.y + bottom.y) / 2));
        // Only the red and green channels are compared.
        assertEquals(Color.red(expected), Color.red(pixel));
        assertEquals(Color.green(expected), Color.green(pixel));

        // Reading the pixel back gives the price again.
        assertEquals(Math.max(open, close), chart.getPointValue((float) top.x, (float) top.y).getY(), 0.01);
    }

    @Test
    public void aNewOrderStartsAtTheLastCloseAndIsDroppedWhenEditingEnds() {
        MyCombinedChart chart = new MyCombinedChart(RuntimeEnvironment.getApplication());
        chart.measure(800, 600);
        chart.layout(0, 0, 800, 600);
        BarData bars = bars();
        chart.setWtBarData(bars);
        chart.setData(new IndicatorChartBuilder().buildPrimaryData(chart, bars, new ArrayList<Indicator>(), false));

        chart.placeOrderWithLevels(false, 0f, 0f, 111.5f);
        ChartComponent order = chart.getSelectedComponent();
        float lastClose = (float) bars.getCloses()[bars.getBarCount() - 1];
        // Points 0 and 1 start at the last bar's close; point 2 takes the 111.5 passed in.
        assertEquals(lastClose, order.getValuePoints().get(0).y, 1e-4f);
        assertEquals(lastClose, order.getValuePoints().get(1).y, 1e-4f);
        assertEquals(111.5f, order.getValuePoints().get(2).y, 1e-4f);
        assertEquals(1, order.getSide());
        // Action 1 means an order is being edited; resetTradeLines returns it to 0.
        assertEquals(1, chart.getAction());
        assertTrue(chart.isTradeLineShown());

        chart.resetTradeLines();
        assertEquals(0, chart.getExtraComponents().size());
        assertEquals(0, chart.getAction());
    }

    /** A laid-out chart that takes trades, with one buy opened at the first candle's close. */
    private static MyCombinedChart chartWithABuy() {
        MyCombinedChart chart = new MyCombinedChart(RuntimeEnvironment.getApplication());
        chart.measure(800, 600);
        chart.layout(0, 0, 800, 600);
        BarData bars = bars();
        chart.setWtBarData(bars);
        chart.setData(new IndicatorChartBuilder().buildPrimaryData(chart, bars, new ArrayList<Indicator>(), false));
        // Drawing once first gives the axes their ranges before any record is attached.
        chart.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        chart.setChartTradeEnabled(true);
        WtTradeRecord buy = new WtTradeRecord();
        buy.setCmd(0);
        buy.setVolume(10);
        // The buy's entry is the first bar's close.
        buy.setOpenPrice(bars.getCloses()[0]);
        List<WtTradeRecord> records = new ArrayList<>();
        records.add(buy);
        chart.setTradeRecordList(records);
        return chart;
    }

    /** Taps the chart on the buy's entry line. */
    private static void tapTheBuy(MyCombinedChart chart) {
        // Takes the y of the first point of the buy's line; x 400 is mid-chart.
        float y = chart.getExtraComponents().get(0).getPoints().get(0).y;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, y, 0));
    }

    @Test
    public void tappingAnOrderWhileANewOrderIsPlacedDropsTheNewOrdersLines() {
        MyCombinedChart chart = chartWithABuy();
        WtTradeRecord buy = chart.getTradeRecordList().get(0);
        // The new order starts at the last close, well above the buy's entry.
        chart.placeOrderWithLevels(true, 0f, 0f, 0f);
        // Two components: the buy's lines and the new order's.
        assertEquals(2, chart.getExtraComponents().size());

        tapTheBuy(chart);

        // The tap drops the new order, leaving only the buy, and selects that same record
        // instance.
        assertEquals(1, chart.getExtraComponents().size());
        assertTrue(chart.getSelectedComponent().getTradeRecord() == buy);
    }

    @Test
    public void aTradeListUpdateWhileAnOrderIsEditedEndsTheEditing() {
        MyCombinedChart chart = chartWithABuy();
        // A second chart, never laid out, registered as synced so that its gesture state can be
        // checked.
        MyCombinedChart indicatorChart = new MyCombinedChart(RuntimeEnvironment.getApplication());
        List<MyCombinedChart> synced = new ArrayList<>();
        synced.add(indicatorChart);
        chart.setSyncCharts(synced);
        tapTheBuy(chart);
        assertEquals(1, chart.getAction());

        // The same buy comes again in a fresh list: its lines are rebuilt and nothing stays selected.
        chart.setTradeRecordList(new ArrayList<>(chart.getTradeRecordList()));

        // -1 means no component is selected.
        assertEquals(-1, chart.getSelectedComponentsIndex());
        assertEquals(0, chart.getAction());
        // Ending the edit turns gestures back on in the synced chart.
        assertTrue(indicatorChart.isGestureEnabled());
    }
}
