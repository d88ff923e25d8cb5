/*
 * Shows one open position passed in through the intent, lets the user edit its stop-loss and
 * take-profit prices, and re-prices the position as quotes arrive. onCreate seeds a quote from the
 * position's own prices, binds the views, fills the fields and attaches watchers. Typing, the step
 * buttons and incoming quotes all end in SlTpPresenter.updateProfitLabels, and the Done button
 * sends both prices through submitSlTp. Quotes come over EventBus while the screen is between
 * onStart and onStop. onResume and a 1002 event post a 1007 message with the symbol names, and
 * 1005 events carry QuoteData lists that update forexSymbol and the profit views on the UI thread.
 */
package com.pelrivio.forexproduct.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.mvp.trade.presenter.SlTpPresenter;
import com.pelrivio.mvp.trade.view.SlTpView;
import com.pelrivio.base.BaseMvpActivity;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.forex.ForexSymbol;
import watt.app.android.activities.common.SimpleTextWatcher;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.product.ProductHelper;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.ForexCacheUtil;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.AccountUtil;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the SlTpView for its presenter and as the click listener for the four step buttons and
 * the help link. Every presenter call casts the inherited presenter field to SlTpPresenter.
 */
public class SetSlAndTpActivity extends BaseMvpActivity implements View.OnClickListener, SlTpView {

    protected TextView orderText, directionText, volumeText, openPriceText, currentPriceText, profitText;

    protected ImageView downDecreaseButton;
    protected EditText slEdit;
    protected ImageView downIncreaseButton;
    protected TextView slPriceText;
    protected TextView slProfitText;

    protected ImageView upDecreaseButton;
    protected EditText tpEdit;
    protected ImageView upIncreaseButton;
    protected TextView tpPriceText;
    protected TextView tpProfitText;
    protected TextView howSetView;

    protected ScrollView scrollView;
    private TextView hint1Text;
    private TextView hint2Text;

    /**
     * The position being edited. handleQuotes changes its sell, buy, isChange and cross-symbol
     * fields in place, and the profit calculation reads them back.
     */
    ForexSymbol forexSymbol;
    /**
     * Read from the intent, then replaced in initViews by the position's formatted sell or buy
     * price.
     */
    String currentPrice;

    /**
     * Sent as the payload of every 1007 message posted by onEvent and onResume.
     */
    private List<String> symbolNames;
    /**
     * Decides which matching branch handleQuotes uses for an incoming symbol.
     */
    private HashSet<String> symbolSet;
    /**
     * Only quotes whose symbol is in this list change quote or run the UI update in handleQuotes.
     */
    private ArrayList<String> watchedSymbols;
    /**
     * Latest quote for a watched symbol. It starts from the position's prices and is passed to
     * updateProfitLabels by the text watchers, the step callbacks and onResume.
     */
    private QuoteData quote;

    /**
     * Delegates to newPresenter, so an override of that method decides the presenter type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The order matters: quote must exist and the views must be bound before initViews attaches
     * listeners that read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_set_sl_and_tp);

        // The intent has to carry a ForexSymbol under "mForexSymbol", because unsubscribeAll
        // dereferences it straight away.
        forexSymbol = getIntent().getParcelableExtra("mForexSymbol");
        currentPrice = getIntent().getStringExtra("currentPrice");

        unsubscribeAll();

        findViews();
        initViews();
    }

    // 用当前品种价格初始化行情
    void unsubscribeAll() {
        // Copies sell and buy as strings and the English symbol, so quote is usable for profit
        // labels before any 1005 event arrives.
        quote = new QuoteData();
        quote.sell = forexSymbol.sell + "";
        quote.buy = forexSymbol.buy + "";
        quote.symbol = forexSymbol.getSymbol_en();
    }

    void initViews() {

        setTitleText("止盈止损");
        enableBackFinish();

        // Scrolls the form up by a fixed number of pixels when a price field gains focus: 400 for
        // stop-loss, 300 for take-profit.
        scrollOnFocus(slEdit, 400);
        scrollOnFocus(tpEdit, 300);

        // A stored value of 0 leaves the field empty. An empty field is sent back as "0" when the
        // user taps Done.
        if (forexSymbol.getSl() != 0) {
            slEdit.setText(NumberFormatter.format(forexSymbol.getSl(), forexSymbol.digits));
        }
        if (forexSymbol.getTp() != 0) {
            tpEdit.setText(NumberFormatter.format(forexSymbol.getTp(), forexSymbol.digits));
        }

        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is sent as "0". submitSlTp takes tp before sl. A field that is not
                // a number raises the "invalid input" alert and nothing is sent.
                String sl = AccountUtil.isEmpty(slEdit.getText().toString()) ? "0" : slEdit.getText().toString();
                String tp = AccountUtil.isEmpty(tpEdit.getText().toString()) ? "0" : tpEdit.getText().toString();
                try {
                    ((SlTpPresenter) presenter).submitSlTp(helper, forexSymbol.getTicket(), tp, sl);
                } catch (NumberFormatException e) {
                    showAlertDialog("输入数据非法");
                }
            }
        });

        // These listeners route the arrow buttons to onClick, which calls the presenter's step
        // methods.
        downDecreaseButton.setOnClickListener(this);
        downIncreaseButton.setOnClickListener(this);
        upDecreaseButton.setOnClickListener(this);
        upDecreaseButton.setOnClickListener(this);
        ((SlTpPresenter) presenter).loadSymbol(forexSymbol);

        // These three collections are read from the presenter after loadSymbol(forexSymbol) and
        // are used later by onEvent, onResume and handleQuotes.
        symbolNames = ((SlTpPresenter) presenter).getSymbolNames();
        symbolSet = ((SlTpPresenter) presenter).getSymbolSet();
        watchedSymbols = ((SlTpPresenter) presenter).getWatchedSymbols();

        orderText.setText(forexSymbol.getTicket());

        // Actions 0, 2 and 4 show the sell price and every other action shows the buy price. For
        // example, action 1 with buy 1.1052 and 4 digits shows "1.1052".
        if (forexSymbol.getAction() == 0 || forexSymbol.getAction() == 2 || forexSymbol.getAction() == 4)
            currentPrice = NumberFormatter.format(forexSymbol.sell, forexSymbol.getDigits());
        else
            currentPrice = NumberFormatter.format(forexSymbol.buy, forexSymbol.getDigits());

        currentPriceText.setText(currentPrice);

        String profit = NumberFormatter.format(forexSymbol.getProfit(), 2);
        profitText.setText("$" + profit);
        // The formatted string is parsed back to a number. A profit that is zero or rounds to zero
        // counts as not positive and gets the down colour.
        if (Double.parseDouble(profit) > 0)
            profitText.setTextColor(getResources().getColor(R.color.line_chart_up));
        else
            profitText.setTextColor(getResources().getColor(R.color.line_chart_down));

        volumeText.setText(NumberFormatter.formatVolume(forexSymbol.getVolume()));
        openPriceText.setText(NumberFormatter.format(forexSymbol.getOpen_price(), forexSymbol.digits));

        // Even actions 0, 2, 4 and 6 get the 买涨 label and odd actions 1, 3 and 5 get 买跌. Any other
        // value leaves the label's layout text unchanged.
        switch (forexSymbol.getAction()) {
            case 0:
                directionText.setText("买涨");
                break;
            case 1:
                directionText.setText("买跌");
                break;
            case 2:
                directionText.setText("买涨");
                break;
            case 3:
                directionText.setText("买跌");
                break;
            case 4:
                directionText.setText("买涨");
                break;
            case 5:
                directionText.setText("买跌");
                break;
            case 6:
                directionText.setText("买涨");
                break;
        }

        // On each change to a non-empty take-profit field, both profit labels are refreshed, then
        // checkTpPrice decides between a second refresh and "--". Text such as "." or "-" cannot
        // be parsed and raises the alert on that keystroke.
        tpEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onInputChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    if (AccountUtil.isEmpty(charSequence)) {
                        return;
                    }
                    if (!AccountUtil.isEmpty(tpEdit.getText().toString())) {

                        ((SlTpPresenter) presenter).updateProfitLabels(slEdit, tpEdit, slProfitText, tpProfitText, quote);
                        updateTpProfit(Double.parseDouble(tpEdit.getText().toString()));
                    }
                } catch (NumberFormatException e) {
                    showAlertDialog("输入数据非法");
                }
            }
        });

        // Same flow as the take-profit watcher, but the empty check reads the field itself rather
        // than the changed text, and validation goes through checkSlPrice.
        slEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onInputChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    if (AccountUtil.isEmpty(slEdit.getText().toString()))
                        return;
                    ((SlTpPresenter) presenter).updateProfitLabels(slEdit, tpEdit, slProfitText, tpProfitText, quote);
                    updateSlProfit(Double.parseDouble(slEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    showAlertDialog("输入数据非法");
                }
            }
        });

        // The number of decimals comes from the presenter's priceDigits, so the fields are rounded
        // to the precision the presenter works with.
        formatOnFocusLost(slEdit, ((SlTpPresenter) presenter).priceDigits);
        formatOnFocusLost(tpEdit, ((SlTpPresenter) presenter).priceDigits);
    }

    /**
     * When the field loses focus and is not empty, its value is rewritten with the given number of
     * decimal places. Text that is not a number is left as typed and raises the "invalid input"
     * alert.
     */
    private void formatOnFocusLost(final EditText editText, final int digits) {
        // The listener is attached after scrollOnFocus has already set a focus listener on the
        // same field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !AccountUtil.isEmpty(editText.getText().toString())) {
                    try {
                        double value = Double.parseDouble(editText.getText().toString());
                        editText.setText(NumberFormatter.format(value, digits));
                    } catch (NumberFormatException e) {
                        showAlertDialog("输入数据非法");
                    }
                }
            }
        });
    }

    /**
     * Registered in onStart and unregistered in onStop, so no quotes arrive while the screen is
     * stopped. With the default thread mode, the handler runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(final QuoteServiceMessage message) {
        switch (message.getCode()) {
            case 1002:
                LogUtil.log(tag, "onEvent: 服务器认证成功");
                // Answers the 1002 event by posting a 1007 message that carries symbolNames.
                // onResume posts the same message.
                EventBus.getDefault().post(new QuoteServiceMessage(1007, symbolNames));
                break;
            case 1005:
                handleQuotes(message);
                LogUtil.log(tag, "收到行情数据");
                break;
        }

    }

    /**
     * Only gaining focus scrolls the form. Losing focus does nothing here.
     */
    private void scrollOnFocus(EditText editText, final int offset) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smoothScrollBy(offset);
                    LogUtil.log(tag, "onFocusChange: 获取到焦点");
                }
            }
        });
    }

    /**
     * Posts the scroll to the UI thread, so callers on any thread can use it. Only the vertical
     * offset moves.
     */
    public void smoothScrollBy(final int offset) {
        LogUtil.log(tag, "smooth: 开始移动");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollBy(0, offset);
            }
        });
    }


    /**
     * For each quote in the message, quote may be replaced right away on the event thread. The
     * view and profit work for that item is then queued on the UI thread. A symbol equal to the
     * position's stripped symbol updates its main prices. Other symbols containing USD can become
     * its cross symbol. The profit is recomputed only while isChange is true.
     */
    void handleQuotes(final QuoteServiceMessage message) {

        // The 1005 payload is assumed to be a List of QuoteData, and this cast is unchecked.
        List<QuoteData> items = (List<QuoteData>) message.getData();
        for (QuoteData item : items) {
            String symbol = item.symbol;

            // When several watched items come in one message, the last one in the list is left in
            // quote.
            if (watchedSymbols.contains(symbol)) {
                quote = item;
            }

            // One Runnable is queued per item, so the items are applied on the UI thread in list
            // order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    QuoteData itemData = item;
                    String symbol = itemData.symbol;

                    if (watchedSymbols.contains(symbol)) {

                        // Sell and buy arrive as strings and are parsed on the UI thread before
                        // any branch compares them.
                        double quoteSell = Double.parseDouble(itemData.sell);
                        double quoteBuy = Double.parseDouble(itemData.buy);

                        // Symbols in symbolSet are checked as the position's own quote or as a
                        // cross quote. Other symbols are only checked as dollar pairs.
                        if (symbolSet.contains(symbol)) {

                            LogUtil.log(tag, forexSymbol.getSymbol_en());

                            // The position's symbol_en goes through ForexUtil.stripDigits before
                            // the comparison, but the incoming symbol is compared as it is.
                            if (ForexUtil.stripDigits(forexSymbol.symbol_en).equals(symbol)) {

                                // 得到主行情
                                if (forexSymbol.sell == quoteSell && forexSymbol.buy == quoteBuy) {

                                    forexSymbol.isChange = false;//不重复计算盈利
                                } else {

                                    // New prices are stored on the position, and isChange tells
                                    // the block below to recompute profit and refresh the views.
                                    forexSymbol.sell = quoteSell;
                                    forexSymbol.buy = quoteBuy;
                                    forexSymbol.isChange = true;
                                }
                            }

                            // 得到交叉行情
                            else if (ForexUtil.stripDigits(symbol).length() >= 3
                                    && !forexSymbol.symbol_en.contains("USD")
                                    && symbol.contains("USD")) {

                                // 的到 EURJPY 根据 EURUSD, USDJPY
                                if (ForexUtil.isKnownCrossPair(forexSymbol.symbol_en, symbol)) {

                                    // Only considered when the position's symbol has no USD and
                                    // the quote's symbol does. ForexUtil.isKnownCrossPair alone
                                    // decides whether this quote becomes the cross reference.
                                    forexSymbol.crossSymbolSell = quoteSell;
                                    forexSymbol.crossSymbolBuy = quoteBuy;
                                    forexSymbol.crossSymbol = symbol;
                                }

                                // 的到 EURJPY 根据 EURUSD 或 USDJPY
                                if (ForexUtil.stripDigits(forexSymbol.symbol_en).endsWith(symbol.substring(3))
                                        || ForexUtil.stripDigits(forexSymbol.symbol_en).endsWith(symbol.substring(0, 3))) {

                                    // This check runs even when the previous one matched, so it
                                    // can overwrite the cross fields. For a position EURJPY and
                                    // quote USDJPY, substring(3) is "JPY" and matches. For EURUSD,
                                    // neither "USD" nor "EUR" is a suffix of EURJPY, so only the
                                    // known-pair check can pick it.
                                    forexSymbol.crossSymbolSell = quoteSell;
                                    forexSymbol.crossSymbolBuy = quoteBuy;
                                    forexSymbol.crossSymbol = symbol;
                                }
                            }
                        } else {

                            // 美元对前置
                            if (symbol.startsWith("USD")) {

                                // For example, quote USDJPY gives "JPY". A position EURJPY ends
                                // with it and has no USD, so USDJPY becomes its cross symbol.
                                String dollarSuffix = symbol.substring(3);
                                if (ForexUtil.stripDigits(forexSymbol.symbol_en).endsWith(dollarSuffix)
                                        && !forexSymbol.symbol_en.contains("USD")) {

                                    forexSymbol.crossSymbolSell = quoteSell;
                                    forexSymbol.crossSymbolBuy = quoteBuy;
                                    forexSymbol.crossSymbol = symbol;
                                }
                            }

                            // 美元对后置
                            else if (symbol.endsWith("USD")) {

                                // For example, quote GBPUSD gives "GBP". A position EURGBP ends
                                // with it, so GBPUSD becomes its cross symbol.
                                String dollarPrefix = symbol.substring(0, 3);
                                if (ForexUtil.stripDigits(forexSymbol.symbol_en).endsWith(dollarPrefix)
                                        && !forexSymbol.symbol_en.contains("USD")) {


                                    forexSymbol.crossSymbolSell = quoteSell;
                                    forexSymbol.crossSymbolBuy = quoteBuy;
                                    forexSymbol.crossSymbol = symbol;
                                }
                            }
                        }
                        // Only the main-quote branch sets isChange. A cross quote keeps the last
                        // value, so after a changed main quote every cross quote also recomputes
                        // profit until an unchanged main quote clears the flag.
                        if (forexSymbol.isChange) {

                            double profit = 0;

                            // Mode 0 uses calcProfit. Modes 1 and 2 pass the same arguments to
                            // calcProfitFromValues. Any other mode, or a position without quotes,
                            // shows a profit of 0.
                            switch (forexSymbol.profit_mode) {
                                case 0:

                                    if (ForexUtil.hasQuotes(forexSymbol))
                                        profit = ForexUtil.calcProfit(forexSymbol);
                                    break;
                                case 1:

                                    if (ForexUtil.hasQuotes(forexSymbol))
                                        profit = ForexUtil.calcProfitFromValues(forexSymbol,
                                                forexSymbol.action, forexSymbol.getOpen_price(),
                                                forexSymbol.buy, forexSymbol.sell, forexSymbol.contract_size, forexSymbol.getVolume()
                                        );
                                    break;
                                case 2:

                                    if (ForexUtil.hasQuotes(forexSymbol))
                                        profit = ForexUtil.calcProfitFromValues(forexSymbol,
                                                forexSymbol.action, forexSymbol.getOpen_price(),
                                                forexSymbol.buy, forexSymbol.sell, forexSymbol.contract_size, forexSymbol.getVolume()
                                        );
                                    break;
                            }
                            ((SlTpPresenter) presenter).updateProfitLabels(slEdit, tpEdit, slProfitText, tpProfitText, itemData);

                            ((SlTpPresenter) presenter).updateProfit(currentPriceText, profitText, profit);

                            ((SlTpPresenter) presenter).updatePriceText(slPriceText, tpPriceText, forexSymbol.buy + "", forexSymbol.sell + "");

                        }
                    }
                }
            });
        }

    }

    /**
     * Refreshes the labels from the stored quote and position prices, then asks for quotes again
     * each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((SlTpPresenter) presenter).updateProfitLabels(slEdit, tpEdit, slProfitText, tpProfitText, quote);
        ((SlTpPresenter) presenter).updatePriceText(slPriceText, tpPriceText, forexSymbol.buy + "", forexSymbol.sell + "");
        EventBus.getDefault().post(new QuoteServiceMessage(1007, symbolNames));
    }

    void openHelp() {
        ProductHelper.openWebPage(this, "http://help.broker.example/app/html/guide/setStopLossTargetProfit.html");
    }

    /**
     * Every presenter call casts to SlTpPresenter, so an override has to return that type or a
     * subclass.
     */
    protected SlTpPresenter newPresenter() {
        return new SlTpPresenter(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The forex cache is cleared every time the screen leaves the foreground.
        ForexCacheUtil.clearCache();
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Binds every view by id and wires the four step buttons and the help link to onClick.
     */
    private void findViews() {
        orderText = (TextView) findViewById(R.id.tv_order);
        directionText = (TextView) findViewById(R.id.tv_trading_direction);
        volumeText = (TextView) findViewById(R.id.tv_volume);
        openPriceText = (TextView) findViewById(R.id.tv_open_price);
        currentPriceText = (TextView) findViewById(R.id.tv_current_price);
        profitText = (TextView) findViewById(R.id.tv_current_profit);
        downDecreaseButton = (ImageView) findViewById(R.id.img_down_decrease);
        downDecreaseButton.setOnClickListener(this);
        slEdit = (EditText) findViewById(R.id.et_sl);
        downIncreaseButton = (ImageView) findViewById(R.id.img_down_increase);
        downIncreaseButton.setOnClickListener(this);
        slPriceText = (TextView) findViewById(R.id.tv_sl_price);
        slProfitText = (TextView) findViewById(R.id.tv_sl_profit);
        upDecreaseButton = (ImageView) findViewById(R.id.img_up_decrease);
        upDecreaseButton.setOnClickListener(this);
        tpEdit = (EditText) findViewById(R.id.et_tp);
        upIncreaseButton = (ImageView) findViewById(R.id.img_up_increase);
        upIncreaseButton.setOnClickListener(this);
        tpPriceText = (TextView) findViewById(R.id.tv_tp_price);
        tpProfitText = (TextView) findViewById(R.id.tv_tp_profit);
        howSetView = (TextView) findViewById(R.id.tv_how_set);
        howSetView.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        hint1Text = (TextView) findViewById(R.id.tv1);
        hint2Text = (TextView) findViewById(R.id.tv2);
    }

    /**
     * The arrow buttons change the field through the presenter's step methods. The help text opens
     * the guide page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_down_increase) {
            ((SlTpPresenter) presenter).increaseSlPrice(slEdit);
        } else if (id == R.id.img_down_decrease) {
            ((SlTpPresenter) presenter).decreaseSlPrice(slEdit);
        } else if (id == R.id.img_up_decrease) {
            ((SlTpPresenter) presenter).decreaseTpPrice(tpEdit);
        } else if (id == R.id.img_up_increase) {
            ((SlTpPresenter) presenter).increaseTpPrice(tpEdit);
        } else if (id == R.id.tv_how_set) {
            openHelp();
        }
    }

    /**
     * When checkSlPrice accepts the price, both labels are refreshed from quote. Otherwise only
     * the stop-loss profit shows "--" and the take-profit label is left as it is.
     */
    private void updateSlProfit(double sl) {

        if (((SlTpPresenter) presenter).checkSlPrice(sl)) {

            ((SlTpPresenter) presenter).updateProfitLabels(slEdit, tpEdit, slProfitText, tpProfitText, quote);

        } else {
            slProfitText.setText("--");
        }
    }

    /**
     * Mirrors updateSlProfit for take-profit, using checkTpPrice and blanking only tpProfitText.
     */
    private void updateTpProfit(double tp) {

        if (((SlTpPresenter) presenter).checkTpPrice(tp)) {

            ((SlTpPresenter) presenter).updateProfitLabels(slEdit, tpEdit, slProfitText, tpProfitText, quote);
        } else {
            tpProfitText.setText("--");
        }

    }

    @Override
    public void onShowProgress() {
        hideLoading();
    }

    @Override
    public void onHideProgress() {
        showLoading();

    }

    @Override
    public void onSlPriceChanged(double sl) {

    }

    @Override
    public void onTpPriceChanged(double tp) {

    }

    /**
     * Sends stepped prices through the same validation as typed prices, so both paths give the
     * same labels.
     */
    @Override
    public void onSlStep(double sl) {
        updateSlProfit(sl);
    }

    @Override
    public void onTpStep(double tp) {
        updateTpProfit(tp);
    }

    /**
     * Short notices use a toast through ClickGuard, while showMessage opens a blocking alert
     * dialog.
     */
    @Override
    public void showToast(String msg) {
        ClickGuard.showToast(msg, this);
    }

    @Override
    public void showMessage(String msg) {
        showAlertDialog(msg);
    }
}
