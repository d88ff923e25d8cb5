/*
 * Runs a landscape chart screen for one symbol: it picks the symbol from saved preferences, embeds
 * a chart fragment, and can show buy/sell panels and a bulk-close entry beside the chart. A buy or
 * sell tap passes account checks and an optional tap-twice guard before the chart fragment is
 * asked to open the trade. A bulk close filters the symbol's open positions, confirms according to
 * a saved confirm mode, sends one close request per record and reports once all answers are
 * counted. EventBus events drive updates: quotes refresh prices and records, symbol events switch
 * the symbol, status events show a connection bar, and login and snapshot events reload records.
 * The positionRecords and orderRecords lists are shared state that refreshTradeRecords refills and
 * the summary, filter and profit code read.
 */
package watt.app.android.activities.chart.land;

import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrivio.R;

import app.trade.support.ChartDataLoader;
import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;

import app.session.TradeAccountManager;

import app.trade.util.KeyThrottle;
import app.trade.util.TradeRules;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResetEvent;
import app.autotrade.SymbolEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.chart.ChartPositionActivity;
import watt.app.android.activities.common.ChangeSymbolMenu;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.ActivityChartLandBinding;
import watt.app.android.databinding.PartsChartBulkOperationLandBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.Wt2NumberTicker;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;

/**
 * The three layout-mode fields are reloaded from preferences both when the chart is set up and in
 * every onResume, so settings changed on another screen take effect on return.
 */
public class ChartLandActivity extends MyBaseActivity {

    /**
     * Set in onCreate and nulled in onDestroy; methods that can run from late callbacks, such as
     * syncVolumeToChart and updateBuySellButtons, check it for null first.
     */
    private ActivityChartLandBinding binding;
    /**
     * Null when neither the saved symbol nor the fallback from SymbolManager can be found;
     * onCreate then stops before the chart and listeners are built.
     */
    private WtSymbol symbol;
    /**
     * Created in setupChartFragment, so it is null before that runs and whenever onCreate returned
     * early for lack of a symbol.
     */
    private MpChartFragmentV2 chartFragment;
    // 1: trade panels shown, 0: hidden
    private int layoutMode;
    // 1: trade panels below the top header, 2: trade panels at the bottom
    private int secondaryLayoutMode;
    // 1: buy button on the left, 2: sell button on the left
    private int tertiaryLayoutMode;

    /**
     * Open positions whose symbol name equals symbolName, rebuilt from scratch by
     * refreshTradeRecords; the raw List is cast to WtTradeRecord wherever it is iterated.
     */
    List positionRecords = new ArrayList<>(0);
    /**
     * Pending orders for the same symbol, filled alongside positionRecords; only its size is
     * shown.
     */
    List orderRecords = new ArrayList<>(0);

    /**
     * Bulk filter code from 1 to 5, set by the sheet's options and reset to 1 each time the sheet
     * opens; it feeds TradeRules.filterPositions and orderSignature and picks the dialog texts.
     */
    private int bulkOperationType = 1;
    /**
     * Tap guard for the buy and sell panels, keyed by "buy" or "sell"; its active key decides
     * which panel shows the tap-again label.
     */
    private final KeyThrottle buyTapGuard = new KeyThrottle();
    /**
     * Tap guard for the bulk confirm button, keyed by an order signature, so a second tap only
     * counts when account, symbol, filter and selected records still give the same signature.
     */
    private final KeyThrottle bulkTapGuard = new KeyThrottle();
    /**
     * Kept in step with symbol; empty when no symbol exists, and compared by equality to filter
     * records.
     */
    String symbolName = "";

    /**
     * Non-null only while a bulk sheet exists; its dismiss listener sets this back to null.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Shares the sheet's lifetime; the bulk update methods return at once when it is null, which
     * makes them no-ops without an open sheet.
     */
    private PartsChartBulkOperationLandBinding bulkOperationBinding;

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean shouldSetPortrait() {
        return false;
    }


    /**
     * Clears every horizontal constraint on the buy panel, sell panel and volume ticker, then
     * chains them across the parent: tertiaryLayoutMode 1 gives buy, ticker, sell and 2 gives
     * sell, ticker, buy. Clearing first matters because the same params objects are reused, so
     * links left from the other order would conflict. Any other mode value leaves the three views
     * with no horizontal constraints.
     */
    private void arrangeChartPanels() {
        ConstraintLayout.LayoutParams buyParams = (ConstraintLayout.LayoutParams) binding.buyLayout.getLayoutParams();
        ConstraintLayout.LayoutParams sellParams = (ConstraintLayout.LayoutParams) binding.sellLayout.getLayoutParams();
        ConstraintLayout.LayoutParams tickerParams = (ConstraintLayout.LayoutParams) binding.volumeTicker.getLayoutParams();
        buyParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        buyParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        buyParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        buyParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        sellParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        sellParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        sellParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        sellParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        tickerParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        tickerParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        tickerParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        tickerParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        // The outer panels attach to the parent edges and the ticker links to both neighbours,
        // forming one horizontal chain.
        if (tertiaryLayoutMode == 1) {
            buyParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            buyParams.endToStart = binding.volumeTicker.getId();
            tickerParams.startToEnd = binding.buyLayout.getId();
            tickerParams.endToStart = binding.sellLayout.getId();
            sellParams.startToEnd = binding.volumeTicker.getId();
            sellParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        } else if (tertiaryLayoutMode == 2) {
            sellParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            sellParams.endToStart = binding.volumeTicker.getId();
            tickerParams.startToEnd = binding.sellLayout.getId();
            tickerParams.endToStart = binding.buyLayout.getId();
            buyParams.startToEnd = binding.volumeTicker.getId();
            buyParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // Setting the edited params back makes the views lay out again with the new constraints.
        binding.buyLayout.setLayoutParams(buyParams);
        binding.sellLayout.setLayoutParams(sellParams);
        binding.volumeTicker.setLayoutParams(tickerParams);
    }

    /**
     * Reorders the vertical stack according to secondaryLayoutMode. The local names do not match
     * the views they hold, so follow the binding fields: buySellHeader, bulkOperationHeader,
     * tradeChartContainer and stateBar. Only the attributes each mode relies on are reset, and any
     * mode value other than 1 or 2 changes nothing except reapplying the same params.
     */
    private void arrangeHeaderLayout() {
        ConstraintLayout.LayoutParams boxTopHeaderParams = (ConstraintLayout.LayoutParams) binding.buySellHeader.getLayoutParams();
        ConstraintLayout.LayoutParams boxBuySellParams = (ConstraintLayout.LayoutParams) binding.bulkOperationHeader.getLayoutParams();
        ConstraintLayout.LayoutParams boxBulkOperationParams = (ConstraintLayout.LayoutParams) binding.tradeChartContainer.getLayoutParams();
        ConstraintLayout.LayoutParams boxBulkHeaderParams = (ConstraintLayout.LayoutParams) binding.stateBar.getLayoutParams();
        // Mode 1 stacks buySellHeader under acl_top_header, bulkOperationHeader under
        // acl_buy_sell_header and stateBar under acl_bulk_operation_header, anchors the chart
        // container to the parent bottom and shows the separator.
        if (secondaryLayoutMode == 1) {
            boxTopHeaderParams.topToBottom = R.id.acl_top_header;
            boxTopHeaderParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            boxTopHeaderParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            boxBuySellParams.topToBottom = R.id.acl_buy_sell_header;
            boxBuySellParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            boxBulkHeaderParams.topToBottom = R.id.acl_bulk_operation_header;
            boxBulkOperationParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            boxBulkOperationParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.separatorLine.setVisibility(View.VISIBLE);
        } else if (secondaryLayoutMode == 2) {
            boxBulkHeaderParams.topToBottom = R.id.acl_top_header;
            boxTopHeaderParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            boxTopHeaderParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            boxTopHeaderParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            boxBuySellParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            boxBuySellParams.bottomToTop = R.id.acl_buy_sell_header;
            boxBulkOperationParams.bottomToTop = R.id.acl_bulk_operation_header;
            boxBulkOperationParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            binding.separatorLine.setVisibility(View.GONE);
        }
        binding.buySellHeader.setLayoutParams(boxTopHeaderParams);
        binding.bulkOperationHeader.setLayoutParams(boxBuySellParams);
        binding.tradeChartContainer.setLayoutParams(boxBulkOperationParams);
        binding.stateBar.setLayoutParams(boxBulkHeaderParams);
    }

    /**
     * When enabled, hides only the status bars, lets a swipe show them briefly, and lets content
     * draw behind the system windows; disabling shows them again and restores fitting. Nothing
     * changes if no insets controller is returned for the decor view.
     */
    private void setFullscreen(boolean enable) {
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (insetsController != null) {
            if (enable) {
                insetsController.hide(WindowInsetsCompat.Type.statusBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            } else {
                insetsController.show(WindowInsetsCompat.Type.statusBars());
                WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
            }
        }
    }

    /**
     * Takes the lot size TradeRules gives for the symbol and current account and pushes it to both
     * the ticker and the chart. Because it runs on setup and on every symbol change, switching
     * symbols replaces any volume typed into the ticker. It does nothing once binding is gone or
     * while no symbol is set.
     */
    private void syncVolumeToChart() {
        if (binding == null || symbol == null) {
            return;
        }
        TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
        double vol = TradeRules.getLotSize(symbol, accountBean);

        binding.volumeTicker.setValue(vol);

        // During the first setupChartFragment call this runs before the fragment exists, so only
        // the ticker is set; the new fragment then reads the ticker value right after it is
        // created.
        if (chartFragment != null) {
            chartFragment.setVolume(vol);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops the activities
     * above it; the page_index extra is 3, and finish closes this screen.
     */
    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page_index", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Sends one instant close request per record, all sharing a single callback, and shows a
     * loading dialog until the last answer. A null or empty list returns before the dialog
     * appears. The counter starts at the record count, and a copy of the list is taken so the
     * callback matches against the records as they were sent, even if the caller's list changes
     * later.
     */
    private void bulkCloseRecords(List records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        showLoadingDialog();
        AtomicInteger pendingCount = new AtomicInteger(records.size());
        List sourceRecords = new ArrayList(records);
        List closedRecords = new ArrayList();
        TradeCallback callback = createBulkCloseCallback(pendingCount, sourceRecords, closedRecords);
        for (WtTradeRecord record : (List<WtTradeRecord>) records) {
            long order = record.getOrder();
            // The stored volume is divided by 100 for the request; for example 250 is sent as 2.5.
            double volume = record.getVolume() / 100.0;
            // A record with cmd 0, which updateBulkSummary counts as buy, closes at the current
            // bid; every other cmd closes at the current ask.
            double price = (record.getCmd() == 0) ? record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid() : record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
            // Slippage allowance comes from the saved default deviation.
            TradeExecutor.instance.sendInstantOrder(this, record.getWtSymbol(), order, price, volume, AppSp.getDefaultDeviation(), callback);
        }
    }

    // Collects the closed records and shows the summary once every request has answered.
    private TradeCallback createBulkCloseCallback(AtomicInteger pendingCount, List records, List closedRecords) {
        // Each answer decrements the counter once, whether or not it succeeded. On success, each
        // returned record whose order number matches a sent record is converted and collected, and
        // the inner break adds it at most once. For example, three requests where two succeed with
        // returned profits 5.0 and -2.0 take the counter 3, 2, 1, 0, and the toast reports 2
        // closed with a total of 3.0 after formatting.
        return (positionParameters, success, errorText, errorVO, recordsList) -> {
            pendingCount.getAndDecrement();
            if (success) {
                for (TCTradeRecord tradeRecord : (List<TCTradeRecord>) recordsList) {
                    for (WtTradeRecord record : (List<WtTradeRecord>) records) {
                        if (tradeRecord.getOrder() == record.getOrder()) {
                            closedRecords.add(TradeRecordConverter.convert(tradeRecord));
                            break;
                        }
                    }
                }
            }

            // Only the answer that brings the counter to zero dismisses the dialog and shows the
            // toast; failed answers add nothing to the count or the profit.
            if (pendingCount.get() == 0) {
                dismissLoadingDialog();
                double totalProfit = 0;
                for (WtTradeRecord record : (List<WtTradeRecord>) closedRecords) {
                    totalProfit += record.getProfit();
                }

                showSuccessToast(getString(R.string.chart_toast_bulk_close, String.valueOf(closedRecords.size()), TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(totalProfit)));
            }
        };
    }

    /**
     * Applies the saved close-confirm mode: 2 closes at once, 1 needs a second tap with an
     * unchanged order signature, and any other value opens a confirm dialog. Each path dismisses
     * the sheet only after the close requests are sent.
     */
    private void confirmBulkClose(View v, TCAccount accountBean, List selectedRecords, String title) {
        int confirmMode = AppSp.getCloseConfirmMode();
        if (confirmMode == 2) {
            bulkTapGuard.cancel();
            bulkCloseRecords(selectedRecords);
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
            return;
        }
        if (confirmMode == 1) {
            // The signature combines account, symbol name, filter code and selected records, so
            // changing the filter or the record set between taps stops the second tap from
            // counting.
            String orderSignature = TradeRules.orderSignature(accountBean, symbolName, bulkOperationType, selectedRecords);
            // When tryHit returns false, the tap only gives haptic feedback and refreshes the
            // button to show the tap-again text.
            if (!bulkTapGuard.tryHit(orderSignature)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                updateBulkConfirmText();
                return;
            }
            bulkCloseRecords(selectedRecords);
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
            return;
        }
        // The guard is cancelled before the dialog opens so the button does not keep a stale
        // tap-again label.
        bulkTapGuard.cancel();
        showConfirmDialog(title, () -> {
            bulkCloseRecords(selectedRecords);
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Runs checks in order before opening a trade: fragment present and idle, a real account
     * exists, the current account is not demo and the account list is not empty, ticker volume
     * above zero, no drawing in progress, then the optional tap-twice guard. Every early exit
     * after the first cancels the buy/sell guard so the next tap starts over. On success the
     * fragment gets the ticker volume and side and is asked to open the trade with false and three
     * zeros.
     */
    private void tradeWithVolume(View v, boolean onBuy) {
        // This first exit does not touch the guard, so a pending confirmation stays armed while an
        // order is already in progress.
        if (chartFragment == null || chartFragment.isOrderInProgress()) {
            return;
        }
        TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
        if (!TradeAccountManager.getInstance().hasRealAccount()) {
            clearBuySellTapGuard();
            goToLogin();
            return;
        }
        boolean isCurrentAccountDemo = TradeAccountManager.getInstance().isDemoAccount(accountBean);
        int pocketQuoteCount = TradeAccountManager.getInstance().getAccounts().size();

        // An empty account list is treated the same as a demo account: the dialog offers to go to
        // the main screen.
        if (isCurrentAccountDemo || pocketQuoteCount == 0) {
            clearBuySellTapGuard();
            AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(), getString(R.string.tip), getString(R.string.chart_dialog_login_trading_account), getString(R.string.chart_dialog_cancel_button), getString(R.string.chart_dialog_ok_button), new CommonDialog.ClickAction() {
                @Override
                public void call() {
                    navigateToMain();
                }
            });
            return;
        }

        if (binding.volumeTicker.getValue() <= 0) {
            clearBuySellTapGuard();
            showTipToast(getString(R.string.trade_tip_set_trade_volume));
            return;
        }

        if (chartFragment.isDrawingActive()) {
            clearBuySellTapGuard();
            return;
        }

        // In open-confirm mode 1 the guard key is the side, so buy and sell confirmations are
        // tracked apart; in any other mode each tap trades at once.
        if (AppSp.getOpenConfirmMode() == 1) {
            String tapKey = onBuy ? "buy" : "sell";
            if (!buyTapGuard.tryHit(tapKey)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                updateBuySellButtons();
                return;
            }
            // Labels are refreshed after a passing tap too, so the tap-again text goes back to the
            // plain side name.
            updateBuySellButtons();
        } else {
            clearBuySellTapGuard();
        }

        // The volume is pushed again just before the order so the fragment uses the value the
        // ticker shows right now.
        chartFragment.setVolume(binding.volumeTicker.getValue());
        chartFragment.setBuySide(onBuy);
        chartFragment.requestOpenTrade(false, 0, 0, 0);
    }

    /**
     * Must run after setupChartFragment, since the listener writes to chartFragment. Any ticker
     * change cancels a pending buy or sell confirmation, because the confirmed tap would otherwise
     * trade a volume other than the one shown.
     */
    private void setupVolumeTicker() {
        buyTapGuard.setOnReset(this::updateBuySellButtons);
        binding.volumeTicker.setEventListener(new Wt2NumberTicker.TickerListener() {

            @Override
            public void onValueChanged(Wt2NumberTicker ticker, double currentVal) {
                clearBuySellTapGuard();
                chartFragment.setVolume(currentVal);
            }

            @Override
            public double onValueAdjusting(Wt2NumberTicker ticker, double oldVal, double newVal) {
                // Returning newVal unchanged means the ticker accepts every adjustment as
                // proposed.
                return newVal;
            }
        });
    }

    /**
     * The change-symbol button, title name and title symbol all open the same menu; a pick is
     * posted as a SymbolEvent rather than applied directly, so it reaches onChartSymbolChanged
     * here like any other symbol event.
     */
    private void bindClickListeners() {
        binding.changeSymbol.setOnClickListener(v -> ChangeSymbolMenu.show(v, new ChangeSymbolMenu.OnSymbolSelectedListener() {
            @Override
            public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] currentForexTypes) {
                if (symbol == null) {
                    return;
                }
                SymbolEvent symbolEvent = new SymbolEvent(symbol);
                EventBus.getDefault().post(symbolEvent);
            }
        }));

        binding.titleNameText.setOnClickListener(v -> ChangeSymbolMenu.show(v, new ChangeSymbolMenu.OnSymbolSelectedListener() {
            @Override
            public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] currentForexTypes) {
                if (symbol == null) {
                    return;
                }
                SymbolEvent symbolEvent = new SymbolEvent(symbol);
                EventBus.getDefault().post(symbolEvent);
            }
        }));

        binding.titleSymbolText.setOnClickListener(v -> ChangeSymbolMenu.show(v, new ChangeSymbolMenu.OnSymbolSelectedListener() {
            @Override
            public void onSymbolSelected(WtSymbol symbol, AppDic.FOREX_TYPE[] currentForexTypes) {
                if (symbol == null) {
                    return;
                }
                SymbolEvent symbolEvent = new SymbolEvent(symbol);
                EventBus.getDefault().post(symbolEvent);
            }
        }));

        binding.floatingOrderIcon.setOnClickListener(v -> finish());

        // Flips the saved position-visibility preference and mirrors the new state in the icon and
        // the chart fragment.
        binding.showOrderIcon.setOnClickListener(v -> {
            if (AppSp.isPositionOrders()) {
                binding.showOrderIcon.setImageResource(R.drawable.icon_chart_position_gone);
                chartFragment.setShowPositions(false);
                AppSp.setPositionOrders(false);
            } else {
                binding.showOrderIcon.setImageResource(R.drawable.icon_chart_position_visible);
                chartFragment.setShowPositions(true);
                AppSp.setPositionOrders(true);
            }
        });

        // Requires a real account and rejects accounts for which tc_isPocketQuoteAccount returns
        // true, then opens the position screen on page 0 for the current symbol.
        binding.positionIcon.setOnClickListener(v -> {
            TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
            if (!TradeAccountManager.getInstance().hasRealAccount()) {
                goToLogin();
                return;
            }
            if (accountBean.tc_isPocketQuoteAccount()) {
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(), getString(R.string.tip), getString(R.string.chart_dialog_login_trading_account), getString(R.string.chart_dialog_cancel_button), getString(R.string.chart_dialog_ok_button), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        navigateToMain();
                    }
                });
                return;
            }

            AppSp.setBatchOperationPage(0);
            // finish only schedules this activity to close, so starting the next one afterwards
            // still works.
            finish();
            Intent intent = ChartPositionActivity.createIntent(ChartLandActivity.this, symbol.getSymbol());
            openActivity(intent);
        });

        // The first tap clears a selected chart component and stops there. Otherwise it passes the
        // same account, volume and drawing checks as tradeWithVolume, without the tap guard, then
        // sets the buy side and asks the fragment to update its buy/sell marker instead of opening
        // a trade.
        binding.tradingIcon.setOnClickListener(v -> {
            if (chartFragment.hasSelectedComponent()) {
                chartFragment.clearSelection();
                return;
            }
            TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
            UserProfileManager.getInstance().getCurrentUser();
            if (accountBean != null) {
                accountBean.tc_accountBroker();
            }
            if (!TradeAccountManager.getInstance().hasRealAccount()) {
                goToLogin();
                return;
            }
            boolean isCurrentAccountDemo = TradeAccountManager.getInstance().isDemoAccount(accountBean);
            int pocketQuoteCount = TradeAccountManager.getInstance().getAccounts().size();
            if (isCurrentAccountDemo || pocketQuoteCount == 0) {
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(), getString(R.string.tip), getString(R.string.chart_dialog_login_trading_account), getString(R.string.chart_dialog_cancel_button), getString(R.string.chart_dialog_ok_button), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        navigateToMain();
                    }
                });
                return;
            }

            if (binding.volumeTicker.getValue() <= 0) {
                showTipToast(getString(R.string.trade_tip_set_trade_volume));
                return;
            }

            if (chartFragment.isDrawingActive()) {
                return;
            }
            chartFragment.setVolume(binding.volumeTicker.getValue());
            chartFragment.setBuySide(true);
            chartFragment.updateBuySellMarker();
        });

        // Toggles the trade panels: 1 becomes 0 and any other value becomes 1, the choice is
        // saved, the chart selection is cleared and the layout is reapplied.
        binding.bulkFrontLayout.setOnClickListener(v -> {
            clearBuySellTapGuard();
            if (layoutMode != 1) {
                layoutMode = 1;
            } else {
                layoutMode = 0;
            }
            AppSp.setChartLastExpand(layoutMode);
            chartFragment.clearSelection();
            updateLayoutMode();
        });

        binding.buyLayout.setOnClickListener(v -> tradeWithVolume(v, true));

        binding.sellLayout.setOnClickListener(v -> tradeWithVolume(v, false));

        binding.bulkOperation.setOnClickListener(v -> showBulkOperationSheet());

        // Applies only the demo and empty-account check, with no real-account check, before
        // opening the same position screen on page 0.
        binding.pendingIcon.setOnClickListener(v -> {
            TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
            boolean isCurrentAccountDemo = TradeAccountManager.getInstance().isDemoAccount(accountBean);
            int pocketQuoteCount = TradeAccountManager.getInstance().getAccounts().size();
            if (isCurrentAccountDemo || pocketQuoteCount == 0) {
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(), getString(R.string.tip), getString(R.string.chart_dialog_login_trading_account), getString(R.string.chart_dialog_cancel_button), getString(R.string.chart_dialog_ok_button), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        navigateToMain();
                    }
                });
                return;
            }

            AppSp.setBatchOperationPage(0);
            finish();
            Intent intent = ChartPositionActivity.createIntent(ChartLandActivity.this, symbol.getSymbol());
            openActivity(intent);
        });
    }

    /**
     * Expects a non-null symbol. It reads the three layout preferences and applies the layout,
     * sets the volume while chartFragment may still be null, then builds the chart fragment with
     * its config and seeds it from the ticker. The saved position-visibility choice is applied
     * before the fragment is attached, and calling this again replaces the fragment already in the
     * container.
     */
    private void setupChartFragment() {
        binding.titleSymbolText.setText(symbol.getSymbol());
        AppSp.setRecentSymbol(symbol.getSymbol());
        layoutMode = AppSp.getChartLastExpand();
        secondaryLayoutMode = AppSp.getChartMainLayout();
        tertiaryLayoutMode = AppSp.getChartPanelButton();

        updateLayoutMode();
        syncVolumeToChart();
        ChartFragmentConfig config = new ChartFragmentConfig();
        config.setShowIndicator(true);
        config.setBigTabBar(false);
        config.setShowSettingIcon(false);
        config.setAllowShowStrategy(false);
        config.setChartTradeEnabled(true);
        chartFragment = MpChartFragmentV2.newInstance(symbol, config);
        chartFragment.setVolume(binding.volumeTicker.getValue());
        if (AppSp.isPositionOrders()) {
            chartFragment.setShowPositions(true);
            binding.showOrderIcon.setImageResource(R.drawable.icon_chart_position_visible);
        } else {
            chartFragment.setShowPositions(false);
            binding.showOrderIcon.setImageResource(R.drawable.icon_chart_position_gone);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.acl_fl_mp_trade_chart, chartFragment);
        // Allowing state loss lets the replace go through even after the activity state was saved,
        // for example when a login event arrives while the screen is in the background.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Prefers the saved symbol name when SymbolManager still knows it; otherwise it uses the
     * result of findEurUsd and saves that name; if neither exists, symbol becomes null and
     * symbolName empty. For example, a saved name that no longer resolves falls through to the
     * findEurUsd result, and that name is what later screens read back.
     */
    private void loadCurrentSymbol() {
        symbolName = AppSp.getChartLastSymbol();
        if (!symbolName.isEmpty() && SymbolManager.getSymbolByName(symbolName) != null) {
            symbol = SymbolManager.getSymbolByName(symbolName);
        } else if (SymbolManager.findEurUsd() != null) {
            symbol = SymbolManager.findEurUsd();
            symbolName = SymbolManager.findEurUsd().getSymbol();
            AppSp.setChartLastSymbol(symbol.getSymbol());
        } else {
            symbol = null;
            symbolName = "";
        }
        // Runs after every branch, including the one that leaves symbol null.
        SymbolSubscriptions.addSubscription(TAG, symbol);
    }

    /**
     * Clears both lists and refills them with every record whose symbol name equals symbolName
     * exactly. Counts and position profit are shown only while the panels are visible, and an open
     * bulk sheet gets a fresh summary. An active bulk confirmation is checked again against the
     * new records. This runs on every matching quote, so it executes often.
     */
    private void refreshTradeRecords() {
        positionRecords.clear();
        orderRecords.clear();

        List allPositionRecords = TCLoginHelper.getOpenTradesWithMargin();
        List allOrderRecords = TCLoginHelper.getPendingOrders();

        for (WtTradeRecord record : (List<WtTradeRecord>) allPositionRecords) {
            if (record.getSymbol().equals(symbolName)) {
                positionRecords.add(record);
            }
        }
        for (WtTradeRecord record : (List<WtTradeRecord>) allOrderRecords) {
            if (record.getSymbol().equals(symbolName)) {
                orderRecords.add(record);
            }
        }
        if (layoutMode == 1) {
            binding.positionCountText.setText(String.valueOf(positionRecords.size()));
            binding.pendingCountText.setText(String.valueOf(orderRecords.size()));
            updatePositionProfit();
        }

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            updateBulkSummary();
            // Recomputing the confirm text drops the confirmation when the new records no longer
            // give the armed signature.
            if (bulkTapGuard.getActiveKey() != null) {
                updateBulkConfirmText();
            }
        }
    }

    /**
     * Cancels any pending bulk confirmation and resets the confirm button text.
     */
    private void clearBulkTapGuard() {
        bulkTapGuard.cancel();
        updateBulkConfirmText();
    }

    /**
     * Cancels any pending buy/sell confirmation and restores both panel labels and alphas.
     */
    private void clearBuySellTapGuard() {
        buyTapGuard.cancel();
        updateBuySellButtons();
    }

    /**
     * Builds a new binding and dialog on every call and forces the sheet to open fully expanded.
     * The filter resets to 1 and the bulk guard is cancelled, so each opening starts without a
     * pending confirmation. The dismiss listener cancels the guard and clears both references.
     */
    private void showBulkOperationSheet() {
        bulkOperationBinding = PartsChartBulkOperationLandBinding.inflate(getLayoutInflater());
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bulkOperationBinding.getRoot());

        View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setFitToContents(true);
            behavior.setSkipCollapsed(true);
            // Keeps the sheet expanded unless it is being hidden or settling.
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // STATE_DRAGGING is not in the excluded set either, so the start of a drag is
                    // answered with another request to expand.
                    if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_HIDDEN && newState != BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }

        bulkOperationBinding.sheetTitleText.setText(getString(R.string.chart_sheet_title, symbolName));
        updateBulkSummary();
        bulkOperationType = 1;
        bulkTapGuard.cancel();
        // Registered as the guard's reset callback so the button text follows the guard.
        bulkTapGuard.setOnReset(this::updateBulkConfirmText);

        // Filter codes: allOption sets 1, profitOption 2, lossOption 3, buyOption 4 and sellOption
        // 5.
        bulkOperationBinding.allOption.setOnClickListener(v -> {
            bulkOperationType = 1;
            updateBulkRadioSelection();
        });
        bulkOperationBinding.profitOption.setOnClickListener(v -> {
            bulkOperationType = 2;
            updateBulkRadioSelection();
        });
        bulkOperationBinding.lossOption.setOnClickListener(v -> {
            bulkOperationType = 3;
            updateBulkRadioSelection();
        });
        bulkOperationBinding.buyOption.setOnClickListener(v -> {
            bulkOperationType = 4;
            updateBulkRadioSelection();
        });
        bulkOperationBinding.sellOption.setOnClickListener(v -> {
            bulkOperationType = 5;
            updateBulkRadioSelection();
        });

        // Checks for a demo or empty account list, then for a present and logged-in account,
        // before any filtering. Records are refreshed first so the filter sees current positions.
        // The filter code then picks the confirm-title and empty-tip strings, and an empty
        // selection shows the tip and cancels any pending confirmation.
        bulkOperationBinding.confirmButton.setOnClickListener(v -> {
            TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
            boolean isCurrentAccountDemo = TradeAccountManager.getInstance().isDemoAccount(accountBean);
            int pocketQuoteCount = TradeAccountManager.getInstance().getAccounts().size();

            if (isCurrentAccountDemo || pocketQuoteCount == 0) {
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(), getString(R.string.tip), getString(R.string.chart_dialog_login_trading_account), getString(R.string.chart_dialog_cancel_button), getString(R.string.chart_dialog_ok_button), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        navigateToMain();
                    }
                });
                return;
            }

            if (accountBean == null || !TCLoginHelper.isLoggedIn()) {
                clearBulkTapGuard();
                showTipToast(getString(R.string.ret_invalid_status));
                return;
            }

            refreshTradeRecords();
            List selectedRecords = TradeRules.filterPositions(bulkOperationType, positionRecords);
            int confirmTitleRes;
            int emptyTipRes;
            // Default covers filter 1 and any unexpected code, using the close-all title and the
            // no-orders tip.
            switch (bulkOperationType) {
                case 2:
                    confirmTitleRes = R.string.chart_dialog_bulk_close_raise;
                    emptyTipRes = R.string.chart_dialog_bulk_no_raise;
                    break;
                case 3:
                    confirmTitleRes = R.string.chart_dialog_bulk_close_down;
                    emptyTipRes = R.string.chart_dialog_bulk_no_down;
                    break;
                case 4:
                    confirmTitleRes = R.string.chart_dialog_bulk_close_buy;
                    emptyTipRes = R.string.chart_dialog_bulk_no_buy;
                    break;
                case 5:
                    confirmTitleRes = R.string.chart_dialog_bulk_close_sell;
                    emptyTipRes = R.string.chart_dialog_bulk_no_sell;
                    break;
                case 1:
                default:
                    confirmTitleRes = R.string.chart_dialog_bulk_close_all;
                    emptyTipRes = R.string.trade_tip_trade_order_no;
                    break;
            }

            if (selectedRecords.isEmpty()) {
                clearBulkTapGuard();
                showTipToast(getString(emptyTipRes));
                return;
            }
            confirmBulkClose(v, accountBean, selectedRecords, getString(confirmTitleRes, symbolName));
        });

        // Clearing both references makes the bulk update methods no-ops until the sheet is opened
        // again.
        bottomSheetDialog.setOnDismissListener(dialog -> {
            bulkTapGuard.cancel();
            bulkOperationBinding = null;
            bottomSheetDialog = null;
        });
        bottomSheetDialog.show();
    }

    /**
     * Shows the tap-again text only while the guard is active for a signature recomputed from the
     * current account, filter and records, and only when the selection is not empty. If the
     * current account is null or the signature no longer matches, the pending confirmation is
     * cancelled. For example, a selected position that closes between taps changes the record set,
     * so the next refresh falls back to the plain label.
     */
    private void updateBulkConfirmText() {
        if (bulkOperationBinding == null) {
            return;
        }
        boolean confirming = false;
        String activeKey = bulkTapGuard.getActiveKey();
        if (activeKey != null) {
            TCAccount accountBean = TradeAccountManager.getInstance().getCurrentAccount();
            if (accountBean != null) {
                List selectedRecords = TradeRules.filterPositions(bulkOperationType, positionRecords);
                String orderSignature = TradeRules.orderSignature(accountBean, symbolName, bulkOperationType, selectedRecords);
                confirming = !selectedRecords.isEmpty() && bulkTapGuard.isActive(orderSignature);
            }
            if (!confirming) {
                bulkTapGuard.cancel();
            }
        }

        bulkOperationBinding.confirmButton.setText(confirming ? R.string.trade_tap_again_confirm : R.string.bulk_operation_batch_close_position);
    }

    /**
     * Walks positionRecords once and splits their floating profit by sign and by cmd. A
     * zero-profit record counts only in the total and in its side. cmd 0 counts as buy and cmd 1
     * as sell, while any other cmd counts in neither. For example, profits +4, -1 and 0 with cmds
     * 0, 1 and 0 give total 3 over 3 records, gain bucket 1 with 4, loss bucket 1 with -1, buy 2
     * with 4 and sell 1 with -1.
     */
    private void updateBulkSummary() {
        if (bulkOperationBinding == null) {
            return;
        }
        int allCount = positionRecords.size();
        int profitCount = 0;
        int lossCount = 0;
        double allProfit = 0;
        double profitProfit = 0;
        double lossProfit = 0;
        double buyProfit = 0;
        double sellProfit = 0;
        int buyCount = 0;
        int sellCount = 0;

        for (WtTradeRecord record : (List<WtTradeRecord>) positionRecords) {
            double profiting = record.getProfiting();
            allProfit += profiting;

            if (profiting > 0) {
                profitCount++;
                profitProfit += profiting;
            } else if (profiting < 0) {
                lossCount++;
                lossProfit += profiting;
            }

            if (record.getCmd() == 0) {
                buyCount++;
                buyProfit += profiting;
            } else if (record.getCmd() == 1) {
                sellCount++;
                sellProfit += profiting;
            }
        }

        String currencyCode = TCLoginHelper.getCurrencyCode();
        String allProfitStr = NumberFormatUtils.formatAmount(allProfit);
        String upProfitStr = NumberFormatUtils.formatAmount(profitProfit);
        String downProfitStr = NumberFormatUtils.formatAmount(lossProfit);
        String buyProfitStr = NumberFormatUtils.formatAmount(buyProfit);
        String sellProfitStr = NumberFormatUtils.formatAmount(sellProfit);
        bulkOperationBinding.allCountText.setText(String.valueOf(allCount));
        bulkOperationBinding.allProfitText.setText(String.format("%s%s", currencyCode, allProfitStr));
        // A total of exactly zero leaves the text color as it was; the buy and sell sums behave
        // the same way.
        if (allProfit > 0) {
            bulkOperationBinding.allProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else if (allProfit < 0) {
            bulkOperationBinding.allProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        // An empty bucket shows "0" and "--" in the secondary text color instead of a currency
        // amount.
        if (profitCount != 0) {
            bulkOperationBinding.profitCountText.setText(String.valueOf(profitCount));
            bulkOperationBinding.profitAmountText.setText(String.format("%s%s", currencyCode, upProfitStr));
            bulkOperationBinding.profitLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.profitCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.profitAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            bulkOperationBinding.profitCountText.setText("0");
            bulkOperationBinding.profitAmountText.setText("--");
            bulkOperationBinding.profitLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.profitCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.profitAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }

        if (lossCount != 0) {
            bulkOperationBinding.lossCountText.setText(String.valueOf(lossCount));
            bulkOperationBinding.lossProfitText.setText(String.format("%s%s", currencyCode, downProfitStr));
            bulkOperationBinding.lossLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.lossCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.lossProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else {
            bulkOperationBinding.lossCountText.setText("0");
            bulkOperationBinding.lossProfitText.setText("--");
            bulkOperationBinding.lossLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.lossCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.lossProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }

        if (buyCount != 0) {
            bulkOperationBinding.buyCountText.setText(String.valueOf(buyCount));
            bulkOperationBinding.buyProfitText.setText(String.format("%s%s", currencyCode, buyProfitStr));
            bulkOperationBinding.buyLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.buyCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            if (buyProfit > 0) {
                bulkOperationBinding.buyProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else if (buyProfit < 0) {
                bulkOperationBinding.buyProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            }
        } else {
            bulkOperationBinding.buyCountText.setText("0");
            bulkOperationBinding.buyProfitText.setText("--");
            bulkOperationBinding.buyLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.buyCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.buyProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }

        if (sellCount != 0) {
            bulkOperationBinding.sellCountText.setText(String.valueOf(sellCount));
            bulkOperationBinding.sellProfitText.setText(String.format("%s%s", currencyCode, sellProfitStr));
            bulkOperationBinding.sellLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.sellCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            if (sellProfit > 0) {
                bulkOperationBinding.sellProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else if (sellProfit < 0) {
                bulkOperationBinding.sellProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            }
        } else {
            bulkOperationBinding.sellCountText.setText("0");
            bulkOperationBinding.sellProfitText.setText("--");
            bulkOperationBinding.sellLabelText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.sellCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.sellProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }
    }

    /**
     * Changing the filter changes the order signature, so any pending confirmation is cancelled
     * first. All five radios are unchecked and then only the current code's radio is checked; a
     * code outside 1 to 5 leaves all five unchecked.
     */
    private void updateBulkRadioSelection() {
        if (bulkOperationBinding == null) {
            return;
        }
        clearBulkTapGuard();
        bulkOperationBinding.allRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.profitRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.lossRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.buyRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.sellRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));

        switch (bulkOperationType) {
            case 1:
                bulkOperationBinding.allRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 2:
                bulkOperationBinding.profitRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 3:
                bulkOperationBinding.lossRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 4:
                bulkOperationBinding.buyRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 5:
                bulkOperationBinding.sellRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
        }
    }


    /**
     * Each side's label switches to its tap-again text while the guard is active for that key, and
     * the opposite panel is dimmed to 0.7 alpha, so only the side awaiting confirmation stays
     * fully opaque.
     */
    private void updateBuySellButtons() {
        if (binding == null) {
            return;
        }
        boolean isBuyConfirming = buyTapGuard.isActive("buy");
        boolean isSellConfirming = buyTapGuard.isActive("sell");
        binding.buyTitleText.setText(isBuyConfirming ? R.string.trade_tap_again_buy : R.string.buy);
        binding.sellTitleText.setText(isSellConfirming ? R.string.trade_tap_again_sell : R.string.sell);
        binding.buyLayout.setAlpha(isSellConfirming ? 0.7f : 1.0f);
        binding.sellLayout.setAlpha(isBuyConfirming ? 0.7f : 1.0f);
    }

    private void setBuySellBackgrounds() {
        binding.buyLayout.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_raise));
        binding.sellLayout.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_down));
    }

    /**
     * Sums the floating profit of this symbol's positions. Only a positive sum gets the raise
     * color, so zero, including the empty list, is shown in the down color.
     */
    private void updatePositionProfit() {
        double profit = 0;
        for (WtTradeRecord record : (List<WtTradeRecord>) positionRecords) {
            profit += record.getProfiting();
        }
        String currencyCode = TCLoginHelper.getCurrencyCode();
        String profitText = NumberFormatUtils.formatAmount(profit);
        binding.positionStatusText.setText(String.format("%s%s", currencyCode, profitText));
        if (profit > 0) {
            binding.positionStatusText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            binding.positionStatusText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
    }

    /**
     * With panels shown, reapplies the header and panel arrangements, colors and labels, and shows
     * the ask on the buy panel and the bid on the sell panel. When hidden, both headers are set to
     * GONE and layout params are left as they are.
     */
    private void updateLayoutMode() {
        if (layoutMode == 1) {
            arrangeHeaderLayout();
            arrangeChartPanels();
            binding.bulkOperationHeader.setVisibility(View.VISIBLE);
            binding.buySellHeader.setVisibility(View.VISIBLE);
            setBuySellBackgrounds();
            updateBuySellButtons();

            if (symbol != null) {
                binding.buyQuoteText.setText(symbol.getAskString());
                binding.sellQuoteText.setText(symbol.getBidString());
            }

        } else {
            binding.bulkOperationHeader.setVisibility(View.GONE);
            binding.buySellHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores events without a symbol. Both guards are cancelled first because their keys and
     * signatures belong to the old symbol. Then the fields and saved preferences are updated, the
     * volume is reset to the new symbol's lot size, the symbol is subscribed and records are
     * reloaded. This handler does not rebuild the chart fragment.
     */
    @Subscribe
    public void onChartSymbolChanged(SymbolEvent symbolEvent) {
        if (symbolEvent.getSymbol() == null) {
            return;
        }
        clearBuySellTapGuard();
        clearBulkTapGuard();
        symbol = symbolEvent.getSymbol();
        symbolName = symbol.getSymbol();
        binding.titleSymbolText.setText(symbol.getSymbol());
        AppSp.setRecentSymbol(symbol.getSymbol());
        AppSp.setChartLastSymbol(symbol.getSymbol());
        syncVolumeToChart();
        SymbolSubscriptions.addSubscription(TAG, symbol);
        refreshTradeRecords();
    }


    /**
     * The state bar is prepared with the connecting text but stays hidden until a status event
     * arrives. Without a symbol only the binding exists, and the rest is built later by the login
     * handler. The chart fragment is set up before the ticker listener because that listener
     * writes to chartFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChartLandBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.stateBar.title.setClickable(false);
        binding.stateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
        binding.stateBar.title.setText(getString(R.string.markets_sdk_connecting));
        binding.stateBar.setVisibility(View.GONE);
        loadCurrentSymbol();

        if (symbol == null) {
            return;
        }


        setupChartFragment();
        setupVolumeTicker();
        bindClickListeners();
        refreshTradeRecords();
        setFullscreen(true);
    }

    /**
     * The guards are cancelled while binding is still set; the dialog is dismissed, and both
     * bindings are nulled so later event handlers that check them return early.
     */
    @Override
    protected void onDestroy() {
        buyTapGuard.cancel();
        bulkTapGuard.cancel();
        super.onDestroy();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        bulkOperationBinding = null;
        binding = null;
    }

    /**
     * Leaving the screen drops any pending tap-again confirmation, so returning never finds a
     * trade one tap away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        clearBuySellTapGuard();
        clearBulkTapGuard();
    }

    /**
     * For each quote in the event that SymbolManager matches to the current symbol, updates the
     * panel and title prices and colors and reloads records. Several matching quotes in one event
     * each trigger a full record reload.
     */
    @Subscribe
    public void onQuoteEvent(ListEvent listEvent) {
        for (WtQuote quote : (List<WtQuote>) listEvent.getItems()) {
            if (SymbolManager.isSymbolOrExchange(symbol, quote.getSymbolId())) {
                if (layoutMode == 1) {
                    binding.buyQuoteText.setText(symbol.getAskString());
                    binding.sellQuoteText.setText(symbol.getBidString());
                }

                binding.titlePriceText.setText(symbol.getBidString());
                binding.titlePriceText.setTextColor(symbol.getWtSymbolMarket().getPercentColor());

                // A change text of "--" asks ChartDataLoader to publish the previous close for
                // this symbol.
                if (symbol.getChangePercentString().equals("--")) {
                    ChartDataLoader.publishYesterdayClose(symbol);
                }
                binding.titleChangeRateText.setText(symbol.getChangePercentString());
                binding.titleChangeRateText.setTextColor(symbol.getWtSymbolMarket().getPercentColor());

                refreshTradeRecords();
            }
        }
    }

    /**
     * Re-reads the three layout preferences and the position-visibility choice so settings changed
     * on another screen apply, then adds the symbol subscription again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        layoutMode = AppSp.getChartLastExpand();
        secondaryLayoutMode = AppSp.getChartMainLayout();
        tertiaryLayoutMode = AppSp.getChartPanelButton();
        updateLayoutMode();
        if (AppSp.isPositionOrders()) {
            binding.showOrderIcon.setImageResource(R.drawable.icon_chart_position_visible);
        } else {
            binding.showOrderIcon.setImageResource(R.drawable.icon_chart_position_gone);
        }
        SymbolSubscriptions.addSubscription(TAG, symbol);
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent resetEvent) {
        clearBulkTapGuard();

        // If startup found no symbol, or the saved one is gone after login, the whole screen is
        // built again once a symbol is available.
        if (symbol == null || SymbolManager.getSymbolByName(symbolName) == null) {
            loadCurrentSymbol();
            if (symbol == null) {
                return;
            }
            setupChartFragment();
            setupVolumeTicker();
            bindClickListeners();
            refreshTradeRecords();
        }
        // Looks the symbol up again by name so the field refers to the instance SymbolManager
        // holds now; if the name is gone, loadCurrentSymbol picks the fallback and records are
        // reloaded for it.
        symbol = SymbolManager.getSymbolByName(symbolName);
        if (symbol == null) {
            loadCurrentSymbol();
            refreshTradeRecords();
        }
        SymbolSubscriptions.addSubscription(TAG, symbol);
    }

    /**
     * Priority 1 makes EventBus deliver this before default-priority subscribers in the same
     * thread mode. When the platform is ready the bar is hidden; otherwise any pending bulk
     * confirmation is cancelled and the bar shows the event's status text.
     */
    @Subscribe(priority = 1)
    public void onTCStatusChangeEvent(PlatformStatusEvent tcStatusChangeEvent) {
        if (tcStatusChangeEvent.isReady()) {
            binding.stateBar.title.setClickable(false);
            binding.stateBar.setVisibility(View.GONE);
        } else {
            clearBulkTapGuard();
            binding.stateBar.setVisibility(View.VISIBLE);
            binding.stateBar.title.setClickable(false);
            binding.stateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
            binding.stateBar.title.setText(tcStatusChangeEvent.getStatusText(this));
        }
    }

    /**
     * Every snapshot event reloads this symbol's positions and orders, which also refreshes an
     * open bulk sheet.
     */
    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent tradeNotifyEvent) {
        refreshTradeRecords();
    }
}
