/*
 * Collects the parameters of a market order (volume, allowed deviation, optional take-profit and
 * stop-loss) and sends it through TradeExecutor.instance.placeOrderThen. The volume ticker is read
 * in the unit chosen by CustomVolume (lots, an account-currency amount, or a percent of balance)
 * and turned into margin and lot labels. The lot label then feeds the take-profit and stop-loss
 * calculations. Take-profit and stop-loss use either the ticker-and-hotkey panel or, in quick mode
 * (AppSp input style 0), a LinkedTpSlInputView. Each recalculation posts a RangeEvent on the
 * default EventBus. Setup runs findViews, initData, restoreState, then bindListeners, and onResume
 * reloads the AppSp settings.
 */
package watt.app.android.activities.trade.trade.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.pelrivio.R;

import app.trade.support.TradeExecutor;

import app.session.TradeAccountManager;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import app.trade.linked.PriceInputArgs;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.RangeEvent;

import app.trade.util.TradeRules;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.trade.trade.CustomTpSlActivity;
import watt.app.android.activities.trade.trade.CustomVolumeActivity;
import watt.app.android.bean.CustomTpSl;
import watt.app.android.bean.CustomVolume;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.NumberTicker;

public class MarketPriceTradeFragment extends MyBaseFragment {

    TextView volumeTitleText;
    TextView marginText;
    TextView lotText;
    NumberTicker volumeTicker;
    RadioGroup volumeGroup;
    RadioButton volumePreset1;
    RadioButton volumePreset2;
    RadioButton volumePreset3;
    RadioButton volumePreset4;
    RadioButton setVolumeButton;

    LinearLayout deviationLayout;
    NumberTicker deviationTicker;

    Switch tpSlSwitch;
    LinearLayout tpSlLayout;
    View quickLayout;
    LinkedTpSlInputView linkedTpSlInput;

    TextView tpTitleText;
    TextView tpPriceText;
    TextView tpProfitText;
    NumberTicker tpTicker;
    RadioGroup tpGroup;
    RadioButton tpHotKey1;
    RadioButton tpHotKey2;
    RadioButton tpHotKey3;
    RadioButton tpHotKey4;
    RadioButton setTpButton;

    TextView slTitleText;
    TextView slPriceText;
    TextView slProfitText;
    NumberTicker slTicker;
    RadioGroup slGroup;
    RadioButton slHotKey1;
    RadioButton slHotKey2;
    RadioButton slHotKey3;
    RadioButton slHotKey4;
    RadioButton setSlButton;

    // 是否是买入
    private boolean isBuy = true;
    /**
     * Last computed stop-loss and take-profit prices, with 0 meaning none: validateTpSl accepts a
     * 0 without checking it, and setTpSlEnabled(false) resets both to 0.
     */
    private double slPrice = 0;
    private double tpPrice = 0;
    /**
     * Gates updateTpFields and updateSlFields, which return at once while this is false, so no
     * price is computed or posted with take-profit and stop-loss off.
     */
    private boolean isTpSlOn = false;
    /**
     * When true, take-profit and stop-loss come from linkedTpSlInput and the standard tickers and
     * hotkeys are bypassed.
     */
    private boolean isQuickMode = false;

    // 报单合约
    private WtSymbol mSymbol;

    /**
     * Formats hotkey labels with '.' as the separator; callers then swap in the locale separator
     * from NumberFormatUtils.
     */
    private DecimalFormat priceFormat;

    /**
     * Decimal places for money amounts: profit labels and tickers in currency mode.
     */
    private final int defaultScale = 2;

    /**
     * Presets and input unit loaded from AppSp; reloaded in onResume.
     */
    private CustomVolume customVolume;
    private CustomTpSl customTp;
    private CustomTpSl customSl;

    /**
     * The symbol must be set here, because initData, updateDeviationVisibility and every price
     * calculation read mSymbol without a null check.
     */
    public MarketPriceTradeFragment(WtSymbol wtSymbol) {
        mSymbol = wtSymbol;
    }

    /**
     * Shows exactly one take-profit/stop-loss input: the linked view in quick mode, the standard
     * panel otherwise. Views not yet found are skipped.
     */
    private void applyQuickMode(boolean quickMode) {
        isQuickMode = quickMode;
        if (quickLayout != null) {
            quickLayout.setVisibility(quickMode ? View.GONE : View.VISIBLE);
        }
        if (linkedTpSlInput != null) {
            linkedTpSlInput.setVisibility(quickMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs after findViews and before restoreState. priceFormat and customVolume must be ready
     * first, because updateLabelsAndPresets and setVolumeValue read them. The take-profit and
     * stop-loss units can be overridden by the fragment arguments through PriceInputArgs.
     */
    private void initData() {
        priceFormat = buildPriceFormat();
        customVolume = AppSp.getCustomVolume();
        customTp = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomTp(), getArguments());
        customSl = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomSl(), getArguments());

        updateDeviationVisibility();

        // Deviation is a whole number: step 1, no decimals, starting from the last value saved by
        // submitOrder.
        deviationTicker.setStep(1);
        deviationTicker.setDigits(0);
        deviationTicker.setValue(AppSp.getDefaultDeviation());

        // Sets the ticker and labels for the initial volume. At this point isTpSlOn is still
        // false, so the take-profit and stop-loss updates it triggers return early.
        applyInitialVolume();

        isQuickMode = AppSp.getStandardTpslInputStyle() == 0;

        // Recent hotkey values are restored only in standard mode and only when the arguments did
        // not request a price input.
        if (!isQuickMode && !PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
            restoreTp();
            restoreSl();
        }
    }

    /**
     * Registered last in onViewCreated, so changes made during initData and restoreState (such as
     * tpSlSwitch.setChecked) reach none of these listeners.
     */
    private void bindListeners() {
        volumePreset1.setOnClickListener(this::onPresetClicked);
        volumePreset2.setOnClickListener(this::onPresetClicked);
        volumePreset3.setOnClickListener(this::onPresetClicked);
        volumePreset4.setOnClickListener(this::onPresetClicked);
        setVolumeButton.setOnClickListener(this::onPresetClicked);

        tpHotKey1.setOnClickListener(this::onPresetClicked);
        tpHotKey2.setOnClickListener(this::onPresetClicked);
        tpHotKey3.setOnClickListener(this::onPresetClicked);
        tpHotKey4.setOnClickListener(this::onPresetClicked);
        setTpButton.setOnClickListener(this::onPresetClicked);

        slHotKey1.setOnClickListener(this::onPresetClicked);
        slHotKey2.setOnClickListener(this::onPresetClicked);
        slHotKey3.setOnClickListener(this::onPresetClicked);
        slHotKey4.setOnClickListener(this::onPresetClicked);
        setSlButton.setOnClickListener(this::onPresetClicked);

        // Accepts linked-view values only while quick mode and take-profit/stop-loss are both on;
        // it stores them and broadcasts them as a RangeEvent.
        linkedTpSlInput.setOnValuesChangedListener((tpPrice, slPrice) -> {
            if (!isQuickMode || !isTpSlOn) return;
            this.tpPrice = tpPrice;
            this.slPrice = slPrice;
            postTpSlChanged();
        });

        tpSlSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            setTpSlEnabled(checked);
            // The switch state is persisted only when no price input was requested by the
            // arguments, so a requested entry leaves the saved preference unchanged.
            if (!PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
                AppSp.setTpSlSwitch(checked);
            }
        });

        volumeTicker.setEventListener(new NumberTicker.ValueListener() {
            @Override
            public void onValueChanged(NumberTicker numberTicker, double value) {
                // The order matters: updateLotText rewrites lotText, which updateTpFields and
                // updateSlFields then parse. Swapping them would compute prices from the previous
                // lot.
                selectVolumePreset(value);
                updateMarginText();
                updateLotText();
                updateTpFields();
                updateSlFields();
            }

            @Override
            public double filterValue(NumberTicker numberTicker, double oldValue, double newValue) {
                // Values pass through unchanged; range and minimum checks happen elsewhere, e.g.
                // the minimum lot in setVolumeValue.
                return newValue;
            }
        });

        tpTicker.setEventListener(new NumberTicker.ValueListener() {
            @Override
            public void onValueChanged(NumberTicker numberTicker, double value) {
                selectTpPreset(value);
                updateTpFields();
            }

            @Override
            public double filterValue(NumberTicker numberTicker, double oldValue, double newValue) {
                return newValue;
            }
        });

        slTicker.setEventListener(new NumberTicker.ValueListener() {
            @Override
            public void onValueChanged(NumberTicker numberTicker, double value) {
                selectSlPreset(value);
                updateSlFields();
            }

            @Override
            public double filterValue(NumberTicker numberTicker, double oldValue, double newValue) {
                return newValue;
            }
        });
    }

    /**
     * Because listeners are not bound yet, setChecked does not call setTpSlEnabled, so it is
     * called explicitly. updateLabelsAndPresets then resets both take-profit/stop-loss tickers to
     * 0.
     */
    private void restoreState() {
        applyQuickMode(AppSp.getStandardTpslInputStyle() == 0);
        tpSlSwitch.setChecked(AppSp.isTpSlSwitch());
        setTpSlEnabled(AppSp.isTpSlSwitch());
        updateLabelsAndPresets();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_price_trade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initData();
        restoreState();
        bindListeners();
    }

    private void findViews(View view) {
        volumeTitleText = view.findViewById(R.id.fmpt_tv_ticker_volume);
        marginText = view.findViewById(R.id.fmpt_tv_ticker_margin);
        lotText = view.findViewById(R.id.fmpt_tv_ticker_lot);
        volumeTicker = view.findViewById(R.id.fmpt_nt_volume);
        volumeGroup = view.findViewById(R.id.fmpt_rg_volume);
        volumePreset1 = view.findViewById(R.id.fmpt_rb_volume1);
        volumePreset2 = view.findViewById(R.id.fmpt_rb_volume2);
        volumePreset3 = view.findViewById(R.id.fmpt_rb_volume3);
        volumePreset4 = view.findViewById(R.id.fmpt_rb_volume4);
        setVolumeButton = view.findViewById(R.id.fmpt_rb_set_volume);

        deviationLayout = view.findViewById(R.id.fmpt_ll_deviation);
        deviationTicker = view.findViewById(R.id.fmpt_nt_deviation);

        tpSlSwitch = view.findViewById(R.id.fmpt_switch_tp_sl);
        tpSlLayout = view.findViewById(R.id.fmpt_ll_sl_tp);
        quickLayout = view.findViewById(R.id.fmpt_ll_sl_tp_quick);
        linkedTpSlInput = view.findViewById(R.id.fmpt_linked_tp_sl);

        tpTitleText = view.findViewById(R.id.fmpt_tv_ticker_tp);
        tpPriceText = view.findViewById(R.id.fmpt_tv_tp_price);
        tpProfitText = view.findViewById(R.id.fmpt_tv_tp_profit);
        tpTicker = view.findViewById(R.id.fmpt_nt_tp);
        tpGroup = view.findViewById(R.id.fmpt_rg_tp);
        tpHotKey1 = view.findViewById(R.id.fmpt_rb_tp1);
        tpHotKey2 = view.findViewById(R.id.fmpt_rb_tp2);
        tpHotKey3 = view.findViewById(R.id.fmpt_rb_tp3);
        tpHotKey4 = view.findViewById(R.id.fmpt_rb_tp4);
        setTpButton = view.findViewById(R.id.fmpt_rb_set_tp);

        slTitleText = view.findViewById(R.id.fmpt_tv_ticker_sl);
        slPriceText = view.findViewById(R.id.fmpt_tv_sl_price);
        slProfitText = view.findViewById(R.id.fmpt_tv_sl_profit);
        slTicker = view.findViewById(R.id.fmpt_nt_sl);
        slGroup = view.findViewById(R.id.fmpt_rg_sl);
        slHotKey1 = view.findViewById(R.id.fmpt_rb_sl1);
        slHotKey2 = view.findViewById(R.id.fmpt_rb_sl2);
        slHotKey3 = view.findViewById(R.id.fmpt_rb_sl3);
        slHotKey4 = view.findViewById(R.id.fmpt_rb_sl4);
        setSlButton = view.findViewById(R.id.fmpt_rb_set_sl);
    }

    /**
     * The deviation row is shown only when the symbol's execution mode maps to EXE_INSTANT; every
     * other mode hides it.
     */
    private void updateDeviationVisibility() {
        MT4Dict.POSITION_EXE_MODE exeMode = MT4Dict.POSITION_EXE_MODE.getEnumByValue(mSymbol.getExemode());
        if (MT4Dict.POSITION_EXE_MODE.EXE_INSTANT == exeMode) {
            deviationLayout.setVisibility(View.VISIBLE);
        } else {
            deviationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lenient lot reader: a missing view or unparsable text gives 0 instead of throwing. The
     * locale separator is replaced with '.' for Double.parseDouble, so "0,25" reads as 0.25.
     */
    private double readLotValue() {
        if (lotText == null) {
            return 0;
        }
        try {
            return Double.parseDouble(lotText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Clears the group, then checks the first hotkey whose label, parsed as a number, equals num
     * exactly. With no match, none is checked. Presets are compared by their labels, not by the
     * CustomTpSl values.
     */
    private void selectSlPreset(double num) {
        slGroup.clearCheck();
        if (num == Double.parseDouble(slHotKey1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            slHotKey1.setChecked(true);
        } else if (num == Double.parseDouble(slHotKey2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            slHotKey2.setChecked(true);
        } else if (num == Double.parseDouble(slHotKey3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            slHotKey3.setChecked(true);
        } else if (num == Double.parseDouble(slHotKey4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            slHotKey4.setChecked(true);
        }
    }

    /**
     * Same exact-match rule as selectSlPreset, applied to the take-profit hotkeys.
     */
    private void selectTpPreset(double num) {
        tpGroup.clearCheck();
        if (num == Double.parseDouble(tpHotKey1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            tpHotKey1.setChecked(true);
        } else if (num == Double.parseDouble(tpHotKey2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            tpHotKey2.setChecked(true);
        } else if (num == Double.parseDouble(tpHotKey3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            tpHotKey3.setChecked(true);
        } else if (num == Double.parseDouble(tpHotKey4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            tpHotKey4.setChecked(true);
        }
    }

    /**
     * Same exact-match rule for the volume presets. A ticker value of 0.1 checks a preset labelled
     * "0.1" or "0,1", whichever separator is in use.
     */
    private void selectVolumePreset(double num) {
        volumeGroup.clearCheck();
        if (num == Double.parseDouble(volumePreset1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            volumePreset1.setChecked(true);
        } else if (num == Double.parseDouble(volumePreset2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            volumePreset2.setChecked(true);
        } else if (num == Double.parseDouble(volumePreset3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            volumePreset3.setChecked(true);
        } else if (num == Double.parseDouble(volumePreset4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."))) {
            volumePreset4.setChecked(true);
        }

    }

    /**
     * Sends the current tpPrice and slPrice fields as they are, including 0 for an unset side.
     */
    private void postTpSlChanged() {
        RangeEvent evt = new RangeEvent(tpPrice, slPrice);
        EventBus.getDefault().post(evt);
    }

    /**
     * Lot mode asks the calculator for the margin of that lot at the current open price. Currency
     * mode treats the entered amount as the margin. The remaining mode takes a percent of balance:
     * balance 5000 with ticker 10 gives 500.
     */
    private void updateMarginText() {
        double price = mSymbol.getOpenPrice(isBuy);
        double margin;
        if (customVolume.isLot()) {
            // 此处是手数
            double num = volumeTicker.getValue();
            margin = TradeMarginCalculator.calcMarginForVolume(mSymbol, isBuy, num, price);
        } else if (customVolume.isCurrency()) {
            // 判断是否是货币
            margin = volumeTicker.getValue();
        } else {
            double balance = TCLoginHelper.getBalance();
            double num = volumeTicker.getValue();
            margin = balance * num / 100.0D;
        }
        marginText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatNumber(margin));
    }

    /**
     * Converts the ticker value to a lot. Lot mode uses it unchanged. Currency and balance modes
     * ask calcMaxVolumeForPrice for the volume that amount buys, floor it, then divide by 100:
     * 257.8 gives 2.57.
     */
    private void updateLotText() {
        double price = mSymbol.getOpenPrice(isBuy);
        double lot;
        if (customVolume.isLot()) {
            // 此处是手数
            lot = volumeTicker.getValue();
        } else if (customVolume.isCurrency()) {
            // 判断是否是货币
            double value = volumeTicker.getValue();
            double lotPower = TradeMarginCalculator.calcMaxVolumeForPrice(mSymbol, isBuy, price, value);
            lot = Math.floor(lotPower) / 100;
        } else {
            double balance = TCLoginHelper.getBalance();
            double margin = balance * volumeTicker.getValue() / 100.0D;
            double lotPower = TradeMarginCalculator.calcMaxVolumeForPrice(mSymbol, isBuy, price, margin);
            lot = Math.floor(lotPower) / 100;
        }
        lotText.setText(NumberFormatUtils.formatNumber(lot));
    }

    /**
     * The saved value may use the locale separator, so it is normalized before parsing; a null
     * value restores nothing.
     */
    private void restoreSl() {
        if (AppSp.getRecentSl() != null) {
            double num = Double.parseDouble(AppSp.getRecentSl().replace(NumberFormatUtils.getDecimalSeparator(), "."));
            selectSlPreset(num);
            setSlValue(num);
        }
    }

    private void restoreTp() {
        if (AppSp.getRecentTp() != null) {
            double num = Double.parseDouble(AppSp.getRecentTp().replace(NumberFormatUtils.getDecimalSeparator(), "."));
            selectTpPreset(num);
            setTpValue(num);
        }
    }

    /**
     * The starting lot comes from TradeRules for this symbol and the current account;
     * setVolumeValue still enforces the symbol minimum.
     */
    private void applyInitialVolume() {
        double lot = TradeRules.getLotSize(mSymbol, TradeAccountManager.getInstance().getCurrentAccount());
        selectVolumePreset(lot);
        setVolumeValue(lot);
    }

    private void setSlValue(double num) {
        slTicker.setValue(num);
        updateSlFields();
    }

    private void setTpValue(double num) {
        tpTicker.setValue(num);
        updateTpFields();
    }

    /**
     * A value equal to the symbol's minimum lot is accepted. A smaller one shows a toast with the
     * minimum and clears the preset selection, leaving the ticker and labels unchanged.
     */
    private void setVolumeValue(double num) {
        double lotMin = mSymbol.getLotMin();
        if (lotMin <= num) {
            volumeTicker.setValue(num);
            updateMarginText();
            updateLotText();
            updateTpFields();
            updateSlFields();
        } else {
            showToast(this.getString(R.string.trade_min_trade_volume) + ":" + lotMin);
            volumeGroup.clearCheck();
        }
    }

    /**
     * When disabling, the prices are zeroed, but no RangeEvent is posted here, because the update
     * calls below return early once isTpSlOn is false.
     */
    private void setTpSlEnabled(boolean enable) {
        isTpSlOn = enable;
        if (enable) {
            tpSlLayout.setVisibility(View.VISIBLE);
        } else {
            tpSlLayout.setVisibility(View.GONE);
            slPrice = 0;
            tpPrice = 0;
        }
        updateTpFields();
        updateSlFields();
    }

    /**
     * Gives the linked view the symbol, side, current open price and the lot parsed from lotText,
     * so its own conversions use the same inputs as this panel.
     */
    private void syncLinkedInput() {
        if (linkedTpSlInput != null && mSymbol != null) {
            linkedTpSlInput.bind(mSymbol, isBuy, mSymbol.getOpenPrice(isBuy), readLotValue());
        }
    }

    /**
     * Standard-mode stop-loss: turns the ticker value into a price and a profit/loss, shows both,
     * stores the price in slPrice and posts it. Unlike readLotValue, the lot parse here throws on
     * unparsable text.
     */
    private void updateSlFields() {
        if (!isTpSlOn) return;
        if (isQuickMode) {
            syncLinkedInput();
            return;
        }

        double price;

        double lot = Double.parseDouble(lotText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."));
        double tickerValue = slTicker.getValue();
        // Either an unset ticker or a zero lot gives price 0, which later counts as no stop-loss.
        if (tickerValue == 0 || lot == 0) {
            price = 0;
            slPriceText.setText("0.00");
            slProfitText.setText("0.00");
        } else {
            if (customSl.isPoints()) {
                //输入的是点数
                int points = (int) tickerValue;
                double openPrice = mSymbol.getOpenPrice(isBuy);
                price = TradeMarginCalculator.getPointsOffset(mSymbol, points, openPrice, isBuy);
                double profit = TradeMarginCalculator.calcProfitForSide(mSymbol, isBuy, lot, mSymbol.getOpenPrice(isBuy), price);
                slPriceText.setText(NumberFormatUtils.formatDecimal(price, mSymbol.getDigits()));
                slProfitText.setText(NumberFormatUtils.formatDecimal(profit, defaultScale));
            } else if (customSl.isPrice()) {
                //输入的是价格
                price = tickerValue;
                double profit = TradeMarginCalculator.calcProfitForSide(mSymbol, isBuy, lot, mSymbol.getOpenPrice(isBuy), price);
                slPriceText.setText(NumberFormatUtils.formatDecimal(price, mSymbol.getDigits()));
                slProfitText.setText(NumberFormatUtils.formatDecimal(profit, defaultScale));
            } else {
                //输入的是钱
                double profit = -tickerValue;
                price = TradeMarginCalculator.calcPriceByProfit(mSymbol, isBuy, lot, mSymbol.getOpenPrice(isBuy), profit);
                slPriceText.setText(NumberFormatUtils.formatDecimal(price, mSymbol.getDigits()));
                slProfitText.setText(NumberFormatUtils.formatDecimal(profit, defaultScale));
            }
        }
        slPrice = price;
        postTpSlChanged();
    }

    /**
     * Mirror of updateSlFields for take-profit, storing into tpPrice and posting the pair.
     */
    private void updateTpFields() {
        if (!isTpSlOn) return;
        if (isQuickMode) {
            syncLinkedInput();
            return;
        }

        double price;

        double lot;
        double tickerValue;
        lot = Double.parseDouble(lotText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."));
        tickerValue = tpTicker.getValue();
        if (tickerValue == 0 || lot == 0) {
            price = 0;
            tpPriceText.setText("0.00");
            tpProfitText.setText("0.00");
        } else {
            double openPrice = mSymbol.getOpenPrice(isBuy);
            if (customTp.isPoints()) {
                //输入的是点数
                int points = (int) tickerValue;
                // Uses getPointsOffsetReverse where the stop-loss uses getPointsOffset, so the
                // same point count is measured on the opposite side of the open price.
                price = TradeMarginCalculator.getPointsOffsetReverse(mSymbol, points, openPrice, isBuy);
                double profit = TradeMarginCalculator.calcProfitForSide(mSymbol, isBuy, lot, mSymbol.getOpenPrice(isBuy), price);
                tpPriceText.setText(NumberFormatUtils.formatDecimal(price, mSymbol.getDigits()));
                tpProfitText.setText(NumberFormatUtils.formatDecimal(profit, defaultScale));
            } else if (customTp.isPrice()) {
                //输入的是价格
                price = tickerValue;
                double profit = TradeMarginCalculator.calcProfitForSide(mSymbol, isBuy, lot, mSymbol.getOpenPrice(isBuy), price);
                tpPriceText.setText(NumberFormatUtils.formatDecimal(price, mSymbol.getDigits()));
                tpProfitText.setText(NumberFormatUtils.formatDecimal(profit, defaultScale));
            } else {
                //输入的是钱
                double profit = tickerValue;
                price = TradeMarginCalculator.calcPriceByProfit(mSymbol, isBuy, lot, mSymbol.getOpenPrice(isBuy), profit);
                tpPriceText.setText(NumberFormatUtils.formatDecimal(price, mSymbol.getDigits()));
                tpProfitText.setText(NumberFormatUtils.formatDecimal(profit, defaultScale));
            }
        }
        tpPrice = price;
        postTpSlChanged();
    }

    /**
     * Returns true when both prices are 0. Otherwise each non-zero price is checked against the
     * symbol's stop level from the current quote. The stop-loss is checked first, and only one
     * toast is shown per call.
     */
    private boolean validateTpSl(double slPrice, double tpPrice) {
        if (slPrice == 0 && tpPrice == 0) return true;

        // 根据当前的买卖获取对应的价格
        double currentPrice;
        // Buys are checked against the bid and sells against the ask.
        if (this.isBuy) {
            currentPrice = mSymbol.getWtSymbolMarket().getCurrentQuote().getBid();
        } else {
            currentPrice = mSymbol.getWtSymbolMarket().getCurrentQuote().getAsk();
        }
        //判断止损是否合法
        if (!TradeMarginCalculator.isStopLossAllowed(mSymbol, isBuy, currentPrice, slPrice) && slPrice != 0) {
            double minSlPrice = TradeMarginCalculator.getStopLevelPrice(mSymbol, isBuy, currentPrice);
            String minSL = NumberFormatUtils.formatDecimal(minSlPrice, mSymbol.getDigits());
            String sl;
            // For a buy, the stop-loss must lie below the limit shown; for a sell, above it.
            // Take-profit uses the opposite directions below.
            if (isBuy) {
                sl = getString(R.string.trade_tip_sl_price_range_lt, minSL);
            } else {
                sl = getString(R.string.trade_tip_sl_price_range_gt, minSL);
            }
            showToast(sl);
            return false;
        }

        //判断止盈是否合法
        if (!TradeMarginCalculator.isTakeProfitAllowed(mSymbol, isBuy, currentPrice, tpPrice) && tpPrice != 0) {
            double minTpPrice = TradeMarginCalculator.getStopLevelPriceReverse(mSymbol, isBuy, currentPrice);
            String minTP = NumberFormatUtils.formatDecimal(minTpPrice, mSymbol.getDigits());
            String tp;
            if (isBuy) {
                tp = getString(R.string.trade_tip_tp_price_range_gt, minTP);
            } else {
                tp = getString(R.string.trade_tip_tp_price_range_lt, minTP);
            }
            showToast(tp);
            return false;
        }
        return true;
    }

    /**
     * 下单
     */
    public void submitOrder(MyBaseActivity activity) {
        // The deviation is cast to int, so any fraction on the ticker is dropped.
        final int deviation = (int) deviationTicker.getValue();
        double slPrice;
        double tpPrice;
        if (isTpSlOn) {
            if (isQuickMode) {
                // refreshAll() must run before the getters so they reflect the latest linked input.
                linkedTpSlInput.refreshAll();
                tpPrice = linkedTpSlInput.getCalculatedTpPrice();
                slPrice = linkedTpSlInput.getCalculatedSlPrice();
            } else {
                // Standard mode submits the prices from the labels, not the ticker values. Empty
                // text counts as 0, i.e. no order level.
                String slStr = slPriceText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".");
                String tpStr = tpPriceText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".");
                slPrice = StringUtils.isNotEmpty(slStr) ? Double.parseDouble(slStr) : 0;
                tpPrice = StringUtils.isNotEmpty(tpStr) ? Double.parseDouble(tpStr) : 0;
            }
            // A rejected price returns before anything is persisted or sent; the toast comes from
            // validateTpSl.
            if (!validateTpSl(slPrice, tpPrice)) {
                return;
            }
        } else {
            slPrice = 0;
            tpPrice = 0;
        }

        AppSp.setDefaultDeviation(deviation);
        // The raw ticker values are saved, not the prices, so restoreTp and restoreSl can refill
        // the tickers in the same unit.
        if (!isQuickMode && !PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
            AppSp.setRecentTp(String.valueOf(tpTicker.getValue()));
            AppSp.setRecentSl(String.valueOf(slTicker.getValue()));
        }

        // 下单
        double volume = Double.parseDouble(lotText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."));
        // 记住最后使用的手数
        final String accountKey = TradeRules.accountKey(TradeAccountManager.getInstance().getCurrentAccount());
        final String instrument = mSymbol.getSymbol();
        // The callback runs only on the path placeOrderThen chooses to call it; it remembers the
        // volume per account and symbol, and as the latest lot.
        TradeExecutor.instance.placeOrderThen(activity, mSymbol, false, isBuy, 0, volume, tpPrice, slPrice, deviation, 0, () -> {
            TradeRules.saveStoredValue(accountKey, instrument, volume);
            AppSp.setRecentLots(String.valueOf(volume));
        });

    }

    /**
     * 获取手数
     */
    public double getLotValue() {
        if (lotText == null) {
            return 0;
        }
        return Double.parseDouble(lotText.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), "."));
    }

    /**
     * Volume presets go through setVolumeValue, so the minimum-lot check applies. Take-profit and
     * stop-loss hotkeys apply their labels as ticker values. The three set buttons open editors;
     * the take-profit/stop-loss editor gets true for take-profit, false for stop-loss, plus the
     * symbol's digits. Unknown ids are ignored.
     */
    public void onPresetClicked(View v) {
        switch (v.getId()) {
            case R.id.fmpt_rb_volume1:
                setVolumeValue(Double.parseDouble(volumePreset1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_volume2:
                setVolumeValue(Double.parseDouble(volumePreset2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_volume3:
                setVolumeValue(Double.parseDouble(volumePreset3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_volume4:
                setVolumeValue(Double.parseDouble(volumePreset4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_set_volume:
                startActivity(new Intent(hostActivity, CustomVolumeActivity.class));
                break;
            case R.id.fmpt_rb_tp1:
                setTpValue(Double.parseDouble(tpHotKey1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_tp2:
                setTpValue(Double.parseDouble(tpHotKey2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;

            case R.id.fmpt_rb_tp3:
                setTpValue(Double.parseDouble(tpHotKey3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;

            case R.id.fmpt_rb_tp4:
                setTpValue(Double.parseDouble(tpHotKey4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_set_tp:
                startActivity(CustomTpSlActivity.createIntentWithDigits(hostActivity, true, mSymbol.getDigits()));
                break;
            case R.id.fmpt_rb_sl1:
                setSlValue(Double.parseDouble(slHotKey1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_sl2:
                setSlValue(Double.parseDouble(slHotKey2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_sl3:
                setSlValue(Double.parseDouble(slHotKey3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_sl4:
                setSlValue(Double.parseDouble(slHotKey4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                break;
            case R.id.fmpt_rb_set_sl:
                startActivity(CustomTpSlActivity.createIntentWithDigits(hostActivity, false, mSymbol.getDigits()));
                break;
        }
    }

    /**
     * Builds "#." followed by one '#' per symbol digit; 5 digits gives "#.#####". Trailing zeros
     * are dropped, so 1.5 prints as "1.5". English symbols make the separator always '.'.
     */
    private DecimalFormat buildPriceFormat() {
        StringBuilder pattern = new StringBuilder("#.");
        for (int i = 0; i < mSymbol.getDigits(); i++) {
            pattern.append("#");
        }

        return new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.ENGLISH));
    }

    /**
     * 更新合约
     */
    public void setSymbol(WtSymbol wtSymbol) {
        String oldSymbol = mSymbol == null ? null : mSymbol.getSymbol();
        String newSymbol = wtSymbol == null ? null : wtSymbol.getSymbol();
        boolean sameSymbol = Objects.equals(oldSymbol, newSymbol);
        mSymbol = wtSymbol;
        updateDeviationVisibility();
        if (!sameSymbol) {
            priceFormat = buildPriceFormat();
            applyInitialVolume();
            updateLabelsAndPresets();
        }
        refreshTpSl();
    }

    /**
     * 更新止盈止损
     */
    public void refreshTpSl() {
        updateTpFields();
        updateSlFields();
    }

    /**
     * Rebuilds labels from customVolume, customTp and customSl. Zero-valued presets are hidden,
     * and the take-profit and stop-loss tickers are reset to 0, discarding any entry.
     */
    public void updateLabelsAndPresets() {
        if (customVolume.isCurrency()) {
            volumeTitleText.setText(getString(R.string.trade_ticker_volume_currency, TCLoginHelper.getCurrency()));
        } else if (customVolume.isBalance()) {
            volumeTitleText.setText(R.string.trade_ticker_volume_balance);
        } else {
            volumeTitleText.setText(R.string.trade_ticker_volume_lot);
        }

        if (customVolume.getVolume1() == 0) {
            volumePreset1.setVisibility(View.GONE);
        } else {
            volumePreset1.setVisibility(View.VISIBLE);
        }

        if (customVolume.getVolume2() == 0) {
            volumePreset2.setVisibility(View.GONE);
        } else {
            volumePreset2.setVisibility(View.VISIBLE);
        }

        if (customVolume.getVolume3() == 0) {
            volumePreset3.setVisibility(View.GONE);
        } else {
            volumePreset3.setVisibility(View.VISIBLE);
        }

        if (customVolume.getVolume4() == 0) {
            volumePreset4.setVisibility(View.GONE);
        } else {
            volumePreset4.setVisibility(View.VISIBLE);
        }

        // 快捷键
        volumePreset1.setText(NumberFormatUtils.formatNumber(customVolume.getVolume1()));
        volumePreset2.setText(NumberFormatUtils.formatNumber(customVolume.getVolume2()));
        volumePreset3.setText(NumberFormatUtils.formatNumber(customVolume.getVolume3()));
        volumePreset4.setText(NumberFormatUtils.formatNumber(customVolume.getVolume4()));
        selectVolumePreset(volumeTicker.getValue());


        //止盈价
        int digit;
        // The unit decides precision: points use 0 decimals, price uses the symbol's digits, money
        // uses defaultScale.
        String tpTitle = getString(R.string.trade_tp);
        if (customTp.isPoints()) {
            digit = 0;
            tpTitle += "(" + getString(R.string.trade_points) + ")";
        } else if (customTp.isPrice()) {
            digit = mSymbol.getDigits();
            tpTitle += "(" + getString(R.string.trade_price) + ")";
        } else {
            digit = defaultScale;
            tpTitle += "(" + TCLoginHelper.getCurrency() + ")";
        }

        tpTitleText.setText(tpTitle);
        //止盈加键数值精度
        tpTicker.setDigits(digit);
        // The step is one unit in the last shown decimal: 0 digits gives 1, 5 digits gives
        // 0.00001.
        tpTicker.setStep(Math.pow(10, -digit));
        if (customTp.getHotKey1() != 0) {
            tpHotKey1.setVisibility(View.VISIBLE);
            tpHotKey1.setText(priceFormat.format(customTp.getHotKey1()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            tpHotKey1.setVisibility(View.GONE);
        }

        if (customTp.getHotKey2() != 0) {
            tpHotKey2.setVisibility(View.VISIBLE);
            tpHotKey2.setText(priceFormat.format(customTp.getHotKey2()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            tpHotKey2.setVisibility(View.GONE);
        }

        if (customTp.getHotKey3() != 0) {
            tpHotKey3.setVisibility(View.VISIBLE);
            tpHotKey3.setText(priceFormat.format(customTp.getHotKey3()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            tpHotKey3.setVisibility(View.GONE);
        }

        if (customTp.getHotKey4() != 0) {
            tpHotKey4.setVisibility(View.VISIBLE);
            tpHotKey4.setText(priceFormat.format(customTp.getHotKey4()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            tpHotKey4.setVisibility(View.GONE);
        }
        tpTicker.setValue(0);
        selectTpPreset(tpTicker.getValue());

        //止损价
        int slDigit;
        String slTitle = getString(R.string.trade_sl);
        if (customSl.isPoints()) {
            slDigit = 0;
            slTitle += "(" + getString(R.string.trade_points) + ")";
        } else if (customSl.isPrice()) {
            slDigit = mSymbol.getDigits();
            slTitle += "(" + getString(R.string.trade_price) + ")";
        } else {
            slDigit = defaultScale;
            slTitle += "(" + TCLoginHelper.getCurrency() + ")";
        }

        slTitleText.setText(slTitle);
        //止损加键数值精度
        slTicker.setDigits(slDigit);
        slTicker.setStep(Math.pow(10, -slDigit));
        if (customSl.getHotKey1() != 0) {
            slHotKey1.setVisibility(View.VISIBLE);
            slHotKey1.setText(priceFormat.format(customSl.getHotKey1()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            slHotKey1.setVisibility(View.GONE);
        }
        if (customSl.getHotKey2() != 0) {
            slHotKey2.setVisibility(View.VISIBLE);
            slHotKey2.setText(priceFormat.format(customSl.getHotKey2()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            slHotKey2.setVisibility(View.GONE);
        }
        if (customSl.getHotKey3() != 0) {
            slHotKey3.setVisibility(View.VISIBLE);
            slHotKey3.setText(priceFormat.format(customSl.getHotKey3()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            slHotKey3.setVisibility(View.GONE);
        }
        if (customSl.getHotKey4() != 0) {
            slHotKey4.setVisibility(View.VISIBLE);
            slHotKey4.setText(priceFormat.format(customSl.getHotKey4()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            slHotKey4.setVisibility(View.GONE);
        }
        slTicker.setValue(0);
        selectSlPreset(slTicker.getValue());
    }

    /**
     * Only the field changes; margin, lot and take-profit/stop-loss labels keep their old values
     * until another update runs, e.g. refreshTpSl.
     */
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Once listeners are bound, setChecked also runs the switch listener when the state changes.
     * The explicit setTpSlEnabled runs regardless, even when the state is unchanged.
     */
    public void setTpSlChecked(boolean checked) {
        tpSlSwitch.setChecked(checked);
        setTpSlEnabled(checked);
    }

    /**
     * Takes an absolute stop-loss price and re-expresses it in customSl's unit before setting the
     * ticker. A value of 0 or less is passed through unchanged as the ticker value, and precision
     * is left alone.
     */
    public void setStopLossPrice(double num) {
        if (isQuickMode) {
            syncLinkedInput();
            linkedTpSlInput.setStopLossPrice(num);
            return;
        }
        double openPrice = mSymbol.getOpenPrice(isBuy);
        double value = num;
        if (num > 0 && customSl.isPoints()) {
            double boat;
            // Points are counted away from the open price on the loss side and rounded: a buy
            // opened at 1.10500 with stop 1.10000 and point 0.00001 gives 500.
            if (isBuy) {
                boat = (openPrice - num) / mSymbol.getPoint();
            } else {
                boat = (num - openPrice) / mSymbol.getPoint();
            }
            boat = Math.round(boat);
            value = boat;
        } else if (num > 0 && !customSl.isPrice()) {
            double profit = TradeMarginCalculator.calcProfitForSide(mSymbol, isBuy, getLotValue(), openPrice, num);
            value = Math.abs(profit);

        }

        if (num > 0) {
            int digit;
            if (customSl.isPoints()) {
                digit = 0;
            } else if (customSl.isPrice()) {
                digit = mSymbol.getDigits();
            } else {
                digit = defaultScale;
            }
            slTicker.setDigits(digit);
            slTicker.setStep(Math.pow(10, -digit));
        }
        setSlValue(value);
    }

    /**
     * Take-profit counterpart of setStopLossPrice. Points are measured on the profit side, so a
     * buy at 1.10500 targeting 1.11000 with point 0.00001 gives 500. Money mode keeps the profit's
     * sign.
     */
    public void setTakeProfitPrice(double num) {
        if (isQuickMode) {
            syncLinkedInput();
            linkedTpSlInput.setTakeProfitPrice(num);
            return;
        }
        double openPrice = mSymbol.getOpenPrice(isBuy);
        double value = num;
        if (num > 0 && customTp.isPoints()) {
            double boat;
            if (isBuy) {
                boat = (num - openPrice) / mSymbol.getPoint();
            } else {
                boat = (openPrice - num) / mSymbol.getPoint();
            }

            boat = Math.round(boat);
            value = boat;
        } else if (num > 0 && !customTp.isPrice()) {
            double profit = TradeMarginCalculator.calcProfitForSide(mSymbol, isBuy, getLotValue(), openPrice, num);
            value = profit;
        }
        if (num > 0) {
            int digit;
            if (customTp.isPoints()) {
                digit = 0;
            } else if (customTp.isPrice()) {
                digit = mSymbol.getDigits();
            } else {
                digit = defaultScale;
            }
            tpTicker.setDigits(digit);
            tpTicker.setStep(Math.pow(10, -digit));
        }
        setTpValue(value);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the stored prices are posted first, then margin, lot and
        // take-profit/stop-loss are recomputed from current quotes, which posts again if
        // take-profit/stop-loss is on.
        if (!hidden) {
            postTpSlChanged();
            updateMarginText();
            updateLotText();
            refreshTpSl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snapshot of prices and mode, taken before updateLabelsAndPresets resets the tickers, so
        // the entries can be re-applied afterwards.
        final double slValue = slPrice;
        final double tpValue = tpPrice;
        final boolean wasQuickMode = isQuickMode;
        Activity activity = getActivity();
        if (activity != null) {
            // Pan mode keeps the focused field in view when the soft keyboard opens, instead of
            // resizing the window.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        customVolume = AppSp.getCustomVolume();
        customTp = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomTp(), getArguments());
        customSl = PriceInputArgs.INSTANCE.applyPriceInput(AppSp.getCustomSl(), getArguments());
        boolean quickMode = AppSp.getStandardTpslInputStyle() == 0;
        applyQuickMode(quickMode);
        updateLabelsAndPresets();
        updateMarginText();
        updateLotText();
        // Staying in quick mode only re-binds the linked view. Otherwise the saved absolute prices
        // are converted back into the current, possibly changed, unit through setTakeProfitPrice
        // and setStopLossPrice.
        if (isTpSlOn) {
            if (quickMode && wasQuickMode) {
                syncLinkedInput();
            } else {
                setTakeProfitPrice(tpValue);
                setStopLossPrice(slValue);
            }
        } else if (!quickMode && !PriceInputArgs.INSTANCE.isPriceInputRequested(getArguments())) {
            restoreTp();
            restoreSl();
        }
    }
}
