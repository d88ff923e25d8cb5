/*
 * Drives the guest's chart and symbol screens end to end under Robolectric, reusing the backend
 * and gateway servers and the await helper from MarketsJobsTest. Most tests first open the main
 * screen so the guest's quote account logs in and EURUSD is known. Each then builds the screen
 * under test, clicks or sends touches, and waits for the result while the main looper runs. Setup
 * clears the initial-setting flag before every test, and teardown logs out of the trade session,
 * so each test waits for its own login.
 */
package watt.app.android.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watt.app.android.markets.MarketsJobsTest.await;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.pelrivio.R;

import app.autotrade.SymbolEvent;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.chart.land.ChartLandActivity;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.activities.trade.trade.TradeChartActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.activities.trade.trade.v2.ChangeSymbolActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.strategy.ScreenViews;
import watt.app.android.view.chart.engine.MyCombinedChart;

/** The guest's symbol and chart screens, with both stand-ins on the ports the app's settings name. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class ChartJobsTest {

    @BeforeClass
    public static void standIns() throws Exception {
        // Starts both servers once for the class through MarketsJobsTest, on the same ports and
        // seed data.
        MarketsJobsTest.standIns();
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stops the servers started in standIns after the last test.
        MarketsJobsTest.stop();
    }

    @Before
    public void laterRun() {
        AppSp.setInitialSetting(false);
    }

    @After
    public void closeTradeSession() {
        // Logging out after each test means the next call to main waits for a fresh login.
        TCLoginHelper.logout();
    }

    /** The main screen, once the guest's quote account has its symbols. */
    static MainActivity main() {
        // setup() takes the activity through create, start and resume before it is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Waits up to 20 seconds for the login and for EURUSD to be known; if either never happens
        // the assertion fails.
        assertNotNull(await(() -> TCLoginHelper.isLoggedIn() ? SymbolManager.getSymbolByName("EURUSD") : null));
        return main;
    }

    /** EURUSD's chart screen, opened from the main screen. */
    static TradeChartActivity eurusdChart() {
        // main() runs first, both for the login and as the context of the chart intent.
        return Robolectric.buildActivity(TradeChartActivity.class,
                TradeChartActivity.createIntent(main(), "EURUSD", null, 0, 0, 0, true)).setup().get();
    }

    static MyCombinedChart chartWithBars(View root) {
        // Finds the first MyCombinedChart in the view tree, then waits until its bar data holds at
        // least one bar; returns null on timeout.
        MyCombinedChart candles = ScreenViews.first(root, MyCombinedChart.class);
        return await(() -> candles.getWtBarData() != null && candles.getWtBarData().getCount() > 0 ? candles : null);
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last argument 0 is the meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void changeSymbolFindsBySearchAndReturnsTheChosenOne() {
        main();
        // Built with no intent, after main has logged in.
        ChangeSymbolActivity change = Robolectric.buildActivity(ChangeSymbolActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_change_symbol_symbol)).setText("gbp");
        RecyclerView rows = change.findViewById(R.id.ry_symbol);
        // Waits for the first row once typing gbp has filtered the list.
        View row = await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null);
        row.performClick();

        // Picking a row must finish the screen.
        assertTrue(change.isFinishing());
        // The chosen code comes back under the extra "symbol code"; the check only needs it to
        // contain GBP.
        assertTrue(shadowOf(change).getResultIntent().getStringExtra("symbol code").contains("GBP"));
    }

    @Test
    public void symbolSearchShowsNothingForAnUnknownSymbol() {
        main();
        SymbolSearchActivity search = Robolectric.buildActivity(SymbolSearchActivity.class,
                SymbolSearchActivity.newIntent(RuntimeEnvironment.getApplication(), true, SymbolSearchActivity.Scene.NORMAL)).setup().get();
        EditText key = search.findViewById(R.id.pagss_et_search);
        ListView list = search.findViewById(R.id.fcs_lv_symbols);
        key.setText("NOSUCH");
        // An unknown key must empty the list, and eurusd, typed in lower case, must narrow it to
        // exactly one row.
        assertNotNull(await(() -> list.getCount() == 0 ? list : null));
        key.setText("eurusd");
        assertNotNull(await(() -> list.getCount() == 1 ? list : null));
    }

    @Test
    public void sessionsBarOpensTheGlobalSessionsAndTheDayMovesOn() {
        MainActivity main = main();
        TradeSummaryActivity summary = Robolectric.buildActivity(TradeSummaryActivity.class,
                TradeSummaryActivity.createIntent(main, "EURUSD")).setup().get();
        // The sessions sheet is looked up by its tag straight after the click, with no wait.
        summary.findViewById(R.id.trade_summary_sessions_bar).performClick();
        DialogFragment sheet = (DialogFragment) summary.getSupportFragmentManager().findFragmentByTag("global_market_sessions");
        TextView date = sheet.getView().findViewById(R.id.session_date);
        String today = date.getText().toString();
        sheet.getView().findViewById(R.id.next_day).performClick();
        // The expected ending is tomorrow's weekday in the default locale, in its full form.
        String tomorrow = java.time.LocalDate.now().plusDays(1).getDayOfWeek()
                .getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());
        assertTrue(date.getText().toString(), date.getText().toString().endsWith(tomorrow));
        // The text must also differ from the one shown before the click.
        assertTrue(!today.equals(date.getText().toString()));
    }

    @Test
    public void theSymbolPageShowsTheQuoteTimeAndTheSessionsOnItsInfoTab() {
        MainActivity main = main();
        TradeSummaryActivity summary = Robolectric.buildActivity(TradeSummaryActivity.class,
                TradeSummaryActivity.createIntent(main, "EURUSD")).setup().get();
        TextView time = summary.findViewById(R.id.cm_tv_date);
        String year = String.valueOf(java.time.Year.now().getValue());
        // The quote time must come to start with the current year; the failure message shows the
        // text as it was after the wait.
        assertNotNull(time.getText().toString(), await(() -> time.getText().toString().startsWith(year) ? time : null));
        TextView monday = await(() -> summary.findViewById(R.id.quote_time_1));
        // The row the test names monday must read one full-day range.
        assertEquals("00:00-24:00", monday.getText().toString());
    }

    @Test
    public void theInfoTabShowsEachSessionOnceAfterTheSymbolChanges() {
        MainActivity main = main();
        TradeSummaryActivity summary = Robolectric.buildActivity(TradeSummaryActivity.class,
                TradeSummaryActivity.createIntent(main, "EURUSD")).setup().get();
        TextView monday = await(() -> summary.findViewById(R.id.quote_time_1));
        // Posting a SymbolEvent for GBPUSD on EventBus switches the page's symbol.
        EventBus.getDefault().post(new SymbolEvent(SymbolManager.getSymbolByName("GBPUSD")));
        // The same row must still hold a single range after the switch, not one range per symbol.
        assertEquals("00:00-24:00", monday.getText().toString());
    }

    @Test
    public void aLineDrawnWithTheDrawPanelStaysOnTheChart() {
        TradeChartActivity chart = eurusdChart();
        MyCombinedChart candles = chartWithBars(chart.getWindow().getDecorView());
        // Opens the draw panel, then its line group, then the horizontal line tool.
        chart.findViewById(R.id.draw_button).performClick();
        chart.findViewById(R.id.pcdp_button_line).performClick();
        chart.findViewById(R.id.pcdp_draw_horizontal_line).performClick();

        // A down and up at the chart's centre places the line.
        touch(candles, MotionEvent.ACTION_DOWN, candles.getWidth() / 2f, candles.getHeight() / 2f);
        touch(candles, MotionEvent.ACTION_UP, candles.getWidth() / 2f, candles.getHeight() / 2f);

        // Exactly one shape must be kept after the tap.
        assertEquals(1, candles.getDrawController().getShapes().size());
    }

    @Test
    public void thePositionAndPendingOrderShowOnTheChartAndItsLandscapeOpens() {
        // A buy and a buy limit on the guest's account, as another device would have left them.
        MarketsJobsTest.gateway.account(88888).openMarket("EURUSD", 0, 10, 0, 0, "", 0);
        // A pending order is added to the same account, so the chart has two orders to show.
        MarketsJobsTest.gateway.account(88888).openPending("EURUSD", 2, 10, 1.0, 0, 0, 0, "");
        main();
        AppSp.setPlaceOrderMode(2);
        PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class,
                PlaceOrderActivity.createSymbolIntent(RuntimeEnvironment.getApplication(), SymbolManager.getSymbolByName("EURUSD"), null, true)).setup().get();
        MyCombinedChart candles = chartWithBars(order.getWindow().getDecorView());
        // Waits until the chart lists both orders.
        assertNotNull(await(() -> candles.getTradeRecordList().size() == 2 ? candles : null));

        order.findViewById(R.id.fpom_lay).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // landscape screen from that intent.
        Intent land = shadowOf(order).getNextStartedActivity();
        assertEquals(ChartLandActivity.class.getName(), land.getComponent().getClassName());
        ChartLandActivity landscape = Robolectric.buildActivity(ChartLandActivity.class, land).setup().get();
        // The landscape chart must load bars of its own.
        assertNotNull(chartWithBars(landscape.getWindow().getDecorView()));
    }

    @Test
    public void draggingTheChartToItsLeftEdgeLoadsOlderBars() {
        TradeChartActivity chart = eurusdChart();
        MyCombinedChart candles = chartWithBars(chart.getWindow().getDecorView());
        // Time of the oldest loaded bar before the drag.
        long oldest = candles.getWtBarData().getTimes()[0];

        // A finger dragged rightwards scrolls back to the oldest bar on screen, the chart's left edge.
        float y = candles.getHeight() / 2f, end = 20f * candles.getWidth();
        touch(candles, MotionEvent.ACTION_DOWN, 10, y);
        // Moves in steps of 20 pixels, so a chart 1080 wide gets about 1080 move events.
        for (float x = 10; x < end; x += 20) {
            touch(candles, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(candles, MotionEvent.ACTION_UP, end, y);

        // Passes once the first bar is older than before, which means older bars were added at the
        // front.
        assertNotNull(await(() -> candles.getWtBarData().getTimes()[0] < oldest ? candles : null));
    }
}
