/*
 * Lists the account's open trades with their trailing-stop settings and keeps each row's profit
 * current from live quotes. Trades come from TCLoginHelper.getOpenTradesWithMargin in refreshList.
 * That method then fetches the stored tracking values from TailSLApi and subscribes to every
 * trade's symbol. Quote events and tracking results change the shared trades list in place and
 * raise needsRefresh, while a Timer started in onCreate runs RefreshTask every 200 ms. A
 * TrackPointsEvent (posted after a save on the detail screen) reloads the tracking values, and an
 * Mt5SnapshotEvent rebuilds the whole list.
 */
package watt.app.android.activities.trade.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import callback.ApiCallback;

import app.market.cache.SymbolSubscriptions;
import app.session.TradeAccountManager;

import app.ui.adapter.TrailSlAdapter;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

import app.api.trade.TailSLApi;

import app.autotrade.ListEvent;
import app.autotrade.TrackPointsEvent;
import app.autotrade.Mt5SnapshotEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.StringHelper;
import watt.app.android.webapi.cloud.bean.TrackingPoints;
import watt.framework.common.util.GsonUtil;

public class SetTailSLListActivity extends MyBaseActivity {
    private Timer refreshTimer;
    /**
     * Holds WtTradeRecord objects. It is replaced wholesale by refreshList and changed in place by
     * the quote and tracking-point handlers.
     */
    private List trades = new ArrayList(0);
    TrailSlAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    LinearLayoutManager layoutManager;
    /**
     * Set to true whenever row data changes; the methods in this class never set it back to false.
     */
    boolean needsRefresh = false;


    /**
     * Sends the list as a JSON string under "trade_list"; initParams parses it back with Gson.
     */
    public static Intent createIntent(Context context, List list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade_list", GsonUtil.toJson(list));
        Intent intent = new Intent(context, SetTailSLListActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    private void showEmptyView() {

        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        String tradesJson = savedInstanceState.getString("trade_list");

        // A blank or missing string leaves trades empty, and a null parse result is skipped.
        if (StringUtils.isNotBlank(tradesJson)) {
            List<WtTradeRecord> recordList = (List<WtTradeRecord>) GsonUtil.fromJsonType(tradesJson, new TypeToken<List<WtTradeRecord>>() {
            }.getType());
            if (recordList != null)
                this.trades.addAll(recordList);
        }

    }

    private void setupAdapter() {

        adapter = new TrailSlAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setActionListener(new ItemClickBinder(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tailsl_list);

        // bindViews has to run before initToolbar, because setupAdapter attaches the adapter to
        // the bound RecyclerView.
        bindViews();
        initToolbar();
        refreshList();

        refreshTimer = new Timer();
        // The first run is 500 ms after creation, then one every 200 ms until onDestroy cancels
        // the timer.
        refreshTimer.schedule(new RefreshTask(this), 500, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            // Cancelling stops the timer's background thread from running tasks against a
            // destroyed activity.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Subscribe
    public void onQuoteEvent(ListEvent listEvent) {

        List<WtQuote> responseList = (List<WtQuote>) listEvent.getItems();

        // Compares every quote with every trade, so a quote matching several trades on one symbol
        // updates each of them.
        for (WtQuote quote : responseList) {
            for (int i = 0; i < trades.size(); i++) {

                if (SymbolManager.isSymbolOrExchange(((WtTradeRecord) trades.get(i)).getWtSymbol(), quote.getSymbolId())) {
                    ((WtTradeRecord) trades.get(i)).calculateProfit();
                    needsRefresh = true;
                }

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeSymbols();
    }

    @Subscribe
    public void onTrackPointsEvent(TrackPointsEvent event) {
        requestTrackPoints();
    }

    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent mt5SnapshotEvent) {

        try {
            // Reloads the trades here, and refreshList then loads them again and rebuilds the
            // subscriptions and rows; any exception is printed and ignored.
            trades = TCLoginHelper.getOpenTradesWithMargin();
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        header.title.setText(getString(R.string.trailing_stop));
        setupAdapter();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.ry_tailing_stop);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);

    }

    private void refreshList() {

        // Drops the old subscriptions first, so the subscribed symbols match the trades that are
        // loaded next.
        SymbolSubscriptions.removeSubscription(TAG);

        trades = TCLoginHelper.getOpenTradesWithMargin();

        if (StringHelper.isNotEmptyList(trades)) {
            showList();
            // The request is asynchronous, so its results arrive after setData and change the same
            // record objects the adapter now shows.
            requestTrackPoints();
            adapter.setRecords(trades);
            subscribeSymbols();

        } else {

            // With no open trades, nothing is fetched or subscribed.
            showEmptyView();
        }
    }


    /**
     * Each call shows the loading indicator, which is hidden on failure or on completion.
     */
    private void requestTrackPoints() {

        showLoading();

        String uid = UserProfileManager.getInstance().getUserKey();
        String token = UserProfileManager.getInstance().getUserSecret();
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        TailSLApi.fetchTailSLList(uid, token, account.tc_accountServerName(), account.tc_accountId() + "", account.tc_accountMtType(),

                new ApiCallback<List<TrackingPoints>>() {

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(List<TrackingPoints> result) {
                        applyTrackPoints(result);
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
     * For each trade, scans the server list for a matching order number and copies its point, step
     * and coid; when several entries match, the last one wins. Example: trades 101 and 102, with
     * the server returning only 101 (point 50, step 10), gives 101 the values 50/10 and 102 the
     * values 0/0.
     */
    private void applyTrackPoints(List<TrackingPoints> list) {
        for (int j = 0; j < trades.size(); j++) {

            boolean isC = false;

            for (TrackingPoints points : list) {

                if (points.getOrderNo() == ((WtTradeRecord) trades.get(j)).getOrder()) {
                    ((WtTradeRecord) trades.get(j)).setTrack_points(points.getPoint());
                    ((WtTradeRecord) trades.get(j)).setTrack_steps(points.getStep());
                    ((WtTradeRecord) trades.get(j)).setCoid(points.getCoid());
                    isC = true;
                }

            }

            // Unmatched trades are reset to 0 points and 0 steps, while their coid is left as it
            // was.
            if (!isC) {
                ((WtTradeRecord) trades.get(j)).setTrack_points(0);
                ((WtTradeRecord) trades.get(j)).setTrack_steps(0);
            }
        }

        // refresh to show points+steps
        needsRefresh = true;

    }

    private void subscribeSymbols() {

        try {
            // Returns early for an empty list, so no empty subscription is sent.
            if (!StringHelper.isNotEmptyList(trades)) {
                return;
            }

            List<WtSymbol> symbols = new ArrayList<>();
            // Adds one symbol per trade, so two trades on the same symbol add it twice.
            for (WtTradeRecord record : (List<WtTradeRecord>) trades) {
                symbols.add(record.getWtSymbol());
            }
            SymbolSubscriptions.addSubscriptions(TAG, symbols);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showList() {

        // Changes visibility only when it differs, so repeated calls don't trigger extra layout
        // passes.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }


}
