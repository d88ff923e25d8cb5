/*
 * Lists the account's open pending orders and keeps them live. The list comes from TCLoginHelper;
 * each row shows the symbol, target price, current price, volume and a buy/sell icon, and tapping
 * a row opens that order's detail screen. Quotes for the listed symbols are subscribed under this
 * activity's TAG while it is visible and dropped in onPause. Two event-bus events drive updates: a
 * quote event only redraws the rows, while a trade snapshot event reloads the whole list and
 * subscribes again.
 */
package watt.app.android.activities.trade.position;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrivio.R;

import app.market.cache.SymbolSubscriptions;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class PendingOrderActivity extends MyBaseActivity {
    /**
     * Backing list shared by the adapter and the click handler; row positions index into it.
     */
    List orders;
    ListView orderListView;
    LinearLayout emptyView;
    ItemAdapter orderAdapter;

    /**
     * Drops the old subscription first so symbols of orders that are no longer listed stop being
     * quoted. It then swaps in the fresh list, toggles the empty view and subscribes again.
     */
    private void refreshOrders() {
        orders.clear();
        SymbolSubscriptions.removeSubscription(TAG);
        orders = TCLoginHelper.getPendingOrders();

         if (StringHelper.isNotEmptyList(orders)) {
             emptyView.setVisibility(View.GONE);
         } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
        subscribeSymbols();
    }

    private void subscribeSymbols() {
        // With no orders this returns early and subscribes nothing.
        if (!StringHelper.isNotEmptyList(orders)) {
            return;
        }

        // Adds one symbol per order, so a symbol with several pending orders appears several times
        // in the list passed to subscribe.
        List symbols = new ArrayList();
        Iterator it = orders.iterator();

        while (it.hasNext()) {
            WtTradeRecord record = (WtTradeRecord) it.next();
            symbols.add(record.getWtSymbol());
        }

        SymbolSubscriptions.addSubscriptions(TAG, symbols);
    }

    private void setupAdapter() {
        orderAdapter = new ItemAdapter(activityContext, orders, R.layout.item_activity_pending_order) {
            @Override
            protected void convert(ItemViewHolder holder, Object data, int position) {
                bindOrder(holder, (WtTradeRecord) data, position);
            }

            protected void bindOrder(ItemViewHolder holder, WtTradeRecord record, int position) {
                holder.setText(R.id.iaw_tv_symbolen, record.getSymbol());
                holder.setText(R.id.iaw_tv_target, NumberFormatUtils.formatPrice(record.getOpenPrice(), record.getDigits()));
                holder.setText(R.id.iaw_tv_currentprice, NumberFormatUtils.formatPrice(record.getCurrentPrice(), record.getDigits()));
                // Volume is first converted by formatVolume and then rounded to two decimals for
                // the row.
                holder.setText(R.id.iaw_tv_volume, NumberFormatUtils.formatDecimal("" + CurrencySymbolUtils.formatVolume(record.getVolume()), 2));

                ImageView imgBuySell = (ImageView) holder.getView(R.id.iaw_img_buysell);
                // The icon follows the user's colour mode: in RaiseRed mode buy is red and sell is
                // green, otherwise buy is green and sell is red.
                if (record.isBuy()) {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        imgBuySell.setImageDrawable((PendingOrderActivity.this).getDrawable(R.drawable.icon_red_buy));
                    } else {
                        imgBuySell.setImageDrawable((PendingOrderActivity.this).getDrawable(R.drawable.icon_green_buy));
                    }
                } else {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        imgBuySell.setImageDrawable((PendingOrderActivity.this).getDrawable(R.drawable.icon_green_sell));
                    } else {
                        imgBuySell.setImageDrawable((PendingOrderActivity.this).getDrawable(R.drawable.icon_red_sell));
                    }
                }
            }
        };

        orderListView.setAdapter(orderAdapter);
    }

    private void initOrders() {
        orders = new ArrayList();
    }

    private void setItemClickListener() {
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the record at the tapped position, so orders must hold the same list the
                // adapter is showing.
                openActivity(PendingOrderDetailActivity.createIntent(activityContext, (WtTradeRecord) orders.get(position)));
            }
        });
    }

    private void setupTitle() {
        header.setTitle(getString(R.string.refund_pending));
    }

    private void findViews() {
        orderListView = findViewById(R.id.aw_lv_listview);
        emptyView = findViewById(R.id.ll_empty);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_order);

        findViews();
        setupTitle();
        // initOrders must come before setupAdapter so the adapter starts with a non-null list.
        // refreshOrders needs both the adapter and emptyView to exist already.
        initOrders();
        setupAdapter();
        setItemClickListener();
        refreshOrders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops quote updates while the screen is hidden; onResume subscribes again.
        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        // Only redraws the rows and does not reload the order list, so the current prices come
        // from the records as they stand.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeSymbols();
    }

    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        // A trade snapshot can add or remove pending orders, so the whole list is reloaded.
        refreshOrders();
    }
}
