/*
 * Shows the details of one held forex order, received as the "mForexSymbol" intent extra, and
 * keeps its current price and floating profit live from quote messages on the EventBus. onCreate
 * binds the views first, and then initData builds the symbol lists for the quote subscription and
 * fills the fixed fields through refreshInfo. While registered, between onStart and onStop,
 * handleQuotes writes incoming prices into the shared forexSymbol and recomputes the profit. The
 * stop-loss/take-profit screen returns an updated order through onActivityResult. Closing the
 * order needs a confirmation dialog and then calls AccountApi.closeTrade.
 */
package com.pelrivio.forexproduct.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.ForexBaseActivity;
import com.pelrivio.bean.CloseTraderBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.trade.CloseTradeResultActivity;
import com.pelrivio.forexproduct.trade.SetSlAndTpActivity;
import com.pelrivio.forexproduct.util.ForexCacheUtil;
import com.pelrivio.forexproduct.util.ForexDataCache;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已持有的产品详情页
 */

public class HoldForexProductInfoActivity extends ForexBaseActivity implements View.OnClickListener {
    protected TextView orderView;
    protected TextView orderTypeView;
    protected TextView orderNumView;
    protected TextView marginView;
    protected TextView openPriceView;
    protected TextView profitView;
    protected TextView slView;
    protected TextView tpView;
    protected TextView swapsView;
    protected TextView commissionView;
    protected TextView warnView;
    protected LinearLayout warnLayout;
    protected TextView setView;
    private TextView currentPriceView;
    private TextView taxView;
    protected TextView closeTradeView;
    /**
     * Symbols sent with every message of code 1007. collectSymbols fills it with profitSymbols,
     * and initData then appends the order's own symbol_en. As a list it keeps duplicates, so a
     * name can appear twice.
     */
    List<String> orderSymbols = new ArrayList<>();
    /**
     * The order on screen. onCreate reads it from the intent, and onActivityResult can replace it.
     * handleQuotes mutates it in place: prices, cross rate, profit and isChange.
     */
    ForexSymbol forexSymbol;
    private String symbol;
    /**
     * Decimal places for price text. refreshInfo sets it before EventBus registration in onStart,
     * so quotes are formatted with the order's own precision.
     */
    private int digits;
    /**
     * Holds only the order's symbol with stripDigits applied. A quote whose name is in it updates
     * the order's own buy/sell prices.
     */
    private HashSet<String> baseSymbols = new HashSet<>();
    /**
     * Quote names whose prices feed this order's profit, chosen by profit_mode in collectSymbols.
     * handleQuotes ignores every quote whose name is not here.
     */
    private ArrayList<String> profitSymbols = new ArrayList<String>();
    private boolean isBuy;
    private int flag;
    private TextView openTimeView;
    private boolean isClosing = false;

    /**
     * Needs bindViews and forexSymbol first, because updateSlTpWarning and refreshInfo write to
     * views and every step reads forexSymbol.
     */
    void initData() {
        collectSymbols();
        updateSlTpWarning();
        symbol = forexSymbol.getSymbol_en();
        // Even action codes are buy orders
        isBuy = forexSymbol.getAction() % 2 == 0;
        // collectSymbols has already posted the list without the order's own symbol. It is
        // appended here and posted again, so the later message carries the full list.
        orderSymbols.add(symbol);
        EventBus.getDefault().post(new QuoteServiceMessage(1007, orderSymbols));

        enableBackFinish();
        // The title shows the repository's display name for the symbol, while setSymbolText gets
        // the raw code.
        setTitleText(SymbolRepository.getInstance(this).getSymbolName(forexSymbol.getSymbol_en()));
        setSymbolText(symbol);
        refreshInfo();
        enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateSlTpWarning() {
        // A stop loss or take profit of 0 means unset. This chooses text and shows warnLayout, or
        // hides it.
        if (forexSymbol.getSl() == 0 || forexSymbol.getTp() == 0) {
            warnLayout.setVisibility(View.VISIBLE);
            if (forexSymbol.getSl() == 0 && forexSymbol.getTp() == 0) {
                warnView.setText(R.string.text_should_set_sl_and_tp);
            } else if (forexSymbol.getSl() == 0 && forexSymbol.getTp() != 0) {
                warnView.setText(R.string.text_should_set_sl);
            } else if (forexSymbol.getSl() != 0 && forexSymbol.getTp() == 0) {
                warnView.setText(R.string.text_should_set_tp);
            }
        } else {
            warnLayout.setVisibility(View.GONE);

        }
    }

    /**
     * The order matters. The status bar drawable is set before super.onCreate, and forexSymbol is
     * read before bindViews and initData. If the extra is absent, getParcelableExtra returns null
     * and initData fails on its first dereference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarDrawable(R.color.navbar_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_forex);
        ForexDataCache.getInstance().clear();
        forexSymbol = getIntent().getParcelableExtra("mForexSymbol");
        bindViews();
        initData();
    }

    /**
     * Every profit_mode adds the stripped symbol to baseSymbols. Mode 0 uses the pair itself when
     * isUsdPair holds and its variants otherwise, mode 1 uses its cross pairs, and mode 2 uses
     * only itself. Any other mode leaves profitSymbols empty, so no quote would ever update the
     * screen.
     */
    private void collectSymbols() {
        baseSymbols.add(ForexUtil.stripDigits(forexSymbol.getSymbol_en()));
        switch (forexSymbol.getProfit_mode()) {
            case 0:
                if (ForexUtil.isUsdPair(forexSymbol.getSymbol_en())) {
                    profitSymbols.add(ForexUtil.stripDigits(forexSymbol.getSymbol_en()));
                } else {
                    profitSymbols.addAll(ForexUtil.getSymbolVariants(forexSymbol.getSymbol_en()));
                }
                break;
            case 1:
                profitSymbols.addAll(ForexUtil.getCrossPairs(forexSymbol.getSymbol_en()));
                break;
            case 2:
                profitSymbols.add(ForexUtil.stripDigits(forexSymbol.getSymbol_en()));
                break;
        }
        for (String symbol : profitSymbols) {
            orderSymbols.add(symbol);
            LogUtil.debug(tag, symbol);
        }
        EventBus.getDefault().post(new QuoteServiceMessage(1007, orderSymbols));
    }

    /**
     * Only codes 1002 and 1005 are acted on. For 1002 the log says server authentication
     * succeeded, and the subscription list is posted again. 1005 carries quote data.
     */
    @Subscribe
    public void onEvent(final QuoteServiceMessage message) {
        switch (message.getCode()) {
            case 1002:
                LogUtil.debug(tag, "onEvent: 服务器认证成功");
                EventBus.getDefault().post(new QuoteServiceMessage(1007, orderSymbols));
                break;
            case 1005:
                handleQuotes(message);
                LogUtil.debug(tag, "收到行情数据");
                break;
            default:
                break;
        }
    }

    /**
     * Updates the current price, cross rates and floating profit from incoming quotes.
     */
    void handleQuotes(QuoteServiceMessage message) {
        // EventBus delivers on the posting thread by default, so all view and forexSymbol updates
        // are moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data of a 1005 message must be a List of QuoteData. Any other type throws
                // ClassCastException inside the Runnable.
                for (QuoteData quote : (List<QuoteData>) message.getData()) {
                    final String name = quote.symbol;
                    if (profitSymbols.contains(name)) {
                        // Prices arrive as strings. A non-numeric value throws
                        // NumberFormatException on the UI thread.
                        double sell = Double.parseDouble(quote.sell);
                        double buy = Double.parseDouble(quote.buy);
                        if (ForexUtil.stripDigits(HoldForexProductInfoActivity.this.forexSymbol.symbol_en).equals(name)) {
                            // A buy order shows the sell quote and a sell order shows the buy
                            // quote, the side each would close at.
                            if (isBuy) {
                                currentPriceView.setText(NumberFormatter.format(sell, digits));
                            } else {
                                currentPriceView.setText(NumberFormatter.format(buy, digits));
                            }
                        }

                        if (baseSymbols.contains(name)) {
                            LogUtil.debug(tag, HoldForexProductInfoActivity.this.forexSymbol.getSymbol_en());
                            if (ForexUtil.stripDigits(HoldForexProductInfoActivity.this.forexSymbol.symbol_en).equals(name)) {
                                // An unchanged pair of prices clears isChange, so the profit block
                                // below is skipped for a repeated quote. New prices are stored and
                                // enable recalculation.
                                if (HoldForexProductInfoActivity.this.forexSymbol.sell == sell &&
                                        HoldForexProductInfoActivity.this.forexSymbol.buy == buy) {
                                    HoldForexProductInfoActivity.this.forexSymbol.isChange = false;
                                } else {
                                    HoldForexProductInfoActivity.this.forexSymbol.sell = sell;
                                    HoldForexProductInfoActivity.this.forexSymbol.buy = buy;
                                    HoldForexProductInfoActivity.this.forexSymbol.isChange = true;
                                }
                            } else {
                                if (ForexUtil.stripDigits(name).length() >= 3) {
                                    if (!HoldForexProductInfoActivity.this.forexSymbol.symbol_en.contains("USD")) {
                                        if (name.contains("USD")) {
                                            if (ForexUtil.isKnownCrossPair(HoldForexProductInfoActivity.this.forexSymbol.symbol_en, name)) {
                                                HoldForexProductInfoActivity.this.forexSymbol.crossSymbolSell = sell;
                                                HoldForexProductInfoActivity.this.forexSymbol.crossSymbolBuy = buy;
                                                HoldForexProductInfoActivity.this.forexSymbol.crossSymbol = name;
                                            }
                                            if (ForexUtil.stripDigits(HoldForexProductInfoActivity.this.forexSymbol.symbol_en).endsWith(name.substring(3)) ||
                                                    ForexUtil.stripDigits(HoldForexProductInfoActivity.this.forexSymbol.symbol_en).endsWith(name.substring(0, 3))) {
                                                HoldForexProductInfoActivity.this.forexSymbol.crossSymbolSell = sell;
                                                HoldForexProductInfoActivity.this.forexSymbol.crossSymbolBuy = buy;
                                                HoldForexProductInfoActivity.this.forexSymbol.crossSymbol = name;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Cross-rate matching for quotes outside baseSymbols, used only when
                            // the order has no USD leg. For example, with order EURJPY and quote
                            // USDJPY, substring(3) is "JPY", and "EURJPY" ends with it, so USDJPY
                            // becomes crossSymbol.
                            if (name.startsWith("USD")) {
                                String currency = name.substring(3);
                                if (ForexUtil.stripDigits(HoldForexProductInfoActivity.this.forexSymbol.symbol_en).endsWith(currency) &&
                                        !HoldForexProductInfoActivity.this.forexSymbol.symbol_en.contains("USD")) {
                                    HoldForexProductInfoActivity.this.forexSymbol.crossSymbolSell = sell;
                                    HoldForexProductInfoActivity.this.forexSymbol.crossSymbolBuy = buy;
                                    HoldForexProductInfoActivity.this.forexSymbol.crossSymbol = name;
                                }
                            } else if (name.endsWith("USD")) {
                                String currency = name.substring(0, 3);
                                if (ForexUtil.stripDigits(HoldForexProductInfoActivity.this.forexSymbol.symbol_en).endsWith(currency) &&
                                        !HoldForexProductInfoActivity.this.forexSymbol.symbol_en.contains("USD")) {
                                    HoldForexProductInfoActivity.this.forexSymbol.crossSymbolSell = sell;
                                    HoldForexProductInfoActivity.this.forexSymbol.crossSymbolBuy = buy;
                                    HoldForexProductInfoActivity.this.forexSymbol.crossSymbol = name;
                                }
                            }
                        }

                        // Recalculation depends on isChange, which lives on forexSymbol and is
                        // reset only by an own-symbol quote. A cross-rate quote that arrives while
                        // it is true also recomputes, using the stored own prices and the newest
                        // cross rate.
                        double profit = 0;
                        if (HoldForexProductInfoActivity.this.forexSymbol.isChange) {
                            switch (HoldForexProductInfoActivity.this.forexSymbol.profit_mode) {
                                case 0:
                                    // When hasQuotes is false, profit stays 0, and that 0 is still
                                    // stored and displayed below.
                                    if (ForexUtil.hasQuotes(HoldForexProductInfoActivity.this.forexSymbol)) {
                                        profit = ForexUtil.calcProfit(HoldForexProductInfoActivity.this.forexSymbol);
                                    }
                                    break;
                                // Modes 1 and 2 make the same call, passing action, open price,
                                // current buy/sell, contract size and volume explicitly. Mode 0
                                // instead passes the whole object to calcProfit. Any other mode
                                // leaves profit at 0.
                                case 1:
                                    if (ForexUtil.hasQuotes(HoldForexProductInfoActivity.this.forexSymbol)) {
                                        profit = ForexUtil.calcProfitFromValues(HoldForexProductInfoActivity.this.forexSymbol, HoldForexProductInfoActivity.this.forexSymbol.action,
                                                HoldForexProductInfoActivity.this.forexSymbol.getOpen_price(), HoldForexProductInfoActivity.this.forexSymbol.buy,
                                                HoldForexProductInfoActivity.this.forexSymbol.sell, HoldForexProductInfoActivity.this.forexSymbol.contract_size,
                                                HoldForexProductInfoActivity.this.forexSymbol.getVolume());
                                    }
                                    break;
                                case 2:
                                    if (ForexUtil.hasQuotes(HoldForexProductInfoActivity.this.forexSymbol)) {
                                        profit = ForexUtil.calcProfitFromValues(HoldForexProductInfoActivity.this.forexSymbol, HoldForexProductInfoActivity.this.forexSymbol.action,
                                                HoldForexProductInfoActivity.this.forexSymbol.getOpen_price(), HoldForexProductInfoActivity.this.forexSymbol.buy,
                                                HoldForexProductInfoActivity.this.forexSymbol.sell, HoldForexProductInfoActivity.this.forexSymbol.contract_size,
                                                HoldForexProductInfoActivity.this.forexSymbol.getVolume());
                                    }
                                    break;
                            }
                            // The result is written back to the order, so refreshInfo on the next
                            // resume shows the latest value rather than the value from the intent.
                            HoldForexProductInfoActivity.this.forexSymbol.profit = profit;
                            showProfit(profitView, profit);
                        }
                    }

                }
            }
        });
    }

    /**
     * Negative values get the down color, while zero and positive values get the up color. Both
     * branches format the text the same way, so a loss shows as "$" followed by the formatted
     * negative amount.
     */
    public void showProfit(TextView tv, double profit) {
        if (Double.valueOf(profit) < 0) {
            tv.setTextColor(getResources().getColor(R.color.line_chart_down));
            tv.setText("$" + NumberFormatter.formatAmount(profit));
        } else {
            tv.setTextColor(getResources().getColor(R.color.line_chart_up));
            tv.setText("$" + NumberFormatter.formatAmount(profit));
        }
    }

    /**
     * onActivityResult runs before onResume, so a forexSymbol returned by the
     * stop-loss/take-profit screen is redrawn here along with the warning. The subscription is
     * also posted again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new QuoteServiceMessage(1007, orderSymbols));
        updateSlTpWarning();
        refreshInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same release is also called on the successful-close path before leaving the screen.
        ForexCacheUtil.release();
    }

    /**
     * Registration is paired with unregister in onStop, so quotes arrive only while the screen is
     * visible. EventBus throws if the same subscriber is registered twice, so the pairing must be
     * kept.
     */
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
     * Maps action codes 0 to 6 by parity: even codes get "买涨" (buy up) and odd codes get "买跌" (buy
     * down), matching isBuy. Codes outside 0 to 6 leave the label unchanged.
     */
    private void refreshInfo() {
        digits = forexSymbol.getDigits();
        orderView.setText(forexSymbol.getTicket());
        switch (forexSymbol.getAction()) {
            case 0:
                orderTypeView.setText("买涨");
                break;
            case 1:
                orderTypeView.setText("买跌");
                break;
            case 2:
                orderTypeView.setText("买涨");
                break;
            case 3:
                orderTypeView.setText("买跌");
                break;
            case 4:
                orderTypeView.setText("买涨");
                break;
            case 5:
                orderTypeView.setText("买跌");
                break;
            case 6:
                orderTypeView.setText("买涨");
                break;
            default:
                break;
        }
        orderNumView.setText(forexSymbol.getVolume() + "");
        // A stored 0 means unset, as in updateSlTpWarning, and is shown as "未设置" (not set) rather
        // than a price.
        if (forexSymbol.getSl() == 0) {
            slView.setText("未设置");
        } else {
            slView.setText(NumberFormatter.format(forexSymbol.getSl(), forexSymbol.getDigits()));
        }
        if (forexSymbol.getTp() == 0) {
            tpView.setText("未设置");
        } else {
            tpView.setText(NumberFormatter.format(forexSymbol.getTp(), forexSymbol.getDigits()));
        }
        openPriceView.setText(NumberFormatter.format(forexSymbol.getOpen_price(), forexSymbol.getDigits()));
        marginView.setText("$" + NumberFormatter.formatAmount(forexSymbol.getOccupy_asset()));
        // Swaps and commission always use 2 decimal places, while prices use the symbol's digits.
        swapsView.setText("$" + NumberFormatter.format(forexSymbol.swaps, 2));
        commissionView.setText("$" + NumberFormatter.format(forexSymbol.commission, 2));
        openTimeView.setText(forexSymbol.getOpen_time());
        // Shows the stored profit until the first changed quote recomputes it.
        showProfit(profitView, forexSymbol.getProfit());
    }

    /**
     * Only the set and close-trade views get click listeners, and both go to onClick. Tax is fixed
     * text that nothing else updates.
     */
    private void bindViews() {
        orderView = (TextView) findViewById(R.id.tv_order);
        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        marginView = (TextView) findViewById(R.id.tv_margin);
        openPriceView = (TextView) findViewById(R.id.tv_open_price);
        profitView = (TextView) findViewById(R.id.tv_profit);
        slView = (TextView) findViewById(R.id.tv_sl);
        tpView = (TextView) findViewById(R.id.tv_tp);
        swapsView = (TextView) findViewById(R.id.tv_swaps);
        commissionView = (TextView) findViewById(R.id.tv_commission);
        warnView = (TextView) findViewById(R.id.tv_warn);
        warnLayout = (LinearLayout) findViewById(R.id.ly_warn);
        setView = (TextView) findViewById(R.id.tv_set);
        currentPriceView = (TextView) findViewById(R.id.tv_current_price);
        taxView = (TextView) findViewById(R.id.tv_tax);
        setView.setOnClickListener(this);
        closeTradeView = (TextView) findViewById(R.id.tv_close_trade);
        closeTradeView.setOnClickListener(this);
        openTimeView = (TextView) findViewById(R.id.tv_open_time);
        taxView.setText("$0.00");

    }

    /**
     * The callback's onStart shows a loading indicator and onFinish hides it. The order is closed
     * only when the bean's code equals "success". Then the cache is released, the bean is handed
     * to CloseTradeResultActivity and this screen finishes. Any other code, and a request failure,
     * shows the message in a dialog and leaves the screen open.
     */
    void closeTrade() {
        AccountApi.closeTrade(helper, forexSymbol.getTicket(), new ResultCallback<CloseTraderBean>() {
            @Override
            public void onSuccess(CloseTraderBean closeTraderBean) {
                if ("success".equals(closeTraderBean.getCode())) {
                    isClosing = true;
                    ForexCacheUtil.release();
                    Intent intent = new Intent(HoldForexProductInfoActivity.this, CloseTradeResultActivity.class);
                    intent.putExtra("mCloseTraderBean", (Parcelable) closeTraderBean);
                    startActivity(intent);
                    finish();
                } else {
                    showAlertDialog(closeTraderBean.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showAlertDialog(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
                isClosing = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Request code 100 is the value onActivityResult checks to take back the edited order. The
     * current forexSymbol, including prices updated by quotes, is passed along.
     */
    void openSetSlTp() {
        Intent intent = new Intent(this, SetSlAndTpActivity.class);
        intent.putExtra("mForexSymbol", forexSymbol);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set) {
            openSetSlTp();
        } else if (v.getId() == R.id.tv_close_trade) {
            // Closing needs explicit confirmation. The dialog cannot be cancelled by back or an
            // outside tap, and the cancel button does nothing.
            new AlertDialog.Builder(this)
                    .setMessage("是否确认平仓？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeTrade();

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the order. The warning is updated now, and the detail fields
        // follow in onResume, which Android calls after this method.
        if (resultCode == RESULT_OK && requestCode == 100) {
            forexSymbol = data.getParcelableExtra("mForexSymbol");
            updateSlTpWarning();
        }
        // Request code 1000 stores the returned FLAG, defaulting to 0 when it is missing, and
        // NAME. It does not refresh any view.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            flag = data.getIntExtra("FLAG", 0);
            symbol = data.getStringExtra("NAME");
        }
    }

}
