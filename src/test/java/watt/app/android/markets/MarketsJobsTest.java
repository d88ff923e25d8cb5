/*
 * Drives the guest's main, market, news, calendar, price-alert, watchlist and indicator screens
 * end to end under Robolectric. A local backend server, seeded from stubs/backend/seed, and a
 * local gateway server start once per class; ChartJobsTest reuses both servers and the helpers
 * here. Each test builds its activities with Robolectric and acts through clicks, typed text and
 * recorded intents. It then uses await, which runs the main looper until a condition is met. The
 * text and shown helpers search only the visible view tree, and answer turns one callback-style
 * API call into a plain value.
 */
package watt.app.android.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import com.pelrivio.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.widget.EditText;
import android.widget.ImageView;
import android.graphics.Matrix;
import android.view.animation.Transformation;
import watt.app.android.view.pulltorefresh.view.LoadMoreView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import watt.app.android.activities.chart.ChartIndicatorSettingsActivity;
import watt.app.android.activities.news.activity.CalendarFilterActivity;
import watt.app.android.activities.news.fragment.WeekEconomicCalendarfragment;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.activities.trade.setting.ChartIndicatorSettingActivity;
import watt.app.android.indicator.config.MAConfig;
import watt.app.android.indicator.param.IndicatorSettingsStore;
import watt.app.android.indicator.param.IndicatorSpecs;

import app.market.cache.SymbolList;
import io.reactivex.Observer;
import observer.ResultObserver;
import watt.api.web.email.api.EmailCodeApi;
import watt.app.android.login.LoginService;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.activities.trade.subscribe.QuoteSubscribeActivity;
import watt.app.android.activities.trade.subscribe.SetQuoteSubscribeActivity;
import watt.app.android.view.WtNumberTicker;
import gateway.GatewayServer;
import localbackend.BackendServer;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.news.activity.CalendarActivity;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.activities.news.activity.NewsActivity;
import watt.app.android.activities.news.activity.NewsWebviewActivity;
import watt.app.android.activities.trade.trade.TradeChartActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.preference.ProductSp;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.strategy.ScreenViews;
import watt.app.android.view.chart.engine.MyCombinedChart;

/** A guest on the main screen, with both stand-ins on the ports the app's settings name. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class MarketsJobsTest {
    /**
     * Local backend; its store is also read for the email code sent during registration.
     */
    static BackendServer backend;
    /**
     * Local gateway; tests add orders straight to its accounts, as another device would.
     */
    static GatewayServer gateway;

    @BeforeClass
    public static void standIns() throws Exception {
        // The seed directory is resolved against the working directory the tests run in.
        backend = BackendServer.start(17080, new File("stubs/backend/seed"));
        gateway = GatewayServer.startLocal(17443);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Both servers are stopped after the last test of the class.
        backend.stop();
        gateway.shutdown();
    }

    @Before
    public void laterRun() {
        // The clients take the gateway's key from the app's setting (manifest watt.gateway.key).
        AppSp.setInitialSetting(false);
    }

    @After
    public void closeTradeSession() {
        // Ends the quote session so each test waits for the guest to log in again.
        TCLoginHelper.logout();
    }

    /**
     * Polls the supplier until it returns non-null or 20 seconds pass. Between polls it idles the
     * main looper and sleeps 50 ms, so posted work and network callbacks can run. It returns null
     * on timeout or interrupt, so callers either assert the result is not null or use it directly
     * and fail on null.
     */
    static <T> T await(Supplier<T> found) {
        long end = System.currentTimeMillis() + 20000;
        T t;
        // The supplier is called before the deadline check, so it runs at least once, and once
        // more after the last sleep.
        while ((t = found.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // An interrupt ends the wait at once with null.
            try { Thread.sleep(50); } catch (InterruptedException e) { return null; }
        }
        return t;
    }

    static TextView text(View v, String s) {
        // NO_ID means any id matches.
        return text(v, View.NO_ID, s);
    }

    /** The first shown TextView with this text (and this id, unless NO_ID). */
    static TextView text(View v, int id, String s) {
        // A view that is not VISIBLE hides its whole subtree, so the search skips it and its
        // children.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text matches plain text with the same
        // characters.
        if (v instanceof TextView && (id == View.NO_ID || v.getId() == id) && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first match in that order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), id, s);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void homeOffersLoginAndItsNewsShortcutOpensTheNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView();
        // The login button shows only when no user is logged in, which marks the guest.
        assertNotNull(await(() -> text(root, main.getString(R.string.home_native_login_button))));

        // The click goes to the label's parent, the shortcut item itself.
        TextView news = await(() -> text(root, main.getString(R.string.home_native_shortcut_news)));
        ((View) news.getParent()).performClick();

        // Robolectric records started activities instead of opening them, so the next started
        // intent names the target screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void marketListsTheGatewaySymbolsWithQuotesThatMove() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The product item of the bottom bar brings up the market list.
        main.findViewById(R.id.pmbb_ll_product).performClick();
        View root = main.getWindow().getDecorView();

        // The guest's quote account logs in; the portfolio lists the gateway's symbols with their bids.
        TextView symbol = await(() -> text(root, R.id.pis_tv_symbol, "EURUSD"));
        // Climbs from the symbol text to the nearest ancestor that holds a bid view, which is the
        // row.
        View row = symbol;
        while (row.findViewById(R.id.pis_tv_bid) == null) row = (View) row.getParent();
        TextView bid = row.findViewById(R.id.pis_tv_bid);
        // A bid counts once it reads 1 followed by a point and five digits, such as 1.08423.
        String first = await(() -> bid.getText().toString().matches("1\\.\\d{5}") ? bid.getText().toString() : null);
        assertNotNull(first);
        // The wait then ends only when the bid differs from the first one seen, which shows that
        // quotes arrive.
        assertNotNull(await(() -> bid.getText().toString().equals(first) ? null : bid.getText().toString()));
    }

    @Test
    public void theMarketHeaderTakesTheOtherDisplayModeAtOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.pmbb_ll_product).performClick();
        View root = main.getWindow().getDecorView();
        assertNotNull(await(() -> text(root, R.id.pis_tv_symbol, "EURUSD")));
        // The saved mode decides which header container is shown now and which must appear after
        // the switch.
        boolean simple = ProductSp.isSimpleModel();
        int now = simple ? R.id.psh_ll_type_container : R.id.pha_ll_type_container;
        int other = simple ? R.id.pha_ll_type_container : R.id.psh_ll_type_container;

        // The mode switch in the list's floating header.
        await(() -> shown(root, now)).performClick();

        // The other header must be shown without reopening the screen.
        assertNotNull(await(() -> shown(root, other)));
    }

    /** The first shown view with this id. */
    static View shown(View v, int id) {
        // The same depth-first, visible-only walk as text, matching by id alone.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void newsListsTheBackendFlashesAndARowOpensItsArticle() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.fst_lv_listview);
        assertNotNull(await(() -> list.getCount() > 0 ? list : null));
        // A headline from the backend's seed data.
        assertNotNull(text(news.getWindow().getDecorView(), "Gold steadies near 2350 as traders await US data"));

        // performItemClick calls the list's item listener for position 0 as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsWebviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Where the arrow points once its animation ends, its own rotation included: 0 down, 180 up. */
    static float arrowTurn(ImageView arrow) {
        // The call at time 0 fixes the animation's start, and the call at 10000 ms reads the
        // transformation ten seconds in.
        Transformation t = new Transformation();
        arrow.getAnimation().getTransformation(0, t);
        arrow.getAnimation().getTransformation(10000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // The matrix angle is atan2(skewY, scaleX); a matrix turned 180 degrees on a view rotated
        // 0 gives 180.
        double turn = arrow.getRotation() + Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
        // Brings the angle into 0 to 360: -180 becomes (-180 + 360) % 360 = 180.
        return (float) ((turn % 360 + 360) % 360);
    }

    @Test
    public void pushingTheNewsListUpPastTheThresholdTurnsTheArrowDownAndBackUp() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        LoadMoreView footer = ScreenViews.first(news.getWindow().getDecorView(), LoadMoreView.class);
        ImageView arrow = footer.findViewById(R.id.header_arrow);
        // The swipe calls go to the footer directly, with no touch events.
        footer.onSwipeStart();
        footer.onSwipeMove(120, 120);
        assertEquals(0, arrowTurn(arrow), 1);
        // Going from 120 back to 60 against the same 120 must turn the arrow up again.
        footer.onSwipeMove(60, 120);
        assertEquals(180, arrowTurn(arrow), 1);
    }

    @Test
    public void calendarShowsTodaysEventsAndAnEventItsFiguresAndHistory() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        TextView event = await(() -> text(root, "CPI (YoY)"));
        assertNotNull(event);
        ListView day = (ListView) root.findViewById(R.id.fdec_lv_listview);
        // Clicks the first row of today's list to open that event.
        day.performItemClick(day.getChildAt(0), 0, 0);

        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is built from the recorded intent.
        Activity details = Robolectric.buildActivity(CalendarDetailsActivity.class, next).setup().get();
        View detail = details.getWindow().getDecorView();
        // The event's figures (no actual yet: the placeholder) and its two reports in the history.
        assertNotNull(await(() -> text(detail, R.id.acd_tv_title, "CPI (YoY)")));
        // The expected figure comes from the seed data.
        assertEquals("3.1%", ((TextView) detail.findViewById(R.id.acd_tv_expected)).getText().toString());
        ListView history = details.findViewById(R.id.acd_history_listview);
        // Counts only data rows by subtracting header and footer views from the count.
        assertNotNull(await(() -> history.getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount() == 2 ? history : null));
    }

    @Test
    public void calendarComesBackWhenTheSystemRecreatesIt() {
        // recreate() destroys and rebuilds the activity as the system would, so the calendar must
        // load its events again.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().recreate().get();
        View root = calendar.getWindow().getDecorView();
        assertNotNull(await(() -> text(root, "CPI (YoY)")));
    }

    @Test
    public void chartDrawsTheGatewayBarsUpToTheQuoteAndAnUnknownSymbolCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The chart needs the login and EURUSD before it opens.
        WtSymbol eurusd = await(() -> TCLoginHelper.isLoggedIn() ? SymbolManager.getSymbolByName("EURUSD") : null);
        assertNotNull(eurusd);

        TradeChartActivity chart = Robolectric.buildActivity(TradeChartActivity.class,
                TradeChartActivity.createIntent(main, "EURUSD", null, 0, 0, 0, true)).setup().get();
        MyCombinedChart candles = ScreenViews.first(chart.getWindow().getDecorView(), MyCombinedChart.class);
        // Waits until at least one bar is loaded.
        BarData bars = await(() -> candles.getWtBarData() != null && candles.getWtBarData().getCount() > 0 ? candles.getWtBarData() : null);
        assertNotNull(bars);
        // The last bar is the one building now, from the same prices as the quotes.
        assertEquals(eurusd.getOpenPrice(false), bars.getCloses()[bars.getCount() - 1], 0.002);

        // An unknown symbol must make the chart screen finish during setup.
        TradeChartActivity unknown = Robolectric.buildActivity(TradeChartActivity.class,
                TradeChartActivity.createIntent(main, "NOSUCH", null, 0, 0, 0, true)).setup().get();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void portfolioEditRemovesFavouritesButKeepsTheLastOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.pmbb_ll_product).performClick();
        View root = main.getWindow().getDecorView();
        // The header's Edit text; its parent takes the click.
        TextView edit = await(() -> text(root, R.id.psh_tv_text, main.getString(R.string.edit)));
        ((View) edit.getParent()).performClick();

        // Four favourites: the fourth delete is refused, and leaving edit mode saves the one left.
        for (int i = 0; i < 4; i++) {
            // Each pass waits for a delete icon, clicks it and idles the looper, so the removal is
            // applied before the next pass.
            await(() -> root.<View>findViewById(R.id.pim_iv_delete)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((View) text(root, R.id.psh_tv_text, main.getString(R.string.complete)).getParent()).performClick();
        // Three deletions succeed and XAUUSD is the one kept.
        assertEquals(Collections.singletonList("XAUUSD"), SymbolList.getCurrentAccountSymbols());
    }

    /** The answer of one backend call of the app's own API classes. */
    static <T> T answer(Consumer<Observer> call) {
        CompletableFuture<T> done = new CompletableFuture<>();
        call.accept(new ResultObserver<T>() {
            @Override
            public void onSuccess(T result) {
                done.complete(result);
            }

            @Override
            public void onFailure(String error) {
                done.completeExceptionally(new AssertionError(error));
            }
        });
        return await(() -> done.isDone() ? done : null).join();
    }

    @Test
    public void aPriceAlertIsSavedListedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        WtSymbol eurusd = await(() -> TCLoginHelper.isLoggedIn() ? SymbolManager.getSymbolByName("EURUSD") : null);
        String email = "ana@example.com";
        // Requests a code, reads it back from the backend's store, registers with it, then logs in
        // and caches the returned user, all through the app's own API classes.
        answer(o -> EmailCodeApi.sendCode(email, o));
        answer(o -> EmailCodeApi.register("", "ana", email, "secret12", backend.store().lastCode(email), o));
        UserProfileManager.getInstance().setUserFromCache(answer(o -> LoginService.loginWithEmail(email, "secret12", o)));

        SetQuoteSubscribeActivity set = Robolectric.buildActivity(SetQuoteSubscribeActivity.class,
                SetQuoteSubscribeActivity.newIntent(main, eurusd)).setup().get();
        // Chooses the bid side, the less-than condition and a price of 1.05, then saves.
        set.findViewById(R.id.asqs_tv_bid).performClick();
        set.findViewById(R.id.asqs_tv_less).performClick();
        ((WtNumberTicker) set.findViewById(R.id.asqs_nt_price)).editText.setText("1.05");
        set.findViewById(R.id.btn_save).performClick();
        // Saving must close the screen.
        assertNotNull(await(() -> set.isFinishing() ? set : null));

        QuoteSubscribeActivity list = Robolectric.buildActivity(QuoteSubscribeActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The saved alert is listed as Bid < 1.05.
        assertNotNull(await(() -> text(root, R.id.iqs_tv_content, "Bid < 1.05")));
        // Edit mode shows each row's delete; deleting removes the alert on the backend too.
        list.commonHeader.editText.performClick();
        // Waits until the delete icon is shown after edit mode is entered.
        View delete = await(() -> root.findViewById(R.id.iqs_iv_delete).isShown() ? root.findViewById(R.id.iqs_iv_delete) : null);
        delete.performClick();
        ListView rows = list.findViewById(R.id.aqs_lv_list);
        // The list must empty once the delete is done.
        assertNotNull(await(() -> rows.getCount() == 0 ? rows : null));
    }

    @Test
    public void theSearchStarTakesASymbolOffTheWatchlistAndPutsItBackLast() {
        // Uses ChartJobsTest.main for the login and EURUSD.
        ChartJobsTest.main();
        SymbolSearchActivity search = Robolectric.buildActivity(SymbolSearchActivity.class,
                SymbolSearchActivity.newIntent(RuntimeEnvironment.getApplication(), true, SymbolSearchActivity.Scene.NORMAL)).setup().get();
        ((EditText) search.findViewById(R.id.pagss_et_search)).setText("gbp");
        ListView list = search.findViewById(R.id.fcs_lv_symbols);
        // Waits for a single result and takes its GBPUSD text, then climbs to the row that holds
        // the star.
        View row = await(() -> list.getCount() == 1 ? text(list, "GBPUSD") : null);
        while (row.findViewById(R.id.tv_isAdd) == null) row = (View) row.getParent();

        row.findViewById(R.id.tv_isAdd).performClick();
        // GBPUSD was on the watchlist, so the first click removes it from the saved list at once.
        assertEquals(Arrays.asList("EURUSD", "USDJPY", "XAUUSD"), SymbolList.getCurrentAccountSymbols());
        row.findViewById(R.id.tv_isAdd).performClick();
        // Added back, it goes to the end.
        assertEquals(Arrays.asList("EURUSD", "USDJPY", "XAUUSD", "GBPUSD"), SymbolList.getCurrentAccountSymbols());
    }

    /** The calendar's This week page, once it lists CPI. */
    static View thisWeek(CalendarActivity calendar) {
        ((TabLayout) calendar.findViewById(R.id.fec_tl_tablayout)).getTabAt(3).select();
        // Tab 3 is selected first, then the first week page found is waited on until it lists CPI.
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            // The first of the two week pages is This week.
            if (f instanceof WeekEconomicCalendarfragment) return await(() -> text(f.getView(), "CPI (YoY)") != null ? f.getView() : null);
        }
        // Null when no week page is attached.
        return null;
    }

    @Test
    public void thisWeekListsTodaysEventsAndAllCountriesBringsInGermany() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View week = thisWeek(calendar);
        // Germany is not among the default countries.
        assertNull(text(week, "ZEW Economic Sentiment"));

        // The filter icon starts the filter screen, which is built from the recorded intent.
        calendar.findViewById(R.id.fec_iv_filter).performClick();
        CalendarFilterActivity filter = Robolectric.buildActivity(CalendarFilterActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        // Selects all countries, then clicks the header's companyText to confirm, which must
        // finish the screen.
        filter.findViewById(R.id.acf_rl_all).performClick();
        filter.header.companyText.performClick();

        assertTrue(filter.isFinishing());
        // Opened again, the calendar lists it.
        assertNotNull(text(thisWeek(Robolectric.buildActivity(CalendarActivity.class).setup().get()), "ZEW Economic Sentiment"));
    }

    @Test
    public void anIndicatorParameterOutOfRangeIsRefusedOnItsScreen() {
        ChartIndicatorSettingsActivity indicators = Robolectric.buildActivity(ChartIndicatorSettingsActivity.class).setup().get();
        RecyclerView rows = indicators.findViewById(R.id.cis_rv_list);
        // The first shown row of the main chart is MA.
        rows.findViewById(R.id.cib_ll_settings).performClick();
        // The settings click on the first row starts the parameter screen.
        Intent next = shadowOf(indicators).getNextStartedActivity();
        ChartIndicatorSettingActivity params = Robolectric.buildActivity(ChartIndicatorSettingActivity.class, next).setup().get();
        // The first EditText in the container is MA's first period.
        EditText ma1 = ScreenViews.first(params.findViewById(R.id.chart_set_container), EditText.class);

        // 501 is over the range 0 to 500, so save must keep the screen open and show that range.
        ma1.setText("501");
        params.findViewById(R.id.indicator_param_save).performClick();
        assertFalse(params.isFinishing());
        assertNotNull(text(params.getWindow().getDecorView(), "0 – 500"));
        // The stored config still holds 5, so the refused value was never saved.
        assertEquals(5, ((MAConfig) IndicatorSettingsStore.buildConfig(IndicatorSpecs.movingAverage)).getMa1());
    }

    @Test
    public void forexNamesWithALetterSuffixAreKeptWhenDuplicatesAreRemoved() {
        WtSymbol plain = new WtSymbol();
        plain.setSymbol("EURUSD");
        plain.setSymbolType(AppDic.FOREX_TYPE.Forex.getValue());
        WtSymbol suffixed = new WtSymbol();
        suffixed.setSymbol("EURUSD.m");
        suffixed.setSymbolType(AppDic.FOREX_TYPE.Forex.getValue());

        // Both are forex and differ only by the .m suffix; dedupeSymbols must keep both, leaving
        // two.
        assertEquals(2, SymbolManager.dedupeSymbols(Arrays.asList(plain, suffixed)).size());
    }
}
