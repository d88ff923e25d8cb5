/*
 * Lets the user close all or part of an open position: it reads the trade record from the intent
 * extras, shows the live price, the floating profit and a lots ticker, and sends an instant close
 * order through TradeExecutor. Quote events recalculate profit and redraw the price and the
 * deviation range. Platform status events set tradeAvailable, which decides whether the close
 * button may act. The close button runs checkVolume and then one of three confirmation paths,
 * chosen by the stored close confirm mode. Any change to lots or deviation, and pausing, cancels a
 * pending tap-again confirmation. On success it opens the result screen for the matching returned
 * order.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import app.autotrade.DataEvent;
import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResetEvent;

import app.trade.util.KeyThrottle;

import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;

import java.util.List;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.view.WtNumberTicker;

public class CloseActivity extends MyBaseActivity {


    TextView priceText;
    TextView profitText;
    TextView allLotsText;
    TextView halfLotsText;
    TextView thirdLotsText;
    WtNumberTicker volumeTicker;

    ConstraintLayout deviationLayout;
    WtNumberTicker deviationTicker;
    TextView deviationPriceText;
    TextView closeButton;

    /**
     * Position being closed, set in onReadExtras from the "trade" extra. Its volume is an int in
     * hundredths of a lot, as every /100.0 conversion below shows.
     */
    WtTradeRecord trade;

    private boolean tradeAvailable = true;                // 交易环境是否正常的, 默认正常
    /**
     * Holds the "partial_close" key armed by the tap-twice confirm mode. Its reset callback, set
     * in initListeners, restores the button label when the key lapses.
     */
    private final KeyThrottle confirmThrottle = new KeyThrottle();

    /**
     * Checks the symbol, shows loading and sends an instant order for the ticker's lots and
     * deviation against this position's ticket. The callback always hides loading first, then
     * routes by outcome.
     */
    private void closePosition() {
        if (trade.getWtSymbol() == null) {
            showError(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            return;
        }
        showLoading();
        TradeCallback listener = (response, isSuccess, errorCode, errorMsg, orders) -> {
            hideLoading();
            if (isSuccess) {
                WtTradeRecord tradeRecord = null;
                // Takes the first returned order whose symbol matches this position. Later orders
                // with the same symbol are ignored.
                for (TCTradeRecord item : (List<TCTradeRecord>) orders) {
                    if (item.getSymbol().equals(trade.getSymbol())) {
                        tradeRecord = TradeRecordConverter.convert(item);
                        break;
                    }
                }
                if (tradeRecord != null) {
                    // Opens the result screen with the finish flag set and also finishes the
                    // details screen, if one is active, for the position just closed.
                    startIntentMaybeFinish(ClosePostionActivity.createIntent(activityContext, tradeRecord), true);
                    if (PositionOrderDetailsActivity.activeInstance != null) {
                        PositionOrderDetailsActivity.activeInstance.finish();
                    }
                } else {
                    // Success with no order for this symbol shows a no-order tip and leaves this
                    // screen open.
                    showTip(getString(R.string.trade_tip_trade_order_no));
                }
            } else {
                showTip(errorMsg);
            }
        };
        int deviation = (int) deviationTicker.getValue();
        long ticket = trade.getOrder();
        double lots = volumeTicker.getValue();
        // A buy (cmd 0) is closed at the bid and any other cmd at the ask. The quote is read at
        // send time, so it can differ from the price last drawn.
        double exePrice = ((trade.getCmd() == 0) ? trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid() : trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk());
        // The deviation is saved as the default before sending, so initData prefills it next time
        // even if the order fails.
        AppSp.setDefaultDeviation(deviation);

        TradeExecutor.instance.sendInstantOrder(this, trade.getWtSymbol(), ticket, exePrice, lots, deviation, listener);
    }


    /**
     * Packs the record under the "trade" key that onReadExtras reads back; both sides must use the
     * same key.
     */
    public static Intent createIntent(Context context, WtTradeRecord trade) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", trade);
        Intent intent = new Intent(context, CloseActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private void initListeners() {
        // When the armed key expires without a second tap, this puts the normal close label back
        // on the button.
        confirmThrottle.setOnReset(() -> CloseActivity.this.updateCloseButton());

        volumeTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double old, double value) {
                return value;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double newValue) {
                // Changing lots cancels an armed tap-twice confirm, so a second tap cannot close
                // with a lot size that was not the one confirmed.
                resetConfirm();
                updateLotsButtons();
            }
        });

        deviationTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double old, double value) {
                return value;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double newValue) {
                // Deviation edits also cancel an armed confirm and redraw the acceptable price
                // range.
                resetConfirm();
                updateDeviationPrice();
            }
        });

        allLotsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVolume(trade.getVolume());
            }
        });
        halfLotsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volume is in hundredths, so half and third use integer division: 150 gives 75
                // and 50, that is 0.75 and 0.50 lots. A volume of 1 gives 0, which setVolume
                // raises to 0.01.
                selectVolume(trade.getVolume() / 2);
            }
        });
        thirdLotsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVolume(trade.getVolume() / 3);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the platform is not ready, closing is refused before any volume check.
                if (!tradeAvailable) {
                    showError(getString(R.string.ret_invalid_status));
                    return;
                }
                if (checkVolume()) {
                    int closeMode = AppSp.getCloseConfirmMode();
                    // Mode 2 closes at once with no confirmation step.
                    if (closeMode == 2) {
                        resetConfirm();
                        closePosition();
                        return;
                    }
                    if (closeMode == 1) {
                        // Mode 1 closes only when tryHit reports a hit on the armed key. Otherwise
                        // the tap just gives haptic feedback and relabels the button to ask for
                        // another tap.
                        if (confirmThrottle.tryHit("partial_close")) {
                            updateCloseButton();
                            closePosition();
                            return;
                        } else {
                            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                            updateCloseButton();
                            return;
                        }
                    }
                    // Any other mode confirms through a dialog that shows the formatted lot size.
                    // The throttle is cleared first so no armed state outlives the dialog.
                    resetConfirm();
                    Object[] dataOA = new Object[]{
                            NumberFormatUtils.formatAmount(volumeTicker.getValue())
                    };
                    String message = String.format(getString(R.string.trade_tip_trade_close_msg), dataOA);
                    showConfirmDialog(message, new CommonDialog.ClickAction() {
                        @Override
                        public void call() {
                            closePosition();
                        }
                    });

                }
            }
        });
    }

    /**
     * Prefills the lots ticker with the whole position in 0.01 steps and the deviation ticker with
     * the saved default in whole points.
     */
    private void initData() {
        header.setSymbolTitle(trade.getSymbol(), trade.getSymbol_zh());

        volumeTicker.setDigits(2);
        volumeTicker.setStep(0.01);
        volumeTicker.setValue(trade.getVolume() / 100.0);

        WtSymbol symbol = trade.getWtSymbol();
        // The deviation row is shown only for instant-execution symbols. With no symbol, the row
        // keeps its layout default.
        if (symbol != null) {
            MT4Dict.POSITION_EXE_MODE exemode = MT4Dict.POSITION_EXE_MODE.getEnumByValue(symbol.getExemode());
            if (MT4Dict.POSITION_EXE_MODE.EXE_INSTANT == exemode) {
                deviationLayout.setVisibility(View.VISIBLE);
            } else {
                deviationLayout.setVisibility(View.GONE);
            }
        }

        int defaultDeviation = AppSp.getDefaultDeviation();
        deviationTicker.setStep(1);
        deviationTicker.setDigits(0);
        deviationTicker.setValue(defaultDeviation);

        updateLotsButtons();
        updatePriceAndProfit();
    }

    private void findViews() {
        priceText = findViewById(R.id.trade_ca_tv_price);
        profitText = findViewById(R.id.trade_ca_tv_profit);
        allLotsText = findViewById(R.id.trade_ca_tv_all);
        halfLotsText = findViewById(R.id.trade_ca_tv_two);
        thirdLotsText = findViewById(R.id.trade_ca_tv_three);
        volumeTicker = findViewById(R.id.tpof_nt_volume);

        deviationLayout = findViewById(R.id.tpof_cl_deviation);
        deviationTicker = findViewById(R.id.tpof_nt_deviation);
        deviationPriceText = findViewById(R.id.tpof_tv_deviation_price);

        closeButton = findViewById(R.id.trade_ca_tv_close);
    }

    /**
     * Registers quote updates for this symbol under TAG; any exception is only printed, and the
     * screen carries on.
     */
    private void subscribeQuote() {
        try {
            SymbolSubscriptions.addSubscription(TAG, trade.getWtSymbol());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void resetConfirm() {
        confirmThrottle.cancel();
        updateCloseButton();
    }

    /**
     * Shows the acceptable fill range, price ± deviation × point, on the same bid/ask side as
     * closePosition. For example, bid 1.10000 with deviation 5 and point 0.00001 shows
     * 1.09995~1.10005.
     */
    private void updateDeviationPrice() {

        WtSymbol symbol = trade.getWtSymbol();
        if (symbol == null)
            return;
        double price = (trade.getCmd() == 0) ? trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid() : trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
        int deviation = (int) deviationTicker.getValue();
        // Zero deviation shows the single price instead of a range.
        if (deviation == 0) {
            NumberFormatUtils.formatPrice(price, symbol.getDigits());
            deviationPriceText.setText(NumberFormatUtils.formatText(price + "", symbol.getDigits()));
            return;
        }
        double add = price + deviation * symbol.getPoint();
        double subtract = price - deviation * symbol.getPoint();

        // 买卖 的话 add是 sub 的 高点和低点
        String low = NumberFormatUtils.formatPrice(subtract, symbol.getDigits());
        String high = NumberFormatUtils.formatPrice(add, symbol.getDigits());
        deviationPriceText.setText(low + "~" + high);
    }

    private void setVolume(double value) {
        resetConfirm();

        // Values below 0.01 lots, such as half or third of a one-hundredth position, are replaced
        // by 0.01 and a tip is shown.
        if (value < 0.01) {
            showTip(getString(R.string.trade_tip_trade_volume_not) + " > " + 0.01);
            volumeTicker.setValue(0.01);
        } else {
            volumeTicker.setValue(value);
        }
        updateLotsButtons();
    }

    private void selectVolume(int pre) {
        setVolume(pre / 100.0);
    }

    private void updateLotsButtons() {
        // Rounds to whole hundredths before comparing with the trade volume. Below 1, the
        // previous highlight is left unchanged.
        int value = (int) Math.round(volumeTicker.getValue() * 100);
        if (value < 1) return;

        int normalColor = ThemeUtils.getColorByResource(R.color.global_text_2);
        allLotsText.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_lots_nor));
        allLotsText.setTextColor(normalColor);

        halfLotsText.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_lots_nor));
        halfLotsText.setTextColor(normalColor);

        thirdLotsText.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_lots_nor));
        thirdLotsText.setTextColor(normalColor);

        // Each comparison uses integer division of the volume: with 100 hundredths, a value of 33
        // highlights third, while 34 highlights nothing. The first match wins.
        if (value == trade.getVolume()) {
            allLotsText.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_lots_sel));
            allLotsText.setTextColor(Color.WHITE);
            return;
        }
        if (value == (trade.getVolume() / 2)) {
            halfLotsText.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_lots_sel));
            halfLotsText.setTextColor(Color.WHITE);
            return;
        }
        if (value == (trade.getVolume() / 3)) {
            thirdLotsText.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_lots_sel));
            thirdLotsText.setTextColor(Color.WHITE);
        }
    }

    private void updateCloseButton() {
        // Guards calls that arrive before findViews has bound the button.
        if (closeButton == null) {
            return;
        }
        boolean confirming = confirmThrottle.isActive("partial_close");
        closeButton.setText(confirming ? R.string.trade_tap_again_confirm : R.string.trade_close);

    }

    private void refresh() {
        subscribeQuote();
    }

    /**
     * Draws the record's current price and profit, then refreshes the deviation range, which also
     * depends on the live quote.
     */
    private void updatePriceAndProfit() {
        priceText.setText(NumberFormatUtils.formatText(trade.getNowPrice() + "", trade.getDigits()));

        double profit = trade.getProfiting();

        profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(profit));
        // Zero profit takes the down colour, the same as a loss.
        if (profit > 0) {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        updateDeviationPrice();
    }

    /**
     * Rounds the ticker to whole hundredths and compares it with the position volume. For example,
     * volume 150 with 1.60 entered gives 160, which fails with the tip "<= 1.50".
     */
    private boolean checkVolume() {

        int value = (int) Math.round(volumeTicker.getValue() * 100);

        try {
            if (0 == value) {
                showTip(getString(R.string.trade_tip_trade_volume_not_empty));
                return false;
            } else if (value < 1) {
                showTip(getString(R.string.trade_tip_trade_volume_not) + " >= " + 0.01);
                return false;
            } else if (value > trade.getVolume()) {
                showTip(getString(R.string.trade_tip_trade_volume_not) + " <= " + NumberFormatUtils.format((trade.getVolume() / 100.0), 2));
                return false;
            }
        } catch (Exception e) {
            showTip(getString(R.string.trade_tip_trade_volume_right));
            return false;
        }

        return true;
    }


    @Override
    protected void onReadExtras(Bundle data) {
        super.onReadExtras(data);

        // A missing record shows an error and finishes the screen.
        trade = (WtTradeRecord) data.getSerializable("trade");
        if (trade == null) {
            showError(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            finish();
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        // Views are bound before initData writes to them, and listeners are attached only after
        // the initial values are set.
        findViews();
        initData();

        initListeners();
    }

    @Override
    protected void onDestroy() {
        confirmThrottle.cancel();
        super.onDestroy();
    }


    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        // This event, like the symbol and login events below, only resubscribes quotes; it does
        // not reload the trade record.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen cancels an armed confirm and drops the quote subscription, which
        // onResume adds back.
        resetConfirm();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        List<WtQuote> quotes = (List<WtQuote>) event.getItems();
        for (WtQuote quote : quotes) {

            // A quote for the symbol or its exchange symbol recalculates profit on the record
            // before redrawing. Each matching quote in the list repeats this.
            if (SymbolManager.isSymbolOrExchange(trade.getWtSymbol(), quote.getSymbolId())) {
                trade.calculateProfit();
                updatePriceAndProfit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeQuote();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        refresh();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        refresh();
    }

    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // When the platform is ready again, the header goes back from status text to the symbol
        // title.
        if (event.isReady()) {
            tradeAvailable = true;
            header.setSymbolTitle(trade.getSymbol(), trade.getSymbol_zh());
            return;
        }
        tradeAvailable = false;
        header.setTitle(event.getStatusText(activityContext));
    }

}
