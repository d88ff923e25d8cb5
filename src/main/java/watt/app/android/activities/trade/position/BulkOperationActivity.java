/*
 * Lets the user pick open positions (tab 0), pending orders (tab 1) or both together (tab 2), then
 * close them, cancel them, or change their take-profit and stop-loss in one action. reloadData
 * loads the records from TCLoginHelper. applyFilters narrows them into filteredPositions and
 * filteredPending, which the three adapters display, and selectedPositions and selectedPending
 * hold the picks. Filter and data changes clear the selection and disarm the tap-again throttle
 * before updateSelectionUi redraws counts and button text. Bulk requests go out one per order, and
 * shared atomic counters let the last callback report the outcome on the UI thread.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import callback.ApiCallback;

import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;

import app.session.TradeAccountManager;

import app.trade.util.KeyThrottle;

import ui.adapters.TradeRecordAdapter;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResetEvent;

import app.api.trade.TailSLApi;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.ActivityBulkOperationBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.cloud.bean.TrackingPoints;
import watt.framework.common.util.GsonUtil;

import watt.framework.ui.adapter.ItemViewHolder;
import watt.framework.ui.adapter.ItemAdapter;

public class BulkOperationActivity extends MyBaseActivity {

    /**
     * Bound in onCreate; RefreshVisibleItemsTask reaches rvTpSl through it from its timer
     * callback.
     */
    ActivityBulkOperationBinding binding;

    /**
     * Layout manager of rvTpSl; RefreshVisibleItemsTask asks it for the visible range and does
     * nothing while it is still null.
     */
    LinearLayoutManager layoutManager;
    /**
     * True when every counted record of the current tab is selected; recomputed by
     * updateSelectionUi, flipped by the select-all row and reset whenever the selection is
     * cleared.
     */
    boolean allSelected = false;
    /**
     * Request code for BulkTpSlSettingsActivity; onActivityResult treats any other request that
     * returns data as a filter result.
     */
    private static final int REQUEST_BULK_TP_SL = 1001;
    /**
     * Picks made in the positions list and in the position rows of the TP/SL tab; contains and
     * remove make membership follow WtTradeRecord equality.
     */
    List<WtTradeRecord> selectedPositions = new ArrayList<>();
    ItemAdapter positionAdapter;

    /**
     * Picks among pending orders, shared by the pending list and the pending rows of the TP/SL
     * tab.
     */
    List<WtTradeRecord> selectedPending = new ArrayList<>();
    ItemAdapter pendingAdapter;
    /**
     * Shows filteredPositions and filteredPending together on the TP/SL tab and keeps its own
     * selection state, which the code pushes in with setSelectedPositions,
     * setSelectedPendingOrders, selectAll and clearSelection.
     */
    TradeRecordAdapter combinedAdapter = new TradeRecordAdapter(activityContext);

    /**
     * All open positions, replaced by reloadData; applyFilters rebuilds filteredPositions from it,
     * and that filtered list is what the adapters show and updateSelectionUi counts.
     */
    List<WtTradeRecord> positionRecords = new ArrayList<>(0);
    List<WtTradeRecord> filteredPositions = new ArrayList<>();

    /**
     * All pending orders, handled like positionRecords, with filteredPending as the shown subset.
     */
    List<WtTradeRecord> pendingRecords = new ArrayList<>(0);
    List<WtTradeRecord> filteredPending = new ArrayList<>();

    /**
     * Set by onQuoteEvent, then read and cleared by RefreshVisibleItemsTask on the timer thread,
     * so the TP/SL list is redrawn at most once per timer tick after quotes arrive.
     */
    boolean quotesUpdated = false;
    /**
     * Started in onCreate and cancelled in onDestroy; it drives RefreshVisibleItemsTask.
     */
    private Timer refreshTimer;
    /**
     * 0 is positions, 1 is pending orders and 2 is TP/SL; restored from AppSp at start and saved
     * again by selectTab.
     */
    private int currentTab;
    /**
     * Filter values are the localized label strings themselves and are compared against the same
     * resources; the all label means no restriction.
     */
    String typeFilter;
    String profitFilter;
    /**
     * An empty list means no symbol restriction in applyFilters, and buildSymbolChips then
     * highlights the All chip.
     */
    List<String> symbolFilter = new ArrayList<>();
    /**
     * applyFilters applies the symbol, type and profit filters only in advanced mode; in simple
     * mode every record is shown and the filter values are kept.
     */
    private boolean advancedMode;
    /**
     * Follows PlatformStatusEvent; while false, the confirm button refuses to submit and
     * handleTpSlResult rejects returned settings.
     */
    private boolean tcOnline = true;
    /**
     * Tap-again guard keyed by bulk_close and bulk_cancel; cancelled by the list clicks, the
     * select-all row, applyFilters, selectTab and the lifecycle callbacks, and its reset callback
     * redraws the button label.
     */
    private final KeyThrottle actionLimiter = new KeyThrottle();
    /**
     * True while pending-order cancellations are in flight; a second cancel batch is refused until
     * onPendingCancelDone runs.
     */
    private boolean submitting;

    /**
     * The call order matters: initState selects the saved tab before the list adapters exist,
     * initAdapters builds them, bindListeners applies the mode, and reloadData fills and filters
     * the lists before the refresh timer starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bulk_operation, true);
        // setContentLayout places the layout under my_base_content, and the last child there is
        // taken as the root to bind.
        ViewGroup baseContent = (LinearLayout) findViewById(R.id.my_base_content);
        View child = baseContent.getChildAt(baseContent.getChildCount() - 1);
        binding = ActivityBulkOperationBinding.bind(child);

        AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterBulkOperation);
        initState();
        initAdapters();
        bindTabListeners();
        bindListeners();
        reloadData();
        startRefreshTimer();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * profitFilter is set to the all label before selectTab, so clearProfitFilter returns false
     * there and applyFilters, which needs the adapters from initAdapters, is not reached yet. The
     * mode radio is checked here before bindListeners attaches its listener, so the mode itself is
     * applied later, in bindListeners.
     */
    private void initState() {
        binding.tvConfirm.setText(R.string.fast_close_batch_close);

        typeFilter = getString(R.string.order_filter_name_all);
        profitFilter = getString(R.string.order_filter_name_all);

        currentTab = AppSp.getBatchOperationPage();
        advancedMode = AppSp.isBatchOperationAdvancedMode();
        binding.rgMode.check(advancedMode
                ? R.id.abo_mode_advanced
                : R.id.abo_mode_simple);
        selectTab(currentTab);
    }

    /**
     * Creates the two list adapters over fresh empty lists; applyFilters later swaps their data
     * for the filtered lists.
     */
    private void initAdapters() {

        positionRecords = new ArrayList<>();
        pendingRecords = new ArrayList<>();

        pendingAdapter = new ItemAdapter(activityContext, pendingRecords, R.layout.item_activity_batch_operation_pending, binding.lvPending) {
            @Override
            protected void bindItem(ItemViewHolder holder, Object data, int pos) {
                WtTradeRecord item = (WtTradeRecord) data;
                bindPending(holder, item, pos);
            }

            // The selection mark comes from selectedPending. In RaiseRed mode buy rows get the red
            // icon and sell rows the green one; otherwise the colors swap.
            protected void bindPending(ItemViewHolder holder, WtTradeRecord item, int pos) {
                holder.setText(
                        R.id.iabo_tv_symbolen,
                        item.getSymbol()
                );

                holder.setText(
                        R.id.iabo_tv_target,
                        NumberFormatUtils.formatPrice(item.getOpenPrice(), item.getDigits())
                );

                holder.setText(
                        R.id.iabo_tv_currentprice,
                        NumberFormatUtils.formatPrice(item.getCurrentPrice(), item.getDigits())
                );

                holder.setText(
                        R.id.iabo_tv_volume,
                        NumberFormatUtils.format(CurrencySymbolUtils.toLots(item.getVolume()) + "", 2)
                );

                ImageView img = (ImageView) holder.getView(R.id.iabo_img_buysell);
                if (selectedPending.contains(item)) {
                    holder.setImageDrawable(R.id.iabo_iv_selector, ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                } else {
                    holder.setImageDrawable(R.id.iabo_iv_selector, ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                }

                if (item.isBuy()) {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        img.setImageDrawable(getDrawable(R.drawable.icon_red_buy));
                    } else {
                        img.setImageDrawable(getDrawable(R.drawable.icon_green_buy));
                    }
                } else {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        img.setImageDrawable(getDrawable(R.drawable.icon_green_sell));
                    } else {
                        img.setImageDrawable(getDrawable(R.drawable.icon_red_sell));
                    }
                }
            }


        };
        // Position rows show open price, current price, volume in lots with two decimals, and
        // profit prefixed by the account currency code.
        positionAdapter = new ItemAdapter(activityContext, positionRecords, R.layout.item_trade_position_select, binding.lvPositions) {
            @Override
            protected void bindItem(ItemViewHolder holder, Object data, int pos) {
                WtTradeRecord item = (WtTradeRecord) data;
                bindPosition(holder, item, pos);
            }

            protected void bindPosition(ItemViewHolder holder, WtTradeRecord item, int pos) {
                holder.getConvertView();
                // A null item leaves the row as it was.
                if (item == null) {
                    return;
                }

                ImageView selector = (ImageView) holder.getConvertView().findViewById(R.id.itps_iv_selector);
                if (selectedPositions.contains(item)) {
                    selector.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                } else {
                    selector.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                }

                ((TextView) holder.getConvertView().findViewById(R.id.tv_item_openprice)).setText(NumberFormatUtils.format(item.getOpenPrice() + "", item.getDigits()));
                ((TextView) holder.getConvertView().findViewById(R.id.tv_item_currentprice)).setText(NumberFormatUtils.format(item.getNowPrice() + "", item.getDigits()));
                ((TextView) holder.getConvertView().findViewById(R.id.tv_item_symbol_name_en)).setText(item.getSymbol());
                ((TextView) holder.getConvertView().findViewById(R.id.tv_item_volume)).setText(NumberFormatUtils.format(CurrencySymbolUtils.toLots(item.getVolume()) + "", 2));
                TextView points = holder.getConvertView().findViewById(R.id.tv_item_points);
                double profit = item.getProfiting();
                points.setText(String.format("%s%s", TCLoginHelper.getCurrencyCode(), NumberFormatUtils.formatProfit(profit)));
                // Only strictly positive profit uses the raise color; zero profit is drawn in the
                // down color.
                if (profit > 0) {
                    points.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                } else {
                    points.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                }
                ImageView img = holder.getConvertView().findViewById(R.id.iv_item_buysell);

                if (item.isBuy()) {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        img.setImageDrawable(activityContext.getDrawable(R.drawable.icon_red_buy));
                    } else {
                        img.setImageDrawable(activityContext.getDrawable(R.drawable.icon_green_buy));
                    }
                } else {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        img.setImageDrawable(activityContext.getDrawable(R.drawable.icon_green_sell));
                    } else {
                        img.setImageDrawable(activityContext.getDrawable(R.drawable.icon_red_sell));
                    }
                }
            }
        };

        // On the TP/SL tab, row clicks toggle the record in the same selection lists the other
        // tabs use, then push the whole list back into the adapter and refresh the counts.
        binding.rvTpSl.setAdapter(combinedAdapter);
        layoutManager = new LinearLayoutManager(this);
        binding.rvTpSl.setLayoutManager(layoutManager);
        combinedAdapter.setListener(new TradeRecordAdapter.TradeActionListener() {
            @Override
            public void onPositionClick(WtTradeRecord record, int position) {
                if (selectedPositions.contains(record)) {
                    selectedPositions.remove(record);
                } else {
                    selectedPositions.add(record);
                }
                combinedAdapter.setSelectedPositions(selectedPositions);
                combinedAdapter.notifyDataSetChanged();
                updateSelectionUi();
            }

            @Override
            public void onPendingOrderClick(WtTradeRecord record, int position) {
                if (selectedPending.contains(record)) {
                    selectedPending.remove(record);
                } else {
                    selectedPending.add(record);
                }
                combinedAdapter.setSelectedPendingOrders(selectedPending);
                combinedAdapter.notifyDataSetChanged();
                updateSelectionUi();
            }
        });
        ((DefaultItemAnimator) binding.rvTpSl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Runs RefreshVisibleItemsTask on a background timer, first after 500 ms and then every 200
     * ms, until onDestroy cancels it.
     */
    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshVisibleItemsTask(this), 500, 200);
    }

    /**
     * TP/SL results are applied only on RESULT_OK with data. Any other request that returns data
     * is read as filter extras, and a missing value falls back to no restriction.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BULK_TP_SL) {
            if (resultCode == RESULT_OK && data != null) {
                handleTpSlResult(data);
            }
            return;
        }
        if (data != null) {
            symbolFilter = data.getStringArrayListExtra("symbol_filter");
            typeFilter = data.getStringExtra("type");
            profitFilter = data.getStringExtra("profit");
            if (symbolFilter == null) {
                symbolFilter = new ArrayList<>();
            }
            String allText = getString(R.string.order_filter_name_all);
            if (typeFilter == null) {
                typeFilter = allText;
            }
            if (profitFilter == null) {
                profitFilter = allText;
            }
            // Drops the profit filter when not on the positions tab before refiltering, as
            // selectFilterType does.
            clearProfitFilter();
            applyFilters();
            refreshUi();
        }
    }

    private void bindTabListeners() {
        binding.tabPosition.setOnClickListener(v -> selectTab(0));
        binding.tabPending.setOnClickListener(v -> selectTab(1));
        binding.tabTpSl.setOnClickListener(v -> selectTab(2));
    }

    /**
     * Resubscribes quotes on return, since onPause removes the subscription under TAG.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestQuotes();
        updateEmptyViews();
        updateSelectionUi();
    }

    /**
     * Disarms any tap-again confirmation and drops the quote subscriptions while the screen is
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        actionLimiter.cancel();
        updateSelectionUi();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    /**
     * Cancelling the timer stops further RefreshVisibleItemsTask runs against this activity.
     */
    @Override
    protected void onDestroy() {
        actionLimiter.cancel();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The position orders value is added as an entry of symbolFilter. trade_list holds JSON that
     * is parsed into positionRecords, and a null parse result leaves that list unchanged.
     */
    @Override
    protected void onReadExtras(Bundle data) {
        super.onReadExtras(data);
        String orderNo = data.getString("position orders");
        if (StringUtils.isNotBlank(orderNo)) symbolFilter.add(orderNo);

        String tradeListJson = data.getString("trade_list");
        if (StringUtils.isNotBlank(tradeListJson)) {
            List<WtTradeRecord> recordList = (List<WtTradeRecord>) GsonUtil.fromJsonType(
                    tradeListJson,
                    new TypeToken<List<WtTradeRecord>>() {
                    }.getType());
            if (recordList != null) {
                positionRecords.addAll(recordList);
            }
        }
    }

    /**
     * Builds an intent whose string ends up in symbolFilter through onReadExtras.
     */
    public static Intent createIntentForPosition(Context context, String orderNo) {
        Bundle data = new Bundle();
        data.putString("position orders", orderNo);

        Intent intent = new Intent(context, BulkOperationActivity.class);
        intent.putExtras(data);
        return intent;
    }

    /**
     * The trades travel as a JSON string, which is why onReadExtras can read them back with
     * getString.
     */
    public static Intent createIntentForTrades(Context context, List<WtTradeRecord> trades) {
        Bundle data = new Bundle();
        data.putSerializable("trade_list", GsonUtil.toJson(trades));

        Intent intent = new Intent(context, BulkOperationActivity.class);
        intent.putExtras(data);
        return intent;
    }


    /**
     * Switching tabs clears every selection and any armed tap-again confirmation, shows only the
     * matching list and persists the tab.
     */
    private void selectTab(int tab) {
        actionLimiter.cancel();
        selectedPending.clear();
        selectedPositions.clear();
        combinedAdapter.clearSelection();
        allSelected = false;

        int tabId;
        if (tab == 1) tabId = R.id.abo_tab_pending;
        else if (tab == 2) tabId = R.id.abo_tab_tp_sl;
        else tabId = R.id.abo_tab_position;
        if (binding.rgTabs.getCheckedRadioButtonId() != tabId) {
            binding.rgTabs.check(tabId);
        }
        binding.tabPosition.setTypeface(null, tab == 0 ? Typeface.BOLD : Typeface.NORMAL);
        binding.tabPending.setTypeface(null, tab == 1 ? Typeface.BOLD : Typeface.NORMAL);
        binding.tabTpSl.setTypeface(null, tab == 2 ? Typeface.BOLD : Typeface.NORMAL);

        if (tab == 0) {
            currentTab = 0;
            binding.llEdit.setVisibility(View.VISIBLE);
            binding.lvPositions.setVisibility(View.VISIBLE);
            binding.lvPending.setVisibility(View.GONE);
            binding.rvTpSl.setVisibility(View.GONE);
            AppSp.setBatchOperationPage(currentTab);
        } else if (tab == 1) {
            currentTab = 1;
            binding.llEdit.setVisibility(View.VISIBLE);
            binding.lvPositions.setVisibility(View.GONE);
            binding.lvPending.setVisibility(View.VISIBLE);
            binding.rvTpSl.setVisibility(View.GONE);
            AppSp.setBatchOperationPage(currentTab);
        } else if (tab == 2) {
            currentTab = 2;
            binding.llEdit.setVisibility(View.VISIBLE);
            binding.lvPositions.setVisibility(View.GONE);
            binding.lvPending.setVisibility(View.GONE);
            binding.rvTpSl.setVisibility(View.VISIBLE);
            AppSp.setBatchOperationPage(currentTab);
        }
        // When the profit filter had to be reset, applyFilters rebuilds the lists and updates the
        // empty views and the selection itself; otherwise only those two views need refreshing.
        if (clearProfitFilter()) {
            applyFilters();
        } else {
            updateEmptyViews();
            updateSelectionUi();
        }
        refreshUi();
    }

    /**
     * Returns true only when it actually changed the filter, so callers know whether to refilter;
     * the positions tab keeps its profit filter.
     */
    private boolean clearProfitFilter() {
        if (currentTab == 0) return false;
        String allText = getString(R.string.order_filter_name_all);
        if (profitFilter != null && !allText.equals(profitFilter)) {
            profitFilter = allText;
            return true;
        }
        return false;
    }

    /**
     * Replaces both record lists from TCLoginHelper, drops and re-adds the quote subscriptions for
     * the new symbols, starts the tracking-point fetch and refilters. It runs at start, after
     * login and on each trade snapshot.
     */
    private void reloadData() {
        SymbolSubscriptions.removeSubscription(TAG);
        positionRecords = TCLoginHelper.getOpenTradesWithMargin();
        pendingRecords = TCLoginHelper.getPendingOrders();
        fetchTrackingPoints();
        requestQuotes();
        applyFilters();
        refreshUi();
    }

    /**
     * Nothing is fetched without a current account. On success the tracking values are merged into
     * positionRecords; both failure and completion hide the loading view.
     */
    private void fetchTrackingPoints() {
        String username = UserProfileManager.getInstance().getUserKey();
        String token = UserProfileManager.getInstance().getUserSecret();
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }

        TailSLApi.fetchTailSLList(
                username,
                token,
                account.tc_accountServerName(),
                account.tc_accountId() + "",
                account.tc_accountMtType(),
                new ApiCallback() {
                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        List<TrackingPoints> points = (List<TrackingPoints>) data;
                        applyTrackingPoints(points);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * Matches each position to a tracking point by order number. A position with no match gets
     * zero tracking points and steps, and coid is written only on a match. Example: points for
     * orders 11 and 12 against positions 11 and 13 update 11 and leave 13 at 0 and 0.
     */
    private void applyTrackingPoints(List<TrackingPoints> points) {
        for (int i = 0; i < positionRecords.size(); i++) {
            boolean isTrack = false;
            for (TrackingPoints lightning : points) {
                if (lightning.getOrderNo() == positionRecords.get(i).getOrder()) {
                    isTrack = true;
                    positionRecords.get(i).setTrack_points(lightning.getPoint());
                    positionRecords.get(i).setTrack_steps(lightning.getStep());
                    positionRecords.get(i).setCoid(lightning.getCoid());
                }
            }
            if (!isTrack) {
                positionRecords.get(i).setTrack_points(0);
                positionRecords.get(i).setTrack_steps(0);
            }
            // indexOf gives -1 for positions hidden by the filters, so those are updated in data
            // only and no row is redrawn.
            int shownIndex = filteredPositions.indexOf(positionRecords.get(i));
            if (shownIndex >= 0) {
                positionAdapter.updateItemView(shownIndex);
            }
        }
    }

    /**
     * Subscribes the symbol of every position and pending order under TAG, filtered or not.
     * Nothing is subscribed when both lists are empty, and errors are only printed.
     */
    private void requestQuotes() {
        Log.d(TAG, "requestQuotes: ------------->>请求报价");
        try {
            if (StringHelper.isNotEmptyList(positionRecords) || StringHelper.isNotEmptyList(pendingRecords)) {
                List<WtSymbol> wtSymbolList = new ArrayList<>();
                for (WtTradeRecord record : positionRecords) {
                    wtSymbolList.add(record.getWtSymbol());
                }
                for (WtTradeRecord record : pendingRecords) {
                    wtSymbolList.add(record.getWtSymbol());
                }
                SymbolSubscriptions.addSubscriptions(TAG, wtSymbolList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one condition is active at a time: profit or loss resets the type to all, buy or sell
     * resets profit to all, and any other value resets both.
     */
    private void selectFilterType(String type) {
        String allText = getString(R.string.order_filter_name_all);
        if (getString(R.string.order_filter_name_profit).equals(type)
                || getString(R.string.order_filter_name_loss).equals(type)) {
            // profit/loss filters only apply to the position tab
            if (currentTab == 0) {
                typeFilter = allText;
                profitFilter = type;
            } else {
                return;
            }
        } else if (getString(R.string.order_filter_name_buy).equals(type)
                || getString(R.string.order_filter_name_sell).equals(type)) {
            typeFilter = type;
            profitFilter = allText;
        } else {
            typeFilter = allText;
            profitFilter = allText;
        }
        applyFilters();
        refreshUi();
    }

    /**
     * Null leaves the filter empty, which selects the All chip. A symbol replaces any earlier
     * selection, so only one symbol chip can be picked from here.
     */
    private void selectSymbolFilter(String symbolName) {
        symbolFilter = new ArrayList<>();
        if (symbolName != null) {
            symbolFilter.add(symbolName);
        }
        applyFilters();
        refreshUi();
    }

    /**
     * Rebuilds the symbol chips, restyles the condition chips, then posts an invalidation of both
     * scroll views.
     */
    private void refreshUi() {
        buildSymbolChips();
        updateFilterChips();
        binding.hsvSymbol.post(binding.hsvSymbol::invalidate);
        binding.hsvCondition.post(binding.hsvCondition::invalidate);
    }

    /**
     * Lists one chip per symbol of the records the current tab shows, after an All chip. A symbol
     * chip is highlighted only when the All chip is not.
     */
    private void buildSymbolChips() {
        List<String> symbols = collectSymbols();
        boolean allSelected = isSymbolFilterCovering(symbols);
        binding.llSymbolChips.removeAllViews();

        TextView all = createFilterChip(getString(R.string.order_filter_name_all), allSelected);
        all.setOnClickListener(v -> selectSymbolFilter(null));
        binding.llSymbolChips.addView(all);

        for (String symbol : symbols) {
            boolean selected = !allSelected
                    && symbolFilter != null
                    && symbolFilter.contains(symbol);
            TextView chip = createFilterChip(symbol, selected);
            chip.setOnClickListener(v -> selectSymbolFilter(symbol));
            binding.llSymbolChips.addView(chip);
        }
    }

    /**
     * Tab 0 uses positions, tab 1 pending orders and tab 2 both. Null records and null symbols are
     * skipped, and the LinkedHashSet removes duplicates while keeping first-seen order.
     */
    private List<String> collectSymbols() {
        Set<String> symbols = new LinkedHashSet<>();
        if (currentTab == 0 || currentTab == 2) {
            if (positionRecords != null) {
                for (WtTradeRecord record : positionRecords) {
                    if (record == null || record.getSymbol() == null) continue;
                    symbols.add(record.getSymbol());
                }
            }
        }
        if (currentTab == 1 || currentTab == 2) {
            if (pendingRecords != null) {
                for (WtTradeRecord record : pendingRecords) {
                    if (record == null || record.getSymbol() == null) continue;
                    symbols.add(record.getSymbol());
                }
            }
        }
        return new ArrayList<>(symbols);
    }

    /**
     * Decides whether the All chip counts as selected. Example: symbols A and B with filter A and
     * B covers them and highlights All, but with only symbol A and filter A the A chip stays
     * highlighted instead.
     */
    private boolean isSymbolFilterCovering(List<String> symbols) {
        if (symbolFilter == null || symbolFilter.isEmpty()) return true;
        if (symbols.isEmpty()) return true;
        if (symbols.size() == 1 && symbolFilter.size() == 1) return false;
        for (String symbol : symbols) {
            if (!symbolFilter.contains(symbol)) return false;
        }
        return true;
    }

    /**
     * The chip is inflated without being attached, so the caller adds it after setting its click
     * listener.
     */
    private TextView createFilterChip(String text, boolean selected) {
        TextView chip = (TextView) getLayoutInflater().inflate(
                R.layout.item_bulk_filter_chip,
                binding.llSymbolChips,
                false);
        chip.setGravity(Gravity.CENTER);
        chip.setText(text);
        styleChip(chip, selected);
        return chip;
    }

    private void styleChip(TextView chip, boolean selected) {
        chip.setBackground(ThemeUtils.getDrawableByResource(selected
                ? R.drawable.shape_bulk_filter_chip_sel
                : R.drawable.shape_bulk_filter_chip));
        chip.setTextColor(ThemeUtils.getColorByResource(selected
                ? R.color.global_text_1
                : R.color.global_text_2));
    }

    /**
     * Profit and loss chips exist only on the positions tab; elsewhere the All chip depends on the
     * type filter alone. Buy or sell is not shown as selected while a profit condition is.
     */
    private void updateFilterChips() {
        boolean showProfit = currentTab == 0;
        binding.chipConditionProfit.setVisibility(showProfit ? View.VISIBLE : View.GONE);
        binding.chipConditionLoss.setVisibility(showProfit ? View.VISIBLE : View.GONE);
        String allText = getString(R.string.order_filter_name_all);
        boolean profitSelected = showProfit
                && getString(R.string.order_filter_name_profit).equals(profitFilter);
        boolean lossSelected = showProfit
                && getString(R.string.order_filter_name_loss).equals(profitFilter);
        boolean buySelected = getString(R.string.order_filter_name_buy).equals(typeFilter);
        boolean sellSelected = getString(R.string.order_filter_name_sell).equals(typeFilter);
        boolean allSelected = allText.equals(typeFilter) && (allText.equals(profitFilter) || !showProfit);

        styleChip(binding.chipConditionAll, allSelected);
        styleChip(binding.chipConditionProfit, profitSelected);
        styleChip(binding.chipConditionLoss, lossSelected);
        styleChip(binding.chipConditionBuy, buySelected && !profitSelected && !lossSelected);
        styleChip(binding.chipConditionSell, sellSelected && !profitSelected && !lossSelected);
    }

    /**
     * Persists the mode and shows the quick filter row only in advanced mode. It refilters only
     * when the mode really changes, so the call from bindListeners with the restored mode leaves
     * the lists alone.
     */
    private void setAdvancedMode(boolean advanced) {
        boolean changed = advancedMode != advanced;
        advancedMode = advanced;
        AppSp.setBatchOperationAdvancedMode(advanced);
        binding.llQuickFilter.setVisibility(advanced ? View.VISIBLE : View.GONE);
        binding.modeSimple.setTypeface(null, advanced ? Typeface.NORMAL : Typeface.BOLD);
        binding.modeAdvanced.setTypeface(null, advanced ? Typeface.BOLD : Typeface.NORMAL);
        if (changed) {
            applyFilters();
        }
    }

    /**
     * True while the current tab's action key is armed, which makes the confirm button show the
     * tap-again prompt; tab 2 never uses the throttle.
     */
    private boolean isTapAgainPending() {
        return currentTab == 0 && actionLimiter.isActive("bulk_close")
                || currentTab == 1 && actionLimiter.isActive("bulk_cancel");
    }

    /**
     * Counts use the filtered lists of the current tab, and tab 2 adds positions and pending
     * orders together. Example: 2 of 5 positions selected fills the count text with 2 and 5 and
     * appends (2) to the action label.
     */
    private void updateSelectionUi() {
        int selectedCount;
        int totalCount;
        int actionTextId;
        if (currentTab == 0) {
            selectedCount = selectedPositions.size();
            totalCount = filteredPositions.size();
            actionTextId = R.string.bulk_operation_batch_close_position;
        } else if (currentTab == 1) {
            selectedCount = selectedPending.size();
            totalCount = filteredPending.size();
            actionTextId = R.string.bulk_operation_batch_close_pending;
        } else {
            selectedCount = selectedPositions.size() + selectedPending.size();
            totalCount = filteredPositions.size() + filteredPending.size();
            actionTextId = R.string.bulk_operation_batch_close_tp_sl;
        }

        // The select-all mark is on only when there is at least one record and every one is
        // selected, so an empty list is never shown as checked.
        allSelected = totalCount > 0 && selectedCount == totalCount;
        binding.ivSelector.setImageDrawable(ThemeUtils.getDrawableByResource(allSelected
                ? R.drawable.radio_checked
                : R.drawable.radio_unchecked));
        if (isTapAgainPending()) {
            binding.tvConfirm.setText(R.string.trade_tap_again_confirm);
        } else if (selectedCount == 0) {
            binding.tvConfirm.setText(actionTextId);
        } else {
            binding.tvConfirm.setText(getString(actionTextId) + "(" + selectedCount + ")");
        }
        binding.tvSelectedCount.setText(getString(
                R.string.bulk_operation_selected_count,
                selectedCount,
                totalCount));
        // Called last because on the positions tab it replaces the button label with the profit
        // total.
        updateProfitSummary();
    }

    /**
     * Sums getProfiting over the selected positions. Example: 12.5 and -20 give -7.5 in the down
     * color, and a total of exactly zero also uses the down color. A null currency code is left
     * out of the text.
     */
    private void updateProfitSummary() {
        if (currentTab != 0 || selectedPositions == null || selectedPositions.isEmpty()) {
            binding.llExpectedPl.setVisibility(View.GONE);
            return;
        }

        double totalProfit = 0;
        for (WtTradeRecord order : selectedPositions) {
            if (order != null) {
                totalProfit += order.getProfiting();
            }
        }

        String currency = TCLoginHelper.getCurrencyCode();
        String profitText = (currency == null ? "" : currency) + NumberFormatUtils.formatProfit(totalProfit);
        binding.tvExpectedPlValue.setText(profitText);
        binding.tvExpectedPlValue.setTextColor(ThemeUtils.getColorByResource(
                totalProfit > 0 ? R.color.global_raise : R.color.global_down));
        binding.llExpectedPl.setVisibility(View.VISIBLE);
        if (isTapAgainPending()) {
            binding.tvConfirm.setText(R.string.trade_tap_again_confirm);
        } else {
            String actionText = getString(R.string.bulk_operation_batch_close_position);
            binding.tvConfirm.setText(actionText + "(" + profitText + ")");
        }
    }

    /**
     * Every refilter clears both selections and disarms the throttle, because selected records
     * might no longer be shown.
     */
    private void applyFilters() {
        actionLimiter.cancel();
        selectedPositions.clear();
        selectedPending.clear();
        allSelected = false;

        if (typeFilter == null) {
            typeFilter = getString(R.string.order_filter_name_all);
        }
        if (profitFilter == null) {
            profitFilter = getString(R.string.order_filter_name_all);
        }
        if (symbolFilter == null) {
            symbolFilter = new ArrayList<>();
        }

        filteredPositions.clear();
        if (positionRecords != null) {
            filteredPositions.addAll(positionRecords);
        }
        // Each record is removed by the first test it fails. Profit keeps records at zero or above
        // and loss keeps records at zero or below, so a record at exactly 0 passes both.
        if (advancedMode) {
            Iterator<WtTradeRecord> iterator = filteredPositions.iterator();
            while (iterator.hasNext()) {
                WtTradeRecord order = iterator.next();
                if (!symbolFilter.isEmpty() && !symbolFilter.contains(order.getSymbol())) {
                    iterator.remove();
                } else if (typeFilter.equals(getString(R.string.order_filter_name_buy))
                        && !order.isBuy()) {
                    iterator.remove();
                } else if (typeFilter.equals(getString(R.string.order_filter_name_sell))
                        && order.isBuy()) {
                    iterator.remove();
                } else if (profitFilter.equals(getString(R.string.order_filter_name_profit))
                        && order.getProfiting() < 0) {
                    iterator.remove();
                } else if (profitFilter.equals(getString(R.string.order_filter_name_loss))
                        && order.getProfiting() > 0) {
                    iterator.remove();
                }
            }
        }

        // Pending orders go through the same tests, profit included.
        filteredPending.clear();
        if (pendingRecords != null) {
            filteredPending.addAll(pendingRecords);
        }
        if (advancedMode) {
            Iterator<WtTradeRecord> iterator = filteredPending.iterator();
            while (iterator.hasNext()) {
                WtTradeRecord order = iterator.next();
                if (!symbolFilter.isEmpty() && !symbolFilter.contains(order.getSymbol())) {
                    iterator.remove();
                } else if (typeFilter.equals(getString(R.string.order_filter_name_buy))
                        && !order.isBuy()) {
                    iterator.remove();
                } else if (typeFilter.equals(getString(R.string.order_filter_name_sell))
                        && order.isBuy()) {
                    iterator.remove();
                } else if (profitFilter.equals(getString(R.string.order_filter_name_profit))
                        && order.getProfiting() < 0) {
                    iterator.remove();
                } else if (profitFilter.equals(getString(R.string.order_filter_name_loss))
                        && order.getProfiting() > 0) {
                    iterator.remove();
                }
            }
        }

        // Views are refreshed after both lists are rebuilt; updateSelectionUi comes last so its
        // counts use the new filtered sizes.
        updateEmptyViews();
        positionAdapter.setData(filteredPositions);
        positionAdapter.notifyDataSetChanged();
        pendingAdapter.setData(filteredPending);
        pendingAdapter.notifyDataSetChanged();
        combinedAdapter.setData(filteredPositions, filteredPending);
        combinedAdapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    /**
     * One empty view serves all tabs. The tab's list is hidden when its filtered data is empty,
     * and tab 2 counts as empty only when both lists are.
     */
    private void updateEmptyViews() {
        if (currentTab == 0) {
            if (StringHelper.isNotEmptyList(filteredPositions)) {
                binding.emptyView.getRoot().setVisibility(View.GONE);
                binding.lvPositions.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                binding.lvPositions.setVisibility(View.GONE);
            }
        } else if (currentTab == 1) {
            if (StringHelper.isNotEmptyList(filteredPending)) {
                binding.emptyView.getRoot().setVisibility(View.GONE);
                binding.lvPending.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                binding.lvPending.setVisibility(View.GONE);
            }
        } else if (currentTab == 2) {
            if (StringHelper.isNotEmptyList(filteredPositions) || StringHelper.isNotEmptyList(filteredPending)) {
                binding.emptyView.getRoot().setVisibility(View.GONE);
                binding.rvTpSl.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                binding.rvTpSl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the controls once, from onCreate. The throttle's reset callback redraws the button so
     * the tap-again prompt goes away when the throttle resets.
     */
    private void bindListeners() {
        actionLimiter.setOnReset(this::updateSelectionUi);
        binding.llBack.setOnClickListener(v -> finish());
        binding.rgMode.setOnCheckedChangeListener((group, checkedId) -> {
            setAdvancedMode(checkedId == R.id.abo_mode_advanced);
        });
        // The radio was checked in initState before this listener existed, so the mode is applied
        // here directly.
        setAdvancedMode(binding.rgMode.getCheckedRadioButtonId() == R.id.abo_mode_advanced);
        binding.chipConditionAll.setOnClickListener(v -> selectFilterType(getString(R.string.order_filter_name_all)));
        binding.chipConditionProfit.setOnClickListener(v -> selectFilterType(getString(R.string.order_filter_name_profit)));
        binding.chipConditionLoss.setOnClickListener(v -> selectFilterType(getString(R.string.order_filter_name_loss)));
        binding.chipConditionBuy.setOnClickListener(v -> selectFilterType(getString(R.string.order_filter_name_buy)));
        binding.chipConditionSell.setOnClickListener(v -> selectFilterType(getString(R.string.order_filter_name_sell)));

        // Toggles select-all for the current tab over the filtered records only. On tab 2 both
        // lists are filled or cleared together, and the adapter's own selection follows.
        binding.llAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionLimiter.cancel();
                if (currentTab == 0) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        selectedPositions.clear();
                        selectedPositions.addAll(filteredPositions);
                    } else {
                        selectedPositions.clear();
                    }
                    positionAdapter.notifyDataSetChanged();
                    updateSelectionUi();
                } else if (currentTab == 1) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        selectedPending.clear();
                        selectedPending.addAll(filteredPending);
                    } else {
                        selectedPending.clear();
                    }
                    pendingAdapter.notifyDataSetChanged();
                    updateSelectionUi();
                } else if (currentTab == 2) {
                    allSelected = !allSelected;
                    selectedPending.clear();
                    selectedPositions.clear();
                    if (allSelected) {
                        selectedPending.addAll(filteredPending);
                        selectedPositions.addAll(filteredPositions);
                        combinedAdapter.selectAll();
                    } else {
                        combinedAdapter.clearSelection();
                    }
                    combinedAdapter.notifyDataSetChanged();
                    updateSelectionUi();
                }
            }
        });

        // Tapping a row toggles its record in the selection and disarms any armed tap-again
        // confirmation.
        binding.lvPositions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionLimiter.cancel();
                WtTradeRecord order = (WtTradeRecord) positionAdapter.getItem(position);
                if (selectedPositions.contains(order)) {
                    selectedPositions.remove(order);
                } else {
                    selectedPositions.add(order);
                }
                positionAdapter.notifyDataSetChanged();
                updateSelectionUi();
            }
        });
        binding.lvPending.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionLimiter.cancel();
                WtTradeRecord order = (WtTradeRecord) pendingAdapter.getItem(position);
                if (selectedPending.contains(order)) {
                    selectedPending.remove(order);
                } else {
                    selectedPending.add(order);
                }
                pendingAdapter.notifyDataSetChanged();
                updateSelectionUi();
            }
        });

        // Nothing happens without a current account. Tabs 0 and 1 check that something is selected
        // and the platform is online, then submit according to the close-confirm mode; tab 2 opens
        // the TP/SL settings screen instead.
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
                if (currentAccount == null) {
                    return;
                }
                if (currentTab == 0) {
                    if (selectedPositions == null || selectedPositions.isEmpty()) {
                        showTip(getString(R.string.bulk_operation_bulk_choose_tip));
                        return;
                    }
                    if (!tcOnline) {
                        showToast(getString(R.string.ret_invalid_status));
                        return;
                    }
                    // 2: no confirmation, 1: tap again to confirm, otherwise: confirmation dialog
                    int confirmMode = AppSp.getCloseConfirmMode();
                    if (confirmMode == 2) {
                        actionLimiter.cancel();
                        updateSelectionUi();
                        closePositions(selectedPositions);
                        return;
                    }
                    if (confirmMode == 1) {
                        // A false return means this tap only armed bulk_close, so the user gets
                        // haptic feedback and the label switches to the tap-again prompt; a later
                        // accepted tap submits.
                        if (!actionLimiter.tryHit("bulk_close")) {
                            v.performHapticFeedback(1);
                            updateSelectionUi();
                            return;
                        }
                        updateSelectionUi();
                        closePositions(selectedPositions);
                        return;
                    }
                    // The dialog path disarms the throttle first; the dialog action closes
                    // whatever selectedPositions holds when it is confirmed.
                    actionLimiter.cancel();
                    updateSelectionUi();
                    String text = getString(R.string.trade_close_all);
                    showConfirmDialog(text, new CommonDialog.ClickAction() {
                        @Override
                        public void call() {
                            closePositions(selectedPositions);
                        }
                    });
                } else if (currentTab == 1) {
                    // Cancellations still in flight block a second batch.
                    if (submitting) {
                        return;
                    }
                    if (selectedPending == null || selectedPending.isEmpty()) {
                        showTip(getString(R.string.bulk_operation_bulk_choose_tip));
                        return;
                    }
                    if (!tcOnline) {
                        showToast(getString(R.string.ret_invalid_status));
                        return;
                    }
                    int confirmMode = AppSp.getCloseConfirmMode();
                    if (confirmMode == 2) {
                        actionLimiter.cancel();
                        updateSelectionUi();
                        cancelPendingOrders(selectedPending);
                        return;
                    }
                    if (confirmMode == 1) {
                        if (!actionLimiter.tryHit("bulk_cancel")) {
                            v.performHapticFeedback(1);
                            updateSelectionUi();
                            return;
                        }
                        updateSelectionUi();
                        cancelPendingOrders(selectedPending);
                        return;
                    }
                    actionLimiter.cancel();
                    updateSelectionUi();
                    String text = getString(R.string.bulk_operation_pending_close_all);
                    showConfirmDialog(text, new CommonDialog.ClickAction() {
                        @Override
                        public void call() {
                            cancelPendingOrders(selectedPending);
                        }
                    });
                } else if (currentTab == 2) {
                    if ((selectedPending == null || selectedPending.isEmpty())
                            && (selectedPositions == null || selectedPositions.isEmpty())) {
                        showTip(getString(R.string.bulk_operation_bulk_choose_tip));
                        return;
                    }
                    if (!tcOnline) {
                        showToast(getString(R.string.ret_invalid_status));
                        return;
                    }
                    // Positions come first, then pending orders. The order ids and the largest
                    // digit count among the targets go to the settings screen; for example,
                    // records with 3 and 5 digits send 5. The account identity is sent so
                    // handleTpSlResult can check it on return.
                    List<WtTradeRecord> targets = new ArrayList<>(selectedPositions);
                    targets.addAll(selectedPending);
                    long[] orderIds = targets.stream().mapToLong(WtTradeRecord::getOrder).toArray();
                    Intent intent = new Intent(activityContext, BulkTpSlSettingsActivity.class)
                            .putExtra("bulk_tp_sl_order_ids", orderIds)
                            .putExtra("bulk_tp_sl_price_digits", targets.stream()
                                    .mapToInt(WtTradeRecord::getDigits)
                                    .max()
                                    .orElse(5))
                            .putExtra("bulk_tp_sl_account_id", currentAccount.tc_accountId())
                            .putExtra("bulk_tp_sl_account_server",
                                    currentAccount.tc_accountServerName())
                            .putExtra("bulk_tp_sl_account_mt_type",
                                    currentAccount.tc_accountMtType());
                    launchForResult(intent, REQUEST_BULK_TP_SL);
                }
            }
        });
    }

    /**
     * Rejects the result if the platform went offline or the account id, server or platform type
     * differs from what was sent. Targets are looked up again in TCLoginHelper's current lists, so
     * orders that are gone drop out, while total still counts every distinct requested id.
     */
    private void handleTpSlResult(Intent data) {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        if (account == null
                || !tcOnline
                || account.tc_accountId() != data.getLongExtra("bulk_tp_sl_account_id", 0)
                || !StringUtils.equals(account.tc_accountServerName(), data.getStringExtra("bulk_tp_sl_account_server"))
                || account.tc_accountMtType() != data.getIntExtra("bulk_tp_sl_account_mt_type", 0)) {
            showToast(getString(R.string.ret_invalid_status));
            return;
        }
        if (!checkTradeAllowed()) {
            return;
        }
        long[] orderIds = data.getLongArrayExtra("bulk_tp_sl_order_ids");
        if (orderIds == null || orderIds.length == 0) {
            return;
        }

        // The LinkedHashSet drops duplicate ids, so total counts each order once.
        Set<Long> orders = new LinkedHashSet<>();
        for (long orderId : orderIds) {
            orders.add(orderId);
        }
        List<WtTradeRecord> targetPositions = new ArrayList<>(
                TCLoginHelper.getOpenTradesWithMargin());
        targetPositions.removeIf(order -> !orders.contains(order.getOrder()));
        List<WtTradeRecord> targetPending = new ArrayList<>(
                TCLoginHelper.getPendingOrders());
        targetPending.removeIf(order -> !orders.contains(order.getOrder()));
        modifyTpSl(
                targetPositions,
                targetPending,
                data.getStringExtra("bulk_tp_sl_take_profit"),
                data.getStringExtra("bulk_tp_sl_stop_loss"),
                data.getBooleanExtra("bulk_tp_sl_price_mode", false),
                orders.size());
    }

    /**
     * Sends one instant order per selected position, and all of them share one callback that
     * counts down from the batch size.
     */
    private void closePositions(List<WtTradeRecord> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        if (!checkTradeAllowed()) {
            return;
        }
        showLoading();

        List<WtTradeRecord> closedTrades = new ArrayList<>();
        AtomicInteger remaining = new AtomicInteger(orders.size());
        // The callback gets its own copy of the orders, so later changes to selectedPositions do
        // not affect the matching of results.
        TradeCallback callback = createCloseCallback(remaining, new ArrayList<>(orders), closedTrades);

        for (WtTradeRecord trade : orders) {
            long orderNo = trade.getOrder();
            // Volume is divided by 100; for example, 150 becomes 1.5.
            double volume = trade.getVolume() / 100.0;
            // cmd 0 closes at the current bid, and any other cmd at the ask.
            double closePrice = trade.getCmd() == 0
                    ? trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid()
                    : trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
            TradeExecutor.instance.sendInstantOrder(this,
                    trade.getWtSymbol(),
                    orderNo,
                    closePrice,
                    volume,
                    AppSp.getDefaultDeviation(),
                    callback
            );
        }
    }

    /**
     * A blank TP or SL keeps each record's existing value. The confirm button stays disabled and
     * loading stays visible until onTpSlResult has seen one outcome per found target.
     */
    private void modifyTpSl(List<WtTradeRecord> targetPositions, List<WtTradeRecord> targetPending,
                            String newTp, String newSl, boolean isPriceMode, int total) {

        boolean hasNoTp = StringUtils.isBlank(newTp);
        boolean hasNoSl = StringUtils.isBlank(newSl);

        AtomicInteger nTarget = new AtomicInteger(targetPositions.size() + targetPending.size());
        AtomicInteger nSuccess = new AtomicInteger(0);
        // When none of the requested orders still exist, the batch fails at once with total as the
        // failure count.
        if (nTarget.get() == 0) {
            showToast(getString(R.string.bulk_operation_tpsl_response_fail, total));
            return;
        }

        showLoading();
        binding.tvConfirm.setEnabled(false);
        for (WtTradeRecord trade : targetPositions) {
            try {
                long orderNo = trade.getOrder();
                String symbol = trade.getSymbol();
                // Positions pass cmd 0 for buy and 1 otherwise; pending orders keep their own cmd,
                // open price, volume and expiration.
                int cmd = trade.isBuy() ? 0 : 1;
                double sl = hasNoSl ? trade.getSl() : calcTpSlPrice(trade, newSl, false, isPriceMode);
                double tp = hasNoTp ? trade.getTp() : calcTpSlPrice(trade, newTp, true, isPriceMode);
                TCLoginHelper.modifyPositionStops(
                        orderNo,
                        symbol,
                        cmd,
                        sl,
                        tp,
                        (resultInfo, success, logMsg, errorString, order) -> {
                            onTpSlResult(success, nTarget, nSuccess, total);
                        });
            } catch (Exception e) {
                // A failure to compute or send still counts as one outcome, so the countdown
                // reaches zero.
                e.printStackTrace();
                onTpSlResult(false, nTarget, nSuccess, total);
            }
        }

        for (WtTradeRecord trade : targetPending) {
            try {
                long orderNo = trade.getOrder();
                String symbol = trade.getSymbol();
                int cmd = trade.getCmd();
                double openPrice = trade.getOpenPrice();
                int volInt = trade.getVolume();

                double sl = hasNoSl ? trade.getSl() : calcTpSlPrice(trade, newSl, false, isPriceMode);
                double tp = hasNoTp ? trade.getTp() : calcTpSlPrice(trade, newTp, true, isPriceMode);

                TCLoginHelper.modifyOrder(
                        orderNo,
                        symbol,
                        cmd,
                        openPrice,
                        volInt,
                        sl,
                        tp,
                        (int) trade.getExpiration(),
                        (resultInfo, success, logMsg, errorString, order) -> {
                            onTpSlResult(success, nTarget, nSuccess, total);
                        });
            } catch (Exception e) {
                e.printStackTrace();
                onTpSlResult(false, nTarget, nSuccess, total);
            }
        }

    }

    /**
     * Runs once per target, possibly off the UI thread, and only the call that brings nTarget to
     * zero reports. Success is judged against total, the number of requested ids. Example: 3 ids
     * requested, 2 found and both succeed gives the half toast with 2 succeeded and 1 failed.
     */
    private void onTpSlResult(boolean success, AtomicInteger nTarget, AtomicInteger nSuccess, int total) {
        if (success) {
            nSuccess.incrementAndGet();
        }
        int totalRemain = nTarget.decrementAndGet();
        if (totalRemain != 0) {
            return;
        }

        runOnUiThread(() -> {
            hideLoading();
            binding.tvConfirm.setEnabled(true);
            int successCount = nSuccess.get();
            if (successCount == 0) {
                showToast(getString(R.string.bulk_operation_tpsl_response_fail, total));
            } else if (successCount == total) {
                showToast(getString(R.string.bulk_operation_tpsl_response_success, successCount));
            } else {
                showToast(getString(R.string.bulk_operation_tpsl_response_half,
                        successCount,
                        total - successCount));
            }
        });
    }

    /**
     * In point mode the input must be an integer; otherwise parseInt throws and the caller counts
     * a failure. Zero returns 0.0. TP uses getPointsOffsetReverse and SL uses getPointsOffset,
     * both from the open price and direction.
     */
    private double calcTpSlPrice(WtTradeRecord trade, String priceOrPoint, boolean isTp, boolean isPriceMode) {
        WtSymbol symbol = trade.getWtSymbol();
        if (!isPriceMode) {
            // calc price by point
            int value = Integer.parseInt(priceOrPoint);
            if (value == 0) {
                return 0.0;
            }
            if (isTp) {


                return TradeMarginCalculator.getPointsOffsetReverse(
                        symbol,
                        value,
                        trade.getOpenPrice(),
                        trade.isBuy());
            }
            return TradeMarginCalculator.getPointsOffset(
                    symbol,
                    value,
                    trade.getOpenPrice(),
                    trade.isBuy());
        }

        // Price mode accepts a comma as the decimal separator, so 1,2345 becomes 1.2345. Zero or a
        // negative value yields 0.0, and the price is rounded to the symbol's digits when the
        // symbol is known.
        double value = Double.parseDouble(priceOrPoint.replace(",", "."));
        if (value <= 0.0) {
            return 0.0;
        }
        return symbol != null
                ? NumberFormatUtils.round(value, symbol.getDigits())
                : value;
    }

    /**
     * Requires a connected client. Each order's callback counts only once, and when finished
     * reaches zero, onPendingCancelDone runs on the UI thread with the success count.
     */
    private void cancelPendingOrders(List<WtTradeRecord> orders) {
        if (submitting || orders.isEmpty()) {
            return;
        }
        if (!checkTradeAllowed()) {
            return;
        }
        TCClient client = TCLoginHelper.getClient();
        if (client == null || !client.isConnected()) {
            showToast(getString(R.string.ret_invalid_status));
            return;
        }

        List<WtTradeRecord> targets = new ArrayList<>(orders);
        int total = targets.size();
        AtomicInteger finished = new AtomicInteger(total);
        AtomicInteger success = new AtomicInteger(0);
        submitting = true;
        binding.tvConfirm.setEnabled(false);
        showLoading();

        for (WtTradeRecord order : targets) {
            // Guards against the same callback running more than once for an order, which would
            // otherwise decrement finished twice.
            AtomicBoolean completed = new AtomicBoolean();
            TradeCallback callback = (
                    resultInfo, isSuccess, logMsg, errorString, newOrders) -> {
                if (!completed.compareAndSet(false, true)) {
                    return;
                }
                if (isSuccess) {
                    success.incrementAndGet();
                }
                if (finished.decrementAndGet() == 0) {
                    runOnUiThread(() -> onPendingCancelDone(
                            success.get(),
                            total));
                }
            };
            try {
                client.deletePendingOrder(
                        order.getOrder(),
                        order.getSymbol(),
                        order.getOpenPrice(),
                        callback);
            } catch (Exception e) {
                Log.w(TAG, "Could not submit pending order cancellation", e);
                // A send that throws is reported through the same callback as a failure, so the
                // batch still completes.
                callback.onResult(
                        client,
                        false,
                        null,
                        e.getMessage(),
                        null);
            }
        }
    }

    /**
     * Clears submitting before the lifecycle check, so the flag is reset even when the screen is
     * closing. Example: 4 orders with 3 cancelled shows the half toast with 3 and 1.
     */
    private void onPendingCancelDone(int success, int total) {
        submitting = false;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideLoading();
        binding.tvConfirm.setEnabled(true);
        updateSelectionUi();
        if (success == 0) {
            showToast(getString(
                    R.string.bulk_operation_pending_response_fail,
                    total));
        } else if (success == total) {
            showToast(getString(
                    R.string.bulk_operation_pending_response_success,
                    success));
        } else {
            showToast(getString(
                    R.string.bulk_operation_pending_response_half,
                    success,
                    total - success));
        }
    }

    /**
     * Every result, success or not, decrements remaining. On success, returned trade records whose
     * order numbers match a submitted order are converted and collected. The last result hides
     * loading and opens BatchClosePositionActivity with everything collected, which is an empty
     * list when all closes failed.
     */
    private TradeCallback createCloseCallback(
            AtomicInteger remaining, List<WtTradeRecord> orders,
            List<WtTradeRecord> newOrders) {
        return (resultInfo, success, logMsg, errorString, newOrderList) -> {

            if (success) {
                // Results may arrive on different threads, so additions to the shared list are
                // synchronized on it.
                synchronized (newOrders) {
                    for (TCTradeRecord newTCOrder : (List<TCTradeRecord>) newOrderList) {
                        for (WtTradeRecord oldWtOrder : orders) {
                            if (newTCOrder.getOrder() == oldWtOrder.getOrder()) {

                                WtTradeRecord newOrder = TradeRecordConverter.convert(newTCOrder);
                                newOrders.add(newOrder);
                                break;
                            }
                        }
                    }
                }
            }
            if (remaining.decrementAndGet() == 0) {
                runOnUiThread(() -> {
                    hideLoading();
                    Intent intent = BatchClosePositionActivity.createIntent(activityContext, newOrders);
                    launch(intent);
                });
            }
        };
    }

    /**
     * Demo accounts always pass. Live accounts need the multiple-close privilege; otherwise the
     * service pay dialog is shown and the action stops.
     */
    private boolean checkTradeAllowed() {
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        if (account == null) {
            showToast(getString(R.string.ret_invalid_status));
            return false;
        }
        if (account.tc_isDemoAccount() || PrivilegeUtils.isMultipleCloseAllowed(account)) {
            return true;
        }
        showServicePayDialog(ApiDic.SERVICE_TYPE.VIP_BASIC.getValue(),
                ApiDic.SERVICE_SHOULD_PAY.LIVE_TRADING.getValue());
        return false;
    }

    /**
     * The event payload is not used. Every position and pending record recomputes its profit,
     * visible list rows are redrawn, and quotesUpdated lets the timer task redraw the TP/SL list.
     */
    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        event.getItems();
        for (WtTradeRecord order : positionRecords) {
            order.calculateProfit();
        }
        for (WtTradeRecord o : pendingRecords) {
            o.calculateProfit();
        }
        refreshVisibleItems();
        quotesUpdated = true;
        updateProfitSummary();
    }

    /**
     * Redraws only the rows between the first and last visible positions, and stops at the
     * filtered list size so a stale visible range cannot index past the data.
     */
    private void refreshVisibleItems() {
        if (binding.lvPositions != null && positionRecords != null) {
            if (binding.lvPending != null && pendingRecords != null) {
                int prevI = binding.lvPending.getFirstVisiblePosition();
                int lastI = binding.lvPending.getLastVisiblePosition();
                while (prevI < filteredPending.size() && prevI <= lastI) {
                    pendingAdapter.updateItemView(prevI);
                    prevI++;
                }
                prevI = binding.lvPositions.getFirstVisiblePosition();
                lastI = binding.lvPositions.getLastVisiblePosition();
                while (prevI < filteredPositions.size() && prevI <= lastI) {
                    positionAdapter.updateItemView(prevI);
                    prevI++;
                }
            }
        }
    }

    /**
     * A new login reloads all records and quote subscriptions.
     */
    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        reloadData();
    }

    /**
     * Only toggles tcOnline; submissions check it at the moment of the tap.
     */
    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        if (event.isReady()) {
            tcOnline = true;
        } else {
            tcOnline = false;
        }
    }

    /**
     * Each trade snapshot reloads the lists, which also clears the selection through applyFilters.
     */
    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        reloadData();
    }
}
