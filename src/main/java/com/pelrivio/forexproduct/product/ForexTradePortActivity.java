/*
 * Shows one forex symbol's quote screen in portrait: a price header, a time-share chart for the
 * 1-minute period, a K-line chart for the other periods, and buy and sell buttons. Startup data
 * comes from the launching Intent and is copied into fields by unsubscribeAll. initView then asks
 * TradePresenter for symbol details and day history, which come back through onHistoryDayInfo.
 * Chart data is fetched by ForexNetService and returned through the DataCallback methods, and live
 * quotes arrive as EventBus events between onStart and onStop. The fields period, symbol and
 * forexInfo are shared by the click handlers, onResume, the load callbacks and the landscape
 * screen, which hands them back through ForexDataCache and onActivityResult.
 */
package com.pelrivio.forexproduct.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tarek360.instacapture.InstaCapture;
import com.pelrivio.R;
import com.pelrivio.TimeShareChart;
import com.pelrivio.mvp.trade.presenter.TradePresenter;
import com.pelrivio.mvp.trade.view.TradeSeniorView;
import com.pelrivio.base.BaseMvpForexActivity;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.bean.forex.ForexProuductBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.account.OpenAccountTipsAcitivity;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.ForexCacheUtil;
import com.pelrivio.forexproduct.util.ForexDataCache;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.fragment.ShareDialogFragment;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.forexproduct.listener.ConfirmListener;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.ForexRefreshState;
import com.pelrivio.util.ImageSaver;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.LoginLauncher;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.TouchUtil;
import com.pelrivio.view.LandSuperView;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 外汇品种行情详情(竖屏)
 */
public class ForexTradePortActivity extends BaseMvpForexActivity implements View.OnClickListener, TradeSeniorView, DataCallback<Object> {

    /**
     * Marker annotation put on showPeriodPopup's index parameter; it declares no values and no
     * target.
     */
    public @interface ViewType {
    }

    /**
     * 今开价
     */
    public String openPrice = "0.00000";
    /**
     * 最新价
     */
    public String closePrice = "0.00000";
    /**
     * Time-share chart, shown only for the 1-minute period; selectPeriod and onResume switch
     * between it and kChartView.
     */
    private TimeShareChart timeShareChart;
    protected LandSuperView kChartView;
    protected Button buyButton;
    protected LinearLayout rootLayout;
    protected TextView currentPriceText;
    protected TextView changeValueText;
    protected TextView changePercentText;
    protected ImageView arrowImage;
    protected TextView headerText;
    protected TextView todayOpenPriceText;
    protected TextView yesterdayClosePriceText;
    protected TextView todayHighText;
    protected TextView lastUpdateText;
    protected TextView todayLowText;
    protected Button sellButton;
    ForexSymbol forexSymbol;
    /**
     * 行情数据
     */
    ForexProuductBean forexProduct;
    /**
     * 哪个品种
     */
    String symbol;
    protected TextView m1Text;
    protected TextView m15Text;
    protected LinearLayout m1Layout;
    protected LinearLayout m15Layout;
    protected TextView m60Text;
    protected LinearLayout m60Layout;
    protected TextView m240Text;
    protected LinearLayout m240Layout;
    private LinearLayout m5Layout;
    protected TextView m5Text;
    protected TextView m30Text;
    protected LinearLayout m30Layout;
    private PopupWindow periodPopup;
    private TextView periodSelector;
    /**
     * Which popup entry is highlighted when the popup opens again; set by the popup's click
     * handlers.
     */
    private int periodIndex;//0:日线 1:周线
    private ForexInfoBean forexInfo;
    /**
     * The current chart period in minutes, e.g. 1, 60 or 1440. It is also handed to the landscape
     * screen as "FLAG" and read back from it.
     */
    private int period;//周期,单位分钟

    /**
     * Filled by initView in a fixed order: m1, m15, m60, m240, m5, m30, then the day/week
     * selector. highlightTimeframe indexes this list by position.
     */
    private List<TextView> timeframeViews;
    private LinearLayout indicatorLayout;
    private TextView macdText;
    private TextView rsiText;
    private TextView kdjText;

    private LinearLayout portTimeLayout;
    private LinearLayout quoteLayout;//行情条
    private TextView openPriceText;
    private TextView highPriceText;
    private TextView lowPriceText;
    private TextView closePriceText;
    /**
     * Latest price text from the Intent's product bean. onHistoryDayInfo parses it, so it must
     * hold a number.
     */
    private String currentPrice;
    /**
     * 昨日收盘价
     */
    private double yesterdayClosePrice;
    /**
     * Quote time in seconds; ForexUtil.secondsToMillis converts it before it is formatted.
     */
    private long time;
    /**
     * Latest quote for this symbol. unsubscribeAll fills it from the Intent, onQuoteUpdated
     * replaces it, and the buy and sell handlers read its closePrice.
     */
    private QuoteData quote = new QuoteData();
    private String defaultChartType = "1";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Copies the launch bean's prices into the fields and into quote, so the header and the trade
     * buttons have values before any live quote arrives. yesterdayClosePrice stays 0.0 when the
     * bean has no yesterday close.
     */
    protected void unsubscribeAll() {
        openPrice = forexProduct.openPrice;
        closePrice = forexProduct.closePrice;
        quote.openPrice = forexProduct.openPrice;
        quote.closePrice = forexProduct.closePrice;
        quote.symbol = forexProduct.symbol_en;
        currentPrice = forexProduct.now;
        quote.time = time;
        Log.e(tag, "beforeOnCreate: " + time);
        if (forexProduct.yesterdayClosePrice != null) {
            // Parsing throws NumberFormatException if the string is not numeric.
            yesterdayClosePrice = Double.parseDouble(forexProduct.yesterdayClosePrice);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDrawable(R.color.navbar_color);
        setContentView(R.layout.activity_forex_product);
        // 品种 行情数据
        forexProduct = getIntent().getParcelableExtra("mForexProuductBean");
        // The default is used only when the launcher sent no "time" extra; the value is in
        // seconds, like quote times.
        time = getIntent().getLongExtra("time", 1490062696);
        // bindViews must run after time is read, because it writes the last-update label from
        // time.
        bindViews();
        // Runs before initView, which puts currentPrice into the header.
        unsubscribeAll();
        // Empties the shared cache so no bars left from a previous screen can be returned to
        // onActivityResult.
        ForexDataCache.getInstance().clear();

        initView();
    }

    /**
     * Returns this so initView can chain the calls; adding order sets each view's index in
     * timeframeViews.
     */
    private ForexTradePortActivity addTimeframeView(TextView textView) {
        timeframeViews.add(textView);
        return this;
    }

    /**
     * Builds the popup with two entries: the top one picks the day period (1440 minutes) and the
     * center one the week period (10080). Index 0 colours the top entry blue and 1 the center
     * entry; any other index highlights neither.
     */
    protected void showPeriodPopup(@ViewType int defaultIndex) {
        View popupView = getLayoutInflater().inflate(R.layout.activity_pop_hq, null, false);
        TextView topView = (TextView) popupView.findViewById(R.id.tv_popWindow_top);
        TextView centerView = (TextView) popupView.findViewById(R.id.tv_popWindow_center);

        if (defaultIndex == 0) {
            topView.setTextColor(getColor2(R.color.blue_text));
        } else if (defaultIndex == 1) {
            centerView.setTextColor(getColor2(R.color.blue_text));
        }

        periodPopup = new PopupWindow(popupView, DensityUtil.dp2px(this, 36.0F), DensityUtil.dp2px(this, 70.0F), true);
        // Any touch on the popup content dismisses it. Returning false lets the touched entry
        // still handle the event, so its click listener runs.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissPopup(popupView);
                return false;
            }
        });

        // A transparent background drawable is set on the popup.
        periodPopup.setBackgroundDrawable(new ColorDrawable(0));

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPeriod(1440);
                periodSelector.setText("日K");
                periodIndex = 0;
                dismissPopup(popupView);
                // Raises the shared refresh flag, as every period change in onClick does.
                ForexRefreshState.needRefresh = true;
            }
        });

        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPeriod(10080);
                periodSelector.setText("周K");
                periodIndex = 1;
                dismissPopup(popupView);
                ForexRefreshState.needRefresh = true;
            }
        });
    }

    /**
     * Acts only while the popup content is on screen. Nulling the field makes togglePeriodPopup
     * build a fresh popup next time.
     */
    private void dismissPopup(View view) {
        if (view != null && view.isShown()) {
            periodPopup.dismiss();
            periodPopup = null;
        }
    }


    /**
     * A popup that is still referenced is dismissed instead of rebuilt. onClick calls
     * showAsDropDown right after this, so periodPopup must not be null on return.
     */
    private void togglePeriodPopup(int defaultIndex) {
        if (periodPopup != null) {
            periodPopup.dismiss();
            return;
        } else {
            showPeriodPopup(defaultIndex);
        }
    }

    /**
     * Runs once from onCreate after bindViews and unsubscribeAll. It starts the presenter's symbol
     * and day-history requests and sets the header to the launch price with zero change until
     * onHistoryDayInfo answers.
     */
    void initView() {
        symbol = forexProduct.symbol_en;
        ((TradePresenter) presenter).loadSymbol(symbol);
        ((TradePresenter) presenter).requestDayInfo(symbol);
        currentPriceText.setText(currentPrice);
        changeValueText.setText("0.00");
        changePercentText.setText("0.00%");
        enableBackFinish();

        timeframeViews = new ArrayList<>();
        // The chain order fixes the indexes used by highlightTimeframe: m1=0, m15=1, m60=2,
        // m240=3, m5=4, m30=5, selector=6.
        addTimeframeView(m1Text).addTimeframeView(m15Text).addTimeframeView(m60Text)
                .addTimeframeView(m240Text).addTimeframeView(m5Text).addTimeframeView(m30Text)
                .addTimeframeView(periodSelector);

        // While a finger is held on the K chart, the quote bar takes the place of the time row and
        // shows the touched bar; cancelling swaps them back.
        kChartView.setOnLongTouchListener(new LandSuperView.OnLongTouchListener() {
            @Override
            public void onDataSelected(ForexInfoBean.KLineBar barData) {
                showQuoteLayout();
                openPriceText.setTextColor(barData.getOpenPriceColor());
                openPriceText.setText(NumberFormatter.format(barData.getOpen_price(), ((TradePresenter) presenter).digits));
                highPriceText.setTextColor(barData.getHighPriceColor());
                highPriceText.setText(NumberFormatter.format(barData.getHigh(), ((TradePresenter) presenter).digits));
                lowPriceText.setTextColor(barData.getLowPriceColor());
                lowPriceText.setText(NumberFormatter.format(barData.getLow(), ((TradePresenter) presenter).digits));
                closePriceText.setTextColor(barData.getClosePriceColor());
                // This field shows the bar's change as a ratio of its open, not the close price.
                // Example: open 1.1000 and close 1.1110 give 0.0110 / 1.1000 = 0.01, which goes to
                // formatPercent before "%" is appended.
                closePriceText.setText(NumberFormatter.formatPercent((barData.getClose() - barData.getOpen_price()) / barData.getOpen_price()) + "%");
            }

            @Override
            public void onLongTouchCancel() {
                LogUtil.info(tag, "cancel: ");
                showChartLayout();
            }

        });
    }

    private void showQuoteLayout() {
        portTimeLayout.setVisibility(View.GONE);
        quoteLayout.setVisibility(View.VISIBLE);
    }

    private void showChartLayout() {
        portTimeLayout.setVisibility(View.VISIBLE);
        quoteLayout.setVisibility(View.GONE);
    }

    /**
     * Period 1 shows the time-share chart and requests minute-line data. Any other period shows
     * the K chart and requests bars up to the current time in seconds. Results arrive in
     * onLoadStart, onLoadSuccess or onLoadFailure.
     */
    private void selectPeriod(final int newPeriod) {
        if (newPeriod != 1) {
            timeShareChart.loading = true;
            kChartView.setVisibility(View.VISIBLE);
            timeShareChart.setVisibility(View.INVISIBLE);
            highlightTimeframe(newPeriod);
            // Set here only for K-line periods; for period 1 the field is set later by
            // onLoadSuccess from the response.
            period = newPeriod;
            ForexNetService.requestKLine(
                    "",
                    this, String.valueOf(System.currentTimeMillis() / 1000), symbol, period);
        } else {
            kChartView.setVisibility(View.INVISIBLE);
            timeShareChart.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.INVISIBLE);
            highlightTimeframe(1);
            ForexNetService.requestMinLine(this, symbol);
        }
    }

    /**
     * Maps a period in minutes to its position in timeframeViews, then colours that view blue and
     * selects it while resetting all others. Example: 30 maps to 5, the m30 label. Day, week and
     * 43200 all map to 6, the selector. An unlisted period keeps index 0, so m1 is highlighted.
     */
    private void highlightTimeframe(int period) {
        int selectedIndex = 0;
        switch (period) {
            case 1:
                selectedIndex = 0;
                break;
            case 5:
                selectedIndex = 4;
                break;
            case 15:
                selectedIndex = 1;
                break;
            case 30:
                selectedIndex = 5;
                break;
            case 60:
                selectedIndex = 2;
                break;
            case 240:
                selectedIndex = 3;
                break;
            case 1440:
                selectedIndex = 6;
                break;
            case 10080:
                selectedIndex = 6;
                break;
            case 43200:
                selectedIndex = 6;
                break;
        }


        int size = timeframeViews.size();
        for (int index = 0; index < size; index++) {
            if (index == selectedIndex) {
                timeframeViews.get(index).setTextColor(getResources().getColor(R.color.blue_text));
                timeframeViews.get(index).setSelected(true);
            } else {
                timeframeViews.get(index).setTextColor(getResources().getColor(R.color.port_text_color));
                timeframeViews.get(index).setSelected(false);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timeShareChart != null) {
            timeShareChart = null;
        }
    }

    protected TradePresenter newPresenter() {
        return new TradePresenter(this, this);
    }

    /**
     * Buy and sell share one flow. A logged-in user with a forex account id above zero opens the
     * trade screen with type 0 for buy or 1 for sell. A user without an account gets the
     * account-opening tips, and a user who is not logged in goes to login. The period tabs raise
     * the refresh flag and reload, the enlarge icon opens landscape, and the indicator tabs switch
     * the K chart's sub-chart.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_buy) {
            if (helper.isLogin().get()) {
                if (helper.forexAccountId().get() > 0) {
                    // 有开户
                    Intent intent = new Intent(this, ForexTradeActivity.class);
                    intent.putExtra("symbol", symbol);
                    intent.putExtra("type", 0);
                    intent.putExtra("nowPrice", quote.closePrice);
                    // Day change against yesterday's close. Example: close 1.0950 and yesterday
                    // 1.0900 give 0.0050 / 1.0900 ≈ 0.004587 before formatting.
                    intent.putExtra("percent", NumberFormatter.formatPercent((Double.parseDouble(quote.closePrice) - yesterdayClosePrice) / yesterdayClosePrice));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, OpenAccountTipsAcitivity.class));
                }
            } else {
                gotoLogin();
            }
        } else if (view.getId() == R.id.btn_sell) {
            if (helper.isLogin().get()) {
                if (helper.forexAccountId().get() > 0) {
                    // 有开户
                    Intent intent = new Intent(this, ForexTradeActivity.class);
                    intent.putExtra("symbol", symbol);
                    intent.putExtra("type", 1);
                    intent.putExtra("nowPrice", quote.closePrice);
                    intent.putExtra("percent", NumberFormatter.formatPercent((Double.parseDouble(quote.closePrice) - yesterdayClosePrice) / yesterdayClosePrice));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, OpenAccountTipsAcitivity.class));
                }
            } else {
                gotoLogin();
            }
        } else if (view.getId() == R.id.ly_m1) {
            // Unlike the other period tabs, the 1-minute tab leaves indicatorLayout alone here
            // because selectPeriod hides it for period 1.
            ForexRefreshState.needRefresh = true;
            selectPeriod(1);
        } else if (view.getId() == R.id.ly_m15) {
            ForexRefreshState.needRefresh = true;
            indicatorLayout.setVisibility(View.VISIBLE);
            selectPeriod(15);
        } else if (view.getId() == R.id.ly_m60) {
            ForexRefreshState.needRefresh = true;
            indicatorLayout.setVisibility(View.VISIBLE);
            selectPeriod(60);
        } else if (view.getId() == R.id.ly_m240) {
            ForexRefreshState.needRefresh = true;
            indicatorLayout.setVisibility(View.VISIBLE);
            selectPeriod(240);
        } else if (view.getId() == R.id.ly_m5) {
            ForexRefreshState.needRefresh = true;
            indicatorLayout.setVisibility(View.VISIBLE);
            selectPeriod(5);
        } else if (view.getId() == R.id.ly_m30) {
            ForexRefreshState.needRefresh = true;
            indicatorLayout.setVisibility(View.VISIBLE);
            selectPeriod(30);
        } else if (view.getId() == R.id.ly_sp) {
            // togglePeriodPopup may build a new popup or dismiss the current one; either way the
            // field is then anchored 5dp below the selector.
            togglePeriodPopup(periodIndex);
            periodPopup.showAsDropDown(periodSelector, 0, DensityUtil.dp2px(this, 5.0F));
        } else if (view.getId() == R.id.img_enlarge) {
            // The bars and symbol travel through the shared ForexDataCache, and only the name and
            // period go as extras. Request code 100 brings the landscape result back to
            // onActivityResult.
            Intent intent = new Intent(this, ForexTradeLandActivity.class);
            ForexDataCache.getInstance().setForexInfo(forexInfo);
            ForexDataCache.getInstance().setSymbol(symbol);
            intent.putExtra("NAME", symbol);
            intent.putExtra("FLAG", period);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.tv_macd) {
            selectIndicator(macdText);
            // Each indicator tab passes its own action code to the K chart: 1000 with MACD, 1001
            // with RSI, 1002 with KDJ.
            kChartView.setAction(1000);
        } else if (view.getId() == R.id.tv_rsi) {
            selectIndicator(rsiText);
            kChartView.setAction(1001);
        } else if (view.getId() == R.id.tv_kdj) {
            selectIndicator(kdjText);
            kChartView.setAction(1002);
        }
    }

    /**
     * Greys all three indicator tabs, then colours the chosen one blue, so exactly one stays
     * highlighted.
     */
    private void selectIndicator(TextView textView) {
        macdText.setTextColor(getResources().getColor(R.color.gray_color2));
        rsiText.setTextColor(getResources().getColor(R.color.gray_color2));
        kdjText.setTextColor(getResources().getColor(R.color.gray_color2));
        textView.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    public void onStart() {
        LogUtil.info(tag, "onStart");
        // Registered only between onStart and onStop, so quote events reach onEvent only while the
        // screen is visible.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    /**
     * Runs on first show and again after returning from landscape or settings. If bars are already
     * held in forexInfo, the chosen period is redrawn from them, and only the 1-minute view
     * fetches minute data again. Otherwise 60-minute bars are requested and period is set to 60 so
     * the 60 tab is highlighted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupShareButton();
        ((TradePresenter) presenter).loadSymbol(symbol);
        setSymbolText(symbol);
        ((TradePresenter) presenter).requestData();
        // Copies the presenter's forexSymbol after loadSymbol and requestData have been called.
        forexSymbol = ((TradePresenter) presenter).forexSymbol;
        if (forexInfo != null) {
            kChartView.setSupViewType(symbol, ((TradePresenter) presenter).displayName, period,
                    ((TradePresenter) presenter).digits);
            if (period != 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                kChartView.setVisibility(View.VISIBLE);
                timeShareChart.setVisibility(View.GONE);
            } else {
                ForexNetService.requestMinLine(this, symbol);
                indicatorLayout.setVisibility(View.GONE);
                kChartView.setVisibility(View.GONE);
                timeShareChart.setVisibility(View.VISIBLE);
            }
            // Redraws from the stored bars with flag false, the same call onLoadSuccess makes with
            // a fresh response.
            kChartView.onLoadSuccess(forexInfo, period, symbol, false);
            kChartView.setYesterdayPrice((float) yesterdayClosePrice);

            highlightTimeframe(period);
        } else {
            ForexNetService.requestKLine(
                    "",
                    this, String.valueOf(System.currentTimeMillis() / 1000), symbol, 60);
            period = 60;
            highlightTimeframe(period);
        }
    }

    /**
     * The share action captures the screen, saves the bitmap, and on the main thread opens
     * ShareDialogFragment with the saved file's path. A FileNotFoundException at either the
     * capture or the save step leads to the storage-permission dialog; other errors are only
     * logged when saving.
     */
    protected void setupShareButton() {
        setTitleText(((TradePresenter) presenter).displayName);
        showShareButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstaCapture.getInstance(ForexTradePortActivity.this).captureRx().subscribe(new rx.Subscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        ImageSaver.save(ForexTradePortActivity.this, bitmap)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        ShareDialogFragment df = new ShareDialogFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("imagePath", file.getAbsolutePath());
                                        df.setArguments(bundle);
                                        df.show(getFragmentManager(), "dialog");
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        LogUtil.warn(tag, "saveScreenshot: " + e.getLocalizedMessage());
                                        if (e instanceof FileNotFoundException) {
                                            showScreenshotPermissionDialog();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof FileNotFoundException) {
                            LogUtil.warn(tag, "captureScreenshot: " + e.getLocalizedMessage());
                            showScreenshotPermissionDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts to the UI thread because it is called from Rx callbacks; the capture subscriber has no
     * observeOn, so those callbacks may run on another thread. Confirming opens this app's system
     * settings page.
     */
    protected void showScreenshotPermissionDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ClickGuard.showConfirm("存储权限被禁止,截图失败，请前往开启", ForexTradePortActivity.this, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 跳转到应用详情设置页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Uses request code 100, the same as the landscape screen, so
                        // onActivityResult does not tell the two apart.
                        startActivityForResult(intent, 100);
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(tag, "onPause: ");
        // Releases the shared forex cache utility each time the screen is paused.
        ForexCacheUtil.release();
        if (kChartView != null) {
            kChartView.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        LogUtil.info(tag, "onStop: ");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 消息处理
     */
    @Subscribe
    public void onEvent(QuoteServiceMessage event) {
        // Code 0 and null events are ignored. 1002 asks the presenter for data again after the
        // server reconnects, 1005 carries a list of quotes, and 1006 only logs that the connection
        // closed.
        if (event == null || event.getCode() == 0) {
            return;
        }
        switch (event.getCode()) {
            case 1002:
                // 服务器认证 重连 请求数据
                LogUtil.warn(tag, "onEvent: 服务器认证 重连请求数据");
                ((TradePresenter) presenter).requestData();
                break;
            case 1005:
                List<QuoteData> quotes = (List<QuoteData>) event.getData();
                // 报价
                if (quotes != null) {
                    for (QuoteData quoteItem : quotes) {
                        // Each quote's symbol is compared with this screen's symbol after
                        // ForexUtil.stripDigits; only matching quotes are applied.
                        if (ForexUtil.stripDigits(
                                symbol).equals(quoteItem.symbol)) {
                            onQuoteUpdated(quoteItem);
                        }
                    }
                }
                break;
            case 1006:
                LogUtil.info(tag, "onEvent: 关闭连接");
                break;
            default:
                break;
        }
    }

    /**
     * Updates the fields at once and the views on the UI thread, because EventBus's default mode
     * calls subscribers on the posting thread. The change is the latest close minus yesterday's
     * close; a negative change paints the header down-coloured with the green arrow, otherwise
     * up-coloured with the red arrow. Example: close 1.0850 and yesterday 1.0900 give -0.0050, so
     * down. Both charts receive the quote as well.
     */
    @DebugLog
    void onQuoteUpdated(final QuoteData quoteData) {

        if (ForexUtil.stripDigits(
                symbol).equals(quoteData.symbol)) {
            // Replacing quote here makes the buy and sell buttons send this latest close.
            quote = quoteData;
            openPrice = quoteData.openPrice;
            closePrice = quoteData.closePrice;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    double change = Double.parseDouble(quoteData.closePrice) - yesterdayClosePrice;
                    lastUpdateText.setText("最后更新 " + DateUtil.formatTime(ForexUtil.secondsToMillis(quoteData.time)));
                    currentPriceText.setText(quoteData.closePrice);
                    changeValueText.setText(NumberFormatter.format(change, ((TradePresenter) presenter).digits));
                    changePercentText.setText(NumberFormatter.formatPercent(change / yesterdayClosePrice) + "%");
                    if (change < 0) {
                        currentPriceText.setTextColor(getColor2(R.color.line_chart_down));
                        changeValueText.setTextColor(getColor2(R.color.line_chart_down));
                        changePercentText.setTextColor(getColor2(R.color.line_chart_down));
                        arrowImage.setImageResource(R.drawable.icon_greenarrow);
                    } else {
                        currentPriceText.setTextColor(getColor2(R.color.line_chart_up));
                        changeValueText.setTextColor(getColor2(R.color.line_chart_up));
                        changePercentText.setTextColor(getColor2(R.color.line_chart_up));
                        arrowImage.setImageResource(R.drawable.icon_redarrow);
                    }
                    kChartView.updateRealtimeQuote(quoteData);
                    timeShareChart.onQuoteUpdate(quoteData);
                }
            });
        }
    }

    /**
     * In portrait, a move gesture inside the K chart is fed straight to that chart. Returning true
     * skips normal dispatch, so no other view in the window handles that move. Other actions and
     * orientations follow the default path.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isPortrait()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (TouchUtil.isTouchInView(kChartView, event)) {
                        kChartView.onTouchEvent(event);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Called when a chart request starts. Both charts are told, and the indicator row stays hidden
     * until onLoadSuccess decides whether it shows.
     */
    @Override
    public void onLoadStart(Object object) {
        kChartView.onLoadStart(object);
        indicatorLayout.setVisibility(View.GONE);
        timeShareChart.onChartData(object);
    }

    /**
     * Stores the period and symbol that came back with the data, so they can differ from what was
     * requested. The indicator row shows for any period except 1. K-line bars are kept in
     * forexInfo for onResume and the landscape screen, while minute-line data goes only to the
     * time-share chart.
     */
    @Override
    public void onLoadSuccess(Object object, int newPeriod, String entity, boolean flag) {
        period = newPeriod;
        symbol = entity;
        if (newPeriod != 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }

        if (object instanceof ForexInfoBean) {
            forexInfo = (ForexInfoBean) object;
            ((TradePresenter) presenter).loadSymbol(entity);
            kChartView.setSupViewType(symbol, ((TradePresenter) presenter).displayName, period,
                    ((TradePresenter) presenter).digits);
            kChartView.onLoadSuccess(forexInfo, newPeriod, entity, flag);
        } else if (object instanceof ForexMinLineBean) {
            timeShareChart.onMinLineUpdate((ForexMinLineBean) object, newPeriod, entity, flag);
            timeShareChart.setDigits(((TradePresenter) presenter).digits);
        }
    }

    @Override
    public void onLoadFailure(Object msg) {
        LogUtil.info(tag, "failer: " + msg);
        // Skips the alert once the activity is finishing, since a dialog cannot be shown then.
        if (!isFinishing()) {
            showAlertDialog(String.valueOf(msg));
            kChartView.onLoadFailure(msg);
        } else {
            LogUtil.warn(tag, "failer: 当前 Activity finish");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public MyPrefs getMyPrefs() {
        return helper;
    }

    /**
     * Finds every view and attaches this activity as the click listener for the buttons, period
     * tabs, enlarge icon, day/week selector and indicator tabs. It must run before initView, which
     * builds timeframeViews from these fields.
     */
    private void bindViews() {
        timeShareChart = (TimeShareChart) findViewById(R.id.timeShareChart_port);
        kChartView = (LandSuperView) findViewById(R.id.KChartView);
        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        currentPriceText = (TextView) findViewById(R.id.tv_current_price);
        changeValueText = (TextView) findViewById(R.id.tv_change_value);
        changePercentText = (TextView) findViewById(R.id.tv_change_percent);
        arrowImage = (ImageView) findViewById(R.id.img_show);
        headerText = (TextView) findViewById(R.id.textView4);
        todayOpenPriceText = (TextView) findViewById(R.id.tv_today_open_price);
        yesterdayClosePriceText = (TextView) findViewById(R.id.tv_yesterday_close_price);
        todayHighText = (TextView) findViewById(R.id.tv_today_high);
        lastUpdateText = (TextView) findViewById(R.id.tv_lastUpdateTime);
        todayLowText = (TextView) findViewById(R.id.tv_today_low);
        sellButton = (Button) findViewById(R.id.btn_sell);
        sellButton.setOnClickListener(this);
        m1Text = (TextView) findViewById(R.id.tv_m1);
        m1Layout = (LinearLayout) findViewById(R.id.ly_m1);
        m1Layout.setOnClickListener(this);
        m15Text = (TextView) findViewById(R.id.tv_m15);
        m15Layout = (LinearLayout) findViewById(R.id.ly_m15);
        m15Layout.setOnClickListener(this);
        m60Text = (TextView) findViewById(R.id.tv_m60);
        m60Layout = (LinearLayout) findViewById(R.id.ly_m60);
        m60Layout.setOnClickListener(this);
        m240Text = (TextView) findViewById(R.id.tv_m240);
        m240Layout = (LinearLayout) findViewById(R.id.ly_m240);
        m240Layout.setOnClickListener(this);
        m5Text =  (TextView) findViewById(R.id.tv_m5);
        m5Layout = (LinearLayout) findViewById(R.id.ly_m5);
        m5Layout.setOnClickListener(this);
        m30Text = (TextView) findViewById(R.id.tv_m30);
        m30Layout = (LinearLayout) findViewById(R.id.ly_m30);
        m30Layout.setOnClickListener(this);
        periodSelector = (TextView) findViewById(R.id.tv_sinner);
        findViewById(R.id.img_enlarge).setOnClickListener(this);
        findViewById(R.id.ly_sp).setOnClickListener(this);
        //技术指标
        indicatorLayout = (LinearLayout) findViewById(R.id.ly_macd);
        macdText = (TextView) findViewById(R.id.tv_macd);
        macdText.setOnClickListener(this);
        rsiText = (TextView) findViewById(R.id.tv_rsi);
        rsiText.setOnClickListener(this);
        kdjText = (TextView) findViewById(R.id.tv_kdj);
        kdjText.setOnClickListener(this);
        //时间线
        portTimeLayout = (LinearLayout) findViewById(R.id.ly_port_time);
        quoteLayout = (LinearLayout) findViewById(R.id.ly_hq);
        openPriceText = (TextView) findViewById(R.id.tv_openPrice);
        highPriceText = (TextView) findViewById(R.id.tv_High);
        lowPriceText = (TextView) findViewById(R.id.tv_low);
        closePriceText = (TextView) findViewById(R.id.tv_closePrice);
        //设置最后更新
        lastUpdateText.setText("最后更新 " + DateUtil.formatTime(ForexUtil.secondsToMillis(time)));
    }

    @Override
    public void onAskPrice(double askPrice) {
        onPriceChanged(askPrice);
    }

    @Override
    public void onBidPrice(double bidPrice) {
    }

    @Override
    public void onPriceRaise(double newPrice) {
        onPriceRaised(newPrice);
    }

    @Override
    public void onPriceDrop(double newPrice) {
        onPriceDropped(newPrice);
    }

    @Override
    public void onAskRaise(double newPrice) {

    }

    @Override
    public void onAskDrop(double newPrice) {

    }

    private void onPriceDropped(double newPrice) {
    }

    @Override
    public void resetBidColor() {
    }

    @Override
    public void resetAskColor() {
    }

    /**
     * Only the buy button's label changes. newState picks a pending-order label over an
     * open-position label, and direction picks rising over falling.
     */
    @Override
    public void updateOrderButton(boolean newState, boolean direction) {
        if (newState) {
            if (direction) {
                buyButton.setText("挂单买涨");
            } else {
                buyButton.setText("挂单买跌");
            }
        } else {
            if (direction) {
                buyButton.setText("开仓买涨");
            } else {
                buyButton.setText("开仓买跌");
            }
        }
    }

    /**
     * Reads this symbol's entry from the day-history result. When the current price is above zero,
     * the change is computed against the returned yesterday close, which also replaces
     * yesterdayClosePrice. Otherwise every header value shows zero. Example: now 1.1000 and
     * yesterday 1.0950 give +0.0050, which is painted up-coloured.
     */
    @Override
    public void onHistoryDayInfo(HistoryDayInfo historyDayInfo) {
        HistoryDayInfo.BeanResult beanResult = (HistoryDayInfo.BeanResult) historyDayInfo.getResult().get(symbol);
        double now = Double.parseDouble(currentPrice);
        double delta;
        if (now > 0) {
            delta = now - Double.parseDouble(beanResult.getYesterday_close_price());
            yesterdayClosePrice = Double.parseDouble(beanResult.getYesterday_close_price());
            changeValueText.setText(NumberFormatter.format(delta, ((TradePresenter) presenter).digits));
            changePercentText.setText(NumberFormatter.formatPercent(delta / yesterdayClosePrice) + "%");
        } else {
            currentPriceText.setText(NumberFormatter.format(0.0, ((TradePresenter) presenter).digits));
            changeValueText.setText(NumberFormatter.format(0.0, ((TradePresenter) presenter).digits));
            changePercentText.setText(NumberFormatter.formatPercent(0.0) + "%");
            delta = 0.0;
        }
        // The down colour needs both a negative change and a positive price; the zero-price branch
        // leaves delta at 0.0 and so falls to the up colours.
        if (delta < 0 && now > 0) {
            currentPriceText.setTextColor(getColor2(R.color.line_chart_down));
            changeValueText.setTextColor(getColor2(R.color.line_chart_down));
            changePercentText.setTextColor(getColor2(R.color.line_chart_down));
            arrowImage.setImageResource(R.drawable.icon_greenarrow);
        } else {
            currentPriceText.setTextColor(getColor2(R.color.line_chart_up));
            changeValueText.setTextColor(getColor2(R.color.line_chart_up));
            changePercentText.setTextColor(getColor2(R.color.line_chart_up));
            arrowImage.setImageResource(R.drawable.icon_redarrow);
        }
        todayOpenPriceText.setText(beanResult.getToday_open_price());
        yesterdayClosePriceText.setText(beanResult.getYesterday_close_price());
        todayHighText.setText(beanResult.getToday_high());
        todayLowText.setText(beanResult.getToday_low());
        // Passes the new yesterday close to the K chart, as onResume does.
        kChartView.setYesterdayPrice((float) yesterdayClosePrice);
    }

    private void onPriceRaised(double newPrice) {
    }

    private void onPriceChanged(double newPrice) {
    }

    /**
     * Both screens started with code 100 return here, so requestCode is not checked. On RESULT_OK
     * the bars come from ForexDataCache and the period and symbol from the extras; a missing
     * "FLAG" gives period 0. onResume then redraws from these values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            forexInfo = ForexDataCache.getInstance().getForexInfo();
            period = data.getIntExtra("FLAG", 0);
            symbol = data.getStringExtra("NAME");
        }
    }

    private void gotoLogin() {
        LoginLauncher.launch(this);
    }
}
