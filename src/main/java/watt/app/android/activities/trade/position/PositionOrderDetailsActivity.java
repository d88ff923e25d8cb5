/*
 * Shows one open trading position, keeps its price, point and profit figures current from quote
 * events, and lets the user close, reverse, partly close or edit it. The record arrives as the
 * "trade" extra; onCreate needs both tradeRecord and symbol to be set by then and closes the
 * screen if either is missing, otherwise it builds the chart, the details, the "more" menu and the
 * click listeners. Event-bus handlers swap or reload the symbol, redraw the figures, or track
 * whether the trade platform is ready. Closing runs from onCloseClick, which follows a stored
 * confirm mode, into closePosition, which sends an instant order; on success it opens the close
 * result and, for a reverse, places the opposite order. The static activeInstance lets that
 * callback finish the current instance of this screen.
 */
package watt.app.android.activities.trade.position;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivio.R;

import app.trade.support.TradeExecutor;
import app.market.cache.SymbolSubscriptions;
import app.trade.util.KeyThrottle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.ChartFreezeScrollEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.RangeEvent;
import app.autotrade.DataEvent;
import app.autotrade.ListEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.activities.trade.setting.SetTailSLDetailActivity;
import watt.app.android.activities.trade.trade.ForexDetailsActivity;
import watt.app.android.activities.trade.trade.TradeChartActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.ActivityPostionDetailsBinding;
import watt.app.android.databinding.PartsPositionDetailsMoreBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;

/**
 * 当前持仓详情
 */
public class PositionOrderDetailsActivity extends MyBaseActivity {


    /**
     * Set in onCreate and cleared in onDestroy only when it still points to the instance being
     * destroyed, so destroying an older instance cannot clear a newer one; closePosition finishes
     * whatever it holds.
     */
    public static Activity activeInstance = null;
    WtTradeRecord tradeRecord;
    MpChartFragmentV2 chartFragment;
    WtSymbol symbol;
    AlertDialog moreDialog;
    private ActivityPostionDetailsBinding binding;
    private PartsPositionDetailsMoreBinding moreBinding;
    /**
     * Starts true and follows PlatformStatusEvent; while false, closePosition shows a status toast
     * and sends nothing.
     */
    private boolean tradeConnected = true;
    /**
     * Holds the tap-again state of the close button under the key "detail_close"; its reset hook
     * redraws the button label.
     */
    private final KeyThrottle closeConfirmState = new KeyThrottle();

    /**
     * Stores the record as a Serializable under "trade", the key onReadExtras reads back.
     */
    public static Intent createIntent(Context context, WtTradeRecord tradeRecord) {
        Bundle extras = new Bundle();
        extras.putSerializable("trade", tradeRecord);
        Intent intent = new Intent(context, PositionOrderDetailsActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 52 is used by both the TP/SL screen and the trailing-stop screen, so either result
        // lands here. A missing extra reads as 0, which the labels show as not set. The new levels
        // go out as a RangeEvent before the labels and chart lines are redrawn.
        if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
            double sl = data.getDoubleExtra("sl", 0);
            double tp = data.getDoubleExtra("tp", 0);
            tradeRecord.setSl(sl);
            tradeRecord.setTp(tp);
            RangeEvent rangeEvent = new RangeEvent(tp, sl);
            EventBus.getDefault().post(rangeEvent);
            refreshProfit();
            updateChartLines();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;

        setContentView(R.layout.activity_postion_details);
        ViewGroup baseContent = findViewById(R.id.my_base_content);
        // Binds to the last child of the base content container rather than to the whole content
        // view.
        binding = ActivityPostionDetailsBinding.bind(baseContent.getChildAt(baseContent.getChildCount() - 1));
        // Every later step dereferences these two fields, so without them the screen shows an
        // error toast and closes before building any views.
        if (tradeRecord == null || symbol == null) {
            showToast(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            finish();
            return;
        }

        setupChart();
        fillDetails();
        setupMoreDialog();
        bindClickListeners();
        refreshProfit();
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // symbol is taken from the record, so both fields stay null when the "trade" extra is
        // absent.
        this.tradeRecord = (WtTradeRecord) savedInstanceState.getSerializable("trade");
        if (tradeRecord != null) {
            symbol = tradeRecord.getWtSymbol();
        }
    }

    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // When ready, the header shows the symbol title again; otherwise it shows the status text,
        // the title stops taking clicks, and closing is blocked.
        if (event.isReady()) {
            header.setSymbolTitle(symbol.getSymbol(), symbol.getName());
            tradeConnected = true;
        } else {
            header.title.setClickable(false);
            header.setTitle(event.getStatusText(activityContext));
            tradeConnected = false;
        }
    }


    @Subscribe
    public void onChartFreezeScrollEvent(ChartFreezeScrollEvent event) {
        // Mirrors the chart's frozen flag onto the outer scroll view, which stops scrolling while
        // the flag is set.
        if (event.getFrozen()) {
            binding.scrollView.setScrollable(false);
        } else {
            binding.scrollView.setScrollable(true);
        }
    }

    
    /**
     * This handler and the next two all re-fetch the symbol by name through reloadSymbol.
     */
    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        reloadSymbol();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        reloadSymbol();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        reloadSymbol();
    }

    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        // A null symbol closes the screen; otherwise the quote subscription under TAG is re-added
        // for the new symbol and the figures are redrawn.
        symbol = event.getSymbol();
        if (symbol == null) {
            finish();
            return;
        }
        SymbolSubscriptions.addSubscription(TAG, symbol);
        refreshProfit();
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        List<WtQuote> quotes = event.getItems();
        // Each quote in the batch that matches this symbol or its exchange makes the record
        // recompute its profit and the screen redraw, so a batch with several matches redraws once
        // per match.
        for (WtQuote data : quotes) {
            if (SymbolManager.isSymbolOrExchange(symbol, data.getSymbolId())) {

                    tradeRecord.calculateProfit();
                    refreshProfit();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeSubscription(TAG) in onPause.
        subscribeSymbol();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops any armed tap-again state, so the first tap after returning
        // starts a new confirmation.
        resetCloseState();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Override
    protected void onDestroy() {
        // Cancels the tap-again state, then clears activeInstance only if it still points here.
        closeConfirmState.cancel();
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    /**
     * The chart is set up for viewing only: indicators, the settings icon, strategies and chart
     * trading are off, and the open, TP and SL levels are drawn. A chart gesture opens
     * TradeChartActivity with the same three levels.
     */
    private void setupChart() {
        ChartFragmentConfig config = new ChartFragmentConfig();
        config.setShowIndicator(false);
        config.setBigTabBar(false);
        config.setShowSettingIcon(false);
        config.setAllowShowStrategy(false);
        config.setChartTradeEnabled(false);
        config.setOpenPriceSetting(tradeRecord.getOpenPrice());
        config.setTakeProfitSetting(tradeRecord.getTp());
        config.setStoplossSetting(tradeRecord.getSl());

        chartFragment = MpChartFragmentV2.newInstance(symbol, config);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.chart_fragment, chartFragment);
        transaction.commit();
        chartFragment.setGestureListener(() -> openActivity(TradeChartActivity.createIntent(
                activityContext, symbol.getSymbol(), null, tradeRecord.getTp(), tradeRecord.getSl(), tradeRecord.getOpenPrice(), false
        )));
    }

    private void bindClickListeners() {
        // When the tap-again state resets, the close button's label is redrawn.
        closeConfirmState.setOnReset(this::updateCloseButton);
        header.editIcon.setOnClickListener(v -> openActivity(
                ForexDetailsActivity.createIntent(activityContext, symbol)
        ));
        binding.apdTvClose.setOnClickListener(v -> onCloseClick(v, false));
        // The header reverse button confirms through ReverseConfirmCallbackB. The volume in the
        // prompt is divided by 100; a record volume of 150 appears as 1.5.
        binding.apdTvReverse.setOnClickListener(v -> showConfirmDialog(getString(R.string.position_reverse_tip, NumberFormatUtils.formatMoney(tradeRecord.getVolume() / 100.0)),
                new ReverseConfirmCallbackB(this)));
        binding.apdTvSet.setOnClickListener(v -> openSetTpSl());
        binding.apdTvMore.setOnClickListener(v -> {
            moreDialog.show();
        });
    }

    private void openSetTpSl() {
        // Both edit screens use request code 52, so onActivityResult handles their results the
        // same way.
        startIntentForResult(SetTpSlActivity.createIntent(activityContext, tradeRecord), 52);
    }

    private void openSetTailSl() {
        startIntentForResult(SetTailSLDetailActivity.createIntent(activityContext, tradeRecord), 52);
    }

    private void onCloseClick(View v, boolean fromDialog) {
        // Mode 2 closes at once, mode 1 needs a second tap on the same button, and any other value
        // asks through a confirm dialog.
        int mode = AppSp.getCloseConfirmMode();
        // 2：直接平仓
        if (mode == 2) {
            resetCloseState();
            closePosition(false);
            return;
        }

        // 1：再次点击确认
        if (mode == 1) {
            // When tryHit succeeds the order is sent. Otherwise the label switches to the
            // tap-again text through isActive, with haptic feedback. When the call comes from the
            // more menu, a toast is also shown, because that dialog is dismissed right after this
            // call returns.
            if (closeConfirmState.tryHit("detail_close")) {
                updateCloseButton();
                closePosition(false);
            } else {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                updateCloseButton();
                if (fromDialog) {
                    showToast(getString(R.string.trade_tap_again_confirm));
                }
            }
            return;
        }

        // Default mode: clears any armed tap, then asks for confirmation with the volume in the
        // message.
        resetCloseState();
        String formatVolume = NumberFormatUtils.formatMoney(tradeRecord.getVolume() / 100.0);
        String message = String.format(getString(R.string.trade_tip_trade_close_msg), formatVolume);
        showConfirmDialog(message, new CommonDialog.ClickAction() {
            @Override
            public void call() {
                closePosition(false);
            }
        });
    }

    /**
     * Package-private so both reverse callbacks can call it. With isReverse true, the opposite
     * order is placed only after the close succeeds.
     */
    final void closePosition(boolean isReverse) {
        if (!tradeConnected) {
            showToast(getString(R.string.ret_invalid_status));
            return;
        }
        showLoading();
        // On success, the first returned record whose symbol equals this position's symbol is
        // converted for ClosePostionActivity. The match is by symbol, not by order number. If no
        // record matches, an error dialog is shown; on failure, errorMsg is shown.
        TradeCallback callback = (request, success, erroCode, errorMsg, trades) -> {
            hideLoading();
            if (success) {
                WtTradeRecord tr = null;
                for (TCTradeRecord tcTradeRecord : (List<TCTradeRecord>) trades) {
                    if (tcTradeRecord.getSymbol().equals(tradeRecord.getSymbol())) {
                        tr = TradeRecordConverter.convert(tcTradeRecord);
                        break;
                    }
                }

                if (tr != null) {
                    // After opening the result screen, the reverse order is sent if requested,
                    // then activeInstance is finished, which may be this instance or a newer one.
                    startIntentMaybeFinish(ClosePostionActivity.createIntent(activityContext, tr), true);
                    if (isReverse) {
                        reversePosition();
                    }
                    if (activeInstance != null) {
                        activeInstance.finish();
                    }

                } else {
                    showErrorDialog(getString(R.string.trade_tip_trade_order_no));
                }
            } else {
                showErrorDialog(errorMsg);
            }
        };
        int deviation = AppSp.getDefaultDeviation();
        long order = tradeRecord.getOrder();
        double volume = tradeRecord.getVolume() / 100.0;
        // cmd 0 closes at the current bid and any other cmd at the ask. The volume is record
        // volume / 100, so 250 sends 2.5.
        double price = tradeRecord.getCmd() == 0
                ? tradeRecord.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid()
                : tradeRecord.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();

        TradeExecutor.instance.sendInstantOrder(this,
                tradeRecord.getWtSymbol(), order, price, volume, deviation, callback);
    }

    private void resetCloseState() {
        closeConfirmState.cancel();
        updateCloseButton();
    }

    private void reversePosition() {
        // Places an order in the opposite direction to the position (!isBuy) with the same volume
        // / 100; every other numeric argument is 0.
        TradeExecutor.instance.placeOrder(this, tradeRecord.getWtSymbol(),
                false, !tradeRecord.isBuy(), 0, tradeRecord.getVolume() / 100.0,
                0, 0, AppSp.getDefaultDeviation(), 0);
    }

    private void updateCloseButton() {
        // Guards calls made before the binding exists.
        if (binding == null) {
            return;
        }
        boolean warning = closeConfirmState.isActive("detail_close");
        binding.apdTvClose.setText(warning ? R.string.trade_tap_again_confirm : R.string.trade_close_short);
    }

    private void fillDetails() {
        header.setSymbolTitle(tradeRecord.getSymbol(), tradeRecord.getSymbol_zh());
        header.editIcon.setVisibility(View.VISIBLE);
        binding.apdLlWarnContainer.setVisibility(View.VISIBLE);
        // openTime is in seconds. The 1000L keeps the product a long, because an int would
        // overflow for any value above about 2,147,483 seconds.
        binding.openTime.setText("" + DateTimeUtil.formatDateTimeSeconds(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(tradeRecord.getOpenTime() * 1000L)));
        binding.apdTvOrderNo.setText("" + tradeRecord.getOrder());
        // An SL or TP of 0 shows as not set; otherwise the level is formatted to the symbol's
        // digits.
        binding.apdTvSpPrice.setText(tradeRecord.getSl() == 0f ? getString(R.string.trade_g_not_set) : "" + NumberFormatUtils.format(tradeRecord.getSl() + "", tradeRecord.getDigits()));
        binding.apdTvTradeDirection.setText(getString(tradeRecord.isBuy() ? R.string.buy : R.string.sell));
        binding.tpPrice.setText(tradeRecord.getTp() == 0f ? getString(R.string.trade_g_not_set) : "" + NumberFormatUtils.format(tradeRecord.getTp() + "", tradeRecord.getDigits()));
        binding.volume.setText(NumberFormatUtils.format(CurrencySymbolUtils.toLots(tradeRecord.getVolume()) + "", 2) + getString(R.string.symbol_hand));
        binding.apdTvFee.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(tradeRecord.getCommission()));
        binding.apdTvTax.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(tradeRecord.getTaxes()));
        binding.swap.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(tradeRecord.getStorage()));
        if (StringUtils.isEmpty(tradeRecord.getComment())) {
            binding.apdTvComment.setText(getText(R.string.string_global_placeholder));
        } else {
            binding.apdTvComment.setText(tradeRecord.getComment());
        }
        binding.apdTvMargin.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(tradeRecord.getMarginCurrencyMoney()));
        // The trailing-stop mark shows only when track_points is positive; INVISIBLE keeps its
        // space in the layout.
        binding.apdIvTslMark.setVisibility(tradeRecord.getTrack_points() <= 0 ? View.INVISIBLE : View.VISIBLE);
        binding.openPrice.setText("" + NumberFormatUtils.format(tradeRecord.getOpenPrice() + "", tradeRecord.getDigits()));
        // Buy positions label the price as bid, and sell positions as ask.
        binding.tradeDirection.setText(" (" + (tradeRecord.isBuy() ? (getString(R.string.markets_g_bid)) : (getString(R.string.markets_g_ask))) + ")");
    }

    private void refreshProfit() {
        // The no-stop-loss warning stays visible only while SL is 0, which corrects the
        // always-visible state set by fillDetails.
        if (tradeRecord.getSl() == 0f) {
            binding.apdLlWarnContainer.setVisibility(View.VISIBLE);
        } else {
            binding.apdLlWarnContainer.setVisibility(View.GONE);
        }
        binding.apdTvSpPrice.setText(tradeRecord.getSl() == 0f ? getString(R.string.trade_g_not_set) : "" + NumberFormatUtils.format(tradeRecord.getSl() + "", tradeRecord.getDigits()));
        binding.tpPrice.setText(tradeRecord.getTp() == 0f ? getString(R.string.trade_g_not_set) : "" + NumberFormatUtils.format(tradeRecord.getTp() + "", tradeRecord.getDigits()));
        binding.currentPrice.setText(NumberFormatUtils.format(tradeRecord.getNowPrice() + "", tradeRecord.getDigits()));
        // Points are the price move times the symbol multiplier, negated for sells so that gains
        // are positive. For example, a buy opened at 1.10000 and now at 1.10025 with a multiplier
        // of 100000 gives 0.00025 × 100000 = 25 points; a sell shows -25.
        double points = (tradeRecord.getNowPrice() - tradeRecord.getOpenPrice()) * tradeRecord.getWtSymbol().getMultipy();
        if (!tradeRecord.isBuy()) {
            points = -points;
        }

        binding.point.setText(NumberFormatUtils.format(points + "", 0) + getString(R.string.point));
        // formatProfitText returns a 3-decimal string or "--", and the string is parsed back here.
        // A value that is non-positive, NaN or infinite shows "--", as does any exception,
        // including a parse failure. Otherwise the value is shown as money with the profit
        // currency per hand.
        try {
            String profitValueStr = formatProfitText(symbol);
            if (profitValueStr != null && !profitValueStr.isEmpty() && !"--".equals(profitValueStr)) {
                double profitValue = Double.parseDouble(profitValueStr);
                if (profitValue <= 0 || Double.isNaN(profitValue) || Double.isInfinite(profitValue)) {
                    binding.apdTvPointValue.setText("--");
                } else {
                    String profitCurrency = getProfitCurrency(symbol);
                    binding.apdTvPointValue.setText(NumberFormatUtils.formatMoney(profitValue) + " " + profitCurrency + "/" + getString(R.string.symbol_hand));
                }
            } else {
                binding.apdTvPointValue.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.apdTvPointValue.setText("--");
        }
        // Only a profit strictly above zero gets the raise colour; zero and losses get the down
        // colour.
        double profit = tradeRecord.getProfiting();
        binding.apdTvProfit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));
        if (profit > 0) {
            binding.apdTvProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            binding.apdTvProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
    }


    /**
     * Gives the money value of one price step for one lot, to 3 decimals, or "--" when that value
     * is not positive and finite.
     */
    private String formatProfitText(WtSymbol symbol) {
        if (symbol == null) return "--";
        // One price step, not a quote: 5 digits gives 0.00001.
        double priceStep = Math.pow(10, -symbol.getDigits());
        double pointValue = calcProfitValue(symbol.getProfitMode(), priceStep);
        if (pointValue <= 0 || Double.isNaN(pointValue) || Double.isInfinite(pointValue)) {
            return "--";
        }
        return NumberFormatUtils.format(pointValue, 3);
    }


    /**
     * Modes 0 and 1 use step × contract size, so 0.00001 × 100000 = 1. Mode 2 uses step / tick
     * size × tick value, so 0.01 / 0.01 × 5 = 5, and it is skipped when the tick size is 0. Any
     * other mode, or a null symbol, yields 0, which shows as "--".
     */
    private double calcProfitValue(int profitMode, double priceStep) {
        if (symbol == null) return 0;

        double amount = 0;
        if (profitMode == 0 || profitMode == 1) {
            amount = priceStep * symbol.getContractSize();
        } else if (profitMode == 2 && symbol.getTickSize() != 0F) {
            amount = priceStep / symbol.getTickSize() * symbol.getTickValue();
        }

        return amount;
    }

    // * 对于单个交易 - 获取当前盈亏的货币（而不是总余额）
    private String getProfitCurrency(WtSymbol symbol) {
        // A null symbol, an unknown mode, or any exception yields an empty currency string.
        if (symbol == null) return "";

        try {
            // * 根据交易品种类型返回对应的货币
            int profitMode = symbol.getProfitMode();

            // For example, EURUSD gives USD; a name shorter than six characters throws and falls
            // to the catch, which returns an empty string.
            if (profitMode == 0) {
                // 取品种名称的第 4–6 位字符
                return symbol.getSymbol().substring(3, 6);
            } else if (profitMode == 1 || profitMode == 2) {
                return symbol.getCurrency();
            }

            return "";
        } catch (Exception e) {
            return "";
        }
    }

    private void subscribeSymbol() {
        // Subscribes the record's own symbol, not the symbol field that chart and reload events
        // may replace; failures are only logged.
        try {
            SymbolSubscriptions.addSubscription(TAG, tradeRecord.getWtSymbol());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the menu once; each item runs its action, then dismisses the dialog. Close goes
     * through onCloseClick with fromDialog true, reverse confirms through ReverseConfirmCallback,
     * and TP/SL and trailing stop both return with code 52.
     */
    private void setupMoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        moreBinding = PartsPositionDetailsMoreBinding.inflate(LayoutInflater.from(activityContext));
        builder.setView(moreBinding.getRoot());
        moreDialog = builder.create();

        moreBinding.markets.setOnClickListener(v -> {
            openActivity(TradeSummaryActivity.createIntentForSymbol(this, symbol));
            moreDialog.dismiss();
        });

        moreBinding.trade.setOnClickListener(v -> {
            openActivity(PlaceOrderActivity.createSymbolIntent(activityContext, symbol, null, false));
            moreDialog.dismiss();
        });

        moreBinding.close.setOnClickListener(v -> {
            onCloseClick(v, true);
            moreDialog.dismiss();
        });

        moreBinding.partialClose.setOnClickListener(v -> {
            openActivity(CloseActivity.createIntent(activityContext, tradeRecord));
            moreDialog.dismiss();
        });

        moreBinding.reverse.setOnClickListener(v -> {
            showConfirmDialog(getString(R.string.position_reverse_tip, NumberFormatUtils.formatMoney(tradeRecord.getVolume() / 100.0)), new ReverseConfirmCallback(this));
            moreDialog.dismiss();
        });

        moreBinding.tpSl.setOnClickListener(v -> {
            openSetTpSl();
            moreDialog.dismiss();
        });

        moreBinding.trailingStop.setOnClickListener(v -> {
            openSetTailSl();
            moreDialog.dismiss();
        });
    }

    private void reloadSymbol() {
        // An unknown name keeps the old symbol and skips the redraw; otherwise the newer symbol
        // replaces it, is re-subscribed under TAG, and the figures are redrawn.
        WtSymbol updatedSymbol = SymbolManager.getSymbolByName(symbol.getSymbol());
        if (updatedSymbol == null) {
            return;
        }
        symbol = updatedSymbol;
        SymbolSubscriptions.addSubscription(TAG, updatedSymbol);
        refreshProfit();
    }

    /**
     * Sends the open, TP and SL levels to the chart as floats after an edit returns.
     */
    private void updateChartLines() {
        if (chartFragment != null && tradeRecord != null) {
            chartFragment.setOrderLines(
                    (float) tradeRecord.getOpenPrice(),
                    (float) tradeRecord.getTp(),
                    (float) tradeRecord.getSl()
            );
        }
    }

}
