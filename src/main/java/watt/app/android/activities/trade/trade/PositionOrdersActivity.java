/*
 * Shows the open positions for one symbol id, taken from the launch extras, and lets the user open
 * a position's details or close it. refreshOrders filters the open trades from TCLoginHelper into
 * tradeRecords, hands them to the adapter and subscribes to quotes for their symbols. It runs on
 * start, on a READY account status and on every snapshot event. Quote events recompute each
 * record's profit and push every item to the adapter again. Closing asks for confirmation, sends
 * an instant order and, on success, opens the close page with the matching returned order; onStop
 * drops the quote subscription.
 */
package watt.app.android.activities.trade.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.tradeSdk.nativemt4.def.MT4SDKDict;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.adapter.position.PositionOrderAdapter;
import watt.app.android.activities.trade.position.ClosePostionActivity;
import watt.app.android.activities.trade.position.PositionOrderDetailsActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.eventbus.MT4SDKClientEvent;
import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;
import watt.app.android.MT4Client.TCLoginHelper;
import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.framework.common.util.StringUtils;

public class PositionOrdersActivity extends MyBaseActivity {

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.include_tv_tip_empty)
    TextView tvTipEmpty;
    @BindView(R.id.ry_position_orders)
    RecyclerView ryPositionOrders;
    private PositionOrderAdapter adapter;

    /**
     * Null before the first refresh and whenever the filtered list is empty, so the quote handlers
     * and subscribeSymbols check it and do nothing.
     */
    private List<WtTradeRecord> tradeRecords;

    /**
     * Set in onReadExtras from the "position orders" key; Bundle.getInt gives 0 when the key is
     * missing, so no trade would match unless one has id 0.
     */
    private int symbolId;

    private void initAdapter() {
        adapter = new PositionOrderAdapter(activityContext);
        ryPositionOrders.setAdapter(adapter);
        adapter.setOnOrderActionListener(new PositionOrderAdapter.OnOrderActionListener() {
            @Override
            public void onItemClick(View view, WtTradeRecord tradeRecord) {
                launchActivity(PositionOrderDetailsActivity.createIntent(activityContext, tradeRecord));
            }

            @Override
            public void onCloseClick(final WtTradeRecord tradeRecord) {
                // Volume is held in hundredths of a lot, so it is divided by 100 as a double
                // before formatting; for example, 150 becomes 1.5.
                String tip = String.format(getString(R.string.tip_trade_close_symbol_msg), tradeRecord.getSymbol_zh(), NumberFormatUtils.format(((double) tradeRecord.getVolume()) / 100, 2) + "");
                showConfirmDialog(tip, new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        closePosition(tradeRecord);
                    }
                });
            }
        });
    }

    private void hideHeaderRight() {
        commonHeader.editText.setVisibility(View.INVISIBLE);
    }

    private void refreshOrders() {
        // When this returns null, the previous tradeRecords and adapter contents stay as they
        // were, and only the quote subscription below is repeated.
        List<WtTradeRecord> listNowRds = TCLoginHelper.getOpenTrades();

        if (null != listNowRds) {
            // A new list is built on each refresh, so the adapter gets a fresh list instead of one
            // changed in place.
            tradeRecords = new ArrayList<>();

            for (WtTradeRecord record : listNowRds) {
                if (record.getSymbolId() == symbolId) {
                    tradeRecords.add(record);
                }
            }

            if (tradeRecords.size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                adapter.setData(tradeRecords);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
                adapter.setData(new ArrayList<WtTradeRecord>());
                // Nulling here turns notifyItemsChanged and onQuoteEvent into no-ops and makes
                // subscribeSymbols skip the subscription.
                tradeRecords = null;
            }
        }

        // 报价
        subscribeSymbols();
    }

    private void notifyItemsChanged() {
        if (tradeRecords == null) {
            return;
        }
        // Updates go by index, which relies on the adapter holding tradeRecords in the same order
        // as the list passed to setData.
        for (int position = 0; position < tradeRecords.size(); position++) {
            adapter.updateItem(position, tradeRecords.get(position));
        }
    }

    private void subscribeSymbols() {
        try {
            // Returns on a null or empty list, so no subscription is made when nothing is shown.
            if (!StringHelper.isNotEmptyList(tradeRecords)) {
                return;
            }

            List<WtSymbol> listSymbols = new ArrayList<>();
            for (WtTradeRecord record : tradeRecords) {
                listSymbols.add(record.getWtSymbol());
            }

            // Registered under TAG, the same key onStop removes, so each start re-adds and each
            // stop clears them.
            SymbolSubscriptions.addSubscriptions(TAG, listSymbols);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        commonHeader.setTitle(getString(R.string.position_orders));
        commonHeader.editText.setVisibility(View.VISIBLE);
        tvTipEmpty.setText(R.string.tip_empty_position_orders);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ryPositionOrders.setLayoutManager(layoutManager);
        // Runs last, so the edit control made visible above ends up invisible.
        hideHeaderRight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_orders);
        initView();
        initAdapter();
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        if (tradeRecords == null) {
            return;
        }
        // Profits are updated on the records the adapter already holds, then each row is pushed
        // again.
        for (WtTradeRecord record : tradeRecords) {
            // 更新盈利
            record.calculateProfit();
        }
        notifyItemsChanged();
    }

    @Subscribe
    public void onSdkDataEvent(MT4SDKClientEvent event) {
        // Only READY triggers a reload; all other statuses are ignored.
        if (event.getStatus() == MT4SDKDict.ACCOUNT_STATUS.READY) {
            refreshOrders();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the screen becomes visible, which also restores the subscriptions
        // removed in onStop.
        refreshOrders();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        refreshOrders();
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        symbolId = bundle.getInt("position orders");
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    private void closePosition(final WtTradeRecord record) {
        // The loading indicator is hidden either by the callback once a result arrives or by the
        // catch block below.
        showLoading();

        TradeCallback callback;

        try {
            // Raw volume in hundredths of a lot.
            final int lots = record.getVolume();

            callback = new TradeCallback() {
                @Override
                public void onResult(Object context, boolean isSuccess, String status, String message, List tradeResult) {
                    if (isSuccess) {
                        // 跳转至平仓交易页面
                        // 从tradeResult中获取一个symbol相同的订单并将其传到ClosePostionActivity中用于关闭该仓位
                        WtTradeRecord newTradeRecord = null;
                        // The untyped result list is cast to TCTradeRecord and copied before
                        // scanning.
                        List<TCTradeRecord> orders = new ArrayList<>((List<TCTradeRecord>) tradeResult);
                        for (TCTradeRecord closeOrder : orders) {
                            // The first returned order whose symbol string equals the closed
                            // record's symbol is used; the rest are ignored.
                            if (closeOrder.getSymbol().equals(record.getSymbol())) {
                                newTradeRecord = TradeRecordConverter.convert(closeOrder);
                                break;
                            }
                        }
                        if (newTradeRecord != null) {
                            launchActivity(ClosePostionActivity.createIntent(activityContext, newTradeRecord));
                        } else {
                            showToast(getString(R.string.tip_trade_order_no));
                        }
                    } else {
                        // The message is looked up from the status code; an empty result shows no
                        // toast.
                        String error = AppUtils.getRetMessage(status);
                        if (!StringUtils.isEmpty(error)) {
                            showToast(error);
                        }
                    }
                    hideLoading();
                }
            };

            // 报盘
            long hTrd = record.getOrder();
            MT4SDKDict.POSITION_TYPE type = MT4SDKDict.POSITION_TYPE.getEnumByValue(record.getCmd());
            // A BUY position closes at the current bid and every other type at the ask, read from
            // the quote at the moment of sending.
            double price = MT4SDKDict.POSITION_TYPE.BUY == type ? record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid() : record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();

            // TradeExecutor picks the close request by the symbol's execution mode; it takes the
            // volume in lots, so hundredths are divided by 100.
            TradeExecutor.instance.sendInstantOrder(this, record.getWtSymbol(), hTrd, price, lots / 100.0, 5, callback);
        } catch (Exception e) {
            // If building or sending the order throws, the callback never runs, so loading is
            // hidden here and the error is shown.
            e.printStackTrace();
            hideLoading();
            showError(e);
        }
    }
}
