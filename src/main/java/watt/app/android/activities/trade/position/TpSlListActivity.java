/*
 * Lists the account's open positions with their stop-loss, take-profit and trailing-stop settings.
 * loadData reads the open trades from TCLoginHelper, fetches trailing-stop settings from TailSLApi
 * and merges them into the records, then subscribes quotes for their symbols. Quote events only
 * recompute profit and set the dirty flag. RefreshTask, run by a Timer every 200 ms after a 500 ms
 * delay, redraws the visible rows while that flag is set. Tapping a row opens SetTpSlActivity, and
 * a RESULT_OK from it reloads the positions.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.TradeAccountManager;

import watt.app.android.activities.trade.adapter.TPSLAdapter;

import app.api.trade.TailSLApi;

import org.greenrobot.eventbus.Subscribe;

import callback.ApiCallback;

import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

import app.market.cache.SymbolSubscriptions;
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

public class TpSlListActivity extends MyBaseActivity {

    TPSLAdapter adapter;
    LinearLayout emptyView;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    private List<WtTradeRecord> records = new ArrayList<>();
    /**
     * Set by quote events and by the trailing-stop merge, and cleared by RefreshTask once it posts
     * a redraw, so quote bursts cause at most one redraw per timer tick.
     */
    boolean dirty = false;
    private Timer refreshTimer;

    /**
     * The list travels as a JSON string under "trade_list" and is parsed back in initParams.
     */
    public static Intent createIntent(Context ctx, List<WtTradeRecord> tradeRecords) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("trade_list", GsonUtil.toJson(tradeRecords));
        Intent intent = new Intent(ctx, TpSlListActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    private void showEmptyView() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        adapter = new TPSLAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setListener(new ItemClickListener(this));
    }

    private void setupTitle() {
        header.title.setText(getString(R.string.position_tp_sl));
        setupAdapter();
    }

    private void findViews() {
        emptyView = findViewById(R.id.ll_empty);
        recyclerView = findViewById(R.id.ry_tailing_stop);
    }

    /**
     * Rebuilds the screen from the current open trades. The old subscription is dropped first, and
     * a new one is made at the end for the new symbols. With no trades it shows the empty view and
     * returns early, leaving no subscription. The trailing-stop reply arrives later, edits the
     * records in place and sets dirty so the timer redraws.
     */
    private void loadData() {
        SymbolSubscriptions.removeSubscription(TAG);

        records = TCLoginHelper.getOpenTradesWithMargin();

        if (records.isEmpty()) {
            showEmptyView();
            return;
        }

        requestTrackingPoints();

        showList();

        adapter.setRecords(records);

        subscribeSymbols();
    }

    private void requestTrackingPoints() {
        String userId = UserProfileManager.getInstance().getUserKey();
        String token = UserProfileManager.getInstance().getUserSecret();

        //GET YOUR TC ACCOUNT INFORMATION
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();

        // The account's server name, id and MT type select whose trailing-stop settings are
        // fetched; the loading indicator is hidden on error or on completion.
        TailSLApi.fetchTailSLList(userId, token, account.tc_accountServerName(), String.valueOf(account.tc_accountId()), account.tc_accountMtType(), new ApiCallback() {
            @Override
            public void onError(String error) {
                TpSlListActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(Object o) {
                List<TrackingPoints> trackingPoints = (List<TrackingPoints>) o;

                handleResult(trackingPoints);
            }

            public void handleResult(List<TrackingPoints> trackingPoints) {
                applyTrackingPoints(trackingPoints);
            }

            @Override
            public void onComplete() {
                TpSlListActivity.this.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                TpSlListActivity.this.disposables.add(d);
            }
        });
    }

    private void subscribeSymbols() {
        try {
            if (StringHelper.isNotEmptyList(records)) {
                List<WtSymbol> symbols = new ArrayList<>();

                for (WtTradeRecord record : records) {
                    symbols.add(record.getWtSymbol());
                }

                SymbolSubscriptions.addSubscriptions(TAG, symbols);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showList() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    // copies trailing-stop settings onto the matching orders; orders without one are reset
    private void applyTrackingPoints(List<TrackingPoints> trackingPoints) {
        // Each record scans the whole reply. For example, with orders 101 and 102 and a reply
        // holding only 102, order 101 gets points and steps of 0, and 102 takes the reply's point,
        // step and coid. A reset leaves coid unchanged.
        for (int i = 0; i < records.size(); i++) {
            boolean find = false;

            for (TrackingPoints trackingPoint : trackingPoints) {
                if (trackingPoint.getOrderNo() == records.get(i).getOrder()) {
                    records.get(i).setTrack_points(trackingPoint.getPoint());
                    records.get(i).setTrack_steps(trackingPoint.getStep());
                    records.get(i).setCoid(trackingPoint.getCoid());

                    find = true;
                }
            }

            if (!find) {
                records.get(i).setTrack_points(0);
                records.get(i).setTrack_steps(0);
            }
        }

        dirty = true;
    }

    /**
     * Any request code counts; RESULT_OK, which the editor returns only after a successful change,
     * reloads the positions so the new prices appear.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpsl_list);
        findViews();
        setupTitle();
        loadData();

        refreshTimer = new Timer();

        // The task posts redraws only while dirty is set, so an idle tick costs one flag check.
        refreshTimer.schedule(new RefreshTask(this), 500, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the timer thread so RefreshTask no longer touches this activity once it
        // is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    /**
     * No UI work here: matching records recompute their profit and set dirty, and the next timer
     * tick redraws them. A quote that matches several positions updates each of them.
     */
    @Subscribe
    public void onQuoteEvent(ListEvent e) {
        List<WtQuote> quotes = (List<WtQuote>) e.getItems();

        for (WtQuote q : quotes) {
            for (int i = 0; i < records.size(); i++) {
                if (SymbolManager.isSymbolOrExchange(records.get(i).getWtSymbol(), q.getSymbolId())) {
                    records.get(i).calculateProfit();
                    dirty = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeSymbols();
    }

    /**
     * A trade snapshot reloads the whole list, including a fresh trailing-stop request and a new
     * subscription.
     */
    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent e) {
        try {
            records = TCLoginHelper.getOpenTradesWithMargin();
            loadData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Seeds records from the passed JSON. A blank string or a null parse result leaves the list
     * empty, and loadData in onCreate replaces it with the open trades either way.
     */
    @Override
    protected void onReadExtras(Bundle arguments) {
        super.onReadExtras(arguments);

        String json = arguments.getString("trade_list");

        if (StringUtils.isNotBlank(json)) {
            Type type = new TypeToken<List<WtTradeRecord>>() {
            }.getType();

            List<WtTradeRecord> list = (List<WtTradeRecord>) GsonUtil.fromJsonType(json, type);

            if (list != null) {
                records.addAll(list);
            }
        }
    }
}
