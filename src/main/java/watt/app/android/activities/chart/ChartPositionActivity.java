/*
 * Shows the account's trade records for one symbol in a list and keeps the displayed values
 * current while quotes arrive. The symbol comes from the launching intent. reloadRecords filters
 * the records held by TCLoginHelper down to that symbol, subscribes to quotes for their symbols
 * and passes both lists to the adapter. A quote event only marks the list dirty and recomputes
 * pending-record profits. A timer started in onCreate then posts refreshVisibleRows to the main
 * thread every 200 ms, and it redraws the visible rows only when the dirty flag is set;
 * login-reset and trade-snapshot events rebuild both lists from scratch.
 */
package watt.app.android.activities.chart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrivio.R;

import app.market.cache.SymbolSubscriptions;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

import app.ui.adapter.TradeListAdapter;

import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.ResetEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.trade.position.BulkOperationActivity;
import watt.app.android.activities.trade.position.PendingOrderDetailActivity;
import watt.app.android.activities.trade.position.PositionOrderDetailsActivity;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.ActivityChartPositionBinding;
import watt.app.android.utils.StringHelper;

public class ChartPositionActivity extends MyBaseActivity {

    TradeListAdapter recordAdapter;
    ActivityChartPositionBinding binding;
    /**
     * Empty until onReadExtras finds a non-blank symbol. While it stays blank no record matches,
     * so both lists stay empty and only the empty text shows.
     */
    String symbolFilter = StringUtils.EMPTY;
    /**
     * Both record lists stay null until the first reload and are rebuilt as new lists on every
     * reload. Quote events are ignored while either one is null.
     */
    List pendingRecords;
    List positionRecords;
    View positionHeaderView;
    View pendingHeaderView;

    final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by quote events and cleared by refreshVisibleRows, so several quotes arriving between
     * two timer ticks cause one redraw.
     */
    private boolean quotesChanged = false;
    LinearLayoutManager layoutManager;
    private Timer refreshTimer;

    /**
     * Appends to target only the records that pass matchesSymbolFilter; a null source list adds
     * nothing.
     */
    private void addMatchingRecords(List records, List target) {
        if (records == null) {
            return;
        }

        for (Object recordObject : records) {
            WtTradeRecord record = (WtTradeRecord)recordObject;
            if (matchesSymbolFilter(record)) {
                target.add(record);
            }
        }
    }

    /**
     * Adds one resolved symbol per record, so two records on the same symbol add it twice. Records
     * whose symbol cannot be resolved are skipped.
     */
    private void collectSymbols(List records, List target) {
        if (records == null) {
            return;
        }

        for (Object recordObject : records) {
            WtSymbol symbol = resolveSymbol((WtTradeRecord)recordObject);
            if (symbol != null) {
                target.add(symbol);
            }
        }
    }

    /**
     * A record matches when its raw symbol equals the filter, or when SymbolManager resolves that
     * raw name to a symbol whose own name equals the filter. A null record or a blank filter never
     * matches.
     */
    private boolean matchesSymbolFilter(WtTradeRecord record) {
        if (record == null || StringUtils.isBlank(symbolFilter)) {
            return false;
        }

        if (symbolFilter.equals(record.getSymbol())) {
            return true;
        }

        WtSymbol symbol = SymbolManager.getSymbolByName(record.getSymbol());
        return symbol != null && symbolFilter.equals(symbol.getSymbol());
    }

    /**
     * The extras key must stay equal to the one read back in onReadExtras.
     */
    public static Intent createIntent(Context context, String symbol) {
        Bundle bundle = new Bundle();
        bundle.putString("position orders", symbol);
        Intent intent = new Intent(context, ChartPositionActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentLayout(R.layout.activity_chart_position, true);
        LinearLayout baseLayout = (LinearLayout)this.findViewById(R.id.my_base_content);
        // The page layout is added as the last child of the base content container, so the binding
        // is taken from that child.
        binding = ActivityChartPositionBinding.bind(baseLayout.getChildAt(baseLayout.getChildCount() - 1));
        // The header views must be inflated before initRecordList hands them to the adapter, and
        // the adapter must exist before reloadRecords gives it data.
        initHeadersAndButtons();
        initRecordList();
        reloadRecords();
        startRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and drops any refresh already posted, so no redraw runs after the
        // activity is destroyed.
        stopRefreshTimer();
    }

    private void initHeadersAndButtons() {
        pendingHeaderView = LayoutInflater.from(this).inflate(R.layout.parts_trade_main_pending_header, null);
        positionHeaderView = LayoutInflater.from(this).inflate(R.layout.parts_trade_main_position_header, null);
        binding.backLayout.setOnClickListener(v -> ChartPositionActivity.this.finish());
        binding.bulkLayout.setOnClickListener(v -> ChartPositionActivity.this.startIntent(BulkOperationActivity.createIntentForPosition(ChartPositionActivity.this.activityContext, ChartPositionActivity.this.symbolFilter)));
    }

    private void initRecordList() {
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        this.recordAdapter = new TradeListAdapter(this.activityContext);
        this.recordAdapter.setTradeActionListener(new TradeListAdapter.TradeActionListener() {
            @Override
            public void onOpenTradeClick(WtTradeRecord record, int itemIndex) {
                startIntent(PositionOrderDetailsActivity.createIntent(activityContext, record));
            }

            @Override
            public void onPendingTradeClick(WtTradeRecord record, int itemIndex) {
                startIntent(PendingOrderDetailActivity.createIntent(activityContext, record));
            }
        });
        // The position header is the adapter's header and the pending header is its footer.
        this.recordAdapter.setHeaderView(positionHeaderView);
        this.recordAdapter.setFooterView(pendingHeaderView);
        binding.recyclerView.setAdapter(this.recordAdapter);
        ((DefaultItemAnimator)binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(Boolean.FALSE);
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // Reads the key written by createIntent. A missing or blank value leaves the filter empty.
        String symbolText = savedInstanceState.getString("position orders");
        if (StringUtils.isNotBlank(symbolText)) {
            symbolFilter = symbolText;
        }
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        // Quote events that arrive before the first reload are dropped, because the record lists
        // are still null.
        if (event != null && event.getItems() != null && pendingRecords != null && positionRecords != null) {
            for (Object quoteObject : event.getItems()) {
                WtQuote quote = (WtQuote)quoteObject;
                if (quote == null) {
                    continue;
                }

                // Profit is recomputed for each pending record whose symbol
                // SymbolManager.isSymbolOrExchange pairs with the quoted symbol id. Each match
                // also marks the list dirty.
                for (Object recordObject : pendingRecords) {
                    WtTradeRecord record = (WtTradeRecord)recordObject;
                    WtSymbol symbol = resolveSymbol(record);
                    if (symbol != null && SymbolManager.isSymbolOrExchange(symbol, quote.getSymbolId())) {
                        quotesChanged = true;
                        record.calculateProfit();
                    }
                }

                // Position records are not recalculated here. One match is enough to mark the list
                // dirty, so the loop stops at the first one.
                for (Object recordObject : positionRecords) {
                    WtTradeRecord record = (WtTradeRecord)recordObject;
                    WtSymbol symbol = resolveSymbol(record);
                    if (symbol != null && SymbolManager.isSymbolOrExchange(symbol, quote.getSymbolId())) {
                        quotesChanged = true;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the quote subscriptions again each time the screen comes back to the
        // foreground.
        requestQuotes();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        this.reloadRecords();
    }

    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        this.reloadRecords();
    }

    private void reloadRecords() {
        this.pendingRecords = new ArrayList();
        this.positionRecords = new ArrayList();
        // With a blank filter nothing is added, and the empty text is shown in place of the list.
        if (StringUtils.isNotBlank(symbolFilter)) {
            addMatchingRecords(TCLoginHelper.getPendingOrders(), positionRecords);
            addMatchingRecords(TCLoginHelper.getOpenTradesWithMargin(), pendingRecords);
        }
        // The list is shown when either list has at least one record.
        boolean hasRecords = !positionRecords.isEmpty() || !pendingRecords.isEmpty();
        if (binding != null) {
            binding.recyclerView.setVisibility(hasRecords ? View.VISIBLE : View.GONE);
            binding.emptyText.setVisibility(hasRecords ? View.GONE : View.VISIBLE);
        }
        // Quote subscriptions are requested for the new records before the adapter receives them.
        this.requestQuotes();
        if (recordAdapter != null) {
            recordAdapter.setTradeData(pendingRecords, positionRecords);
        }
    }

    private void startRefreshTimer() {
        // Any earlier timer is cancelled first, so repeated calls never leave two timers running.
        stopRefreshTimer();
        refreshTimer = new java.util.Timer();
        // The first run comes after 500 ms, then one every 200 ms on the timer's own thread. The
        // task only posts to uiHandler, so the view work runs on the main thread.
        refreshTimer.schedule(new PositionRefreshTask(this), 500, 200);
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Removes refreshes that the timer has posted but that have not run yet.
        uiHandler.removeCallbacksAndMessages(null);
    }

    final void refreshVisibleRows() {
        // In all of these early exits the dirty flag is kept, and also when no row is visible
        // below, so a pending redraw is retried on the next tick.
        if (isFinishing() || isDestroyed() || !quotesChanged || binding == null || recordAdapter == null || layoutManager == null) {
            return;
        }

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstVisible == androidx.recyclerview.widget.RecyclerView.NO_POSITION || lastVisible < firstVisible) {
            return;
        }

        // Cleared only once a usable visible range is known.
        quotesChanged = false;
        // The first row is never refreshed.
        int itemStartPosition = firstVisible == 0 ? 1 : firstVisible;
        // Example: rows 0 to 7 visible give start 1 and count 7; rows 3 to 9 give start 3 and
        // count 7; if only row 0 is visible the count is 0.
        int visibleItemCount = lastVisible - itemStartPosition + 1;
        recordAdapter.notifyItemRangeChanged(itemStartPosition, visibleItemCount);
    }

    private void requestQuotes() {
        Log.d(TAG,"requestQuotes: ------------->>请求报价");
        try {
            // Nothing is subscribed when both lists are empty. An exception from resolving or
            // subscribing is printed and not rethrown.
            if (StringHelper.isNotEmptyList(pendingRecords) || StringHelper.isNotEmptyList(positionRecords)) {
                List<WtSymbol> symbols = new ArrayList();
                collectSymbols(pendingRecords, symbols);
                collectSymbols(positionRecords, symbols);
                if (!symbols.isEmpty()) {
                    // The subscriptions are registered under this activity's TAG.
                    SymbolSubscriptions.addSubscriptions(TAG, symbols);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null record, a blank symbol name, a name SymbolManager cannot resolve, or
     * a resolved symbol with a blank name, so each caller needs only one null check.
     */
    private WtSymbol resolveSymbol(WtTradeRecord record) {
        if (record == null || StringUtils.isBlank(record.getSymbol())) {
            return null;
        }

        WtSymbol symbol = SymbolManager.getSymbolByName(record.getSymbol());
        return symbol != null && !StringUtils.isBlank(symbol.getSymbol()) ? symbol : null;
    }
}
