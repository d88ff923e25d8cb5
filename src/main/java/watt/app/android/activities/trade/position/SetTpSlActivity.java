/*
 * Lets the user edit the stop-loss and take-profit prices of one open position, passed in as a
 * serialized WtTradeRecord. Two number tickers hold the prices. Every ticker change and every
 * matching quote event runs refreshAll, which redraws the current price, the floating profit, the
 * profit at each target and the allowed range for each. Quotes flow only while the activity is
 * resumed: onResume subscribes the position's symbol and onPause unsubscribes it. Submitting sends
 * both prices through TCLoginHelper and, on success, returns them to the caller as "sl" and "tp"
 * extras with RESULT_OK.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import com.pelrivio.R;

import app.autotrade.DataEvent;
import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResetEvent;

import java.util.ArrayList;
import java.util.List;

import app.market.cache.SymbolSubscriptions;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.WtNumberTicker;

public class SetTpSlActivity extends MyBaseActivity {
    TextView currentPrice;
    TextView profitText;
    LinearLayout slContainer;
    TextView slRange;
    LinearLayout slTipsContainer;
    LinearLayout tpContainer;
    TextView tpRange;
    LinearLayout tpTipsContainer;

    /**
     * The position being edited, set once in initParams and read by every refresh; its floating
     * profit is recomputed in place on each matching quote.
     */
    WtTradeRecord tradeRecord;
    TextView slTip1;
    TextView slTip2;
    TextView tpTip1;
    TextView tpTip2;

    WtNumberTicker slTicker;
    WtNumberTicker tpTicker;

    /**
     * Both tickers share one rule. While a ticker still holds 0, meaning no price is set, its
     * first step jumps to a default price from TradeMarginCalculator (based on symbol, side and current
     * price) instead of stepping away from zero. After that the proposed value is kept as is, and
     * every accepted change redraws all derived text.
     */
    private void setTickerListeners() {
        tpTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                // an empty ticker starts from a default price
                if (oldValue == 0.0d) {
                    return TradeMarginCalculator.adjustPriceByStopLevelReverse(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), tradeRecord.getNowPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double newValue) {
                refreshAll();
            }
        });

        slTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                // an empty ticker starts from a default price
                if (oldValue == 0.0d) {
                    return TradeMarginCalculator.adjustPriceByStopLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), tradeRecord.getNowPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double newValue) {
                refreshAll();
            }
        });
    }

    /**
     * Fills the screen once from the record. The tickers get the symbol's digits and its point as
     * step before their values, so the stored sl and tp show at symbol precision and one step
     * moves by one point. onCreate installs the ticker listeners only after this runs, so these
     * initial values are set before any listener exists.
     */
    private void bindTradeData() {
        header.setSymbolTitle(tradeRecord.getSymbol(), tradeRecord.getSymbol_zh());

        currentPrice.setText(NumberFormatUtils.formatPrice(tradeRecord.getNowPrice() + "", tradeRecord.getDigits()));

        //get profit
        double profit = tradeRecord.getProfiting();

        profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));

        // Zero profit takes the down color; only a strictly positive profit takes the raise color.
        if (profit > 0) {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        double sl = tradeRecord.getSl();
        double tp = tradeRecord.getTp();

        WtSymbol wtSymbol = tradeRecord.getWtSymbol();

        slTicker.setDigits(wtSymbol.getDigits());
        slTicker.setStep(wtSymbol.getPoint());
        slTicker.setValue(sl);

        tpTicker.setDigits(wtSymbol.getDigits());
        tpTicker.setStep(wtSymbol.getPoint());
        tpTicker.setValue(tp);
    }

    private void initViews() {
        currentPrice = findViewById(R.id.asts_tv_no5);
        profitText = findViewById(R.id.asts_tv_no6);
        slContainer = findViewById(R.id.asts_ll_sl_container);
        slRange = findViewById(R.id.asts_tv_sl_range);
        slTipsContainer = findViewById(R.id.asts_ll_sl_tips_container);
        tpContainer = findViewById(R.id.asts_ll_tp_container);
        tpRange = findViewById(R.id.asts_tv_tp_range);
        tpTipsContainer = findViewById(R.id.asts_ll_tp_tips_container);

        slTip1 = findViewById(R.id.tpof_tv_sl_tip01);
        slTip2 = findViewById(R.id.tpof_tv_sl_tip02);
        tpTip1 = findViewById(R.id.tpof_tv_tp_tip01);
        tpTip2 = findViewById(R.id.tpof_tv_tp_tip02);

        slTicker = findViewById(R.id.tpof_nt_sl);
        tpTicker = findViewById(R.id.tpof_nt_tp);

        findViewById(R.id.trade_modify_tpsl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTpSlActivity.this.onViewClicked(v);
            }
        });
    }

    private void initPlaceholder() {

    }

    /**
     * Subscribes quotes for the position's single symbol under the base class's TAG;
     * onPause releases the same key, and onResume and the account events call this again.
     */
    private void subscribeSymbols() {
        List<WtSymbol> symbols = new ArrayList<>();

        symbols.add(tradeRecord.getWtSymbol());

        SymbolSubscriptions.addSubscriptions(TAG, symbols);
    }

    private void refreshPrice() {
        currentPrice.setText(NumberFormatUtils.formatPrice(tradeRecord.getNowPrice() + "", tradeRecord.getDigits()));
    }

    private void refreshAll() {
        refreshPrice();
        refreshProfit();
        refreshSlTip();
        refreshTpTip();
        refreshSlRange();
        refreshTpRange();
    }

    private void refreshProfit() {
        double profit = tradeRecord.getProfiting();

        profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));

        if (profit > 0) {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
    }

    /**
     * Shows what the position would earn or lose if closed at the chosen stop price. A ticker
     * value of 0 means no stop loss and shows a zero amount without any check. A nonzero price is
     * first checked against the close-side quote; if it is invalid, the amount is replaced by an
     * error text in the neutral color and the first tip line is hidden.
     */
    private void refreshSlTip() {
        double openPrice = tradeRecord.getOpenPrice();

        double slPrice = slTicker.getValue();

        if (slPrice == 0.0d) {
            slTip1.setVisibility(View.VISIBLE);
            slTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            slTip2.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            return;
        }

        boolean isValid = TradeMarginCalculator.isStopLossAllowed(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), getQuotePrice(), slPrice);

        if (!isValid) {
            slTip1.setVisibility(View.GONE);
            slTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            slTip2.setText(getString(R.string.pending_tip_sl_quote_err));
            return;
        }

        // Stored volume is divided by 100 before the profit formula, e.g. a stored 150 gives 1.5,
        // and the profit runs from the open price to the stop price, not from the current price.
        double vol = tradeRecord.getVolume() / 100d;
        double profit = TradeMarginCalculator.calcProfitForSide(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), vol, openPrice, slPrice);

        slTip1.setVisibility(View.VISIBLE);

        if (profit < 0) {
            slTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else {
            slTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        }

        slTip2.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));
    }

    /**
     * Shows the bound the stop price must respect, computed from the close-side quote. A buy gets
     * the _lt label and a sell the _gt label, mirrored in refreshTpRange, and the number is
     * formatted with the symbol's digits.
     */
    private void refreshSlRange() {
        double range = TradeMarginCalculator.getStopLevelPrice(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), getQuotePrice());

        String rangeTip;

        if (tradeRecord.isBuy()) {
            rangeTip = getString(R.string.tp_sl_tip_quote_range_lt) + NumberFormatUtils.formatWithDigits(range, tradeRecord.getWtSymbol().getDigits());
        } else {
            rangeTip = getString(R.string.tp_sl_tip_quote_range_gt) + NumberFormatUtils.formatWithDigits(range, tradeRecord.getWtSymbol().getDigits());
        }

        slRange.setText(rangeTip);
    }

    /**
     * Same flow as refreshSlTip for the take-profit ticker: 0 shows a zero amount in the raise
     * color, an invalid price shows the error text, and a valid one shows the profit from the open
     * price to that price.
     */
    private void refreshTpTip() {
        double openPrice = tradeRecord.getOpenPrice();

        double tpPrice = tpTicker.getValue();

        if (tpPrice == 0.0d) {
            tpTip1.setVisibility(View.VISIBLE);
            tpTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            tpTip2.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            return;
        }

        boolean isValid = TradeMarginCalculator.isTakeProfitAllowed(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), getQuotePrice(), tpPrice);

        if (!isValid) {
            tpTip1.setVisibility(View.GONE);
            tpTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            tpTip2.setText(getString(R.string.tp_sl_tip_tp_quote_err));
            return;
        }

        double vol = tradeRecord.getVolume() / 100d;
        double profit = TradeMarginCalculator.calcProfitForSide(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), vol, openPrice, tpPrice);

        tpTip1.setVisibility(View.VISIBLE);

        if (profit < 0) {
            tpTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else {
            tpTip2.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        }

        tpTip2.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));
    }

    private void refreshTpRange() {
        double range = TradeMarginCalculator.getStopLevelPriceReverse(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), getQuotePrice());

        String rangeTip;

        if (tradeRecord.isBuy()) {
            rangeTip = getString(R.string.tp_sl_tip_quote_range_gt) + NumberFormatUtils.formatWithDigits(range, tradeRecord.getWtSymbol().getDigits());
        } else {
            rangeTip = getString(R.string.tp_sl_tip_quote_range_lt) + NumberFormatUtils.formatWithDigits(range, tradeRecord.getWtSymbol().getDigits());
        }

        tpRange.setText(rangeTip);
    }

    /**
     * Tracks the last platform status; while false, the submit button only shows a toast. It
     * starts true, so submitting works until a not-ready status arrives.
     */
    private boolean statusValid = true;

    private void resubscribe() {
        subscribeSymbols();
    }

    /**
     * A DataEvent, like the symbol and login events below, only renews the quote subscription for
     * the position's symbol.
     */
    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent e) {
        resubscribe();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Tapping anywhere outside the focused text field clears its focus and hides the keyboard; the
     * event still goes to super, so the tap also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {//如果当前获取的焦点View是EditText,进行相关处理
            Rect rect = new Rect();//定义一个Rect，用来放置EditText所占的区域
            v.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {//判断当前触摸View是否在Rect里面，不是的话，进行相关处理
                v.clearFocus();//设置EditText失去焦点
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏输入法软键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Views must be found before bindTradeData writes to them, and the listeners come last, so the
     * initial ticker values cannot reach a listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tp_sl);

        initViews();

        bindTradeData();

        initPlaceholder();

        setTickerListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    /**
     * Each quote for the position's symbol recomputes the record's profit and redraws everything;
     * a list with several matching quotes repeats this work for each one.
     */
    @Subscribe
    public void onQuoteEvent(ListEvent e) {
        List<WtQuote> quotes = (List<WtQuote>) e.getItems();

        for (WtQuote q : quotes) {
            if (SymbolManager.isSymbolOrExchange(tradeRecord.getWtSymbol(), q.getSymbolId())) {
                tradeRecord.calculateProfit();
                refreshAll();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeSymbols();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent e) {
        resubscribe();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        resubscribe();
    }

    /**
     * While the platform is not ready, the title shows the status text and submitting is blocked;
     * once it is ready again, the symbol title comes back.
     */
    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent e) {
        if (e.isReady()) {
            statusValid = true;
            header.setSymbolTitle(tradeRecord.getSymbol(), tradeRecord.getSymbol_zh());
        } else {
            statusValid = false;
            header.setTitle(e.getStatusText(activityContext));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.trade_modify_tpsl: {
                if (!statusValid) {
                    showToast(getString(R.string.ret_invalid_status));
                    return;
                }

                submitModify();

                break;
            }
        }
    }

    double slValue = 0d;
    double tpValue = 0d;

    /**
     * Reads both tickers into fields so the callback can return them. If neither price differs
     * from the record, the screen closes with no request and no RESULT_OK, so the caller reloads
     * nothing. Otherwise the order number, symbol, side code and new prices go through
     * TCLoginHelper.modifyPositionStops.
     */
    private void submitModify() {
        long order = tradeRecord.getOrder();
        // 0 for a buy position, 1 for a sell position
        int cmd = tradeRecord.isBuy() ? 0 : 1;

        slValue = slTicker.getValue();
        tpValue = tpTicker.getValue();

        if (slValue == tradeRecord.getSl() && tpValue == tradeRecord.getTp()) {
            finish();
            return;
        }

        try {
            showLoading();

            TCLoginHelper.modifyPositionStops(order, tradeRecord.getSymbol(), cmd, slValue, tpValue, (currentLevel, success, ret, error, data) -> {
                // Loading is hidden before the finishing check, so the spinner is cleared even
                // when the screen is already closing; past that check, the result is dropped.
                hideLoading();

                if (isFinishing() || isDestroyed()){
                    return;
                }

                if (success) {
                    Intent intent = new Intent();

                    intent.putExtra("sl", slValue);
                    intent.putExtra("tp", tpValue);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showError(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handleException(e);
            hideLoading();
        }
    }

    /**
     * Reads the position from the "trade" extra written by createIntent; a missing record shows an
     * invalid-params toast and closes the screen.
     */
    @Override
    protected void onReadExtras(Bundle arguments) {
        super.onReadExtras(arguments);

        tradeRecord = (WtTradeRecord) arguments.getSerializable("trade");

        if (tradeRecord == null) {
            String message = getResources().getString(R.string.ERROR_INVALID_PARAMS);

            showToast(message);
            finish();
        }
    }

    public static Intent createIntent(Context ctx, WtTradeRecord record) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("trade", record);

        Intent intent = new Intent(ctx, SetTpSlActivity.class);

        intent.putExtras(bundle);

        return intent;
    }

    // price the position would close at: bid for buy positions, ask for sell positions
    protected double getQuotePrice() {
        if (tradeRecord.isBuy()) {
            return tradeRecord.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
        } else {
            return tradeRecord.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
        }
    }
}
