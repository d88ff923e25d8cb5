/*
 * A quick-trade screen for one forex symbol. The symbol, side (0 buy, anything else sell), price
 * and percent arrive as arguments. Each onResume drives the TradePresenter: it sets the side,
 * subscribes to quotes, loads the symbol, refreshes, requests the minute line with this fragment
 * as callback, and resets the volume field. While the fragment is started, EventBus quote pushes
 * update the shared bid, ask, latestPrice and quote state, the price and percent views, the target
 * price and the chart. The presenter reports back through the TradeSeniorView methods, and the
 * confirm dialog hands volumeInput to placeOrder.
 */
package com.pelrivio.forexproduct.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.TimeShareChart;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.base.extend.MvpFragment;
import com.pelrivio.bean.SymbolBean;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.bean.forex.HistoryDayInfo;
import watt.app.android.activities.common.SimpleTextWatcher;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.eventbus.OrderEvent;
import com.pelrivio.forexproduct.product.ForexTradeActivity;
import com.pelrivio.forexproduct.product.GetSymbolsActivity;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.module.trade.presenter.TradePresenter;
import com.pelrivio.module.trade.view.TradeSeniorView;
import com.pelrivio.util.AccountUtil;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.RequestCodes;
import com.pelrivio.util.SpannableBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 快捷交易界面
 */
public class TradeSimpleFragement
        extends MvpFragment
        implements View.OnClickListener, TradeSeniorView, DataCallback<ForexMinLineBean> {

    // 买入 或者卖出提示
    protected TextView buyText;
    // 买入布局
    protected LinearLayout buyLayout;
    // 卖出提示
    protected TextView sellText;
    // 卖出布局
    protected LinearLayout sellLayout;
    // 汇率对应的图片
    protected ImageView rateImage;

    /**
     * Start as zero-price strings, are overwritten by each matching quote in onQuoteUpdate, and
     * bid feeds the target price text set in onResume.
     */
    public String bid = "0.00000";
    public String ask = "0.00000";
    protected TimeShareChart timeShareChart;
    protected LinearLayout pendingHelpLayout;
    protected ImageView volumeDecreaseIcon;
    protected EditText volumeInput;
    protected ImageView volumeIncreaseIcon;
    protected TextView marginText;
    protected Button nextButton;

    protected TextView nameZnText;
    protected TextView nameEnText;
    protected LinearLayout symbolLayout;
    protected LinearLayout orderLayout;
    protected TextView priceText;
    protected TextView changePercentText;


    /**
     * Bundle keys shared by newInstance (writer) and onCreate (reader), so both must use the same
     * strings.
     */
    private static String KEY_SYMBOL = "symbol";
    private static String KEY_TYPE = "type";
    private static String KEY_PRICE = "price";
    private static String KEY_PERCENT = "percent";
    private String symbol;//外汇品种
    /**
     * Only 0 selects buy; onResume and bindViews treat every other value as sell.
     */
    private int tradeType; //0：buy 1：sell

    /**
     * Parsed with Double.parseDouble in bindViews, so a non-empty value must be numeric or view
     * creation throws.
     */
    private String changePercentValue; //涨跌百分比值
    private TextView targetPriceText; //开仓价格栏
    private ImageView priceHelpIcon;
    private ImageView actionIcon;
    private TextView tradeTypeText;
    /**
     * Stays 0 until onHistoryInfo sets it; onQuoteUpdate checks for a positive value before
     * dividing, and shows "0.00%" otherwise.
     */
    private double yesterdayClosePrice;

    /**
     * Last quote that matched the symbol; showBuyPrice and showSellPrice read it and return early
     * while its bid, ask or change is empty.
     */
    private QuoteData quote = new QuoteData();

    /**
     * Kept so the next onResume can remove the old watcher before adding a new one; without this
     * each resume would stack another margin listener.
     */
    private SimpleTextWatcher volumeWatcher;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected buildPresenter, so a subclass overriding it changes the
        // presenter type that every (TradePresenter) cast in this class relies on.
        return buildPresenter();
    }

    /**
     * Example: newInstance("EURUSD", 1, "1.1000", "-0.12") opens in sell mode, with the price and
     * percent pre-filled by bindViews.
     */
    public static TradeSimpleFragement newInstance(String symbol, int type, String price, String percent) {
        TradeSimpleFragement fragment = new TradeSimpleFragement();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SYMBOL, symbol);
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_PRICE, price);
        bundle.putString(KEY_PERCENT, percent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Price and percent only overwrite their fields when present, so a missing price leaves
        // latestPrice at its "0.0" initializer.
        if (getArguments() != null) {
            symbol = getArguments().getString(KEY_SYMBOL);
            tradeType = getArguments().getInt(KEY_TYPE);
            if (getArguments().getString(KEY_PRICE) != null)
                latestPrice = getArguments().getString(KEY_PRICE);
            if (getArguments().getString(KEY_PERCENT) != null)
                changePercentValue = getArguments().getString(KEY_PERCENT);
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so this default is in place before
     * the argument is read despite appearing below it.
     */
    private String latestPrice = "0.0";

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so quote and OrderEvent messages are not
        // handled while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view; bindViews
        // runs here, after onCreate has set tradeType and the percent fields it reads.
        View view = inflater.inflate(R.layout.fragment_trade_easy, container, false);
        bindViews(view);
        return view;
    }

    private void initVolume() {
        // Symbol type 4 starts at 1.00 lot and every other type at 0.01; the margin label is
        // presenter.calcMargin of that same volume, shown to 2 decimals.
        if (4 == ((TradePresenter) presenter).forexSymbol.getType()) {
            volumeInput.setText("1.00");
            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter) presenter).calcMargin(1), 2));
        } else {
            volumeInput.setText("0.01");
            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter) presenter).calcMargin(0.01), 2));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindSymbolInfo() {
        // Names come from the presenter, so this must run after updateSymbol in onResume or it
        // shows the previous symbol.
        nameZnText.setText(((TradePresenter) presenter).symbolZn);
        nameEnText.setText(((TradePresenter) presenter).symbolEn);
        // The rate icon is chosen from a number that ForexUtil extracts from the English symbol
        // name.
        int num = ForexUtil.getNumberFromSymbol(((TradePresenter) presenter).symbolEn);
        rateImage.setImageResource(ForexUtil.getIconForSize(num));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: side first, then quote subscription and updateSymbol, then
        // bindSymbolInfo, refresh and initVolume, which read the symbol data updateSymbol loaded.
        if (tradeType == 0) {
            ((TradePresenter) presenter).buy();
        } else {
            ((TradePresenter) presenter).sell();
        }
        ((TradePresenter) presenter).subscribeQuote(symbol);
        ((TradePresenter) presenter).updateSymbol(symbol);
        bindSymbolInfo();
        ((TradePresenter) presenter).refresh();

        String toTime = String.valueOf(System.currentTimeMillis() / 1000);
        // Results return through this fragment's DataCallback methods: onLoadStart, onLoadSuccess
        // or onLoadFailure.
        ForexNetService.requestMinLine(this, symbol);
        initVolume();
        // The scroll listener must be set before bindFocusFormat, which wraps whatever listener is
        // current; reversing the order would replace the formatter. Each resume sets a fresh
        // listener first, so the wrappers do not pile up.
        bindFocusScroll(volumeInput, 500);
        bindFocusFormat(volumeInput, 2);

        // Shows the last known bid (initially "0.00000") until a quote or
        // showBuyPrice/showSellPrice replaces it.
        targetPriceText.setText(">" + bid);
        if (volumeWatcher != null) {
            volumeInput.removeTextChangedListener(volumeWatcher);
        }
        // Recomputes the margin on every edit. Example: typing "0.5" shows calcMargin(0.5). Empty
        // text shows calcMargin(0), and unparsable text such as "." raises a toast while the
        // margin label keeps its previous value.
        volumeWatcher = new SimpleTextWatcher() {
            @Override
            public void onInputChanged(final CharSequence s, int start, int before, int count) {
                try {
                    if (!AccountUtil.isEmpty(s)) {
                        double value = Double.parseDouble(s.toString());
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter) presenter).calcMargin(value), 2));
                    } else {
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter) presenter).calcMargin(0), 2));
                    }
                } catch (NumberFormatException e) {
                    showToastMessage("输入数据非法");
                }
            }
        };
        volumeInput.addTextChangedListener(volumeWatcher);

    }

    protected TradePresenter buildPresenter() {
        return new TradePresenter(this, getActivity());
    }

    /**
     * Only gaining focus triggers anything; losing focus is ignored here and handled by the
     * wrapper from bindFocusFormat.
     */
    private void bindFocusScroll(EditText v, final int position) {
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scheduleSmoothScroll(position);
                    LogUtil.info(tag, "onFocusChange: 获取到焦点");
                }
            }
        });
    }

    /**
     * 延迟移动处理
     */
    public void scheduleSmoothScroll(final int position) {
        LogUtil.info(tag, "smooth: 开始移动");
        // Emits a single value (0) after one second on the Android main thread; onNext only logs
        // it.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.info(tag, "onNext: " + aLong);
                    }
                });
    }

    @Override
    public void showSellPrice() {
        // The label is always updated, but the price and the hidden help icon wait until the
        // stored quote has bid, ask and change; on the sell side the ask alone is shown.
        tradeTypeText.setText("买跌价格");
        if (TextUtils.isEmpty(quote.bid) || TextUtils.isEmpty(quote.ask) || TextUtils.isEmpty(quote.change)) {
            return;
        }
        targetPriceText.setText(quote.ask);

        priceHelpIcon.setVisibility(View.GONE);
    }

    @Override
    public void onSideChanged(boolean isBuy, boolean isSell) {
        // Only isSell is consulted: false selects the buy side, whatever isBuy holds.
        if (isSell) {
            setSideSelected(false, true);
        } else {
            setSideSelected(true, false);
        }
    }

    @Override
    public void onHistoryInfo(HistoryDayInfo info) {
        // The result map is keyed by this fragment's symbol, so the current symbol must be present
        // in it.
        HistoryDayInfo.BeanResult beanHistory = info.getResult().get(symbol);

        LogUtil.info(tag, "updateHistoryInfo  == " + beanHistory);
        //当前价格-昨日收盘  / 昨日收盘
        double nowPrice = Double.parseDouble(latestPrice);
        // Despite its name this holds the price difference, not a percentage. Example: latest
        // 1.1050 and close 1.1000 give 0.0050, and the displayed text is built from 0.0050 /
        // 1.1000.
        double changePercent = (nowPrice - Double.parseDouble(beanHistory.getYesterday_close_price()));
        LogUtil.info(tag, "historydata " + beanHistory.toString());
        // Stored for onQuoteUpdate, which computes later percent changes against this close.
        yesterdayClosePrice = Double.parseDouble(beanHistory.getYesterday_close_price());
        LogUtil.info("updateData", latestPrice);
        priceText.setText(NumberFormatter.format(latestPrice, ((TradePresenter) presenter).digits));
        changePercentText.setText(NumberFormatter.format(changePercent / yesterdayClosePrice) + "%");
        // Only a negative difference uses the down color; zero counts as up.
        if (changePercent < 0) {
            changePercentText.setTextColor(getColorById(R.color.line_chart_down));
        } else {
            changePercentText.setTextColor(getColorById(R.color.line_chart_up));
        }
    }

    @Override
    public void onMinMarginChanged(double minMargin) {
    }

    @Override
    public void onMarginChanged(double margin) {
        // The value received is passed through calcMargin before display, like the volume in the
        // text watcher.
        marginText.setText("占用保证金: $" + NumberFormatter.format(((TradePresenter) presenter).calcMargin(margin), 2));
    }

    @Override
    public void onMaxMarginChanged(double maxMargin) {

    }

    @Override
    public void onLeverageChanged(double leverage) {

    }

    @Override
    public void onSpreadChanged(double pip) {

    }

    @Override
    public void onCommissionChanged(double commission) {
    }

    @Override
    public void showBuyPrice() {
        tradeTypeText.setText("买涨价格");
        if (TextUtils.isEmpty(quote.bid) || TextUtils.isEmpty(quote.ask) || TextUtils.isEmpty(quote.change)) {
            return;
        }
        // On the buy side the help icon is shown, and the text reads bid followed by "(ask+" and
        // the presenter's calcChange(bid, ask) result, with the line_chart_up color applied in the
        // builder chain.
        priceHelpIcon.setVisibility(View.VISIBLE);
        targetPriceText.setText(SpannableBuilder.of(quote.bid).append(" (" + quote.ask).append("+" + ((TradePresenter) presenter).calcChange(quote.bid, quote.ask))
                .color(getColorById(R.color.line_chart_up)).append(")").build());
    }

    @Override
    public MyPrefs getMyPrefs() {
        // Returns the preferences object held by the base fragment, which the presenter reads
        // through the view interface.
        return lockSettings;
    }


    private void bindFocusFormat(final EditText editText, final int digits) {
        // The listener present at bind time is captured and called first on every focus change, so
        // earlier behavior is kept. Example: with digits 2, blurring on "1.5" rewrites it as
        // "1.50", which also fires the text watcher.
        final View.OnFocusChangeListener previous = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                // Reformats non-empty input to the given number of decimals on blur; empty or
                // non-numeric input is left alone.
                if (!hasFocus && !AccountUtil.isEmpty(editText.getText().toString())) {
                    try {
                        editText.setText(NumberFormatter.format(Double.parseDouble(editText.getText().toString()), digits));
                    } catch (NumberFormatException e) {
                        // Left as typed; the text watcher already reports invalid input.
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // This fragment is itself registered for OrderEvent, so the post also reaches onEvent
        // below, which calls the same presenter side method as the direct call that follows it.
        if (v.getId() == R.id.ly_buy) {
            EventBus.getDefault().post(new OrderEvent(true));
            ((TradePresenter) presenter).buy();
        } else if (v.getId() == R.id.ly_sell) {
            EventBus.getDefault().post(new OrderEvent(false));
            ((TradePresenter) presenter).sell();
        } else if (v.getId() == R.id.img_volume_decrease) {
            ((TradePresenter) presenter).decrease(volumeInput); //减
        } else if (v.getId() == R.id.img_volume_increase) {
            ((TradePresenter) presenter).increase(volumeInput); //加
        } else if (v.getId() == R.id.btn_next) {
            // The count is read only for the dialog message; placeOrder reads volumeInput again
            // when "确定" is pressed, and setCancelable(false) forces a button choice.
            String count = volumeInput.getText().toString();
            //开仓
            new AlertDialog.Builder(getContext()).setMessage("是否确认下单：" + count + " 手？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((TradePresenter) presenter).placeOrder(volumeInput, null, null, true);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false).show();
        } else if (v.getId() == R.id.ly_chooseSymbol) {
            // Opens the symbol picker with the add option off; its result is handled in
            // onActivityResult.
            Intent intent = new Intent(getActivity(), GetSymbolsActivity.class);
            intent.putExtra("isShowAdd", false);
            startActivityForResult(intent, RequestCodes.SYMBOL);
        } else if (v.getId() == R.id.ly_action) {
            // isShown is also false when an ancestor view is hidden; in that case this branch
            // makes the chart visible and switches the arrow to up.
            if (timeShareChart.isShown()) {
                timeShareChart.setVisibility(View.GONE);
                actionIcon.setImageResource(R.drawable.icon_down);
            } else {
                timeShareChart.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(R.drawable.icon_up);
            }
        } else if (v.getId() == R.id.imgPriceHelp) {
            showPriceHelp();
        }
    }

    void showPriceHelp() {
        showToastMessage("买涨价格 =（买跌价格 + 点差）");
    }

    private void bindViews(View view) {

        // Every listener points at this fragment's onClick, which dispatches on view id.
        priceHelpIcon = (ImageView) view.findViewById(R.id.imgPriceHelp);
        priceHelpIcon.setOnClickListener(this);

        buyText = (TextView) view.findViewById(R.id.tv_buy);
        buyLayout = (LinearLayout) view.findViewById(R.id.ly_buy);
        buyLayout.setOnClickListener(this);
        sellText = (TextView) view.findViewById(R.id.tv_sell);
        sellLayout = (LinearLayout) view.findViewById(R.id.ly_sell);
        sellLayout.setOnClickListener(this);
        rateImage = (ImageView) view.findViewById(R.id.imgRate);
        timeShareChart = (TimeShareChart) view.findViewById(R.id.timeShareChart_simple);
        pendingHelpLayout = (LinearLayout) view.findViewById(R.id.ly_pending_help);
        pendingHelpLayout.setOnClickListener(this);
        volumeDecreaseIcon = (ImageView) view.findViewById(R.id.img_volume_decrease);
        volumeDecreaseIcon.setOnClickListener(this);
        volumeInput = (EditText) view.findViewById(R.id.et_volume);
        volumeIncreaseIcon = (ImageView) view.findViewById(R.id.img_volume_increase);
        volumeIncreaseIcon.setOnClickListener(this);
        marginText = (TextView) view.findViewById(R.id.tv_margin);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        targetPriceText = (TextView) view.findViewById(R.id.tv_target_price);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        changePercentText = (TextView) view.findViewById(R.id.tv_change_percent);
        // The initial side and button label come from the tradeType argument read in onCreate.
        if (tradeType == 0) {
            setSideSelected(true, false);
        } else {
            setSideSelected(false, true);
        }

        nameZnText = (TextView) view.findViewById(R.id.tv_symbol_zn);
        nameEnText = (TextView) view.findViewById(R.id.tv_symbol_en);
        symbolLayout = (LinearLayout) view.findViewById(R.id.ly_chooseSymbol);
        symbolLayout.setOnClickListener(this);
        changePercentText = (TextView) view.findViewById(R.id.tv_change_percent);
        orderLayout = (LinearLayout) view.findViewById(R.id.ly_order);
        actionIcon = (ImageView) view.findViewById(R.id.img_action);
        tradeTypeText = (TextView) view.findViewById(R.id.tv_trade_type);
        view.findViewById(R.id.ly_action).setOnClickListener(this);

        LogUtil.info("updateData", latestPrice);
        // latestPrice defaults to "0.0", which is never empty, so in practice the percent argument
        // decides whether the pre-fill runs.
        if (!TextUtils.isEmpty(changePercentValue) && !TextUtils.isEmpty(latestPrice)) {
            priceText.setText(latestPrice);
            changePercentText.setText(changePercentValue + "%");
            if (Double.parseDouble(changePercentValue) < 0) {
                changePercentText.setTextColor(getColorById(R.color.line_chart_down));
            } else {
                changePercentText.setTextColor(getColorById(R.color.line_chart_up));
            }
        }

    }

    /**
     * The button text set here is also read back by onActivityResult to choose the trade type, so
     * the two labels must stay in sync with that check.
     */
    private void setSideSelected(boolean isBuy, boolean isSell) {
        buyText.setSelected(isBuy);
        if (isBuy) {
            buyText.setTextColor(getColorById(R.color.blue_text));
            sellText.setTextColor(getColorById(R.color.white));
            nextButton.setText("开仓买涨");
        } else {
            buyText.setTextColor(getColorById(R.color.white));
            sellText.setTextColor(getColorById(R.color.blue_text));
            nextButton.setText("开仓买跌");
        }
        sellText.setSelected(isSell);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuoteServiceMessage eventMessage) {
        // Null messages and code 0 are dropped; codes not listed in the switch do nothing.
        if (eventMessage == null || eventMessage.getCode() == 0) {
            return;
        }

        switch (eventMessage.getCode()) {
            case 1002:
                // 服务器认证后重新请求数据
                LogUtil.error(tag, "onEvent: 服务器认证 重连请求数据");
                ((TradePresenter) presenter).refresh();
                break;
            case 1005:
                // 行情推送
                List<QuoteData> quoteList = (List<QuoteData>) eventMessage.getData();
                for (QuoteData quoteData : quoteList) {
                    onQuoteUpdate(quoteData);
                }
                break;
            case 1006:
                LogUtil.info(tag, "onEvent: 关闭连接");
                break;
        }
    }

    void onQuoteUpdate(QuoteData bean) {
        // Matching compares the digit-stripped symbol with the quote's symbol; quotes for other
        // symbols are ignored entirely.
        if (ForexUtil.stripDigits(symbol).equals(bean.symbol)) {
            LogUtil.info("updateData", bean.toString());
            this.bid = bean.bid;
            this.ask = bean.ask;
            // The ask becomes the latest price, so both the price view and the percent change
            // track the ask, not the bid.
            this.latestPrice = bean.ask;
            priceText.setText(latestPrice);

            //涨跌百分比  -- 实时价格 - 收盘价 / 收盘价
            double changePercent = Double.parseDouble(bean.ask) - yesterdayClosePrice;

            // Avoids dividing by an unset close price (still 0 before onHistoryInfo); the color
            // below still follows the sign of ask minus zero.
            if (yesterdayClosePrice > 0) {
                priceText.setText(bean.ask);
                changePercentText.setText(NumberFormatter.format(changePercent / yesterdayClosePrice) + "%");
            } else {
                priceText.setText(bean.ask);
                changePercentText.setText("0.00%");
            }

            if (changePercent < 0) {
                changePercentText.setTextColor(getColorById(R.color.line_chart_down));
            } else {
                changePercentText.setTextColor(getColorById(R.color.line_chart_up));
            }


            // The presenter's current side decides the format: on the buy side, bid with
            // "(ask+change)" and the help icon; on the sell side, the ask alone with the icon
            // hidden.
            if (((TradePresenter) presenter).isBuySide()) {
                priceHelpIcon.setVisibility(View.VISIBLE);
                targetPriceText.setText(SpannableBuilder.of(bean.bid).append(" (" + bean.ask)
                        .append("+" + ((TradePresenter) presenter).calcChange(bean.bid, bean.ask)).color(getColorById(R.color.line_chart_up)).append(")").build());
            } else {
                priceHelpIcon.setVisibility(View.GONE);
                targetPriceText.setText(bean.ask);
            }
            // The chart is updated first, then the quote is stored so later showBuyPrice and
            // showSellPrice calls see this price.
            timeShareChart.onQuoteUpdate(bean);
            quote = bean;
        }
    }

    @Override
    public void onLoadStart(Object chartData) {
        // Passes the pre-load data straight to the chart.
        this.timeShareChart.onChartData(chartData);
    }

    /**
     * 当分时线更新的时候
     */
    @Override
    public void onLoadSuccess(final ForexMinLineBean bean, final int key, String symbol, boolean logBaseHint) {
        // The callback's symbol replaces the fragment's and is pushed to the presenter before the
        // chart uses the presenter's digits.
        this.symbol = symbol;
        ((TradePresenter) this.presenter).updateSymbol(symbol);
        this.timeShareChart.onMinLineUpdate(bean, key, symbol, logBaseHint);
        this.timeShareChart.setDigits(((TradePresenter) this.presenter).digits);
    }

    @Override
    public void onLoadFailure(Object message) {
        // Clears the chart's loading flag and redraws, so the chart stops showing a load in
        // progress.
        this.timeShareChart.loading = false;
        this.timeShareChart.invalidate();
    }


    @Override
    public void showMessage(Object message) {
        showToastMessage(String.valueOf(message));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any OK result that carries a "symbol" parcelable; the request code is not
        // checked.
        if (Activity.RESULT_OK == resultCode) {
            SymbolBean symbolBean = data.getParcelableExtra("symbol");
            if (symbolBean != null) {
                symbol = symbolBean.getEn();
                // Relaunches the trade activity for the new symbol, keeping the side shown on the
                // button (0 buy, 1 sell), then finishes the current host activity.
                Intent intent = new Intent(getContext(), ForexTradeActivity.class);
                intent.putExtra("symbol", symbol);
                intent.putExtra("Fragment_type", "0");
                if ("开仓买涨".equals(nextButton.getText().toString())) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    @Subscribe
    public void onEvent(final OrderEvent orderEvent) {
        if (orderEvent.buy) {
            ((TradePresenter) presenter).buy();
        } else {
            ((TradePresenter) presenter).sell();
        }
    }
}
