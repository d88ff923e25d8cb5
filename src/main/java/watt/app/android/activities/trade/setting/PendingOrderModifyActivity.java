/*
 * Lets the user edit a pending order's target price, stop loss, take profit and expiry, then sends
 * the change through TCLoginHelper.modifyOrder after a confirm dialog. The trade arrives as a
 * serialized extra. onCreate binds the views, fills them from the trade and attaches ticker
 * listeners. While the screen is resumed, the trade's symbol is subscribed under the shared
 * subscriberTag. Matching quote events recompute every hint, and platform status events set
 * statusValid, which gates the submit. Each ticker change recomputes only its own hints, which all
 * derive from the current target price.
 */
package watt.app.android.activities.trade.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrivio.R;

import app.market.cache.SymbolSubscriptions;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.DataEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ViewHelper;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtNumberTicker;
import watt.app.android.view.WtTimePickerPanel;
import watt.framework.ui.utils.AnimateUtils;
import watt.framework.ui.utils.ConvertUtils;

public class PendingOrderModifyActivity extends MyBaseActivity {
    /**
     * Packs the trade under the key "trade", the same key onReadExtras reads back.
     */
    public static Intent createIntent(Context context, WtTradeRecord trade) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", trade);

        Intent intent = new Intent(context, PendingOrderModifyActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Opts this screen into EventBus registration; the @Subscribe handlers below depend on it.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // input软键盘收起，Cursor光标变灰
        View view = getCurrentFocus();
        // The point is compared in raw screen coordinates, which is the same space
        // getGlobalVisibleRect uses. A touch inside the field leaves focus alone. The event is
        // always passed on to super, so the touched view still handles it.
        if (view != null && view instanceof EditText) {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The pending order being edited. It is read by the view filling, every hint and the submit.
     */
    WtTradeRecord tradeRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order_modify);
        bindViews();
        bindTradeData();
        bindTickerListeners();
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // A missing trade shows a toast and finishes the screen instead of opening it empty.
        tradeRecord = (WtTradeRecord) savedInstanceState.getSerializable("trade");
        if (tradeRecord == null) {
            this.showToast(getString(R.string.pending_tip_get_date_fail));
            this.finish();
        }
    }

    TextView directionText;
    TextView volumeText;
    WtNumberTicker targetPriceTicker;
    TextView targetPriceTip;
    TextView pendingTargetPriceErrTip;
    WtNumberTicker slTicker;
    TextView slTip;
    TextView slTip01;
    TextView slTip02;
    LinearLayout slTipsLayout;
    ConstraintLayout slLayout;
    WtNumberTicker tpTicker;
    TextView tpTip;
    TextView tpTip01;
    TextView tpTip02;
    LinearLayout tpTipsLayout;
    ConstraintLayout tpLayout;
    TextView expiredDateText;
    ConstraintLayout expiredDateLayout;
    Button modifyButton;
    WtTimePickerPanel datePicker;
    TextView expiredDateNeverText;
    LinearLayout datePickerLayout;
    WtLockableScrollView scrollView;

    /**
     * Must run after setContentView. The three clickable views all route through onViewClicked,
     * which switches on view id.
     */
    private void bindViews() {
        directionText = findViewById(R.id.apom_tv_pending_direction_value);
        volumeText = findViewById(R.id.apom_tv_pending_volume_value);
        targetPriceTicker = findViewById(R.id.apom_nt_target_price);
        targetPriceTip = findViewById(R.id.apom_tv_target_price_tip);
        pendingTargetPriceErrTip = findViewById(R.id.apom_tv_target_price_err_tip);
        slTicker = findViewById(R.id.apom_nt_sl);
        slTip = findViewById(R.id.apom_tv_sl_tip);
        slTip01 = findViewById(R.id.apom_tv_sl_tip01);
        slTip02 = findViewById(R.id.apom_tv_sl_tip02);
        slTipsLayout = findViewById(R.id.apom_nt_sl_tips);
        slLayout = findViewById(R.id.apom_cl_sl);
        tpTicker = findViewById(R.id.apom_nt_tp);
        tpTip = findViewById(R.id.apom_tv_tp_tip);
        tpTip01 = findViewById(R.id.apom_tv_tp_tip01);
        tpTip02 = findViewById(R.id.apom_tv_tp_tip02);
        tpTipsLayout = findViewById(R.id.apom_nt_tp_tips);
        tpLayout = findViewById(R.id.apom_cl_tp);
        expiredDateText = findViewById(R.id.apom_tv_expired_date);
        expiredDateLayout = findViewById(R.id.apom_cl_expired_date);
        modifyButton = findViewById(R.id.apom_modify);
        datePicker = findViewById(R.id.apom_tpvg_date_picker);
        expiredDateNeverText = findViewById(R.id.apom_tv_expired_date_never);
        datePickerLayout = findViewById(R.id.apom_ll_date_picker);
        scrollView = findViewById(R.id.scrollview);
        expiredDateLayout.setOnClickListener(this::onViewClicked);
        expiredDateNeverText.setOnClickListener(this::onViewClicked);
        modifyButton.setOnClickListener(this::onViewClicked);
    }

    private void bindTradeData() {
        // With no trade, the views keep their layout defaults.
        if (tradeRecord != null) {
            header.setSymbolTitle(tradeRecord.getSymbol(), tradeRecord.getSymbol_zh());
            directionText.setText(getString(tradeRecord.isBuy() ? R.string.buy : R.string.sell));
            // The volume is converted with CurrencySymbolUtils.toLots and shown with two decimals.
            volumeText.setText(NumberFormatUtils.formatDecimal(CurrencySymbolUtils.toLots(tradeRecord.getVolume()), 2));

            targetPriceTicker.setDigits(tradeRecord.getDigits());
            slTicker.setDigits(tradeRecord.getDigits());
            tpTicker.setDigits(tradeRecord.getDigits());

            // Non-positive prices are shown as 0, which the rest of the screen treats as "not
            // set": hints hide or prompt, and adjustValue handles the first tick away from 0.
            targetPriceTicker.setValue(tradeRecord.getOpenPrice() > 0 ? tradeRecord.getOpenPrice() : 0);
            slTicker.setValue(tradeRecord.getSl() > 0 ? tradeRecord.getSl() : 0);
            tpTicker.setValue(tradeRecord.getTp() > 0 ? tradeRecord.getTp() : 0);

            // All three tickers step by the symbol's point and format with the trade's digits.
            targetPriceTicker.setStep(tradeRecord.getWtSymbol().getPoint());
            slTicker.setStep(tradeRecord.getWtSymbol().getPoint());
            tpTicker.setStep(tradeRecord.getWtSymbol().getPoint());

            // Expiry defaults to the "never" text with the picker collapsed. A positive expiration
            // is taken as seconds: 1700000000 becomes 1700000000000 ms, which is then shifted to
            // local time and formatted.
            expiredDateText.setText(R.string.trade_expired_date_never);
            datePickerLayout.setVisibility(View.GONE);
            long OneTime= tradeRecord.getExpiration();
            if(OneTime>0){
                expiredDateText.setText(DateTimeUtil.formatDateTimeSeconds(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(OneTime*1000)));
            }
        }
    }

    private void bindTickerListeners() {
        // When the old value is 0, the ticker jumps to a price that TradeMarginCalculator derives
        // from the symbol's stop level, the side and the current price, instead of stepping up
        // from 0. Otherwise the new value passes through unchanged. The SL and TP tickers below
        // use the same rule.
        targetPriceTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0) {
                    return TradeMarginCalculator.adjustPriceByStopLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), tradeRecord.getNowPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                // Only the target range tip is redrawn here. The SL and TP hints, which also read
                // the target price, refresh on the next quote or when their own ticker changes.
                updatePriceRangeTip();
            }
        });
        slTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0) {
                    return TradeMarginCalculator.adjustPriceByStopLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), tradeRecord.getNowPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                // Both methods read the current target and SL ticker values, so they see the value
                // just set.
                updateSlEstimate();
                updateSlTip();
            }
        });
        tpTicker.setEventListener(new WtNumberTicker.EventListener() {
            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0) {
                    return TradeMarginCalculator.adjustPriceByStopLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), tradeRecord.getNowPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                updateTpEstimate();
                updateTpTip();
            }
        });
        datePicker.setListener(new WtTimePickerPanel.PickerListener() {
            @Override
            public void onDateSelected(Date chooseDate) {
                Date presentDate=new Date();
                // A date is accepted only if it is more than 10 minutes (600000 ms) ahead of now.
                // Otherwise the picker shakes and the previous text stays. The text uses
                // date_format, the same pattern submitModify parses.
                if((chooseDate.getTime()-presentDate.getTime())>10*60*1000){
                    SimpleDateFormat format= new SimpleDateFormat(getString(R.string.date_format));
                    expiredDateText.setText(format.format(chooseDate));
                }else{
                    ViewHelper.shake(datePicker.pickerView);
                }

            }

            @Override
            public void onScrollStart() {
                // Locks the page scroll while the picker wheel scrolls, so one drag does not move
                // both; onScrollEnd unlocks it.
                scrollView.setScrollable(false);
            }

            @Override
            public void onScrollEnd() {
                scrollView.setScrollable(true);
            }
        });

    }

    private void toggleDatePicker() {
        // The panel animates over a fixed 255 dp height. Its current visibility decides whether it
        // closes or drops open.
        int datePickerHeight = ConvertUtils.dp2px(255f);
        if (datePickerLayout.getVisibility() == View.VISIBLE) {
            AnimateUtils.closeAnimation(datePickerLayout, datePickerHeight);
        } else {
            AnimateUtils.dropAnimation(datePickerLayout, datePickerHeight);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The subscription is removed here and added again in onResume, so quotes for this symbol
        // flow only while the screen is in the foreground.
        SymbolSubscriptions.removeSubscription(MyBaseActivity.subscriberTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeSymbol();
    }

    private void subscribeSymbol() {
        // A one-element list holding the trade's symbol.
        List lstSymbols = new ArrayList<>();
        lstSymbols.add(tradeRecord.getWtSymbol());

        SymbolSubscriptions.addSubscriptions(MyBaseActivity.subscriberTag, lstSymbols);
    }

    private void refreshSymbolData() {
        subscribeSymbol();
    }

    /**
     * Data, symbol and login events all just renew the subscription for the trade's symbol.
     */
    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        refreshSymbolData();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        refreshSymbolData();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        refreshSymbolData();
    }

    private boolean statusValid = true;

    /**
     * When not ready, the header shows the status text and the modify button is blocked through
     * statusValid. When ready, the symbol title comes back and the subscription is renewed.
     */
    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        if (event.isReady()) {
            statusValid = true;
            refreshSymbolData();
            header.setSymbolTitle(tradeRecord.getSymbol(), tradeRecord.getSymbol_zh());
        } else {
            statusValid = false;
            header.setTitle(event.getStatusText(activityContext));
        }
    }

    @Subscribe
    public void onQuoteEvent(ListEvent eventObj) {
        // Each quote whose id matches the trade's symbol, or its exchange as SymbolManager
        // decides, triggers a full hint refresh. A list with several matches refreshes several
        // times.
        List<WtQuote> items = (List<WtQuote>) eventObj.getItems();
        for (WtQuote wtQuote : items) {
            if (SymbolManager.isSymbolOrExchange(tradeRecord.getWtSymbol(), wtQuote.getSymbolId())) {
                refreshAllTips();
            }
        }
    }

    /**
     * Runs every hint update against the latest quote; each one reads the ticker values afresh.
     */
    private void refreshAllTips() {
        //update tip when quote changed
        //估损
        updateSlEstimate();
        //估盈
        updateTpEstimate();
        //止损
        updateSlTip();
        //止盈
        updateTpTip();
        //目标价
        updatePriceRangeTip();
    }

    private void updatePriceRangeTip() {
        //限价订单计算价格范围
        boolean isBuy = tradeRecord.isBuy();
        // range.first is the low bound and range.second the high bound allowed by the stop level.
        // For example, with range (1.1000, 1.1020), cmd 2 and price 1.1005, price is above first,
        // so the error tip shows.
        Pair<Double, Double> range = TradeMarginCalculator.getStopLevelRange(tradeRecord.getWtSymbol(), isBuy);
        String lowStr = NumberFormatUtils.formatPrice(range.first, tradeRecord.getDigits());
        String highStr = NumberFormatUtils.formatPrice(range.second, tradeRecord.getDigits());
        // This full-range text is kept only for cmd 0, 1 and any other value. For those cmds the
        // error tip's visibility is not changed.
        String message = String.format(getString(R.string.tp_sl_tip_quote_range_format), lowStr, highStr);
        double price = targetPriceTicker.getValue();
        switch (tradeRecord.getCmd()) {
            // Cmds 2 and 5 must sit below the low bound, and any price above it shows the error
            // tip.
            case 2:
            case 5:
                message = getString(R.string.tp_sl_tip_quote_range_lt) + " " + lowStr;
                pendingTargetPriceErrTip.setVisibility(price > range.first ? View.VISIBLE : View.GONE);
                targetPriceTip.setText(message);
                break;
            // Cmds 3 and 4 must sit above the high bound, and any price below it shows the error
            // tip.
            case 3:
            case 4:
                message = getString(R.string.tp_sl_tip_quote_range_gt) + " " + highStr;
                pendingTargetPriceErrTip.setVisibility(price < range.second ? View.VISIBLE : View.GONE);
                targetPriceTip.setText(message);
                break;
            case 0:
            case 1:
            default:
                targetPriceTip.setText(message);
                break;
        }

    }

    /**
     * The estimate goes through stages. With no target price, or a target outside the stops level,
     * both lines hide. With no SL, the line reads the currency code plus 0.00. An SL that is not
     * allowed shows an error and hides the amount. Only then is the profit computed.
     */
    private void updateSlEstimate() {
        //目标价
        double targetPrice = targetPriceTicker.getValue();
        if (targetPrice == 0) {
            slTip01.setVisibility(View.GONE);
            slTip02.setVisibility(View.GONE);
            return;
        }
        if (!TradeMarginCalculator.isWithinStopsLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice)) {
            slTip01.setVisibility(View.GONE);
            slTip02.setVisibility(View.GONE);
            return;
        }
        //止损
        double slPrice = slTicker.getValue();
        if (slPrice == 0) {
            slTip01.setVisibility(View.VISIBLE);
            slTip01.setText(R.string.tp_sl_estimate_loss);
            slTip02.setVisibility(View.VISIBLE);
            slTip02.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            return;
        }
        if (!TradeMarginCalculator.isStopLossAllowed(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice, slPrice)) {
            slTip01.setVisibility(View.VISIBLE);
            slTip01.setText(R.string.pending_tip_sl_quote_err);
            slTip02.setVisibility(View.GONE);

            return;
        }

        // Volume is divided by 100 to get lots, so 250 becomes 2.5. The profit runs from target to
        // SL on the trade's side; a negative result takes the down colour, and any other result
        // takes the raise colour.
        double volLots = tradeRecord.getVolume() / 100.0;
        double estimate = TradeMarginCalculator.calcProfitForSide(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), volLots, targetPrice, slPrice);
        slTip01.setVisibility(View.VISIBLE);
        slTip02.setVisibility(View.VISIBLE);
        if (estimate < 0) {
            slTip02.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            slTip02.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(estimate));
        } else {
            slTip02.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            slTip02.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(estimate));
        }
        slTip01.setText(R.string.tp_sl_estimate_loss);
    }

    /**
     * Prompts the user to set a price until the target is non-zero and within the stops level.
     */
    private void updateSlTip() {
        double targetPrice = targetPriceTicker.getValue();
        if (targetPrice == 0) {
            slTip.setText(getString(R.string.tp_sl_tip_set_quote));
            return;
        }
        if (!TradeMarginCalculator.isWithinStopsLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice)) {
            slTip.setText(getString(R.string.tp_sl_tip_set_quote));
            return;
        }

        // For a buy, SL must be below this limit; for a sell, above it. The limit is formatted
        // with the symbol's digits.
        double slLimit = TradeMarginCalculator.getStopLevelPrice(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice);
        String stmTip;
        if (tradeRecord.isBuy()) {
            stmTip = getString(R.string.tp_sl_tip_quote_range_lt) + NumberFormatUtils.formatPrice(slLimit, tradeRecord.getWtSymbol().getDigits());
        } else {
            stmTip = getString(R.string.tp_sl_tip_quote_range_gt) + NumberFormatUtils.formatPrice(slLimit, tradeRecord.getWtSymbol().getDigits());
        }
        slTip.setText(stmTip);
    }

    /**
     * Same stages as updateSlEstimate, using the TP ticker and isTakeProfitAllowed.
     */
    private void updateTpEstimate() {
        //目标价
        double targetPrice = targetPriceTicker.getValue();
        if (targetPrice == 0) {
            tpTip01.setVisibility(View.GONE);
            tpTip02.setVisibility(View.GONE);
            return;
        }
        if (!TradeMarginCalculator.isWithinStopsLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice)) {
            tpTip01.setVisibility(View.GONE);
            tpTip02.setVisibility(View.GONE);
            return;
        }
        //止盈
        double tpPrice = tpTicker.getValue();
        if (tpPrice == 0) {
            tpTip01.setVisibility(View.VISIBLE);
            tpTip01.setText(R.string.tp_sl_estimate_profit);
            tpTip02.setVisibility(View.VISIBLE);
            tpTip02.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            return;
        }
        if (!TradeMarginCalculator.isTakeProfitAllowed(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice, tpPrice)) {
            tpTip01.setVisibility(View.VISIBLE);
            tpTip01.setText(R.string.tp_sl_tip_tp_quote_err);
            tpTip02.setVisibility(View.GONE);

            return;
        }

        // Same lot conversion as the SL estimate. The profit runs from target to TP, and the
        // colour follows the sign.
        double volLots = tradeRecord.getVolume() / 100.0;
        double estimate = TradeMarginCalculator.calcProfitForSide(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), volLots, targetPrice, tpPrice);
        tpTip01.setVisibility(View.VISIBLE);
        tpTip01.setText(R.string.tp_sl_estimate_profit);
        if (estimate < 0) {
            tpTip02.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else {
            tpTip02.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        }
        tpTip02.setVisibility(View.VISIBLE);
        tpTip02.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(estimate));
    }

    private void updateTpTip() {
        double targetPrice = targetPriceTicker.getValue();
        if (targetPrice == 0) {
            tpTip.setText(getString(R.string.tp_sl_tip_set_quote));
            return;
        }
        if (!TradeMarginCalculator.isWithinStopsLevel(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice)) {
            tpTip.setText(getString(R.string.tp_sl_tip_set_quote));
            return;
        }

        // Mirror of the SL limit: for a buy, TP must be above this price; for a sell, below it.
        double tpRange = TradeMarginCalculator.getStopLevelPriceReverse(tradeRecord.getWtSymbol(), tradeRecord.isBuy(), targetPrice);
        String tpTipStr;
        if (tradeRecord.isBuy()) {
            tpTipStr = getString(R.string.tp_sl_tip_quote_range_gt) + NumberFormatUtils.formatPrice(tpRange, tradeRecord.getWtSymbol().getDigits());
        } else {
            tpTipStr = getString(R.string.tp_sl_tip_quote_range_lt) + NumberFormatUtils.formatPrice(tpRange, tradeRecord.getWtSymbol().getDigits());
        }
        tpTip.setText(tpTipStr);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the expiry row opens or closes the picker without changing the date.
            case R.id.apom_cl_expired_date:
                toggleDatePicker();
                break;
            case R.id.apom_tv_expired_date_never:
                // Resets the expiry to "never", then toggles the picker.
                expiredDateText.setText(R.string.trade_expired_date_never);
                toggleDatePicker();
                break;
            case R.id.apom_modify:
                // Modify is refused while the last platform status was not ready. Otherwise
                // submitModify runs only when the user confirms the dialog.
                if (!statusValid)
                {
                    this.showToast(getString(R.string.ret_invalid_status));
                    return;
                }
                showConfirmDialog(
                        getString(R.string.remind),
                        getString(R.string.tp_sl_tip_is_modify_pendding),
                        null,
                        () -> submitModify()
                );
                break;
        }
    }

    private void submitModify() {
        double targetPrice = targetPriceTicker.getValue();
        double sl = slTicker.getValue();
        double tp = tpTicker.getValue();
        // Expiry text that fails to parse with date_format leaves expired at 0; the exception is
        // only printed.
        String dateStr = expiredDateText.getText().toString().trim();
        int expired= 0;
        try {
            dateStr = dateStr.trim();
            SimpleDateFormat dateFormat=new SimpleDateFormat(getString(R.string.date_format));
            // The date is turned into epoch seconds, then shifted by the time zone offset in hours
            // times 3600. An offset of 2 adds 7200.
            expired = (int) (dateFormat.parse(dateStr).getTime()/1000);
            expired += CurrencySymbolUtils.getTimeZoneOffsetHours() * 60 * 60;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Loading shows before the call. The callback hides it and finishes on success or
            // shows errorMsg on failure. If the call throws, loading is also hidden and the
            // exception is shown.
            showLoading();
            TCLoginHelper.modifyOrder(
                    tradeRecord.getOrder(),
                    tradeRecord.getSymbol(),
                    tradeRecord.getCmd(),
                    targetPrice,
                    tradeRecord.getVolume(),
                    sl, tp,expired,
                    (info, isSuccess, error_code, errorMsg, wtTrades) -> {
                        hideLoading();
                        if (isSuccess) {
                            this.showToast(getString(R.string.pending_modify_trade_success));
                            PendingOrderModifyActivity.this.finish();
                        } else {
                            showErrorMessage(errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            this.showThrowable(e);
            hideLoading();
        }
    }

}
