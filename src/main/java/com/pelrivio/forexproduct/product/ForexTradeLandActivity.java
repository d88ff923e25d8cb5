/*
 * Shows a full-screen landscape chart for one forex product. Period 1 uses the TimeShareChart;
 * every other period uses the LandSuperView K-line view. initData takes the product name, the
 * period in minutes and cached ForexInfoBean data from the intent and ForexDataCache. onResume
 * either renders that cache or requests 1-minute data, and it always asks the quote service for
 * live prices through an EventBus message. Live quotes arrive on a background thread and are
 * posted to the handler, so the UI changes in updateQuote on the handler thread. Period taps
 * request new data through ForexNetService, and the results return through onLoadSuccess. Leaving
 * through the back key or either full-screen control writes the data back to the cache and returns
 * the period and name as the result.
 */
package com.pelrivio.forexproduct.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.TimeShareChart;
import com.pelrivio.mvp.forex.presenter.ForexPresenter;
import com.pelrivio.mvp.forex.view.ForexView;
import com.pelrivio.base.BaseMvpForexActivity;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.common.CountdownHandler;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.ForexCacheUtil;
import com.pelrivio.forexproduct.util.ForexDataCache;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.ForexRefreshState;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.view.LandSuperView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:外汇商品交易横屏界面
 *
 */
public class ForexTradeLandActivity extends
                                    BaseMvpForexActivity implements Handler.Callback, View.OnClickListener, ForexView, DataCallback<Object> {

    /**
     * Public copies of the open and current price from the most recent matching live quote,
     * starting at "0.00000".
     */
    public String openPriceText = "0.00000";
    public String latestPriceText = "0.00000";
    /**
     * Price of the previous live quote; pickPriceColor compares the next price against it.
     */
    private double lastPrice = 0;
    /**
     * Filled in the order M1, M5, M15, M30, H1, H4, D1, W1, so each list index is the selectedPos
     * that highlightPeriod computes.
     */
    private List<TextView> periodViews;
    private List<View> tabViews;
    protected TextView tvTitle;
    protected TextView tvPrice;
    protected TextView tvTime;
    protected ImageButton btnFullScreen;
    protected TextView tvM1;
    protected LinearLayout llM1;
    protected TextView tvM5;
    protected LinearLayout llM5;
    protected TextView tvM15;
    protected LinearLayout llM15;
    protected TextView tvM30;
    protected LinearLayout llM30;
    protected TextView tvH1;
    protected LinearLayout llH1;
    protected TextView tvH4;
    protected LinearLayout llH4;
    protected TextView tvD1;
    protected LinearLayout llD1;
    protected TextView tvW1;
    protected LinearLayout llW1;
    protected LandSuperView landSuperView;
    private ForexInfoBean quoteInfo;

    protected TextView tvMacd;
    protected TextView tvRsi;
    protected TextView tvKdj;
    private String productName;
    private int period;
    private CountdownHandler handler;
    private LinearLayout llQuotePanel;
    private LinearLayout llLandTimePanel;
    private TextView tvOpenTime;
    private TextView tvOpenPrice;
    private TextView tvTodayHigh;
    private TextView tvTodayLow;
    private TextView tvClosePrice;
    private QuoteData latestQuote = new QuoteData();
    private String target;
    private LinearLayout llForexFull;
    private TimeShareChart timeShareChart;
    /**
     * Colour shown for the last price; reused when a new quote equals the previous one, and it is
     * 0 until a price first changes.
     */
    private int lastPriceColor;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is always a ForexPresenter, which is why the rest of the class casts
        // presenter to that type.
        return unsubscribeAll();
    }

    protected ForexPresenter unsubscribeAll() {
        return new ForexPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme, no-title feature and full-screen flags are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been set.
        setTheme(R.style.NoTitle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_forex_product);
        // initViews must come before initData, which puts the found views into periodViews and
        // toggles chart visibility.
        initViews();
        initData();
        handler = new CountdownHandler(this);
        ((ForexPresenter) presenter).loadProduct(productName);
        updateTitle();
        // A long press shows the bar's open, high, low and close in the quote panel, formatted to
        // the presenter's digits and coloured by the bar. Cancelling the press brings back the
        // time panel.
        landSuperView.setOnLongTouchListener(new LandSuperView.OnLongTouchListener() {
            @Override
            public void onDataSelected(ForexInfoBean.KLineBar data) {
                showQuotePanel();
                tvOpenTime.setText(formatTime(data));
                tvOpenPrice.setTextColor(data.getOpenPriceColor());
                tvOpenPrice.setText(NumberFormatter.format(data.getOpen_price(), ((ForexPresenter) presenter).digits));
                tvTodayHigh.setTextColor(data.getHighPriceColor());
                tvTodayHigh.setText(NumberFormatter.format(data.getHigh(), ((ForexPresenter) presenter).digits));
                tvTodayLow.setTextColor(data.getLowPriceColor());
                tvTodayLow.setText(NumberFormatter.format(data.getLow(), ((ForexPresenter) presenter).digits));
                tvClosePrice.setTextColor(data.getClosePriceColor());
                tvClosePrice.setText(NumberFormatter.format(data.getClose(), ((ForexPresenter) presenter).digits));
            }

            @Override
            public void onLongTouchCancel() {
                LogUtil.log(tag, "cancel: ");
                showLandTimePanel();
            }
        });
    }

    @NonNull
    private String formatTime(ForexInfoBean.KLineBar data) {
        String string = DateUtil.formatDateTime(Long.parseLong(data.getTime()) * 1000);
        if (period == 1) {
            string = string.substring(5, 16);
        }else if (period == 5) {
            string = string.substring(5, 16);
        }else if (period == 15) {
            string = string.substring(5, 16);
        }else if (period == 30) {
            string = string.substring(5, 16);
        }else if (period == 60) {
            string = string.substring(5, 16);
        }else if (period == 240) {
            string = string.substring(5, 16);
        }else {
            string = string.substring(0, 10);
        }
        return string;
    }

    /**
     * The quote panel and the time panel are shown one at a time; each method hides the other.
     */
    private void showQuotePanel() {
        llLandTimePanel.setVisibility(View.GONE);
        llQuotePanel.setVisibility(View.VISIBLE);
    }

    private void showLandTimePanel() {
        llLandTimePanel.setVisibility(View.VISIBLE);
        llQuotePanel.setVisibility(View.GONE);
    }

    /**
     * A missing "FLAG" gives period 0. highlightPeriod then matches no case and highlights M1,
     * while the check below shows LandSuperView because 0 is not 1.
     */
    private void initData() {
        target = getIntent().getStringExtra("target");
        productName = getIntent().getStringExtra("NAME");
        period = getIntent().getIntExtra("FLAG", 0);
        // Can be null; onResume then falls back to requesting 1-minute data.
        quoteInfo = ForexDataCache.getInstance().getForexInfo();
        LogUtil.log(tag, "getData: " + ForexDataCache.getInstance().getForexInfo());
        periodViews = new ArrayList<>();
        tabViews = new ArrayList<>();
        // addPeriodView returns this so the calls can chain; this order fixes the indexes used by
        // highlightPeriod.
        addPeriodView(tvM1).addPeriodView(tvM5).addPeriodView(tvM15).addPeriodView(tvM30).addPeriodView(tvH1).addPeriodView(tvH4).addPeriodView(tvD1).addPeriodView(tvW1);
        highlightPeriod(period);
        if (period == 1) {
            landSuperView.setVisibility(View.GONE);
            timeShareChart.setVisibility(View.VISIBLE);
        } else {
            landSuperView.setVisibility(View.VISIBLE);
            timeShareChart.setVisibility(View.GONE);
        }
    }

    private ForexTradeLandActivity addPeriodView(TextView tvM1) {
        periodViews.add(tvM1);
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stores the result before the default back handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes quoteInfo back to the cache for the caller to reuse and returns the period and name
     * under "FLAG" and "NAME", the same keys initData reads.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        ForexDataCache.getInstance().setForexInfo(quoteInfo);
        intent.putExtra("FLAG", period);
        intent.putExtra("NAME", productName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Visibility switches on every tap, but the K-line (stamped with the current time in seconds)
     * and min-line requests go out only when the period actually changes. Example: tapping H1
     * while period is 60 sends nothing.
     */
    private void changePeriod(int flag) {
        if (flag == 1) {
            landSuperView.setVisibility(View.GONE);
            timeShareChart.setVisibility(View.VISIBLE);
        } else {
            timeShareChart.loading = true;
            landSuperView.setVisibility(View.VISIBLE);
            timeShareChart.setVisibility(View.GONE);
        }
        if (period != flag) {
            ForexNetService.requestKLine("", this, String.valueOf(System.currentTimeMillis() / 1000), productName, flag);
            ForexNetService.requestMinLine(this, productName);
            period = flag;
            ForexRefreshState.refreshing = true;
            highlightPeriod(flag);
        }
    }

    /**
     * Maps a period in minutes to its index, for example 240 to 5. An unlisted value keeps index
     * 0. The loop assumes exactly eight entries in periodViews, painting the chosen one blue and
     * selected and the rest white.
     */
    private void highlightPeriod(int flag) {
        int selectedPos = 0;
        switch (flag) {
            case 1:
                selectedPos = 0;
                break;
            case 5:
                selectedPos = 1;
                break;
            case 15:
                selectedPos = 2;
                break;
            case 30:
                selectedPos = 3;
                break;
            case 60:
                selectedPos = 4;
                break;
            case 240:
                selectedPos = 5;
                break;
            case 1440:
                selectedPos = 6;
                break;
            case 10080:
                selectedPos = 7;
                break;
        }
        for (int i = 0; i < 8; i++) {
            if (i == selectedPos) {
                periodViews.get(i).setTextColor(getResources().getColor(R.color.blue_text));
                periodViews.get(i).setSelected(true);
            } else {
                periodViews.get(i).setTextColor(getResources().getColor(R.color.white));
                periodViews.get(i).setSelected(false);
            }
        }
    }


    @Override
    public void onStart() {
        LogUtil.log(tag, "onStart");
        // Registration here and unregistration in onStop limit event delivery to the time between
        // onStart and onStop.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
        // With cached data, the chart renders immediately and shows the last close, and period 1
        // also fetches the min-line. Without cached data, the period is forced to 1, the
        // time-share chart is shown, and both the 1-minute K-line and the min-line are requested.
        if (quoteInfo != null) {
            landSuperView.setSupViewType(productName, ((ForexPresenter) presenter).symbol, period, ((ForexPresenter) presenter).digits);
            landSuperView.onLoadSuccess(quoteInfo, period, productName, false);
            showLatestPrice();
            if (period == 1) {
                ForexNetService.requestMinLine(this, productName);
            }
        } else {
            ForexNetService.requestKLine("", this, String.valueOf(System.currentTimeMillis() / 1000), productName, 1);
            period = 1;
            landSuperView.setVisibility(View.GONE);
            timeShareChart.setVisibility(View.VISIBLE);
            ForexNetService.requestMinLine(this, productName);
        }
        highlightPeriod(period);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log(tag, "onPause: ");
        ForexCacheUtil.clear();
        if (landSuperView != null) {
            // landSuperView is null-checked here, unlike in the other lifecycle methods.
            landSuperView.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        LogUtil.log(tag, "onStop: ");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(tag, "onDestroy: ");
    }

    /**
     * Runs on an EventBus background thread, so quote display is posted through the handler rather
     * than touching views here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(QuoteServiceMessage messageData) {
        if (messageData != null && messageData.getCode() != 0) {
            switch (messageData.getCode()) {
                case 1002: //服务器认证
                    LogUtil.d(tag, "onEvent: 服务器认证 重连请求数据");
                    requestData();
                    break;
                case 1005: //服务器HQ实时行情推送
                    List<QuoteData> lastQuotes = (List<QuoteData>) messageData.getData();

                    if (latestQuote != null) {

                        // Each quote replaces latestQuote and posts 930 carrying that quote, so
                        // handleMessage renders the quote the message was posted with.
                        for (QuoteData lastQuote : lastQuotes) {
                            latestQuote = lastQuote;
                            handler.sendMessage(handler.obtainMessage(930, lastQuote));
                        }
                    }
                    break;
                case 1006:
                    LogUtil.log(tag, "onEvent: 关闭连接");
                    break;
            }
        }
    }
    /**
     * Posts code 1007 with the presenter's productCode. Called on every resume and again when code
     * 1002 arrives.
     */
    private void requestData() {
        LogUtil.log(tag, "onEvent: " + ((ForexPresenter) presenter).productCode);
        EventBus.getDefault().post(new QuoteServiceMessage(1007, ((ForexPresenter) presenter).productCode));
    }




    /**
     * Quotes missing dateTime or symbol are logged and dropped. Quotes for other symbols are
     * ignored after productName is passed through ForexUtil.stripDigits. The colour is picked
     * before lastPrice is overwritten, because the choice depends on the previous price.
     */
    void updateQuote(QuoteData lastQuote) {
        if (lastQuote != null && !TextUtils.isEmpty(lastQuote.dateTime) && !TextUtils.isEmpty(lastQuote.symbol)) {
            if (ForexUtil.stripDigits(productName).equals(lastQuote.symbol)) {
                landSuperView.updateRealtimeQuote(lastQuote);
                timeShareChart.onQuoteUpdate(lastQuote);
                tvPrice.setText(lastQuote.price);
                lastPriceColor = pickPriceColor(lastQuote.price);
                tvPrice.setTextColor(lastPriceColor);
                lastPrice = Double.parseDouble(lastQuote.price);
                openPriceText = lastQuote.openPrice;
                latestPriceText = lastQuote.price;
                tvTime.setText(DateUtil.formatDate(ForexUtil.secondsToMillis(lastQuote.time)));
            }
        } else {
            LogUtil.d(tag, "updateData: 必须不能为空");
        }
    }

    /**
     * Example: previous price 1.10500 and new price 1.10480 give the down colour, while an equal
     * price keeps lastPriceColor. The price must parse as a double.
     */
    private int pickPriceColor(String lastQuote) {
        int color;
        if (lastPrice > Double.parseDouble(lastQuote)) {
            color = getResources().getColor(R.color.line_chart_down);
        }else if (lastPrice == Double.parseDouble(lastQuote)) {
            color = lastPriceColor;
        } else {
            color = getResources().getColor(R.color.line_chart_up);
        }
        return color;
    }


    @Override
    public void onLoadStart(Object bean) {
        // Both charts receive the start notice because either may be visible.
        landSuperView.onLoadStart(bean);
        timeShareChart.onChartData(bean);
    }

    /**
     * The callback's type and productName overwrite the current period and name. K-line data
     * reloads the product, replaces quoteInfo and renders, showing the last close only when first
     * is false. Min-line data goes to the time-share chart with the presenter's digits.
     */
    @Override
    public void onLoadSuccess(Object data, int type, String productName, boolean first) {
        period = type;
        this.productName = productName;
        if (data instanceof ForexInfoBean) {
            ((ForexPresenter) presenter).loadProduct(productName);
            quoteInfo = (ForexInfoBean) data;
            landSuperView.setSupViewType(productName, ((ForexPresenter) presenter).symbol, period, ((ForexPresenter) presenter).digits);
            landSuperView.onLoadSuccess(quoteInfo, type, productName, first);
            if (!first) {
                showLatestPrice();
            }
        } else if (data instanceof ForexMinLineBean) {
            timeShareChart.onMinLineUpdate((ForexMinLineBean) data, type, productName, first);
            timeShareChart.setDigits(((ForexPresenter) presenter).digits);
        }
    }

    /**
     * Reads the last bar of the result list, so it needs at least one bar. The time shows a
     * placeholder until a live quote sets it.
     */
    private void showLatestPrice() {

        int itemCount = quoteInfo.getResult().size();
        tvTime.setText("--:--:--");
        tvPrice.setText(NumberFormatter.format(quoteInfo.getResult().get(itemCount - 1).getClose(), ((ForexPresenter) presenter).digits));
        tvPrice.setTextColor(quoteInfo.getResult().get(itemCount - 1).getClosePriceColor());
    }

    @Override
    public void onLoadFailure(Object error) {
        LogUtil.log(tag, "failer: " + error);
        // The alert is shown only while the activity is not finishing.
        if (!isFinishing()) {
            showAlertDialog(String.valueOf(error));
            landSuperView.onLoadFailure(error);
        } else {
            LogUtil.log(tag, "failer: 当前 Activity finish");
        }
    }

    @Override
    public MyPrefs getMyPrefs() {
        return helper;
    }

    /**
     * Period layouts pass their length in minutes to changePeriod. The indicator labels highlight
     * themselves and pass their action code to landSuperView. Both full-screen controls leave
     * through finishWithResult.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_m1) {
            changePeriod(1);
        } else if (v.getId() == R.id.ly_m5) {
            changePeriod(5);
        } else if (v.getId() == R.id.ly_m15) {
            changePeriod(15);
        } else if (v.getId() == R.id.ly_m30) {
            changePeriod(30);
        } else if (v.getId() == R.id.ly_h1) {
            changePeriod(60);
        } else if (v.getId() == R.id.ly_h4) {
            changePeriod(240);
        } else if (v.getId() == R.id.ly_d1) {
            changePeriod(1440);
        } else if (v.getId() == R.id.ly_w1) {
            changePeriod(10080);
        } else if (v.getId() == R.id.img_forex_full) {
            finishWithResult();
        } else if (v.getId() == R.id.tv_macd) {
            highlightIndicator(tvMacd);
            landSuperView.setAction(0x03e8);
        } else if (v.getId() == R.id.tv_rsi) {
            highlightIndicator(tvRsi);
            landSuperView.setAction(0x03e9);
        } else if (v.getId() == R.id.tv_kdj) {
            highlightIndicator(tvKdj);
            landSuperView.setAction(0x03ea);
        } else if (v.getId() == R.id.ly_forex_full) {
            finishWithResult();
        }
    }

    /**
     * Resets all three labels to gray and then paints the chosen one blue, so exactly one is
     * highlighted.
     */
    private void highlightIndicator(TextView view) {
        tvMacd.setTextColor(getResources().getColor(R.color.gray_color2));
        tvRsi.setTextColor(getResources().getColor(R.color.gray_color2));
        tvKdj.setTextColor(getResources().getColor(R.color.gray_color2));
        view.setTextColor(getResources().getColor(R.color.blue_text));

    }

    private void initViews() {
        timeShareChart = (TimeShareChart) findViewById(R.id.timeShareChart_land);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnFullScreen = (ImageButton) findViewById(R.id.img_forex_full);
        btnFullScreen.setOnClickListener(this);

        tvM1 = (TextView) findViewById(R.id.tv_m1);
        llM1 = (LinearLayout) findViewById(R.id.ly_m1);
        llM1.setOnClickListener(this);
        tvM5 = (TextView) findViewById(R.id.tv_m5);
        llM5 = (LinearLayout) findViewById(R.id.ly_m5);
        llM5.setOnClickListener(this);
        tvM15 = (TextView) findViewById(R.id.tv_m15);
        llM15 = (LinearLayout) findViewById(R.id.ly_m15);
        llM15.setOnClickListener(this);
        tvM30 = (TextView) findViewById(R.id.tv_m30);
        llM30 = (LinearLayout) findViewById(R.id.ly_m30);
        llM30.setOnClickListener(this);
        tvH1 = (TextView) findViewById(R.id.tv_h1);
        llH1 = (LinearLayout) findViewById(R.id.ly_h1);
        llH1.setOnClickListener(this);
        tvH4 = (TextView) findViewById(R.id.tv_h4);
        llH4 = (LinearLayout) findViewById(R.id.ly_h4);
        llH4.setOnClickListener(this);
        tvD1 = (TextView) findViewById(R.id.tv_d1);
        llD1 = (LinearLayout) findViewById(R.id.ly_d1);
        llD1.setOnClickListener(this);
        tvW1 = (TextView) findViewById(R.id.tv_w1);
        llW1 = (LinearLayout) findViewById(R.id.ly_w1);
        llW1.setOnClickListener(this);

        landSuperView = (LandSuperView) findViewById(R.id.superView);

        llLandTimePanel = (LinearLayout) findViewById(R.id.ly_land_time);
        llQuotePanel = (LinearLayout) findViewById(R.id.ly_hq);
        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvOpenPrice = (TextView) findViewById(R.id.tv_openPrice);
        tvTodayHigh = (TextView) findViewById(R.id.tv_today_high);
        tvTodayLow = (TextView) findViewById(R.id.tv_today_low);
        tvClosePrice = (TextView) findViewById(R.id.tv_closePrice);

        llForexFull = (LinearLayout) findViewById(R.id.ly_forex_full);
        llForexFull.setOnClickListener(this);

        tvMacd = (TextView) findViewById(R.id.tv_macd);
        tvMacd.setOnClickListener(this);
        tvRsi = (TextView) findViewById(R.id.tv_rsi);
        tvRsi.setOnClickListener(this);
        tvKdj = (TextView) findViewById(R.id.tv_kdj);
        tvKdj.setOnClickListener(this);
        // MACD starts as the highlighted indicator.
        tvMacd.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 930:
                updateQuote((QuoteData) msg.obj);
                break;
            default:
                break;
        }
        return false;
    }

    private void updateTitle() {
        // Shows the title as symbol(title), using the presenter's values.
        tvTitle.setText(((ForexPresenter) presenter).symbol + "(" + ((ForexPresenter) presenter).title + ")");
    }


}
