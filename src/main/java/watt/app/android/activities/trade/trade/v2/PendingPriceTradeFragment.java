/*
 * Builds and submits a pending order at a user-entered target price, with volume, optional
 * take-profit and stop-loss, slippage deviation and an expiry date. onViewCreated binds the views,
 * loads the saved volume and TP/SL configurations, sets up the UI and only then attaches
 * listeners. Every change to the target price, volume or TP/SL ticker funnels into the refresh
 * methods, which recompute lots, margin and absolute TP/SL prices from getEntryPrice. Each
 * recompute posts a RangeEvent on the default EventBus. TP/SL is edited either through the linked
 * quick input or through the standard tickers with preset radios, chosen by the saved input style.
 * The standard path keeps the derived prices in tpPrice and slPrice.
 */
package watt.app.android.activities.trade.trade.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.session.TradeAccountManager;

import com.pelrivio.R;

import app.autotrade.RangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import app.trade.util.TradeRules;

import app.trade.linked.PriceInputArgs;

import app.trade.support.TradeExecutor;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.common.DecimalInputWatcher;
import watt.app.android.activities.trade.trade.CustomTpSlActivity;
import watt.app.android.activities.trade.trade.CustomVolumeActivity;
import watt.app.android.bean.CustomTpSl;
import watt.app.android.bean.CustomVolume;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.mt4.def.MT4Dict.POSITION_EXE_MODE;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ViewHelper;
import watt.app.android.view.NumberTicker;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtTimePickerPanel;
import watt.framework.ui.utils.AnimateUtils;
import watt.framework.ui.utils.ConvertUtils;

public class PendingPriceTradeFragment extends MyBaseFragment {
    TextView volumeTickerText;
    TextView marginTickerText;
    TextView lotTickerText;
    Switch tpSlSwitch;
    LinearLayout slTpLayout;
    View slTpQuickView;
    LinkedTpSlInputView linkedTpSlInput;
    LinearLayout deviationLayout;
    LinearLayout datePickerLayout;
    WtTimePickerPanel datePicker;

    TextView expiredNeverText;

    TextView expiredDateText;

    View expiredDateContainer;

    EditText targetPriceEdit;

    EditText targetPointsEdit;
    NumberTicker volumeTicker;
    RadioGroup volumeRadioGroup;
    RadioButton volumeRadio1;
    RadioButton volumeRadio2;
    RadioButton volumeRadio3;
    RadioButton volumeRadio4;
    RadioButton setVolumeRadio;

    TextView tpTickerText;
    TextView tpPriceText;
    TextView tpProfitText;
    NumberTicker tpTicker;
    RadioGroup tpRadioGroup;
    RadioButton tpRadio1;
    RadioButton tpRadio2;
    RadioButton tpRadio3;
    RadioButton tpRadio4;
    RadioButton setTpRadio;

    TextView slTickerText;
    TextView slPriceText;
    TextView slProfitText;
    NumberTicker slTicker;
    RadioGroup slRadioGroup;
    RadioButton slRadio1;
    RadioButton slRadio2;
    RadioButton slRadio3;
    RadioButton slRadio4;
    RadioButton setSlRadio;

    NumberTicker deviationTicker;

    /**
     * Decimal places used for money amounts: profit labels, and ticker digits when TP or SL is
     * entered as a currency amount.
     */
    private final int fixedDigits = 2;
    private WtSymbol symbol;
    private DecimalFormat priceFormat;
    /**
     * Order side; it decides which open price getEntryPrice falls back to and the direction of
     * every TP/SL offset.
     */
    private boolean isBuy = true;
    /**
     * Last absolute stop-loss price derived from the ticker or the linked input; 0 means unset and
     * is what postPriceChange broadcasts.
     */
    private double slPrice = 0;
    private double tpPrice = 0;
    /**
     * Mirrors the TP/SL switch; while false, refreshTpPrice and refreshSlPrice return at once and
     * the order is sent with both prices at 0.
     */
    private boolean tpSlEnabled = false;
    /**
     * True when the linked TP/SL input replaces the ticker-based TP/SL views; reloaded from
     * preferences in initConfig and onResume.
     */
    private boolean quickMode = false;
    /**
     * Records which target field the user last focused: true for points, false for price.
     * syncTargetFields derives the other field from it.
     */
    private boolean pointsInputMode = false;

    WtLockableScrollView scrollView;

    private CustomVolume volumeConfig;
    private CustomTpSl tpConfig;
    private CustomTpSl slConfig;

    /**
     * symbol must be non-null by the time the view is created, because initConfig and initUi read
     * its digits, open price and execution mode.
     */
    public PendingPriceTradeFragment(WtSymbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Turning TP/SL off also zeroes both stored prices. The refresh calls that follow then return
     * early because tpSlEnabled is already false, so no RangeEvent is posted here for the cleared
     * values.
     */
    private void setTpSlVisible(boolean visible) {
        tpSlEnabled = visible;
        if (visible) {
            slTpLayout.setVisibility(View.VISIBLE);
        } else {
            slTpLayout.setVisibility(View.GONE);
            slPrice = 0;
            tpPrice = 0;
        }
        refreshTpPrice();
        refreshSlPrice();
    }

    /**
     * Guarded against null because this can run from the refresh methods before bindViews has
     * assigned the linked input or before a symbol is set.
     */
    private void refreshQuickTpSl() {
        if (linkedTpSlInput != null && symbol != null) {
            linkedTpSlInput.bind(symbol, isBuy, getEntryPrice(), getLotValueOrZero());
        }
    }

    /**
     * The same 255dp height is passed to both animations, so the picker opens and closes over the
     * same distance.
     */
    private void toggleDatePicker() {
        if (datePickerLayout.getVisibility() == View.VISIBLE) {
            AnimateUtils.closeAnimation(datePickerLayout, ConvertUtils.dp2px(255));
        } else {
            AnimateUtils.dropAnimation(datePickerLayout, ConvertUtils.dp2px(255));
        }
    }

    /**
     * Returning false leaves the editor action unconsumed, so the keyboard's default action still
     * runs after focus is cleared. Clearing focus is what fires the focus listeners that sync the
     * target fields.
     */
    private void clearFocusOnDone(EditText text) {
        text.setOnEditorActionListener((v, actionId, event) -> {
            text.clearFocus();
            return false;
        });
    }

    /**
     * The two TP/SL views are mutually exclusive: quick mode shows only the linked input, standard
     * mode only the ticker block.
     */
    private void setQuickMode(boolean quickMode) {
        this.quickMode = quickMode;
        if (slTpQuickView != null) {
            slTpQuickView.setVisibility(quickMode ? View.GONE : View.VISIBLE);
        }
        if (linkedTpSlInput != null) {
            linkedTpSlInput.setVisibility(quickMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The slippage deviation row only applies to instant execution, so it is hidden for every
     * other execution mode of the symbol.
     */
    private void updateExeModeVisibility() {
        POSITION_EXE_MODE exemode = POSITION_EXE_MODE.getEnumByValue(symbol.getExemode());
        if (POSITION_EXE_MODE.EXE_INSTANT == exemode) {
            deviationLayout.setVisibility(View.VISIBLE);
        } else {
            deviationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the volume ticker into lots according to the volume mode. In lot mode the ticker
     * value is used as is. Currency and balance modes turn money into lots through
     * calcMaxVolumeForPrice at the entry price, floor the result and divide by 100. For example, a
     * result of 153.7 floors to 153 and is shown as 1.53 lots. The lot label written here is what
     * refreshTpPrice, refreshSlPrice and submitOrder later parse.
     */
    private void refreshVolumeLot() {
        double lots;
        var price = getEntryPrice();
        if (volumeConfig.isLot()) {
            lots = volumeTicker.getValue();
        } else if (volumeConfig.isCurrency()) {
            double money = volumeTicker.getValue();
            lots = Math.floor(TradeMarginCalculator.calcMaxVolumeForPrice(symbol, isBuy, price, money)) / 100d;
        } else {
            // Balance mode: the ticker holds a percentage of the account balance. For example, a
            // balance of 2000 at 25 gives 500 of money to size the order with.
            double percent = volumeTicker.getValue();
            double money = TCLoginHelper.getBalance() * percent / 100;
            lots = Math.floor(TradeMarginCalculator.calcMaxVolumeForPrice(symbol, isBuy, price, money)) / 100d;
        }
        lotTickerText.setText(NumberFormatUtils.formatValue(lots));
    }

    /**
     * Margin is only calculated in lot mode. Currency mode shows the entered amount directly, and
     * balance mode shows the balance share. For example, 10 percent of 2000 is 200.
     */
    private void refreshMargin() {
        double margin;
        var price = getEntryPrice();
        if (volumeConfig.isLot()) {
            double lots = volumeTicker.getValue();
            margin = TradeMarginCalculator.calcMarginForVolume(symbol, isBuy, lots, price);
        } else if (volumeConfig.isCurrency()) {
            margin = volumeTicker.getValue();
        } else {
            double percent = volumeTicker.getValue();
            margin = TCLoginHelper.getBalance() * percent / 100;
        }
        marginTickerText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatValue(margin));
    }

    /**
     * Recomputes the stop-loss price and profit labels from the SL ticker in standard mode, or
     * delegates to the linked input in quick mode. The lot count is read back from the lot label,
     * so refreshVolumeLot must run first whenever the volume changes.
     */
    private void refreshSlPrice() {
        if (!tpSlEnabled) return;
        if (quickMode) {
            refreshQuickTpSl();
            return;
        }
        var volStr = lotTickerText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".");
        var lots = Double.parseDouble(volStr);
        var value = slTicker.getValue();
        // A ticker value of 0 or zero lots means no stop loss: the labels show zeros and slPrice
        // is reset to 0 before the event is posted.
        if (value == 0 || lots == 0) {
            slPrice = 0;
            slPriceText.setText("0.00");
            slProfitText.setText("0.00");
            postPriceChange();
            return;
        }

        double price;
        // Points mode uses getPointsOffset, while refreshTpPrice uses getPointsOffsetReverse, so
        // the same point count is placed on opposite sides of the entry price for SL and TP.
        if (slConfig.isPoints()) {
            price = TradeMarginCalculator.getPointsOffset(symbol, (int) value, getEntryPrice(), isBuy);
            double profit = TradeMarginCalculator.calcProfitForSide(symbol, isBuy, lots, getEntryPrice(), price);
            slPriceText.setText(NumberFormatUtils.formatNumber(price, symbol.getDigits()));
            slProfitText.setText(NumberFormatUtils.formatNumber(profit, fixedDigits));
        } else if (slConfig.isPrice()) {
            double profit = TradeMarginCalculator.calcProfitForSide(symbol, isBuy, lots, getEntryPrice(), value);
            slPriceText.setText(NumberFormatUtils.formatNumber(value, symbol.getDigits()));
            slProfitText.setText(NumberFormatUtils.formatNumber(profit, fixedDigits));
            price = value;
        } else {
            double profit = value;
            price = TradeMarginCalculator.calcPriceByProfit(symbol, isBuy, lots, getEntryPrice(), -profit);
            slPriceText.setText(NumberFormatUtils.formatNumber(price, symbol.getDigits()));
            slProfitText.setText(NumberFormatUtils.formatNumber(-profit, fixedDigits));
        }
        slPrice = price;
        postPriceChange();
    }

    /**
     * Keeps the target price and target points fields consistent, measuring points against the
     * current open price of the chosen side. It does nothing while either field has focus, so it
     * never overwrites text being typed.
     */
    private void syncTargetFields() {
        if (targetPriceEdit.hasFocus() || targetPointsEdit.hasFocus()) return;
        if (!pointsInputMode && !targetPriceEdit.getText().toString().isEmpty()) {
            double price = Double.parseDouble(targetPriceEdit.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."));
            int points = TradeMarginCalculator.priceDiffToPoints(symbol, price, symbol.getOpenPrice(isBuy));
            targetPointsEdit.setText(String.valueOf(points));
        } else if (pointsInputMode && !targetPointsEdit.getText().toString().isEmpty() && !targetPointsEdit.getText().toString().equals("-")) {
            int points = Integer.parseInt(targetPointsEdit.getText().toString());
            double price = TradeMarginCalculator.addPointsToPrice(symbol, points, symbol.getOpenPrice(isBuy));
            targetPriceEdit.setText(NumberFormatUtils.formatNumber(price, symbol.getDigits()));
        } else {
            targetPointsEdit.setText("");
            targetPriceEdit.setText("");
        }
    }

    /**
     * Take-profit counterpart of refreshSlPrice. It writes tpPrice and the TP labels from the TP
     * ticker, with the same zero and quick-mode shortcuts.
     */
    private void refreshTpPrice() {
        if (!tpSlEnabled) return;
        if (quickMode) {
            refreshQuickTpSl();
            return;
        }
        var volStr = lotTickerText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".");
        double lots = Double.parseDouble(volStr);
        double value = tpTicker.getValue();
        if (value == 0 || lots == 0) {
            tpPrice = 0;
            tpPriceText.setText("0.00");
            tpProfitText.setText("0.00");
            postPriceChange();
            return;
        }

        double price;
        if (tpConfig.isPoints()) {
            price = TradeMarginCalculator.getPointsOffsetReverse(symbol, (int) value, getEntryPrice(), isBuy);
            double profit = TradeMarginCalculator.calcProfitForSide(symbol, isBuy, lots, getEntryPrice(), price);
            tpPriceText.setText(NumberFormatUtils.formatNumber(price, symbol.getDigits()));
            tpProfitText.setText(NumberFormatUtils.formatNumber(profit, fixedDigits));
        } else if (tpConfig.isPrice()) {
            double profit = TradeMarginCalculator.calcProfitForSide(symbol, isBuy, lots, getEntryPrice(), value);
            tpPriceText.setText(NumberFormatUtils.formatNumber(value, symbol.getDigits()));
            tpProfitText.setText(NumberFormatUtils.formatNumber(profit, fixedDigits));
            price = value;
        } else {
            double profit = value;
            price = TradeMarginCalculator.calcPriceByProfit(symbol, isBuy, lots, getEntryPrice(), profit);
            tpPriceText.setText(NumberFormatUtils.formatNumber(price, symbol.getDigits()));
            tpProfitText.setText(NumberFormatUtils.formatNumber(profit, fixedDigits));
        }
        tpPrice = price;
        postPriceChange();
    }

    /**
     * A price of 0 means that side is unset and is never checked. Stop loss is checked first, so
     * when both are out of range only the stop-loss range toast is shown.
     */
    private boolean validateSlTp(double newSl, double newTp) {
        if (newSl == 0 && newTp == 0) return true;
        var prices = getEntryPrice();
        if (!TradeMarginCalculator.isStopLossAllowed(symbol, isBuy, prices, newSl) &&
                newSl != 0) {
            // The toast shows the limit price from the stop level; which string is used depends on
            // the side, so buys and sells get opposite bounds.
            var minSlPrice = TradeMarginCalculator.getStopLevelPrice(symbol, isBuy, prices);
            showToast(isBuy ? getString(R.string.trade_tip_sl_price_range_lt, NumberFormatUtils.formatNumber(minSlPrice, symbol.getDigits()))
                    : getString(R.string.trade_tip_sl_price_range_gt, NumberFormatUtils.formatNumber(minSlPrice, symbol.getDigits())));
            return false;
        } else if (!TradeMarginCalculator.isTakeProfitAllowed(symbol, isBuy, prices, newTp) &&
                newTp != 0) {
            var maxTpPrice = TradeMarginCalculator.getStopLevelPriceReverse(symbol, isBuy, prices);
            showToast(isBuy ? getString(R.string.trade_tip_tp_price_range_gt, NumberFormatUtils.formatNumber(maxTpPrice, symbol.getDigits()))
                    : getString(R.string.trade_tip_tp_price_range_lt, NumberFormatUtils.formatNumber(maxTpPrice, symbol.getDigits())));
            return false;
        }
        return true;
    }

    /**
     * Rejects an unset target, then a target outside the range the stop level allows for this
     * side. The toast shows both ends of that range with the symbol's digits.
     */
    private boolean validateTarget(double targetPrice) {
        if (targetPrice == 0) {
            showToast(getString(R.string.tp_sl_tip_set_quote));
            return false;
        } else if (!TradeMarginCalculator.isWithinStopsLevel(symbol, isBuy, targetPrice)) {
            var range = TradeMarginCalculator.getStopLevelRange(symbol, isBuy);
            showToast(String.format(getString(R.string.trade_tip_target_price_range_format),
                    NumberFormatUtils.formatNumber(range.first, symbol.getDigits()),
                    NumberFormatUtils.formatNumber(range.second, symbol.getDigits())));
            return false;
        }
        return true;
    }

    private String getExpiredDateText() {
        return expiredDateText.getText().toString().trim();
    }

    /**
     * Returns the price that all margin, lot and TP/SL calculations use. Before views are bound or
     * when the field is empty, it is the current open price for the side. A lone minus sign counts
     * as 0. The locale decimal separator is swapped for a dot so parseDouble accepts it.
     */
    private double getEntryPrice() {
        if (targetPriceEdit == null) {
            return symbol.getOpenPrice(isBuy);
        }
        String priceStr = targetPriceEdit.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".");
        if (StringUtils.isNotEmpty(priceStr)) {
            priceStr = priceStr.equals("-") ? "0" : priceStr;
            return Double.parseDouble(priceStr);
        }
        return symbol.getOpenPrice(isBuy);
    }

    /**
     * Builds a pattern of one optional digit per symbol digit, for example #.### for three digits.
     * English symbols guarantee a dot separator, which the preset labels later swap for the locale
     * separator.
     */
    private DecimalFormat buildPriceFormat() {
        var buffer = new StringBuilder("#.");
        for (int i = 0; i < symbol.getDigits(); i++) {
            buffer.append("#");
        }
        return new DecimalFormat(buffer.toString(), new DecimalFormatSymbols(Locale.ENGLISH));
    }

    /**
     * Must run after bindViews, since it configures tickers and reads the target fields through
     * refreshAll. Preferences are read before the default volume is set so the volume mode is
     * known.
     */
    private void initConfig() {
        priceFormat = buildPriceFormat();

        volumeConfig = AppSp.getCustomVolume();
        // Saved TP and SL configurations are passed through PriceInputArgs together with the
        // fragment arguments before use; onResume repeats the same two calls.
        tpConfig = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomTp(), getArguments());
        slConfig = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomSl(), getArguments());
        updateExeModeVisibility();

        refreshAll();

        deviationTicker.setStep(1);
        deviationTicker.setDigits(0);
        deviationTicker.setValue(AppSp.getDefaultDeviation());

        initDefaultVolume();
        // Input style 0 selects the linked quick TP/SL input
        quickMode = (AppSp.getStandardTpslInputStyle() == 0);
        // Recent TP/SL ticker values are restored only in standard mode and only when the
        // arguments do not request a price input.
        if (!quickMode && !PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
            restoreTpPrefs();
            restoreSlPrefs();
        }
    }

    /**
     * Attaches every listener. It is called last in onViewCreated, so the programmatic setup in
     * initConfig and initUi does not trigger preference writes or refresh cascades.
     */
    private void bindListeners() {
        // The linked input reports absolute prices directly. They are stored and broadcast only
        // while quick mode and TP/SL are both active.
        linkedTpSlInput.setOnValuesChangedListener((tp, sl) -> {
            if (!quickMode || !tpSlEnabled) return;
            tpPrice = tp;
            slPrice = sl;
            postPriceChange();
        });
        tpSlSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            setTpSlVisible(isChecked);
            // The switch state is saved as the preference only when the screen was not opened with
            // a price input request.
            if (!PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
                AppSp.setTpSlSwitch(isChecked);
            }
        });
        // A volume change re-highlights any matching preset, then recomputes margin and lots
        // before TP/SL, because the TP/SL refreshes read the lot label that refreshVolumeLot
        // writes.
        volumeTicker.setEventListener(new NumberTicker.ValueListener() {
            @Override
            public void onValueChanged(NumberTicker view, double number) {
                selectVolumePreset(number);
                refreshMargin();
                refreshVolumeLot();
                refreshTpPrice();
                refreshSlPrice();
            }

            @Override
            public double filterValue(NumberTicker view, double prevNumber, double currNumber) {
                return currNumber;
            }
        });

        tpTicker.setEventListener(new NumberTicker.ValueListener() {
            @Override
            public void onValueChanged(NumberTicker view, double number) {
                selectTpPreset(number);
                refreshTpPrice();
            }

            @Override
            public double filterValue(NumberTicker view, double prevNumber, double currNumber) {
                return currNumber;
            }
        });
        slTicker.setEventListener(new NumberTicker.ValueListener() {
            @Override
            public void onValueChanged(NumberTicker view, double number) {
                selectSlPreset(number);
                refreshSlPrice();
            }

            @Override
            public double filterValue(NumberTicker view, double prevNumber, double currNumber) {
                return currNumber;
            }
        });

        // A picked date is accepted only if it is more than 10 * 60 * 1000 = 600000 ms, ten
        // minutes, in the future; otherwise the picker shakes and the expiry text stays as it was.
        datePicker.setListener(new WtTimePickerPanel.PickListener() {
            @Override
            public void onDatePicked(Date date) {
                Date now = new Date();
                if (date.getTime() - now.getTime() > (10 * 60 * 1000)) {
                    DateFormat format = new SimpleDateFormat(getString(R.string.date_format));
                    expiredDateText.setText(format.format(date));
                } else {
                    ViewHelper.shake(datePicker.pickerView);
                }
            }

            // Page scrolling is locked while the picker wheel is being scrolled and released when
            // it stops, so the two gestures do not compete.
            @Override
            public void onScrollStart() {
                scrollView.setScrollable(false);
            }

            @Override
            public void onScrollEnd() {
                scrollView.setScrollable(true);
            }
        });
        // The watcher is built with the symbol's digit count to limit the decimals typed into the
        // target price.
        targetPriceEdit.addTextChangedListener(new DecimalInputWatcher(symbol.getDigits()) {
            @Override
            public void onInvalidInput(CharSequence charSequence, int start, int before, int count) {
                targetPriceEdit.removeTextChangedListener(this);
                targetPriceEdit.setText(charSequence);
                targetPriceEdit.setSelection(charSequence.length());
                targetPriceEdit.addTextChangedListener(this);
            }
        });
        // Focusing the price field makes price the source for syncTargetFields. Leaving it syncs
        // the points field and recomputes everything that depends on the entry price.
        targetPriceEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                pointsInputMode = false;
            } else {
                syncTargetFields();
                refreshMargin();
                refreshVolumeLot();
                refreshSlPrice();
                refreshTpPrice();
            }
        });
        // Zero digits restricts the points field to whole numbers.
        targetPointsEdit.addTextChangedListener(new DecimalInputWatcher(0) {
            @Override
            public void onInvalidInput(CharSequence charSequence, int start, int before, int count) {
                targetPointsEdit.removeTextChangedListener(this);
                targetPointsEdit.setText(charSequence);
                targetPointsEdit.setSelection(charSequence.length());
                targetPointsEdit.addTextChangedListener(this);
            }
        });
        // Same cascade as the price field, but focusing here makes points the source that the
        // price is derived from.
        targetPointsEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                pointsInputMode = true;
            } else {
                syncTargetFields();
                refreshMargin();
                refreshVolumeLot();
                refreshSlPrice();
                refreshTpPrice();
            }
        });
        clearFocusOnDone(targetPointsEdit);
        clearFocusOnDone(targetPriceEdit);
        expiredNeverText.setOnClickListener(this::onOptionClick);
        expiredDateContainer.setOnClickListener(this::onOptionClick);
        volumeRadio1.setOnClickListener(this::onOptionClick);
        volumeRadio2.setOnClickListener(this::onOptionClick);
        volumeRadio3.setOnClickListener(this::onOptionClick);
        volumeRadio4.setOnClickListener(this::onOptionClick);
        setVolumeRadio.setOnClickListener(this::onOptionClick);
        tpRadio1.setOnClickListener(this::onOptionClick);
        tpRadio2.setOnClickListener(this::onOptionClick);
        tpRadio3.setOnClickListener(this::onOptionClick);
        tpRadio4.setOnClickListener(this::onOptionClick);
        setTpRadio.setOnClickListener(this::onOptionClick);
        slRadio1.setOnClickListener(this::onOptionClick);
        slRadio2.setOnClickListener(this::onOptionClick);
        slRadio3.setOnClickListener(this::onOptionClick);
        slRadio4.setOnClickListener(this::onOptionClick);
        setSlRadio.setOnClickListener(this::onOptionClick);
    }

    /**
     * Must follow initConfig, because refreshTickerConfig reads volumeConfig, tpConfig and
     * slConfig.
     */
    private void initUi() {
        setQuickMode(AppSp.getStandardTpslInputStyle() == 0);
        // The price field accepts digits and the locale decimal separator only; the points field
        // accepts digits and a minus sign, so negative offsets can be typed.
        targetPriceEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.decimalSeparator()));
        targetPointsEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
        // The switch and the visibility are set separately because no change listener is attached
        // yet at this point.
        tpSlSwitch.setChecked(AppSp.isTpSlSwitch());
        setTpSlVisible(AppSp.isTpSlSwitch());
        expiredNeverText.setText(R.string.trade_expired_date_never);
        datePickerLayout.setVisibility(View.GONE);
        refreshTickerConfig();
    }

    private void bindViews(View root) {
        volumeTickerText = root.findViewById(R.id.pending_tv_ticker_volume);
        marginTickerText = root.findViewById(R.id.pending_tv_ticker_margin);
        lotTickerText = root.findViewById(R.id.pending_tv_ticker_lot);
        volumeTicker = root.findViewById(R.id.pending_nt_volume);

        tpSlSwitch = root.findViewById(R.id.pending_switch_tp_sl);
        slTpLayout = root.findViewById(R.id.pending_ll_sl_tp);
        slTpQuickView = root.findViewById(R.id.pending_ll_sl_tp_quick);
        linkedTpSlInput = root.findViewById(R.id.pending_linked_tp_sl);
        deviationLayout = root.findViewById(R.id.pending_ll_deviation);
        deviationTicker = root.findViewById(R.id.pending_nt_deviation);

        datePickerLayout = root.findViewById(R.id.pending_ll_date_picker);
        datePicker = root.findViewById(R.id.pending_date_picker);
        expiredNeverText = root.findViewById(R.id.pending_tv_expired_date_never);
        expiredDateText = root.findViewById(R.id.pending_tv_expired_date);
        targetPriceEdit = root.findViewById(R.id.pending_et_target_price);
        targetPointsEdit = root.findViewById(R.id.pending_et_target_points);

        volumeRadioGroup = root.findViewById(R.id.pending_rg_volume);
        volumeRadio1 = root.findViewById(R.id.pending_rb_volume1);
        volumeRadio2 = root.findViewById(R.id.pending_rb_volume2);
        volumeRadio3 = root.findViewById(R.id.pending_rb_volume3);
        volumeRadio4 = root.findViewById(R.id.pending_rb_volume4);
        setVolumeRadio = root.findViewById(R.id.pending_rb_set_volume);

        tpTickerText = root.findViewById(R.id.pending_tv_ticker_tp);
        tpPriceText = root.findViewById(R.id.pending_tv_tp_price);
        tpProfitText = root.findViewById(R.id.pending_tv_tp_profit);
        tpTicker = root.findViewById(R.id.pending_nt_tp);
        tpRadioGroup = root.findViewById(R.id.pending_rg_tp);
        tpRadio1 = root.findViewById(R.id.pending_rb_tp1);
        tpRadio2 = root.findViewById(R.id.pending_rb_tp2);
        tpRadio3 = root.findViewById(R.id.pending_rb_tp3);
        tpRadio4 = root.findViewById(R.id.pending_rb_tp4);
        setTpRadio = root.findViewById(R.id.pending_rb_set_tp);

        slTickerText = root.findViewById(R.id.pending_tv_ticker_sl);
        slPriceText = root.findViewById(R.id.pending_tv_sl_price);
        slProfitText = root.findViewById(R.id.pending_tv_sl_profit);
        slTicker = root.findViewById(R.id.pending_nt_sl);
        slRadioGroup = root.findViewById(R.id.pending_rg_sl);
        slRadio1 = root.findViewById(R.id.pending_rb_sl1);
        slRadio2 = root.findViewById(R.id.pending_rb_sl2);
        slRadio3 = root.findViewById(R.id.pending_rb_sl3);
        slRadio4 = root.findViewById(R.id.pending_rb_sl4);
        setSlRadio = root.findViewById(R.id.pending_rb_set_sl);
        expiredDateContainer = root.findViewById(R.id.pending_cl_expired_date);
    }

    /**
     * Tolerant variant of getLotValue for the linked input: unparsable lot text yields 0 instead
     * of throwing.
     */
    private double getLotValueOrZero() {
        if (lotTickerText == null) return 0;
        try {
            return Double.parseDouble(lotTickerText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Clears the group, then checks the first preset whose label parses to exactly this value,
     * compared as doubles. A value that matches no label leaves no radio checked, which is the
     * state for a custom ticker value.
     */
    private void selectSlPreset(double value) {
        slRadioGroup.clearCheck();
        if (value == Double.parseDouble(slRadio1.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            slRadio1.setChecked(true);
        } else if (value == Double.parseDouble(slRadio2.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            slRadio2.setChecked(true);
        } else if (value == Double.parseDouble(slRadio3.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            slRadio3.setChecked(true);
        } else if (value == Double.parseDouble(slRadio4.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            slRadio4.setChecked(true);
        }
    }

    private void selectTpPreset(double value) {
        tpRadioGroup.clearCheck();
        if (value == Double.parseDouble(tpRadio1.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            tpRadio1.setChecked(true);
        } else if (value == Double.parseDouble(tpRadio2.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            tpRadio2.setChecked(true);
        } else if (value == Double.parseDouble(tpRadio3.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            tpRadio3.setChecked(true);
        } else if (value == Double.parseDouble(tpRadio4.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            tpRadio4.setChecked(true);
        }
    }

    private void selectVolumePreset(double value) {
        volumeRadioGroup.clearCheck();
        if (value == Double.parseDouble(volumeRadio1.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            volumeRadio1.setChecked(true);
        } else if (value == Double.parseDouble(volumeRadio2.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            volumeRadio2.setChecked(true);
        } else if (value == Double.parseDouble(volumeRadio3.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            volumeRadio3.setChecked(true);
        } else if (value == Double.parseDouble(volumeRadio4.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."))) {
            volumeRadio4.setChecked(true);
        }
    }

    /**
     * Broadcasts the current absolute TP and SL; 0 stands for an unset side.
     */
    private void postPriceChange() {
        RangeEvent event = new RangeEvent(tpPrice, slPrice);
        EventBus.getDefault().post(event);
    }

    /**
     * The saved value is stored as a string and parsed after swapping the locale separator. The
     * preset is highlighted before setSlValue runs, because the ticker listener is not yet
     * attached when this runs from initConfig.
     */
    private void restoreSlPrefs() {
        if (AppSp.getRecentSl() != null) {
            double sl = Double.parseDouble(AppSp.getRecentSl().replace(NumberFormatUtils.decimalSeparator(), "."));
            selectSlPreset(sl);
            setSlValue(sl);
        }
    }

    private void restoreTpPrefs() {
        if (AppSp.getRecentTp() != null) {
            double tp = Double.parseDouble(AppSp.getRecentTp().replace(NumberFormatUtils.decimalSeparator(), "."));
            selectTpPreset(tp);
            setTpValue(tp);
        }
    }

    /**
     * Default lot size comes from TradeRules for this symbol and the current account, and goes
     * through the same minimum-volume check as a preset click.
     */
    private void initDefaultVolume() {
        double defaultVolume = TradeRules.getLotSize(symbol, TradeAccountManager.getInstance().getCurrentAccount());
        selectVolumePreset(defaultVolume);
        setVolumeValue(defaultVolume);
    }

    private void setSlValue(double sl) {
        slTicker.setValue(sl);
        refreshSlPrice();
    }

    private void setTpValue(double tp) {
        tpTicker.setValue(tp);
        refreshTpPrice();
    }

    /**
     * Values below the symbol's minimum lot are rejected with a toast showing that minimum, and
     * the preset selection is cleared. For example, with a minimum of 0.01, a preset of 0.005 is
     * refused.
     */
    private void setVolumeValue(double volume) {
        double minVolume = symbol.getLotMin();
        if (minVolume <= volume) {
            volumeTicker.setValue(volume);
            refreshMargin();
            refreshVolumeLot();
            refreshTpPrice();
            refreshSlPrice();
        } else {
            showToast(getString(R.string.trade_min_trade_volume) + ":" + minVolume);
            volumeRadioGroup.clearCheck();
        }
    }

    /**
     * Collects all inputs, validates them, and hands the order to TradeExecutor. It stops with a
     * toast and without saving any preference if the target or TP/SL check fails.
     */
    public void submitOrder(MyBaseActivity activity) {
        var slippage = (int) deviationTicker.getValue();

        // Expiry is seconds since the epoch as an int. If the shown text does not parse with the
        // date format, the exception is swallowed and 0 is sent.
        int expiredDate = 0;
        try {
            String dateStr = getExpiredDateText();
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format));
            expiredDate = (int) (format.parse(dateStr).getTime() / 1000);
        } catch (Throwable ignored) {
        }
        String targetPriceString = targetPriceEdit.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".");
        // An empty target field becomes 0, which validateTarget rejects with the set-quote toast.
        double targetPrice = Double.parseDouble(targetPriceString.length() == 0 ? "0" : targetPriceString);
        if (!validateTarget(targetPrice)) {
            return;
        }

        double takeProfitPrice = 0;
        double stopLossPrice = 0;
        if (tpSlEnabled) {
            // 动态获取当前设置的止盈止损价格
            if (quickMode) {
                linkedTpSlInput.refreshAll();
                takeProfitPrice = linkedTpSlInput.getCalculatedTpPrice();
                stopLossPrice = linkedTpSlInput.getCalculatedSlPrice();
            } else {
                String slPriceString = slPriceText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".");
                String tpPriceString = tpPriceText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".");
                stopLossPrice = StringUtils.isNotEmpty(slPriceString) ? Double.parseDouble(slPriceString) : 0;
                takeProfitPrice = StringUtils.isNotEmpty(tpPriceString) ? Double.parseDouble(tpPriceString) : 0;
            }
            if (!validateSlTp(stopLossPrice, takeProfitPrice)) {
                return;
            }
        }
        // Deviation and recent TP/SL ticker values are persisted only after validation passes.
        // Recent values are skipped in quick mode and for price input requests, matching where
        // they are restored.
        AppSp.setDefaultDeviation(slippage);
        if (!quickMode && !PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
            AppSp.setRecentTp(String.valueOf(tpTicker.getValue()));
            AppSp.setRecentSl(String.valueOf(slTicker.getValue()));
        }

        // Lots come from the derived lot label, so currency and balance volumes are already
        // converted to lots here.
        double lots = Double.parseDouble(lotTickerText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."));
        String accountKey = TradeRules.accountKey(TradeAccountManager.getInstance().getCurrentAccount());
        String symbolName = symbol.getSymbol();
        double finalTakeProfitPrice = takeProfitPrice;
        double finalStopLossPrice = stopLossPrice;
        TradeExecutor.instance.placeOrderThen(
                activity,
                symbol,
                true,
                isBuy,
                targetPrice,
                lots,
                finalTakeProfitPrice,
                finalStopLossPrice,
                slippage,
                expiredDate,
                () -> {
                    // The callback stores the lot count under the account key and symbol name,
                    // which are captured before the call, and as the recent lots preference.
                    TradeRules.saveStoredValue(accountKey, symbolName, lots);
                    AppSp.setRecentLots(String.valueOf(lots));
                }
        );
    }

    /**
     * Unlike getLotValueOrZero, this throws NumberFormatException if the lot label does not parse.
     */
    public double getLotValue() {
        if (lotTickerText == null) return 0;
        return Double.parseDouble(lotTickerText.getText().toString().replace(NumberFormatUtils.decimalSeparator(), "."));
    }

    /**
     * Shared click handler. Preset radios push their parsed label into the matching ticker setter.
     * The set entries open the custom volume or TP/SL editor, whose saved changes are picked up
     * when onResume reloads the configurations.
     */
    public void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.pending_tv_expired_date_never ->
                {
                    expiredDateText.setText(R.string.trade_expired_date_never);
                    toggleDatePicker();
                }
            case R.id.pending_cl_expired_date ->
            toggleDatePicker();
            case R.id.pending_rb_volume1 ->
            setVolumeValue(Double.parseDouble(volumeRadio1.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_volume2 ->
            setVolumeValue(Double.parseDouble(volumeRadio2.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_volume3 ->
            setVolumeValue(Double.parseDouble(volumeRadio3.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_volume4 ->
            setVolumeValue(Double.parseDouble(volumeRadio4.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_set_volume ->
            startActivity(new Intent(hostActivity, CustomVolumeActivity.class));
            case R.id.pending_rb_tp1 ->
            setTpValue(Double.parseDouble(tpRadio1.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_tp2 ->
            setTpValue(Double.parseDouble(tpRadio2.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_tp3 ->
            setTpValue(Double.parseDouble(tpRadio3.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_tp4 ->
            setTpValue(Double.parseDouble(tpRadio4.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_set_tp ->
            startActivity(CustomTpSlActivity.createIntentWithDigits(hostActivity, true, symbol.getDigits()));
            case R.id.pending_rb_sl1 ->
            setSlValue(Double.parseDouble(slRadio1.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_sl2 ->
            setSlValue(Double.parseDouble(slRadio2.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_sl3 ->
            setSlValue(Double.parseDouble(slRadio3.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_sl4 ->
            setSlValue(Double.parseDouble(slRadio4.getText().toString().replace(NumberFormatUtils.decimalSeparator(), ".")));
            case R.id.pending_rb_set_sl ->
            startActivity(CustomTpSlActivity.createIntentWithDigits(hostActivity, false, symbol.getDigits()));
        }
    }

    /**
     * Symbols are compared by name, so a refreshed object for the same instrument keeps the
     * current volume and TP/SL tickers. Only a real change rebuilds the price format, resets the
     * default volume and reconfigures the tickers, which also zeroes TP and SL.
     */
    public void setSymbol(WtSymbol symbol) {
        var oldSymbolName = this.symbol == null ? null : this.symbol.getSymbol();
        var newSymbolName = symbol == null ? null : symbol.getSymbol();
        var isSymbolChange = !Objects.equals(oldSymbolName, newSymbolName);
        this.symbol = symbol;
        if (isSymbolChange) {
            priceFormat = buildPriceFormat();
            initDefaultVolume();
            refreshTickerConfig();
        }
        refreshAll();
        updateExeModeVisibility();
    }

    public void refreshAll() {
        refreshTpPrice();
        refreshSlPrice();
        syncTargetFields();
    }

    /**
     * Reapplies labels, digits, steps and preset radios for volume, TP and SL from the current
     * configurations. It always resets the TP and SL tickers to 0, so callers that need to keep
     * prices must capture them first, as onResume does.
     */
    public void refreshTickerConfig() {
        updateExeModeVisibility();

        if (volumeConfig.isCurrency()) {
            volumeTickerText.setText(getString(R.string.trade_ticker_volume_currency, TCLoginHelper.getCurrency()));
        } else if (volumeConfig.isBalance()) {
            volumeTickerText.setText(R.string.trade_ticker_volume_balance);
        } else {
            volumeTickerText.setText(R.string.trade_ticker_volume_lot);

        }
        // volume preset
        if (volumeConfig.getVolume1() == 0) {
            volumeRadio1.setVisibility(View.GONE);
        } else {
            volumeRadio1.setVisibility(View.VISIBLE);
        }
        if (volumeConfig.getVolume2() == 0) {
            volumeRadio2.setVisibility(View.GONE);
        } else {
            volumeRadio2.setVisibility(View.VISIBLE);
        }
        if (volumeConfig.getVolume3() == 0) {
            volumeRadio3.setVisibility(View.GONE);
        } else {
            volumeRadio3.setVisibility(View.VISIBLE);
        }
        if (volumeConfig.getVolume4() == 0) {
            volumeRadio4.setVisibility(View.GONE);
        } else {
            volumeRadio4.setVisibility(View.VISIBLE);
        }
        volumeRadio1.setText(NumberFormatUtils.formatValue(volumeConfig.getVolume1()));
        volumeRadio2.setText(NumberFormatUtils.formatValue(volumeConfig.getVolume2()));
        volumeRadio3.setText(NumberFormatUtils.formatValue(volumeConfig.getVolume3()));
        volumeRadio4.setText(NumberFormatUtils.formatValue(volumeConfig.getVolume4()));
        selectVolumePreset(volumeTicker.getValue());

        // tp preset
        int digits = symbol.getDigits();
        String tpTitle = getString(R.string.trade_tp);
        if (tpConfig.isPoints()) {
            tpTitle += ("(" + getString(R.string.trade_points) + ")");
            digits = 0;
        } else if (tpConfig.isPrice()) {
            tpTitle += ("(" + getString(R.string.trade_price) + ")");
        } else {
            tpTitle += ("(" + TCLoginHelper.getCurrency() + ")");
            digits = fixedDigits;
        }
        tpTickerText.setText(tpTitle);
        tpTicker.setDigits(digits);
        tpTicker.setStep(Math.pow(10, -digits));

        // Hot keys of 0 are hidden. Visible ones are formatted with priceFormat and shown with the
        // locale separator so selectTpPreset can parse them back.
        if (tpConfig.getHotKey1() != 0D) {
            tpRadio1.setVisibility(View.VISIBLE);
            tpRadio1.setText(priceFormat.format(tpConfig.getHotKey1()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            tpRadio1.setVisibility(View.GONE);
        }
        if (tpConfig.getHotKey2() != 0D) {
            tpRadio2.setVisibility(View.VISIBLE);
            tpRadio2.setText(priceFormat.format(tpConfig.getHotKey2()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            tpRadio2.setVisibility(View.GONE);
        }
        if (tpConfig.getHotKey3() != 0D) {
            tpRadio3.setVisibility(View.VISIBLE);
            tpRadio3.setText(priceFormat.format(tpConfig.getHotKey3()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            tpRadio3.setVisibility(View.GONE);
        }
        if (tpConfig.getHotKey4() != 0D) {
            tpRadio4.setVisibility(View.VISIBLE);
            tpRadio4.setText(priceFormat.format(tpConfig.getHotKey4()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            tpRadio4.setVisibility(View.GONE);
        }

        tpTicker.setValue(0);
        selectTpPreset(tpTicker.getValue());

        // sl
        digits = symbol.getDigits();
        String slTitle = getString(R.string.trade_sl);
        if (slConfig.isPoints()) {
            slTitle += ("(" + getString(R.string.trade_points) + ")");
            digits = 0;
        } else if (slConfig.isPrice()) {
            slTitle += ("(" + getString(R.string.trade_price) + ")");
        } else {
            slTitle += ("(" + TCLoginHelper.getCurrency() + ")");
            digits = fixedDigits;
        }
        slTickerText.setText(slTitle);
        slTicker.setDigits(digits);
        slTicker.setStep(Math.pow(10, -digits));

        if (slConfig.getHotKey1() != 0D) {
            slRadio1.setVisibility(View.VISIBLE);
            slRadio1.setText(priceFormat.format(slConfig.getHotKey1()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            slRadio1.setVisibility(View.GONE);
        }
        if (slConfig.getHotKey2() != 0D) {
            slRadio2.setVisibility(View.VISIBLE);
            slRadio2.setText(priceFormat.format(slConfig.getHotKey2()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            slRadio2.setVisibility(View.GONE);
        }
        if (slConfig.getHotKey3() != 0D) {
            slRadio3.setVisibility(View.VISIBLE);
            slRadio3.setText(priceFormat.format(slConfig.getHotKey3()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            slRadio3.setVisibility(View.GONE);
        }
        if (slConfig.getHotKey4() != 0D) {
            slRadio4.setVisibility(View.VISIBLE);
            slRadio4.setText(priceFormat.format(slConfig.getHotKey4()).replace(".", NumberFormatUtils.decimalSeparator()));
        } else {
            slRadio4.setVisibility(View.GONE);
        }

        slTicker.setValue(0);
        selectSlPreset(slTicker.getValue());
    }

    /**
     * Only stores the side; callers must trigger a refresh themselves for dependent prices to
     * follow.
     */
    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pending_price_trade, parent, false);
        return v;
    }

    /**
     * When the fragment is shown again, its TP/SL is re-broadcast and margin, lots and TP/SL are
     * recomputed against current prices.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            postPriceChange();
            refreshMargin();
            refreshVolumeLot();
            refreshAll();
        }
    }

    /**
     * The current TP/SL prices and mode are captured first because refreshTickerConfig zeroes the
     * tickers. The prices are then re-applied, converted into whatever mode the reloaded
     * configurations now use. If quick mode was on before and after, the linked input is only
     * rebound.
     */
    @Override
    public void onResume() {
        super.onResume();
        double oldTpPrice = tpPrice;
        double oldSlPrice = slPrice;
        boolean previousQuickMode = quickMode;
        Activity activity = getActivity();
        if (activity != null) {
            // Pan mode keeps the focused field visible above the keyboard without resizing the
            // window.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        volumeConfig = AppSp.getCustomVolume();
        tpConfig = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomTp(), getArguments());
        slConfig = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomSl(), getArguments());
        quickMode = AppSp.getStandardTpslInputStyle() == 0;
        setQuickMode(quickMode);
        refreshTickerConfig();
        refreshMargin();
        refreshVolumeLot();
        if (tpSlEnabled) {
            if (quickMode && previousQuickMode) {
                refreshQuickTpSl();
            } else {
                double entryPrice = getEntryPrice();
                applyTpPrice(entryPrice, oldTpPrice, isBuy);
                applySlPrice(entryPrice, oldSlPrice, isBuy);
            }
        } else if (!quickMode && !PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
            restoreTpPrefs();
            restoreSlPrefs();
        }
    }

    /**
     * The order matters: views, then configuration, then UI state, then listeners. Each step
     * dereferences what the previous one set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initConfig();
        initUi();
        bindListeners();
    }

    public void setScrollView(WtLockableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * The switch may not be bound yet, so visibility is applied directly as well; once bound, its
     * listener may run setTpSlVisible a second time.
     */
    public void setTpSlChecked(boolean checked) {
        if (tpSlSwitch != null) {
            tpSlSwitch.setChecked(checked);
        }
        setTpSlVisible(checked);
    }

    /**
     * Converts an absolute stop-loss price into the current ticker mode. A price of 0 or below
     * clears the stop loss. A missing entry price leaves the ticker unchanged. In points mode for
     * a buy, an entry of 1.1000 and a stop of 1.0950 with a point of 0.0001 gives 50; a stop on
     * the wrong side clamps to 0. Money mode takes the absolute value because a stop loss yields a
     * negative profit.
     */
    public void applySlPrice(double entryPrice, double slPrice, boolean isBuy) {
        if (quickMode) {
            double resolvedEntryPrice = entryPrice > 0 ? entryPrice : getEntryPrice();
            linkedTpSlInput.bind(symbol, isBuy, resolvedEntryPrice, getLotValueOrZero());
            linkedTpSlInput.setStopLossPrice(slPrice);
            return;
        }

        if (slPrice <= 0) {
            setSlValue(0);
            return;
        }
        if (entryPrice <= 0) {
            return;
        }
        double slValue;
        if (slConfig.isPoints()) {
            double distance = isBuy ? entryPrice - slPrice : slPrice - entryPrice;
            slValue = Math.max(0, Math.round(distance / symbol.getPoint()));
        } else if (slConfig.isPrice()) {
            slValue = slPrice;
        } else {
            slValue = Math.abs(TradeMarginCalculator.calcProfitForSide(symbol, isBuy, getLotValue(), entryPrice, slPrice));
        }
        int digits = slConfig.isPoints() ? 0 : slConfig.isPrice() ? symbol.getDigits() : fixedDigits;
        slTicker.setDigits(digits);
        slTicker.setStep(Math.pow(10, -digits));
        setSlValue(slValue);
    }

    /**
     * Take-profit counterpart of applySlPrice. For a buy, the distance is the TP minus the entry,
     * and the money value keeps its sign instead of taking the absolute value.
     */
    public void applyTpPrice(double entryPrice, double tpPrice, boolean isBuy) {
        if (quickMode) {
            double resolvedEntryPrice = entryPrice > 0 ? entryPrice : getEntryPrice();
            linkedTpSlInput.bind(symbol, isBuy, resolvedEntryPrice, getLotValueOrZero());
            linkedTpSlInput.setTakeProfitPrice(tpPrice);
            return;
        }

        if (tpPrice <= 0) {
            setTpValue(0);
            return;
        }
        if (entryPrice <= 0) {
            return;
        }
        double tpValue;
        if (tpConfig.isPoints()) {
            double distance = isBuy ? tpPrice - entryPrice : entryPrice - tpPrice;
            tpValue = Math.max(0, Math.round(distance / symbol.getPoint()));
        } else if (tpConfig.isPrice()) {
            tpValue = tpPrice;
        } else {
            tpValue = TradeMarginCalculator.calcProfitForSide(symbol, isBuy, getLotValue(), entryPrice, tpPrice);
        }

        int digits = tpConfig.isPoints() ? 0 : tpConfig.isPrice() ? symbol.getDigits() : fixedDigits;
        tpTicker.setDigits(digits);
        tpTicker.setStep(Math.pow(10, -digits));
        setTpValue(tpValue);
    }

    /**
     * Forces price mode so syncTargetFields derives points from the new price. That sync is
     * skipped while a target field has focus, but the margin, lot and TP/SL refreshes still run.
     */
    public void setTargetPrice(double price) {
        if (targetPriceEdit != null) {
            targetPriceEdit.setText(NumberFormatUtils.formatNumber(price, symbol.getDigits()));
        }
        pointsInputMode = false;
        syncTargetFields();
        refreshMargin();
        refreshVolumeLot();
        refreshSlPrice();
        refreshTpPrice();
    }
}
