/*
 * Places a trade on a single symbol, with three input modes: SIMPLE (a market order through the
 * bottom buy and sell blocks), ADVANCE (a market order with stop-loss and take-profit and one
 * trade button) and PENDING (a target price and an expiry). The symbol comes from the extras in
 * onReadExtras, and onCreate finishes at once if it is still null. Ticker edits, mode switches and
 * quote or SDK events all lead to refreshPreview. refreshPreview redraws the quotes, the margin,
 * the allowed-range tips and the estimated profit or loss, and posts TradePricesEvent on the
 * default EventBus. A trade click checks login and account type, asks for confirmation, then
 * passes the form values to TradeExecutor.placeOrder. The quote subscription is added in onResume
 * and removed in onPause under this page's key.
 */
package watt.app.android.activities.trade.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import watt.app.android.tradeSdk.nativemt4.def.MT4SDKDict;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import app.session.TradeAccountManager;
import account.LoginChecker;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.AlertDialogFragment;
import watt.app.android.activities.common.ChangeSymbolMenu;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.AppDic.INPUT_MODE;
import watt.app.android.bean.AppDic.ORDER_MODE;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeAccount;
import watt.app.android.preference.AppSp;
import app.autotrade.ChartFreezeScrollEvent;
import watt.app.android.eventbus.ChartSymbolChangedEvent;
import app.autotrade.DataEvent;
import watt.app.android.eventbus.MT4SDKClientEvent;
import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import watt.app.android.eventbus.TradePricesEvent;
import app.currency.CurrencyFormatter;
import watt.app.android.MT4Client.TCLoginHelper;
import app.market.cache.SymbolList;
import app.market.cache.SymbolSubscriptions;
import watt.app.android.MT4Client.SymbolManager;
import app.trade.support.TradeExecutor;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.ViewHelper;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.view.KeyboardListener;
import watt.app.android.view.WtLockableScrollView;
import watt.app.android.view.WtNumberTicker;
import watt.app.android.view.WtTimePickerPanel;
import watt.framework.ui.utils.AnimateUtils;
import watt.framework.ui.utils.ConvertUtils;

/**
 * Shared state that every method reads is symbol, inputMode, orderMode, sltpMode and the two point
 * counts. Methods other than onCreate, onReadExtras and onChartSymbolChangedEvent assume symbol is
 * non-null. Most of them also assume the tickers were configured by initInputs.
 */
public class TradePlaceOrderActivity extends MyBaseActivity {

    @BindView(R.id.tpof_ll_trade_buy)
    LinearLayout tpofLlTradeBuy;
    @BindView(R.id.tpof_tv_trade_buy)
    TextView tpofTvTradeBuy;
    @BindView(R.id.tpof_tv_trade_buy01)
    TextView tpofTvTradeBuy01;
    @BindView(R.id.tpof_ll_trade_sell)
    LinearLayout tpofLlTradeSell;
    @BindView(R.id.tpof_tv_trade_sell)
    TextView tpofTvTradeSell;
    @BindView(R.id.tpof_tv_trade_sell01)
    TextView tpofTvTradeSell01;
    @BindView(R.id.tpof_switch_tp_sl)
    Switch tpofSwitchTPSL;
    @BindView(R.id.tpof_ll_pending_buy)
    LinearLayout tpofLlPendingBuy;
    @BindView(R.id.tpof_tv_pending_buy)
    TextView tpofTvPendingBuy;
    @BindView(R.id.tpof_tv_pending_buy01)
    TextView tpofTvPendingBuy01;
    @BindView(R.id.tpof_ll_pending_sell)
    LinearLayout tpofLlPendingSell;
    @BindView(R.id.tpof_tv_pending_sell)
    TextView tpofTvPendingSell;
    @BindView(R.id.tpof_tv_pending_sell01)
    TextView tpofTvPendingSell01;
    @BindView(R.id.tpof_ll_chart)
    LinearLayout tpoLlChart;
    @BindView(R.id.aftp_ll_buy)
    LinearLayout aftpLlBuy;
    @BindView(R.id.aftp_tv_buy)
    TextView aftpTvBuy;
    /**
     * Shows the ask string from updateQuotes, even though the field name ends in 01.
     */
    @BindView(R.id.aftp_tv_buy_price)
    TextView aftpTvBuy01;
    @BindView(R.id.aftp_ll_sell)
    LinearLayout aftpLlSell;
    @BindView(R.id.aftp_tv_sell)
    TextView aftpTvSell;
    @BindView(R.id.aftp_tv_sell_price)
    TextView aftpTvSell01;
    @BindView(R.id.aftp_tv_spread)
    TextView aftpTvSpread;
    @BindView(R.id.aftp_kl_conatiner)
    LinearLayout mKeyboardLayout;
    @BindView(R.id.aftp_btn_trade)
    Button aftpBtnTrade;
    @BindView(R.id.aftp_tv_trade_close)
    TextView aftpTvTradeClose;
    @BindView(R.id.aftp_cl_button)
    ConstraintLayout aftpClTradeAnchorBar;
    @BindView(R.id.tpo_scrollview)
    WtLockableScrollView scrollView;
    @BindView(R.id.ll_set_by_price)
    LinearLayout llSetByPrice;
    @BindView(R.id.iv_set_by_price)
    ImageView ivSetByPrice;
    @BindView(R.id.ll_set_by_point)
    LinearLayout llSetByPoint;
    @BindView(R.id.iv_set_by_points)
    ImageView ivSetByPoint;
    /**
     * Shows either the side's open price alone or a low~high band around it, as built in
     * updateDeviationPrice.
     */
    @BindView(R.id.tpof_tv_deviation_price)
    TextView tpofTvDeviationPrice;
    @BindView(R.id.tpof_cl_sl_by_points)
    ConstraintLayout tpofClSLByPoints;
    @BindView(R.id.tpof_cl_tp_by_points)
    ConstraintLayout tpofClTPByPoints;
    @BindView(R.id.tpof_nt_sl_by_points)
    WtNumberTicker tpofNtSLByPoints;
    @BindView(R.id.tpof_nt_tp_by_points)
    WtNumberTicker tpofNtTPByPoints;
    @BindView(R.id.tpof_tv_tp_tip_by_points)
    TextView tpofTvTPTipByPoints;
    @BindView(R.id.tpof_tv_tp_tip01_by_points)
    TextView tpofTvTPTip01ByPoints;
    @BindView(R.id.tpof_tv_tp_tip02_by_points)
    TextView tpofTvTPTip02ByPoints;
    @BindView(R.id.tpof_tv_sl_tip_by_points)
    TextView tpofTvSLTipByPoints;
    @BindView(R.id.tpof_tv_sl_tip01_by_points)
    TextView tpofTvSLTip01ByPoints;
    @BindView(R.id.tpof_tv_sl_tip02_by_points)
    TextView tpofTvSLTip02ByPoints;
    @BindView(R.id.tpof_cl_deviation)
    ConstraintLayout tpofClDeviation;
    private MpChartFragmentV2 chartFragment;
    /**
     * Set only through setInputMode. It stays null until initView calls setInputMode(SIMPLE), so
     * any code that runs earlier takes the non-pending branches.
     */
    private AppDic.INPUT_MODE inputMode;
    /**
     * Set by setOrderMode, and also written directly by the bottom buy and sell clicks. While
     * null, every BUY == orderMode test is false, so the sell-side branches run.
     */
    private AppDic.ORDER_MODE orderMode;
    /**
     * Read from the extras. It decides whether the header search icon is shown and whether a title
     * click opens the symbol menu.
     */
    private boolean allowSwitchSymbol;
    @BindView(R.id.tpof_nt_deviation)
    WtNumberTicker tpofNtDeviation;
    @BindView(R.id.tpof_nt_volume)
    WtNumberTicker tpofNtVolume;
    /**
     * Target price for pending orders. A value of 0 means not set yet: the tips then show a
     * set-a-quote prompt, and getMarketPrice falls back to the live quote.
     */
    @BindView(R.id.tpof_nt_target_price)
    WtNumberTicker tpofNtTargetPrice;
    @BindView(R.id.tpof_nt_sl)
    WtNumberTicker tpofNtSL;
    @BindView(R.id.tpof_nt_tp)
    WtNumberTicker tpofNtTP;
    @BindView(R.id.tpof_ll_date_picker)
    LinearLayout tpofLlDatePicker;
    @BindView(R.id.tpof_tpvg_date_picker)
    WtTimePickerPanel tpofDatePickerDecor;
    // 挂单的类型
    @BindView(R.id.tpof_cl_pending_direction)
    ConstraintLayout tpofClPendingDirection;
    @BindView(R.id.tpof_cl_target_price)
    ConstraintLayout tpofClTargetPrice;
    // 设置止损止盈
    @BindView(R.id.tpof_cl_tp_sl)
    ConstraintLayout tpofClTPSL;
    @BindView(R.id.tpof_cl_trade_direction)
    ConstraintLayout tpofClTradeDirection;
    @BindView(R.id.tpof_cl_tp)
    ConstraintLayout tpofClTP;
    @BindView(R.id.tpof_cl_sl)
    ConstraintLayout tpofClSL;
    @BindView(R.id.tpof_cl_expired_date)
    ConstraintLayout tpofClExpiredDate;
    @BindView(R.id.tpof_cl_set_type)
    ConstraintLayout tpofClSetType;
    // 手数的管理
    @BindView(R.id.tpof_rg_volume)
    RadioGroup tpofTvVolumeGroup;
    @BindView(R.id.tpof_tv_volume_0_01)
    RadioButton tpofRadioVolume001;
    @BindView(R.id.tpof_tv_volume_0_1)
    RadioButton tpofRadioVolume01;
    @BindView(R.id.tpof_tv_volume_0_5)
    RadioButton tpofRadioVolume05;
    @BindView(R.id.tpof_tv_volume_1)
    RadioButton tpofRadioVolume1;
    @BindView(R.id.tpof_tv_volume_tip)
    TextView tpofTvTragenumCash;
    //开仓类型标题
    @BindView(R.id.tpof_tv_type_market)
    TextView tvTypeMarket;
    @BindView(R.id.tpof_tv_type_pending)
    TextView tvTypePending;
    // 预设参数
    @BindView(R.id.tpof_tv_expired_date)
    TextView tpofTvExpiredDate;
    @BindView(R.id.tpof_tv_target_price_tip)
    TextView tpofTvTargetPriceTip; //显示设置范围的文字
    @BindView(R.id.tpof_tv_target_price_err_tip)
    TextView tpofTvTargetPriceErrTip; //显示设置的错误信息
    @BindView(R.id.tpof_tv_sl_tip)
    TextView tpofTvSLTip;
    @BindView(R.id.tpof_tv_tp_tip)
    TextView tpofTvTPTip;
    @BindView(R.id.tpof_tv_sl_tip01)
    TextView tpofTvSLTip01;
    @BindView(R.id.tpof_tv_sl_tip02)
    TextView tpofTvSLTip02;
    @BindView(R.id.tpof_tv_tp_tip01)
    TextView tpofTvTPTip01;
    @BindView(R.id.tpof_tv_tp_tip02)
    TextView tpofTvTPTip02;
    /**
     * Replaced by onReadExtras, onChartSymbolChangedEvent and reloadSymbol. It is null only if a
     * lookup fails, and both onCreate and the chart-symbol handler finish the activity in that
     * case.
     */
    private WtSymbol symbol;
    private WtStrategy strategy;
    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only if it still
     * points to this instance, so a newer instance keeps it.
     */
    public static Activity activeInstance;

    /**
     * Chooses how getSlValue and getTpValue read their values: the raw ticker prices (BY_PRICE),
     * or slPoints and tpPoints turned into prices (BY_POINTS).
     */
    private AppDic.SLTP_MODE sltpMode = AppDic.SLTP_MODE.BY_PRICE;
    /**
     * Updated only by the points tickers' onValueChanged, as the ticker value truncated to int.
     * initInputs resets those tickers to 0.
     */
    private int slPoints = 0;//止损点数
    private int tpPoints = 0;//止盈点数

    /**
     * The steps run in a fixed order: the chart is added first, then the views and the mode are
     * set up, then the listeners are attached, and last the chart-setting analytics are reported.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_place_order);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout. The keyboard listener below hides the bottom bar separately.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activeInstance = this;

        // The symbol lookup in onReadExtras can fail for an unknown code. Every later step
        // dereferences symbol, so the screen closes here.
        if (symbol == null) {
            finish();
            return;
        }

        // 初始图表
        this.initChartAndTabs();

        // 初设容器
        this.initView();

        // 初始事件
        this.initListener();

        // 上报图表显示设置
        this.showChartTips();
    }

    /**
     * The deviation row is shown only when the symbol's execution mode maps to EXE_INSTANT. Any
     * other mode, including a value getEnumByValue does not match, hides it.
     */
    private void updateDeviationVisibility() {
        MT4SDKDict.POSITION_EXE_MODE exeMode = MT4SDKDict.POSITION_EXE_MODE.getEnumByValue(symbol.getExemode());
        if (MT4SDKDict.POSITION_EXE_MODE.EXE_INSTANT == exeMode) {
            tpofClDeviation.setVisibility(View.VISIBLE);
        } else {
            tpofClDeviation.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every value from the form and hands them to TradeExecutor in one call. In SIMPLE mode
     * stop-loss and take-profit are sent as 0, whatever the hidden tickers hold. The price always
     * comes from the target-price ticker, whatever the mode.
     */
    private void placeOrder() {
        int deviation = (int) this.getDeviationValue();
        double price = this.getTargetPrice();
        double volume = this.getVolume();
        double sl = INPUT_MODE.SIMPLE == inputMode ? 0 : this.getSlValue();
        double tp = INPUT_MODE.SIMPLE == inputMode ? 0 : this.getTpValue();
        int expiration = 0;

        // Expiry is used only for pending orders. The label text is parsed with the date_format
        // pattern and turned into epoch seconds, for example 1700000000000 ms becomes 1700000000.
        // Any text the pattern cannot parse, such as the never label, throws, and expiration stays
        // 0.
        if (INPUT_MODE.PENDING == inputMode) {
            try {
                String expiryText = this.getExpiredDateText();
                SimpleDateFormat sdf = new SimpleDateFormat(this.getString(R.string.date_format));
                Date date = sdf.parse(expiryText);
                long milliseconds = date.getTime();
                expiration = (int) (milliseconds / 1000);
            } catch (Throwable exError) {
                expiration = 0;
            }
        }

        // Saves the deviation as the new default. initInputs reads it back into the deviation
        // ticker the next time inputs are reset.
        AppSp.setDefaultDeviation(deviation);

        boolean pend = INPUT_MODE.PENDING == inputMode;
        boolean buy = ORDER_MODE.BUY == orderMode;

        TradeExecutor.instance.placeOrder(this,
                symbol,
                pend,
                buy,
                price,
                volume,
                tp,
                sl,
                deviation,
                expiration);
    }

    private double getDeviationValue() {
        return this.tpofNtDeviation.getValue();
    }

    private String getExpiredDateText() {
        return this.tpofTvExpiredDate.getText().toString().trim();
    }

    private double getVolume() {
        return this.tpofNtVolume.getValue();
    }

    /**
     * In BY_PRICE mode the stop-loss is the ticker price as entered. In BY_POINTS mode slPoints is
     * turned into a price from getMarketPrice and the side through getPointsOffset. Any other mode
     * gives 0.
     */
    private double getSlValue() {
        if (sltpMode == AppDic.SLTP_MODE.BY_PRICE) {
            return this.tpofNtSL.getValue();
        } else if (sltpMode == AppDic.SLTP_MODE.BY_POINTS) {
            return TradeMarginCalculator.getPointsOffset(symbol, slPoints, getMarketPrice(), isBuyMode());
        } else {
            return 0;
        }
    }

    /**
     * Mirrors getSlValue, but the points path uses getPointsOffsetReverse with tpPoints.
     */
    private double getTpValue() {
        if (sltpMode == AppDic.SLTP_MODE.BY_PRICE) {
            return this.tpofNtTP.getValue();
        } else if (sltpMode == AppDic.SLTP_MODE.BY_POINTS) {
            return TradeMarginCalculator.getPointsOffsetReverse(symbol, tpPoints, getMarketPrice(), isBuyMode());
        } else {
            return 0;
        }
    }

    private double getTargetPrice() {
        return this.tpofNtTargetPrice.getValue();
    }

    /**
     * 将价格图表添加到容器中
     */
    private void addChartFragment() {
        ChartFragmentConfig config = new ChartFragmentConfig();
        config.setChartMode(AppSp.getChartMode());
        ChartFragmentConfig.setPeriod(AppSp.getChartPeriod());
        config.setBigTabBar(true);
        config.setAllowOpenPrice(false);
        config.setStrategy(strategy);
        chartFragment = MpChartFragmentV2.newInstance(symbol, config);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.tpo_ll_chart, chartFragment);
        ft.commit();
    }

    /**
     * 重置失效日期为永不，并收起日期选择器
     */
    private void resetExpiredDate() {
        this.tpofTvExpiredDate.setText(R.string.expired_date_never);
        this.tpofLlDatePicker.setVisibility(View.GONE);
    }

    private void initChartAndTabs() {
        // 添加图表
        this.addChartFragment();
    }

    /**
     * Starts the volume at the symbol's lot minimum. It then redraws the margin text and the
     * preset radio, because those depend on the volume.
     */
    private void resetVolume() {
        this.tpofNtVolume.setValue(symbol.getLotMin());
        this.updateMarginText();
        this.syncVolumeRadio();
    }

    private boolean isBuyMode() {
        return ORDER_MODE.BUY == this.orderMode;
    }

    /**
     * Runs after the symbol object has been replaced. It redraws the header, the favourite icon,
     * the margin and the preview, and closes the date picker. It does not reset ticker steps or
     * values, so callers that need fresh inputs call initInputs first.
     */
    private void refreshSymbolUi() {
        // 重新设置交易块背景
        this.applyTradeBackgrounds();

        // 刷新符号信息 对齐 标题栏符号、可添加 选项符号
        this.commonHeader.setSymbolTitle(symbol.getSymbol(), symbol.getName());
        // The search icon is only ever made visible here. It is never hidden, so a screen opened
        // with switching disabled keeps whatever visibility the layout gives it.
        if (allowSwitchSymbol)
            this.commonHeader.searchIcon.setVisibility(View.VISIBLE);
        this.updateFavoriteIcon(SymbolList.containsSymbol(symbol.getSymbol()));

        // 显示预期手数保证金
        this.updateMarginText();

        // 重置手数显示
        this.syncVolumeRadio();

        // 刷新预览
        this.refreshPreview();

        // 关闭选择器
        this.resetExpiredDate();
    }

    /**
     * Reports one analytics event for each chart option turned on in preferences: ask price and
     * position orders.
     */
    private void showChartTips() {
        if (AppSp.isAskPrice()) {
            AnalyticsUtils.reportEvent("SETTING_CHART_SHOW_ASK");
        }

        if (AppSp.isPositionOrders()) {
            AnalyticsUtils.reportEvent("SETTING_CHART_SHOW_ORDER");
        }
    }

    /**
     * At this point refreshPreview runs before setInputMode and initInputs, so inputMode and
     * orderMode are still null. The first preview therefore uses the non-pending, sell-side paths.
     * setInputMode(SIMPLE) then picks the layout, and initInputs sets BUY and configures all
     * tickers.
     */
    private void initView() {
        this.applyTradeBackgrounds();

        this.commonHeader.setSymbolTitle(symbol.getSymbol(), symbol.getName());
        this.commonHeader.bottomLine.setVisibility(View.GONE);
        if (allowSwitchSymbol)
            this.commonHeader.searchIcon.setVisibility(View.VISIBLE);
        this.commonHeader.addToOptionalIcon.setVisibility(View.VISIBLE);

        this.tpofTvExpiredDate.setText(R.string.expired_date_never);
        this.tpofLlDatePicker.setVisibility(View.GONE);
        this.updateFavoriteIcon(SymbolList.containsSymbol(symbol.getSymbol()));

        this.resetVolume();
        this.refreshPreview();
        this.resetExpiredDate();
        this.setInputMode(AppDic.INPUT_MODE.SIMPLE);
        this.initInputs();
    }

    private void initListener() {
        // A title tap goes to onSymbolTitleClick. That method does nothing unless symbol switching
        // was allowed by the extras.
        this.commonHeader.setSymbolChangeListener(view -> this.onSymbolTitleClick(view));

        // 添加或移除自选
        this.commonHeader.addToOptionalIcon.setOnClickListener(view -> {
            String code = symbol.getSymbol();
            List<String> optionalList = SymbolList.getCurrentAccountSymbols();
            if (optionalList.contains(code)) {
                if (optionalList.size() == 1) {
                    this.showTip(this.getString(R.string.msg_min_one_symbols));
                } else {
                    this.showConfirmDialog(this.getString(R.string.watch_delete_confirm), () -> {
                        optionalList.remove(code);
                        SymbolList.saveSymbols(optionalList);
                        this.updateFavoriteIcon(false);
                    });
                }
            } else {
                optionalList.add(code);
                SymbolList.saveSymbols(optionalList);
                this.updateFavoriteIcon(true);
                this.showTip(this.getString(R.string.watch_add_success));
            }
        });

        // 软键盘弹出时隐藏底部交易栏
        KeyboardListener.register(this, new KeyboardListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHide(int height) {
                aftpClTradeAnchorBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShow(int height) {
                ViewGroup anchorBar = aftpClTradeAnchorBar;
                if (anchorBar != null) {
                    // The hide is posted to the bar's queue, so it runs after the layout pass that
                    // reported the keyboard instead of during it.
                    anchorBar.post(new Runnable() {
                        @Override
                        public void run() {
                            aftpClTradeAnchorBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // The stop-loss/take-profit switch moves between SIMPLE and ADVANCE only. It is hidden in
        // PENDING layout, so it cannot leave pending mode.
        this.tpofSwitchTPSL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    setInputMode(AppDic.INPUT_MODE.ADVANCE);
                } else {
                    setInputMode(AppDic.INPUT_MODE.SIMPLE);
                }
            }
        });

        // 订约价格，首次调整时取允许范围的边界
        this.tpofNtTargetPrice.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                boolean bBuyMode = AppDic.ORDER_MODE.BUY == orderMode;
                Pair<Double, Double> minMax = TradeMarginCalculator.getStopLevelRange(symbol, bBuyMode);
                if (oldValue == 0) {
                    if (newValue < oldValue) {
                        return minMax.first;
                    }
                    return minMax.second;
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                refreshPreview();
            }
        });

        // Deviation values are not clamped here. Any change re-runs the preview so the price band
        // in updateDeviationPrice follows.
        this.tpofNtDeviation.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                refreshPreview();
            }

            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                return newValue;
            }
        });

        // 手数限制在最小与最大手数之间
        this.tpofNtVolume.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (newValue < symbol.getLotMin()) {
                    return symbol.getLotMin();
                }
                if (newValue > symbol.getLotMax()) {
                    return symbol.getLotMax();
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                syncVolumeRadio();
                refreshPreview();
            }
        });

        // The first adjustment from 0 jumps to the stops-level take-profit price for the current
        // side and market price. After that, values pass through. Each change posts the new
        // take-profit together with the current stop-loss from getSlValue.
        this.tpofNtTP.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0) {
                    boolean bBuyMode = AppDic.ORDER_MODE.BUY == orderMode;
                    return TradeMarginCalculator.getStopLevelPriceReverse(symbol, bBuyMode, getMarketPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                postPricesEvent(value, getSlValue());
                refreshPreview();
            }
        });

        // The first adjustment from 0 jumps to the symbol's stops level in points, when that level
        // is positive, whichever way the user stepped. For example, with a stops level of 30 the
        // first tap gives 30. With a stops level of 0, normal stepping applies.
        this.tpofNtTPByPoints.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0 && symbol.getStopsLevel() > 0) {
                    return symbol.getStopsLevel();
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                tpPoints = (int) value;
                refreshPreview();
            }
        });

        // Mirror of the take-profit price ticker. The first adjustment from 0 snaps to
        // getStopLevelPrice, and each change posts the current take-profit with the new stop-loss.
        this.tpofNtSL.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0) {
                    boolean bBuyMode = AppDic.ORDER_MODE.BUY == orderMode;
                    return TradeMarginCalculator.getStopLevelPrice(symbol, bBuyMode, getMarketPrice());
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                postPricesEvent(getTpValue(), value);
                refreshPreview();
            }
        });

        // Stores the new stop-loss point count. Its price is posted later by updatePointsSlPreview
        // at the end of refreshPreview, not by this listener.
        this.tpofNtSLByPoints.setEventListener(new WtNumberTicker.OnTickerEventListener() {
            @Override
            public double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                if (oldValue == 0 && symbol.getStopsLevel() > 0) {
                    return symbol.getStopsLevel();
                }
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker ticker, double value) {
                slPoints = (int) value;
                refreshPreview();
            }
        });

        // The scroll view is locked while the picker wheel scrolls, so a vertical drag on the
        // wheel does not also scroll the form.
        this.tpofDatePickerDecor.setListener(new WtTimePickerPanel.OnPickerListener() {
            @Override
            public void onScrollStart() {
                scrollView.setScrollable(false);
            }

            @Override
            public void onScrollEnd() {
                scrollView.setScrollable(true);
            }

            @Override
            public void onDateSelected(Date date) {
                Date now = new Date();
                // 失效时间须晚于当前十分钟以上
                if (date.getTime() - now.getTime() > 600000L) {
                    SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format));
                    tpofTvExpiredDate.setText(sdf.format(date));
                } else {
                    ViewHelper.shake(tpofDatePickerDecor.pickerView);
                }
            }
        });
    }

    /**
     * Shows the price band that the chosen deviation allows around the side's open price. For
     * example, with base 1.10000, point 0.00001 and deviation 20, the text is 1.09980~1.10020.
     * With deviation 0, only the base price is shown.
     */
    private void updateDeviationPrice() {
        ORDER_MODE mode = AppDic.ORDER_MODE.BUY;
        if (AppDic.ORDER_MODE.BUY == orderMode) {
            mode = AppDic.ORDER_MODE.BUY;
        } else {
            mode = AppDic.ORDER_MODE.SELL;
        }
        boolean buyMode = false;
        if (ORDER_MODE.BUY == mode) {
            buyMode = true;
        }

        double basePrice = symbol.getOpenPrice(buyMode);
        int deviationPoint = (int) tpofNtDeviation.getValue();//应是个整数
        if (deviationPoint == 0) {
            //为0点
            String value = NumberFormatUtils.format(basePrice, symbol.getDigits());
            tpofTvDeviationPrice.setText(NumberFormatUtils.format(basePrice + "", symbol.getDigits()));
        } else {
            double upperPrice = basePrice + symbol.getPoint() * deviationPoint;
            double lowPrice = basePrice - symbol.getPoint() * deviationPoint;

            String lowPriceValue = NumberFormatUtils.format(lowPrice, symbol.getDigits());
            String upperPriceValue = NumberFormatUtils.format(upperPrice, symbol.getDigits());

            tpofTvDeviationPrice.setText(lowPriceValue + "~" + upperPriceValue);
        }
    }

    /**
     * A touch outside the rectangle of a focused EditText clears its focus and hides the keyboard.
     * The touch is then always passed on to super, so the tapped view still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {//点击的不是EditText，则focus状态被清除，软键盘被隐藏
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Locks the page scroll while the event reports frozen and unlocks it otherwise, so chart
     * gestures and page scrolling do not both act on the same drag.
     */
    @Subscribe
    public void onChartFreezeScrollEvent(ChartFreezeScrollEvent e) {
        if (e.getFrozen()) {
            this.scrollView.setScrollable(false);
        } else {
            this.scrollView.setScrollable(true);
        }
    }

    /**
     * Switches the whole screen to the chosen symbol. It re-subscribes quotes under this page key
     * and resets every input to the new symbol's defaults, including order mode back to BUY. It
     * keeps the current input mode. A null symbol closes the screen.
     */
    @Subscribe
    public void onChartSymbolChangedEvent(ChartSymbolChangedEvent event) {
        WtSymbol newSymbol = event.getSymbol();
        this.symbol = newSymbol;
        if (symbol == null) {
            finish();
            return;
        }
        SymbolSubscriptions.addSubscription(MyBaseActivity.PAGE_ACTIVITY_TRADE_PLACE_ORDER, symbol);
        this.initInputs();
        this.refreshSymbolUi();
    }

    /**
     * Must run after symbol is set, because steps and digits come from it: point size for prices,
     * lot step for volume, 1 for point counts. Price and point tickers start at 0, meaning unset,
     * and that value triggers the first-adjust jumps in the listeners.
     */
    private void initInputs() {
        this.setOrderMode(ORDER_MODE.BUY);


        // 设置默认预设参数
        // 订约价格
        this.tpofNtTargetPrice.setStep(symbol.getPoint());
        this.tpofNtTargetPrice.setDigits(symbol.getDigits());
        this.tpofNtTargetPrice.setValue(0);

        // 最大偏差点数
        int deviation = AppSp.getDefaultDeviation();
        this.tpofNtDeviation.setStep(1);
        this.tpofNtDeviation.setDigits(0);
        this.tpofNtDeviation.setValue((double) deviation);

        // 手数
        this.tpofNtVolume.setStep(symbol.getLotStep());
        // Volume always shows two decimals, whatever the symbol's lot step is.
        this.tpofNtVolume.setDigits(2);
        this.tpofNtVolume.setValue(symbol.getLotMin());
        // Placeholder margin text with a zero amount in the account currency's symbol. The first
        // refreshPreview replaces it.
        this.tpofTvTragenumCash.setText(this.getString(R.string.default_used_margin_note) + CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");

        this.syncVolumeRadio();

        // 止损 - 价格模式
        this.tpofNtSL.setStep(symbol.getPoint());
        this.tpofNtSL.setDigits(symbol.getDigits());
        this.tpofNtSL.setValue(0);

        // 止损 - 点数模式
        this.tpofNtSLByPoints.setStep(1);
        this.tpofNtSLByPoints.setDigits(0);
        this.tpofNtSLByPoints.setValue(0);

        // Loss amounts use the global_down colour and profit amounts the global_raise colour. Both
        // start at zero in the account currency.
        this.tpofTvSLTip.setText(this.getString(R.string.default_quote_range_1));
        this.tpofTvSLTip02.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
        this.tpofTvSLTip02.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));

        this.tpofTvSLTipByPoints.setText(this.getString(R.string.default_quote_range_1));
        this.tpofTvSLTip02ByPoints.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
        this.tpofTvSLTip02ByPoints.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));

        // 止盈 - 价格模式
        this.tpofNtTP.setStep(symbol.getPoint());
        this.tpofNtTP.setDigits(symbol.getDigits());
        this.tpofNtTP.setValue(0);

        // 止盈 - 点数模式
        this.tpofNtTPByPoints.setStep(1);
        this.tpofNtTPByPoints.setDigits(0);
        this.tpofNtTPByPoints.setValue(0);

        this.tpofTvTPTip.setText(this.getString(R.string.default_quote_range_2));
        this.tpofTvTPTip02.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
        this.tpofTvTPTip02.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));

        this.tpofTvTPTipByPoints.setText(this.getString(R.string.default_quote_range_2));
        this.tpofTvTPTip02ByPoints.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
        this.tpofTvTPTip02ByPoints.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
    }

    /**
     * One handler for all bound clicks. The bottom buy and sell blocks set orderMode directly,
     * skipping setOrderMode and its button redraw, and trade at once. The single trade button
     * trades with whatever orderMode is already set.
     */
    @OnClick({R.id.aftp_ll_buy, R.id.aftp_ll_sell, R.id.aftp_btn_trade,
            R.id.tpof_ll_pending_buy, R.id.tpof_ll_pending_sell,
            R.id.tpof_ll_trade_buy, R.id.tpof_ll_trade_sell,
            R.id.tpof_tv_expired_date_never, R.id.tpof_cl_expired_date,
            R.id.tpof_tv_volume_0_01, R.id.tpof_tv_volume_0_1, R.id.tpof_tv_volume_0_5, R.id.tpof_tv_volume_1,
            R.id.tpof_tv_type_market, R.id.tpof_tv_type_pending,
            R.id.ll_set_by_price, R.id.ll_set_by_point
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aftp_ll_buy:
                this.orderMode = ORDER_MODE.BUY;
                this.onTradeClick();
                break;

            case R.id.aftp_ll_sell:
                this.orderMode = ORDER_MODE.SELL;
                this.onTradeClick();
                break;

            case R.id.aftp_btn_trade:
                this.onTradeClick();
                break;

            case R.id.tpof_ll_trade_buy:
            case R.id.tpof_ll_pending_buy:
                this.setOrderMode(AppDic.ORDER_MODE.BUY);
                break;

            case R.id.tpof_ll_trade_sell:
            case R.id.tpof_ll_pending_sell:
                this.setOrderMode(AppDic.ORDER_MODE.SELL);
                break;

            case R.id.tpof_cl_expired_date:
                this.toggleDatePicker();
                break;

            // The never option clears the chosen expiry and then toggles the picker, which
            // collapses it if it was open.
            case R.id.tpof_tv_expired_date_never:
                this.tpofTvExpiredDate.setText(R.string.expired_date_never);
                this.toggleDatePicker();
                break;

            // The presets go through setVolume, which rejects any preset below the symbol's lot
            // minimum.
            case R.id.tpof_tv_volume_0_01:
                this.setVolume(0.01);
                break;
            case R.id.tpof_tv_volume_0_1:
                this.setVolume(0.1);
                break;
            case R.id.tpof_tv_volume_0_5:
                this.setVolume(0.5);
                break;
            case R.id.tpof_tv_volume_1:
                this.setVolume(1);
                break;
            // Market and pending tabs are exclusive. The market tab goes back to ADVANCE or SIMPLE
            // depending on the stop-loss/take-profit switch, so the switch's state survives a
            // visit to pending mode.
            case R.id.tpof_tv_type_market: //交易单挂单只会被选择一个
                if (tpofSwitchTPSL.isChecked()) {
                    this.setInputMode(AppDic.INPUT_MODE.ADVANCE);
                } else {
                    this.setInputMode(AppDic.INPUT_MODE.SIMPLE);
                }
                break;
            case R.id.tpof_tv_type_pending:
                this.setInputMode(AppDic.INPUT_MODE.PENDING);
                break;
            case R.id.ll_set_by_price:
                setSltpMode(AppDic.SLTP_MODE.BY_PRICE);
                break;
            case R.id.ll_set_by_point:
                setSltpMode(AppDic.SLTP_MODE.BY_POINTS);
        }
    }

    /**
     * 修改止损止盈的模式
     */
    private void setSltpMode(AppDic.SLTP_MODE mby) {
        if (mby == AppDic.SLTP_MODE.BY_POINTS) {
            //这里对页面进行自定义切换
            this.sltpMode = AppDic.SLTP_MODE.BY_POINTS;
            this.tpofClSL.setVisibility(View.GONE);
            this.tpofClTP.setVisibility(View.GONE);
            this.tpofClSLByPoints.setVisibility(View.VISIBLE);
            this.tpofClTPByPoints.setVisibility(View.VISIBLE);

            this.ivSetByPoint.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_selected));
            this.ivSetByPrice.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_unselected));
        } else if (mby == AppDic.SLTP_MODE.BY_PRICE) {
            //这里对页面进行恢复
            this.sltpMode = AppDic.SLTP_MODE.BY_PRICE;
            this.tpofClSL.setVisibility(View.VISIBLE);
            this.tpofClTP.setVisibility(View.VISIBLE);
            this.tpofClSLByPoints.setVisibility(View.GONE);
            this.tpofClTPByPoints.setVisibility(View.GONE);

            this.ivSetByPrice.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_selected));
            this.ivSetByPoint.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_unselected));
        }
        double tp = getTpValue();
        double sl = getSlValue();
        postPricesEvent(tp, sl);
        refreshPreview();
    }

    /**
     * 设置手数
     */
    private void setVolume(double volume) {
        double newVolume = volume;
        double slVolume = symbol.getLotMin();
        if (slVolume <= newVolume) {
            //不低于最小手数
            this.tpofNtVolume.setValue(newVolume);
        } else {
            this.showError(this.getString(R.string.min_trade_volume) + ":" + slVolume);
        }
        this.syncVolumeRadio();
        refreshPreview();
    }

    /**
     * 按点数计算止盈止损价格并发送事件
     */
    private void updatePointsSlPreview() {
        if (sltpMode != AppDic.SLTP_MODE.BY_POINTS) return;
        if (tpPoints == 0 && slPoints == 0) return;

        double newTp = 0;
        double newSl = 0;
        if (orderMode == ORDER_MODE.BUY) {
            newTp = TradeMarginCalculator.getPointsOffsetReverse(symbol, tpPoints, getMarketPrice(), true);
            newSl = TradeMarginCalculator.getPointsOffset(symbol, slPoints, getMarketPrice(), true);
        } else {
            newTp = TradeMarginCalculator.getPointsOffsetReverse(symbol, tpPoints, getMarketPrice(), false);
            newSl = TradeMarginCalculator.getPointsOffset(symbol, slPoints, getMarketPrice(), false);
        }
        postPricesEvent(newTp, newSl);
    }

    private void postPricesEvent(double tp, double sl) {
        TradePricesEvent tpe = new TradePricesEvent(tp, sl);
        EventBus.getDefault().post(tpe);
    }

    /**
     * 重新绘制快速设置点数
     */
    private void updatePointsSlTip() {
        if (sltpMode != AppDic.SLTP_MODE.BY_POINTS) return;
        boolean bMode = this.isBuyMode();

        double marketPrice = symbol.getOpenPrice(bMode);
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvSLTip01ByPoints.setVisibility(View.GONE);
                this.tpofTvSLTip02ByPoints.setVisibility(View.GONE);
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bMode, marketPrice)) {
                this.tpofTvSLTip01ByPoints.setVisibility(View.GONE);
                this.tpofTvSLTip02ByPoints.setVisibility(View.GONE);
                return;
            }
        }

        double sl = TradeMarginCalculator.getPointsOffset(symbol, slPoints, getMarketPrice(), bMode);
        if (sl == 0) {
            this.tpofTvSLTip01ByPoints.setVisibility(View.VISIBLE);
            this.tpofTvSLTip01ByPoints.setText(R.string.estimate_loss);
            this.tpofTvSLTip02ByPoints.setVisibility(View.VISIBLE);
            this.tpofTvSLTip02ByPoints.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
            return;
        }

        if (!TradeMarginCalculator.isStopLossAllowed(symbol, bMode, getMarketPrice(), sl)) {
            this.tpofTvSLTip01ByPoints.setVisibility(View.VISIBLE);
            this.tpofTvSLTip01ByPoints.setText(R.string.tip_sl_points_err);
            this.tpofTvSLTip02ByPoints.setVisibility(View.GONE);
            return;
        }

        double withVolume = this.tpofNtVolume.getValue();
        double estimate = TradeMarginCalculator.calcProfitForSide(symbol, bMode, withVolume, marketPrice, sl);

        this.tpofTvSLTip01ByPoints.setVisibility(View.VISIBLE);
        this.tpofTvSLTip01ByPoints.setText(R.string.estimate_loss);
        this.tpofTvSLTip02ByPoints.setVisibility(View.VISIBLE);
        this.tpofTvSLTip02ByPoints.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "" + NumberFormatUtils.formatTwoDecimals(estimate));
    }

    /**
     * 显示止损点数范围
     */
    private void showSlPointsRange() {
        ORDER_MODE mode = AppDic.ORDER_MODE.BUY;//判定BUY即可
        if (AppDic.ORDER_MODE.BUY == orderMode) {
            mode = AppDic.ORDER_MODE.BUY;
        } else {
            mode = AppDic.ORDER_MODE.SELL;
        }
        boolean bBuyMode = false;
        if (ORDER_MODE.BUY == mode) {
            bBuyMode = true;
        }
        if (INPUT_MODE.PENDING == this.inputMode) {
            double marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvSLTipByPoints.setText(this.getString(R.string.tip_set_quote));
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bBuyMode, marketPrice)) {
                this.tpofTvSLTipByPoints.setText(this.getString(R.string.tip_set_quote));
                return;
            }
        }

        String stopsLevel = NumberFormatUtils.format(symbol.getStopsLevel(), 0);
        this.tpofTvSLTipByPoints.setText(this.getString(R.string.default_points_range_2) + stopsLevel);//大于点
    }

    /**
     * 更新止损的文字显示状况
     */
    private void updateSlPriceTip() {
        boolean bMode = this.isBuyMode();

        double marketPrice = symbol.getOpenPrice(bMode);
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvSLTip01.setVisibility(View.GONE);
                this.tpofTvSLTip02.setVisibility(View.GONE);
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bMode, marketPrice)) {
                this.tpofTvSLTip01.setVisibility(View.GONE);
                this.tpofTvSLTip02.setVisibility(View.GONE);
                return;
            }
        }

        double sl = this.tpofNtSL.getValue();
        if (sl == 0) {
            this.tpofTvSLTip01.setVisibility(View.VISIBLE);
            this.tpofTvSLTip01.setText(R.string.estimate_loss);
            this.tpofTvSLTip02.setVisibility(View.VISIBLE);
            this.tpofTvSLTip02.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
            return;
        }

        if (!TradeMarginCalculator.isStopLossAllowed(symbol, bMode, getMarketPrice(), sl)) {
            this.tpofTvSLTip01.setVisibility(View.VISIBLE);
            this.tpofTvSLTip01.setText(R.string.tip_sl_quote_err);
            this.tpofTvSLTip02.setVisibility(View.GONE);
            return;
        }

        double withVolume = this.tpofNtVolume.getValue();
        double estimate = TradeMarginCalculator.calcProfitForSide(symbol, bMode, withVolume, marketPrice, sl);

        this.tpofTvSLTip01.setVisibility(View.VISIBLE);
        this.tpofTvSLTip01.setText(R.string.estimate_loss);
        this.tpofTvSLTip02.setVisibility(View.VISIBLE);
        this.tpofTvSLTip02.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "" + NumberFormatUtils.formatTwoDecimals(estimate));
    }

    /**
     * Shows the stop-loss price limit from getStopLevelPrice. The base is the live price from
     * getMarketPrice, or the target price when pending. Buy uses the tip_quote_range_lt prefix and
     * sell uses tip_quote_range_gt, the reverse of the take-profit tip.
     */
    private void updateSlQuoteRange() {

        ORDER_MODE mode = AppDic.ORDER_MODE.BUY;//判定BUY即可
        if (AppDic.ORDER_MODE.BUY == orderMode) {
            mode = AppDic.ORDER_MODE.BUY;
        } else {
            mode = AppDic.ORDER_MODE.SELL;
        }
        boolean bBuyMode = false;
        if (ORDER_MODE.BUY == mode) {
            bBuyMode = true;
        }
        double marketPrice = this.getMarketPrice(); //市场价格
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvSLTip.setText(this.getString(R.string.tip_set_quote));
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bBuyMode, marketPrice)) {
                this.tpofTvSLTip.setText(this.getString(R.string.tip_set_quote));
                return;
            }
        }

        double threshold = TradeMarginCalculator.getStopLevelPrice(symbol, bBuyMode, marketPrice);

        String tip = null;
        if (bBuyMode) {
            tip = this.getString(R.string.tip_quote_range_lt) + NumberFormatUtils.format(threshold, symbol.getDigits());
        } else {
            tip = this.getString(R.string.tip_quote_range_gt) + NumberFormatUtils.format(threshold, symbol.getDigits());
        }
        this.tpofTvSLTip.setText(tip);
    }

    /**
     * 重新绘制快速设置点数
     */
    private void updateTpPointsTip() {
        if (sltpMode != AppDic.SLTP_MODE.BY_POINTS) return;

        boolean bMode = this.isBuyMode();

        double marketPrice = symbol.getOpenPrice(bMode);
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvTPTip01ByPoints.setVisibility(View.GONE);
                this.tpofTvTPTip02ByPoints.setVisibility(View.GONE);
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bMode, marketPrice)) {
                this.tpofTvTPTip01ByPoints.setVisibility(View.GONE);
                this.tpofTvTPTip02ByPoints.setVisibility(View.GONE);
                return;
            }
        }

        double tp = TradeMarginCalculator.getPointsOffsetReverse(symbol, tpPoints, getMarketPrice(), bMode);
        if (tp == 0) {
            this.tpofTvTPTip01ByPoints.setVisibility(View.VISIBLE);
            this.tpofTvTPTip01ByPoints.setText(R.string.estimate_profit);
            this.tpofTvTPTip02ByPoints.setVisibility(View.VISIBLE);
            this.tpofTvTPTip02ByPoints.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
            return;
        }

        if (!TradeMarginCalculator.isTakeProfitAllowed(symbol, bMode, getMarketPrice(), tp)) {
            this.tpofTvTPTip01ByPoints.setVisibility(View.VISIBLE);
            this.tpofTvTPTip01ByPoints.setText(R.string.tip_tp_points_err);
            this.tpofTvTPTip02ByPoints.setVisibility(View.GONE);
            return;
        }

        double withVolume = this.tpofNtVolume.getValue();
        double estimate = TradeMarginCalculator.calcProfitForSide(symbol, bMode, withVolume, marketPrice, tp);

        this.tpofTvTPTip01ByPoints.setVisibility(View.VISIBLE);
        this.tpofTvTPTip01ByPoints.setText(R.string.estimate_profit);
        this.tpofTvTPTip02ByPoints.setVisibility(View.VISIBLE);
        this.tpofTvTPTip02ByPoints.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "" + NumberFormatUtils.formatTwoDecimals(estimate));
    }

    /***
     * 显示止盈点数范围
     */
    private void showTpPointsRange() {

        boolean bBuyMode = this.isBuyMode();
        if (INPUT_MODE.PENDING == this.inputMode) {
            double marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvTPTipByPoints.setText(this.getString(R.string.tip_set_quote));
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bBuyMode, marketPrice)) {
                this.tpofTvTPTipByPoints.setText(this.getString(R.string.tip_set_quote));
                return;
            }
        }

        String stopsLevel = NumberFormatUtils.format(symbol.getStopsLevel(), 0);
        this.tpofTvTPTipByPoints.setText(this.getString(R.string.default_points_range_2) + stopsLevel);//大于点
    }

    /**
     * 更新止盈的文字显示状况
     */
    private void updateTpPriceTip() {

        boolean bMode = this.isBuyMode();

        double marketPrice = symbol.getOpenPrice(bMode);
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvTPTip01.setVisibility(View.GONE);
                this.tpofTvTPTip02.setVisibility(View.GONE);
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bMode, marketPrice)) {
                this.tpofTvTPTip01.setVisibility(View.GONE);
                this.tpofTvTPTip02.setVisibility(View.GONE);
                return;
            }
        }

        double tp = this.tpofNtTP.getValue();
        if (tp == 0) {
            this.tpofTvTPTip01.setVisibility(View.VISIBLE);
            this.tpofTvTPTip01.setText(R.string.estimate_profit);
            this.tpofTvTPTip02.setVisibility(View.VISIBLE);
            this.tpofTvTPTip02.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "0.00");
            return;
        }

        if (!TradeMarginCalculator.isTakeProfitAllowed(symbol, bMode, getMarketPrice(), tp)) {
            this.tpofTvTPTip01.setVisibility(View.VISIBLE);
            this.tpofTvTPTip01.setText(R.string.tip_tp_quote_err);
            this.tpofTvTPTip02.setVisibility(View.GONE);
            return;
        }

        double withVolume = this.tpofNtVolume.getValue();
        double estimate = TradeMarginCalculator.calcProfitForSide(symbol, bMode, withVolume, marketPrice, tp);

        this.tpofTvTPTip01.setVisibility(View.VISIBLE);
        this.tpofTvTPTip01.setText(R.string.estimate_profit);
        this.tpofTvTPTip02.setVisibility(View.VISIBLE);
        this.tpofTvTPTip02.setText(CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + "" + NumberFormatUtils.formatTwoDecimals(estimate));
    }

    /**
     * Take-profit limit from getStopLevelPriceReverse. Its prefixes are reversed from the
     * stop-loss tip: buy uses tip_quote_range_gt and sell tip_quote_range_lt.
     */
    private void updateTpQuoteRange() {
        ORDER_MODE mode = AppDic.ORDER_MODE.BUY;//判定BUY即可
        if (AppDic.ORDER_MODE.BUY == orderMode) {
            mode = AppDic.ORDER_MODE.BUY;
        } else {
            mode = AppDic.ORDER_MODE.SELL;
        }
        boolean bBuyMode = false;
        if (ORDER_MODE.BUY == mode) {
            bBuyMode = true;
        }
        double marketPrice = this.getMarketPrice(); //市场价格
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvTPTip.setText(this.getString(R.string.tip_set_quote));
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bBuyMode, marketPrice)) {
                this.tpofTvTPTip.setText(this.getString(R.string.tip_set_quote));
                return;
            }
        }

        double threshold = TradeMarginCalculator.getStopLevelPriceReverse(symbol, bBuyMode, marketPrice);

        String tip = null;
        if (bBuyMode) {
            tip = this.getString(R.string.tip_quote_range_gt) + NumberFormatUtils.format(threshold, symbol.getDigits());
        } else {
            tip = this.getString(R.string.tip_quote_range_lt) + NumberFormatUtils.format(threshold, symbol.getDigits());
        }
        this.tpofTvTPTip.setText(tip);
    }

    /**
     * Always rewrites the allowed target-price range as min and max from getStopLevelRange. The
     * error line is shown whenever the current target, 0 included, fails isWithinStopsLevel, even
     * outside pending mode, where the row is hidden.
     */
    private void updateTargetPriceTip() {

        ORDER_MODE mode = AppDic.ORDER_MODE.BUY;//判定BUY即可
        if (AppDic.ORDER_MODE.BUY == orderMode) {
            mode = AppDic.ORDER_MODE.BUY;
        } else {
            mode = AppDic.ORDER_MODE.SELL;
        }
        boolean bBuyMode = false;
        if (ORDER_MODE.BUY == mode) {
            bBuyMode = true;
        }

        Pair<Double, Double> minMax = TradeMarginCalculator.getStopLevelRange(symbol, bBuyMode);
        String minPriceStr = NumberFormatUtils.format(minMax.first, symbol.getDigits());
        String maxPriceStr = NumberFormatUtils.format(minMax.second, symbol.getDigits());
        String tipStr = String.format(this.getString(R.string.tip_quote_range_format), minPriceStr, maxPriceStr);
        this.tpofTvTargetPriceTip.setText(tipStr);

        double targetPrice = this.tpofNtTargetPrice.getValue();
        if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bBuyMode, targetPrice)) {
            this.tpofTvTargetPriceErrTip.setVisibility(View.VISIBLE);
        } else {
            this.tpofTvTargetPriceErrTip.setVisibility(View.GONE);
        }
    }

    /** 修订交易块背景 */
    private void applyTradeBackgrounds() {
        Drawable dBuy = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg);
        Drawable dSell = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg);

        // 底部交易
        this.aftpLlBuy.setBackground(dBuy);
        this.aftpLlSell.setBackground(dSell);
    }

    /**
     * A closed market only swaps the bottom bar for the closed label. The form sections above keep
     * whatever visibility they had before.
     */
    private void showTradeClosed() {
        // 显示休市标签
        this.aftpTvTradeClose.setVisibility(View.VISIBLE);

        // 底部交易钮
        this.aftpBtnTrade.setVisibility(View.GONE);

        // 底部报价块
        this.aftpLlBuy.setVisibility(View.GONE);
        this.aftpLlSell.setVisibility(View.GONE);
        this.aftpTvSpread.setVisibility(View.GONE);
    }

    /**
     * Market tab selected, with the direction row and price-mode stop-loss/take-profit rows shown.
     * Each entry forces BY_PRICE, so any points mode is dropped and a fresh price pair is posted.
     * The deviation row follows the execution mode. The bottom bar shows the single trade button.
     */
    private void showAdvancedLayout() {
        //上面的选项栏
        this.tvTypeMarket.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_tab_bg_sel));
        this.tvTypePending.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));

        //订约方向
        this.tpofClPendingDirection.setVisibility(View.GONE);
        //订约价格
        this.tpofClTargetPrice.setVisibility(View.GONE);

        //止损止盈开关
        this.tpofClTPSL.setVisibility(View.VISIBLE);

        //交易方向
        this.tpofClTradeDirection.setVisibility(View.VISIBLE);

        //止损止盈价格
        this.tpofClSL.setVisibility(View.VISIBLE);
        this.tpofClTP.setVisibility(View.VISIBLE);

        //失效日期，订约的失效日期
        this.tpofClExpiredDate.setVisibility(View.GONE);
        this.tpofLlDatePicker.setVisibility(View.GONE);
        this.tpofClSetType.setVisibility(View.VISIBLE); //点数设置
        this.setSltpMode(AppDic.SLTP_MODE.BY_PRICE);

        //按执行模式显示偏差设置
        this.updateDeviationVisibility();

        //休市标签
        this.aftpTvTradeClose.setVisibility(View.GONE);

        //底部交易钮
        this.aftpBtnTrade.setVisibility(View.VISIBLE);

        //底部报价块
        this.aftpLlBuy.setVisibility(View.GONE);
        this.aftpLlSell.setVisibility(View.GONE);
        this.aftpTvSpread.setVisibility(View.GONE);

    }

    /**
     * Pending layout shows the pending direction, target price and expiry rows. It hides the
     * stop-loss/take-profit switch, the market direction row and the deviation row, because
     * deviation is sent only for market orders. It also forces BY_PRICE and shows the single trade
     * button.
     */
    private void showPendingLayout() {
        //上面的选项栏
        this.tvTypeMarket.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
        this.tvTypePending.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_tab_bg_sel));
        //订约方向
        this.tpofClPendingDirection.setVisibility(View.VISIBLE);
        //订约价格
        this.tpofClTargetPrice.setVisibility(View.VISIBLE);

        //止损止盈开关
        this.tpofClTPSL.setVisibility(View.GONE);

        //交易方向
        this.tpofClTradeDirection.setVisibility(View.GONE);

        //止损止盈价格
        this.tpofClSL.setVisibility(View.VISIBLE);
        this.tpofClTP.setVisibility(View.VISIBLE);

        //失效日期，订约的失效日期
        this.tpofClExpiredDate.setVisibility(View.VISIBLE);
        this.tpofClDeviation.setVisibility(View.GONE); //偏差设置

        //点数设置
        this.tpofClSetType.setVisibility(View.VISIBLE);
        this.setSltpMode(AppDic.SLTP_MODE.BY_PRICE);

        //休市标签
        this.aftpTvTradeClose.setVisibility(View.GONE);

        //底部交易钮
        this.aftpBtnTrade.setVisibility(View.VISIBLE);

        //底部报价块
        this.aftpLlBuy.setVisibility(View.GONE);
        this.aftpLlSell.setVisibility(View.GONE);
        this.aftpTvSpread.setVisibility(View.GONE);
    }

    /**
     * Simple layout hides all stop-loss/take-profit rows and replaces the trade button with the
     * bottom buy and sell blocks and the spread. sltpMode is left as it was. placeOrder ignores
     * stop-loss and take-profit in SIMPLE anyway.
     */
    private void showSimpleLayout() {
        //上面的选项栏
        this.tvTypeMarket.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_tab_bg_sel));
        this.tvTypePending.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));

        //订约方向
        this.tpofClPendingDirection.setVisibility(View.GONE);
        //订约价格
        this.tpofClTargetPrice.setVisibility(View.GONE);

        //止损止盈开关
        this.tpofClTPSL.setVisibility(View.VISIBLE);

        //交易方向
        this.tpofClTradeDirection.setVisibility(View.GONE);

        //止损止盈价格
        this.tpofClSL.setVisibility(View.GONE);
        this.tpofClTP.setVisibility(View.GONE);

        //失效日期，订约的失效日期
        this.tpofClExpiredDate.setVisibility(View.GONE);
        this.tpofLlDatePicker.setVisibility(View.GONE);
        this.tpofClSetType.setVisibility(View.GONE); //点数设置
        this.tpofClSLByPoints.setVisibility(View.GONE);
        this.tpofClTPByPoints.setVisibility(View.GONE);
        this.updateDeviationVisibility();

        // 休市标签
        this.aftpTvTradeClose.setVisibility(View.GONE);

        // 底部交易钮
        this.aftpBtnTrade.setVisibility(View.GONE);

        // 底部报价块
        this.aftpLlBuy.setVisibility(View.VISIBLE);
        this.aftpLlSell.setVisibility(View.VISIBLE);
        this.aftpTvSpread.setVisibility(View.VISIBLE);
    }

    /**
     * Checks a preset only on exact equality with 0.01, 0.1, 0.5 or 1. Any other volume, such as
     * 0.2, clears the group, so no preset appears selected.
     */
    private void syncVolumeRadio() {
        double volume = this.tpofNtVolume.getValue();

        if (volume == 0.01) {
            this.tpofTvVolumeGroup.check(R.id.tpof_tv_volume_0_01);
        } else if (volume == 0.1) {
            this.tpofTvVolumeGroup.check(R.id.tpof_tv_volume_0_1);
        } else if (volume == 0.5) {
            this.tpofTvVolumeGroup.check(R.id.tpof_tv_volume_0_5);
        } else if (volume == 1) {
            this.tpofTvVolumeGroup.check(R.id.tpof_tv_volume_1);

        } else {
            this.tpofTvVolumeGroup.clearCheck();
        }
    }

    /**
     * Trading needs a logged-in user and an account that is not a quote-only account. Either
     * failure shows a prompt and stops. The confirmation message is the side label plus the volume
     * with two decimals, for example 0.1 becomes 0.10 and 1.5 becomes 1.50. placeOrder runs only
     * when the dialog is confirmed.
     */
    private void onTradeClick() {
        if (!LoginChecker.isLoggedIn()) {
            this.showLogin();
            return;
        }

        boolean readOnly = TradeAccountManager.getInstance().getCurrentAccount().tc_isPocketQuoteAccount();
        if (readOnly) {
            this.showTip(this.getString(R.string.chart_dialog_login_trading_account));
            return;
        }

        DecimalFormat df = new DecimalFormat("#0.00");
        String volumeStr = df.format(this.getVolume());
        String side = this.getString(R.string.buy);
        if (ORDER_MODE.SELL == this.orderMode) {
            side = this.getString(R.string.sell);
        }
        String msg = side + String.format(volumeStr);

        // 确认是否交易
        String alert = this.getString(R.string.tip_open_trade, msg);
        this.showConfirmDialog(alert, new CommonDialog.ClickAction() {
            @Override
            public void call() {
                placeOrder();
            }
        });
    }

    /**
     * The picker panel is animated open or closed by a fixed 255 dp height, converted to pixels.
     * It opens or closes depending on its current visibility.
     */
    private void toggleDatePicker() {
        int dialogHeight = 255;
        int height = ConvertUtils.dp2px((float) dialogHeight);// 对话框的像素
        if (this.tpofLlDatePicker.getVisibility() == View.VISIBLE) {
            AnimateUtils.closeAnimation(this.tpofLlDatePicker, height);
        } else {
            AnimateUtils.dropAnimation(this.tpofLlDatePicker, height);
        }
    }

    /**
     * Reloads the symbol by name after account or symbol data changes. If the name no longer
     * resolves, the old object is kept. Tickers are not reset, so the entered values carry over to
     * the refreshed symbol.
     */
    private void reloadSymbol() {
        WtSymbol wtSymbol = SymbolManager.getSymbolByName(this.symbol.getSymbol());
        if (wtSymbol == null) {
            return;
        }

        this.symbol = wtSymbol;

        // 更新行情订阅
        SymbolSubscriptions.addSubscription(MyBaseActivity.PAGE_ACTIVITY_TRADE_PLACE_ORDER, this.symbol);

        // 更新表单
        this.refreshSymbolUi();
    }

    /**
     * Central redraw, called from every input change, mode change and quote for this symbol. Each
     * tip method reads the tickers and modes directly. updatePointsSlPreview runs last, so the
     * points-mode prices are posted only after the display has been updated.
     */
    private void refreshPreview() {
        this.updateQuotes();
        this.updateMarginText();
        this.updateTargetPriceTip();
        this.updateSlQuoteRange();
        this.showSlPointsRange();
        this.updateSlPriceTip();
        this.updatePointsSlTip();

        this.updateTpQuoteRange();
        this.showTpPointsRange();
        this.updateTpPriceTip();
        this.updateTpPointsTip();
        this.updateDeviationPrice();

        this.updatePointsSlPreview();//更新预览及发送事件
    }

    /**
     * Margin preview for the current volume. The price is the side's open price, or the target
     * price when pending. A missing or out-of-range target, a volume of zero or less, or an
     * invalid lot size each show a prompt instead of an amount. Otherwise calcMarginForVolume's
     * result is shown with two decimals in the account currency.
     */
    private void updateMarginText() {
        ORDER_MODE om = AppDic.ORDER_MODE.BUY;//判定BUY即可
        if (AppDic.ORDER_MODE.BUY == orderMode) {
            om = AppDic.ORDER_MODE.BUY;
        } else {
            om = AppDic.ORDER_MODE.SELL;
        }
        boolean bBuyMode = false;
        if (ORDER_MODE.BUY == om) {
            bBuyMode = true;
        }
        double marketPrice = symbol.getOpenPrice(bBuyMode);
        if (INPUT_MODE.PENDING == this.inputMode) {
            marketPrice = this.tpofNtTargetPrice.getValue();
            if (marketPrice == 0) {
                this.tpofTvTragenumCash.setText(this.getString(R.string.tip_set_quote));
                return;
            }

            if (!TradeMarginCalculator.isWithinStopsLevel(symbol, bBuyMode, marketPrice)) {
                this.tpofTvTragenumCash.setText(this.getString(R.string.tip_target_quote_err));
                return;
            }
        }

        double volume = this.tpofNtVolume.getValue(); // 得到 成交数量
        if (0L >= volume) {
            this.tpofTvTragenumCash.setText(this.getString(R.string.tip_set_trade_volume));
            return;
        }

        if (!TradeMarginCalculator.isValidLotSize(symbol, volume)) {
            this.tpofTvTragenumCash.setText(this.getString(R.string.tip_trade_volume_err)); //数量错误
            return;
        }
        double merginCash = TradeMarginCalculator.calcMarginForVolume(symbol, bBuyMode, volume, marketPrice);
        this.tpofTvTragenumCash.setText(this.getString(R.string.used_margin) + "：" + CurrencyFormatter.INSTANCE.symbolFor(TCLoginHelper.getCurrency()) + NumberFormatUtils.formatTwoDecimals(merginCash));
    }

    /**
     * Buy labels show the ask and sell labels the bid, in all three places the direction blocks
     * appear. The spread is shown only in the bottom bar.
     */
    private void updateQuotes() {
        this.tpofTvTradeBuy01.setText(this.symbol.getAskString());
        this.tpofTvTradeSell01.setText(this.symbol.getBidString());

        this.tpofTvPendingBuy01.setText(this.symbol.getAskString());
        this.tpofTvPendingSell01.setText(this.symbol.getBidString());

        this.aftpTvBuy01.setText(this.symbol.getAskString());
        this.aftpTvSell01.setText(this.symbol.getBidString());

        // 更新点差
        this.aftpTvSpread.setText(this.symbol.getSpreadString());
    }

    /**
     * The selected side gets its sel drawable and the other side gets shape_trade_buy_nor, so both
     * unselected states share one drawable. The trade button's text and colour change only in
     * ADVANCE and PENDING. In SIMPLE it is hidden and left as it was.
     */
    private void updateTradeButtons() {
        Drawable dBuy;
        Drawable dSell;
        boolean bBuySel = false;

        if (this.orderMode == ORDER_MODE.BUY) {
            bBuySel = true;
        }

        if (bBuySel) {
            dBuy = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_sel);
            dSell = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_nor);
        } else {
            dBuy = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_nor);
            dSell = ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_sel);
        }

        // 常规交易与挂单
        this.tpofLlTradeBuy.setBackground(dBuy);
        this.tpofLlPendingBuy.setBackground(dBuy);

        this.tpofLlTradeSell.setBackground(dSell);
        this.tpofLlPendingSell.setBackground(dSell);

        this.tpofTvTradeBuy.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        this.tpofTvTradeBuy01.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        this.tpofTvPendingBuy.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        this.tpofTvPendingBuy01.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        this.tpofTvTradeSell.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        this.tpofTvTradeSell01.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        this.tpofTvPendingSell.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        this.tpofTvPendingSell01.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));

        if (this.inputMode == AppDic.INPUT_MODE.ADVANCE) { //高级单
            if (AppDic.ORDER_MODE.BUY == orderMode) {
                this.aftpBtnTrade.setText(R.string.symbol_trade_buy);
                this.aftpBtnTrade.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg));
            } else {
                this.aftpBtnTrade.setText(R.string.symbol_trade_sell);
                this.aftpBtnTrade.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg));
            }
        } else if (this.inputMode == AppDic.INPUT_MODE.PENDING) { //订约单
            if (AppDic.ORDER_MODE.BUY == orderMode) {
                this.aftpBtnTrade.setText(R.string.symbol_pending_buy);
                this.aftpBtnTrade.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_buy_bg));
            } else {
                this.aftpBtnTrade.setText(R.string.symbol_pending_sell);
                this.aftpBtnTrade.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_trade_sell_bg));
            }
        }
    }

    /**
     * For a pending order with a positive target price, the target is returned. Otherwise BUY
     * returns the current quote's bid, and any other orderMode, null included, returns the ask.
     * The point conversions and the allowed checks use this value.
     */
    protected double getMarketPrice() {
        double marketPrice = this.tpofNtTargetPrice.getValue();
        if (INPUT_MODE.PENDING == this.inputMode
                && marketPrice > 0) {
            return marketPrice;
        }

        if (AppDic.ORDER_MODE.BUY == orderMode) {
            return this.symbol.getWtSymbolMarket().getCurrentQuote().getBid();
        } else {
            return this.symbol.getWtSymbolMarket().getCurrentQuote().getAsk();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 订阅行情
        SymbolSubscriptions.addSubscription(MyBaseActivity.PAGE_ACTIVITY_TRADE_PLACE_ORDER, this.symbol);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only this instance clears the static handle, so a newer instance that has already
        // replaced it is not wiped out.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 取消行情订阅
        SymbolSubscriptions.removeSubscription(MyBaseActivity.PAGE_ACTIVITY_TRADE_PLACE_ORDER);
    }

    // 行情更新
    @Subscribe
    public void onQuoteEvent(ListEvent e) {
        for (Object item : e.getItems()) {
            WtQuote quote = (WtQuote) item;
            if (SymbolManager.isSymbolOrExchange(this.symbol, quote.getSymbolId())) {
                this.refreshPreview();
            }
        }
    }

    // 交易事件

    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent e) {
        this.reloadSymbol();
    }

    @Subscribe
    public void onMT4SDKSymbolUpdateEvent(ObjectEvent e) {
        this.reloadSymbol();
    }

    /**
     * When the account is READY, the symbol is reloaded and the symbol title restored. Any other
     * status makes the title non-clickable and shows the disconnected text, or connecting for
     * every status other than DISCONNECT.
     */
    @Subscribe
    public void onMT4SDKClientEvent(MT4SDKClientEvent e) {
        if (e.getStatus() == MT4SDKDict.ACCOUNT_STATUS.READY) {
            this.reloadSymbol();

            // 刷新标题
            this.commonHeader.setSymbolTitle(this.symbol.getSymbol(), this.symbol.getName());
        } else {
            // 报错
            this.commonHeader.title.setClickable(false);
            this.commonHeader.setTitle(e.getStatus() == MT4SDKDict.ACCOUNT_STATUS.DISCONNECT ? R.string.disconnected : R.string.connecting);
        }
    }

    private void updateFavoriteIcon(boolean optional) {
        if (optional) {
            this.commonHeader.addToOptionalIcon.setImageResource(R.drawable.g_optional_sel);
        } else {
            this.commonHeader.addToOptionalIcon.setImageResource(R.drawable.g_optional_nor);
        }
    }

    /**
     * Symbol is cleared first, so a code that SymbolManager cannot resolve leaves it null and
     * onCreate then closes the screen. The strategy is passed to the chart config unchanged.
     */
    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        this.symbol = null;

        String symbolCode = bundle.getString("ARG_SYMBOL");
        strategy = (WtStrategy) bundle.getSerializable("ARG_STRATEGY");
        this.symbol = SymbolManager.getSymbolByName(symbolCode);
        this.allowSwitchSymbol = bundle.getBoolean("ARG_ALLOW_SWITCH_SYMBOL");
    }

    /**
     * Posts ChartSymbolChangedEvent instead of switching here. The switch happens when the event
     * reaches onChartSymbolChangedEvent, which also resets the inputs. A null selection is
     * ignored.
     */
    protected void onSymbolTitleClick(View view) {
        if (!allowSwitchSymbol) return;

        ChangeSymbolMenu.show(view, new ChangeSymbolMenu.OnSymbolSelectedListener() {
            @Override
            public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] types) {
                if (symbol == null) return;
                ChartSymbolChangedEvent chartSymbolChangedEvent = new ChartSymbolChangedEvent(symbol);
                EventBus.getDefault().post(chartSymbolChangedEvent);
            }
        });
    }

    /**
     * 设置 挂单 或 快速交易
     */
    private void setInputMode(AppDic.INPUT_MODE raw) {
        this.inputMode = raw;

        // 验证是否休市
        if (!this.symbol.isCanTrade()) {
            // 显示休市标签
            this.showTradeClosed();
        } else {
            switch (this.inputMode) {
                case SIMPLE: //立刻买入
                    this.showSimpleLayout();
                    break;
                case ADVANCE: //高级单
                    this.showAdvancedLayout();
                    break;
                case PENDING: //订约单
                    this.showPendingLayout();
                    break;
            }
        }
        this.updateTradeButtons();
    }

    /**
     * Redraws only the direction buttons. It does not call refreshPreview, so the side-dependent
     * tips change on the next refresh.
     */
    private void setOrderMode(AppDic.ORDER_MODE raw) {
        this.orderMode = raw;
        this.updateTradeButtons();
    }
}
