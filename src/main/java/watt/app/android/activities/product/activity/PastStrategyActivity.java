/*
 * Lists past strategies for the one symbol named by the "symbol" extra, using the same row layout
 * and paging scheme as the main strategy list. onReadExtras resolves the symbol, and onCreate
 * binds views, adapter and listeners before loadData requests 30 entries per page with the user's
 * id and access token. handleData appends the entries and sets the refresh layout's state and
 * load-more flag. When paid service is enabled and the user is not a member, rows hide target and
 * stop-loss behind lock icons, and a tap opens a paid-service web page instead of the strategy
 * detail.
 */
package watt.app.android.activities.product.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import api.StrategyApi;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import callback.AlertRequestCallback;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

import member.MemberState;

public class PastStrategyActivity extends MyBaseActivity {
    // 数据
    WtSymbol symbol;
    /**
     * Backing list for the adapter, replaced on page 1 and extended on later pages. symbol, set in
     * onReadExtras, picks the strategies to list and may be null.
     */
    List strategies = new ArrayList();
    private ItemAdapter adapter;

    // Views
    ListView listView;
    PullToRefreshLayout refreshLayout;

    /**
     * Next page to request: reset to 1 on refresh, and advanced by handleData only after a
     * response that carries a non-null list.
     */
    int page = 1;

    private void setupAdapter() {
        adapter = new ItemAdapter<WtStrategy>(this, strategies, R.layout.item_strategy) {
            @Override
            protected void convert(ItemViewHolder holder, WtStrategy wtStrategy, int pos) {
                bindStrategy(holder, wtStrategy, pos);
            }

            protected void bindStrategy(ItemViewHolder holder, WtStrategy wtStrategy, int pos) {
                // Rows are filled as in the main strategy list. The entry price uses the first
                // matching symbol's digits, and a code with no match leaves prices and arrow
                // empty.
                final List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(wtStrategy.getSymbolCode());
                holder.setText(R.id.newsis_tv_name, wtStrategy.getName());
                holder.setText(R.id.newsis_tv_source, wtStrategy.getAuthor());
                holder.setText(R.id.newsis_tv_time, DateTimeUtil.formatTime(wtStrategy.getPublishTime() / 1000));
                if (symbols == null || symbols.size() == 0) {
                    holder.setText(R.id.newsis_tv_inprice, "");
                    holder.setText(R.id.newsis_tv_targetprice, "");
                    holder.setText(R.id.newsis_tv_slprice, "");
                    ((ImageView) holder.getView(R.id.newsis_iv_direct)).setImageDrawable(null);
                    return;
                }

                final WtSymbol symbol = symbols.get(0);
                holder.setText(R.id.newsis_tv_inprice, NumberFormatUtils.format(wtStrategy.getLast(), symbol.getDigits()));
                AppDic.RAISE_COLOR_MODE raiseColorModel = AppSp.getRaiseColorMode();

                float last = NumberUtils.toFloat(wtStrategy.getLast(), 0);
                float pivot = NumberUtils.toFloat(wtStrategy.getPivot(), 0);
                // Visibility is set in both branches so every bound row gets a definite state for
                // the lock icons and price views. Locks show only for non-members while paid
                // service is enabled.
                if (!MemberState.getInstance().isMember() && AppEnvironment.isPaidServiceEnabled()) {
                    holder.getView(R.id.find_trade_strategy_iv_sl_lock).setVisibility(View.VISIBLE);
                    holder.getView(R.id.find_trade_strategy_iv_tp_lock).setVisibility(View.VISIBLE);
                    holder.getView(R.id.newsis_tv_slprice).setVisibility(View.GONE);
                    holder.getView(R.id.newsis_tv_targetprice).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.find_trade_strategy_iv_sl_lock).setVisibility(View.GONE);
                    holder.getView(R.id.find_trade_strategy_iv_tp_lock).setVisibility(View.GONE);
                    holder.getView(R.id.newsis_tv_slprice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.newsis_tv_targetprice).setVisibility(View.VISIBLE);
                }
                // If last is above pivot the row gets an up arrow, target from resistance1 and
                // stop-loss from support1; otherwise a down arrow with the two swapped. Unparsable
                // values count as 0, so last 1.25 against an unparsable pivot is bullish.
                if (last > pivot) {
                    if (AppDic.RAISE_COLOR_MODE.RaiseRed == raiseColorModel)
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_red_up);
                    else
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_green_up);
                    holder.setText(R.id.newsis_tv_targetprice, NumberFormatUtils.format(wtStrategy.getResistance1(), symbol.getDigits()));
                    holder.setText(R.id.newsis_tv_slprice, NumberFormatUtils.format(wtStrategy.getSupport1(), symbol.getDigits()));
                } else {
                    if (AppDic.RAISE_COLOR_MODE.RaiseRed == raiseColorModel)
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_green_down);
                    else
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_red_down);
                    holder.setText(R.id.newsis_tv_targetprice, NumberFormatUtils.format(wtStrategy.getSupport1(), symbol.getDigits()));
                    holder.setText(R.id.newsis_tv_slprice, NumberFormatUtils.format(wtStrategy.getResistance1(), symbol.getDigits()));
                }
            }
        };
        listView.setAdapter(adapter);
    }

    private void setupListeners() {
        refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // Non-members, while paid service is enabled, go to a web page whose URL is built
                // from their account's server name and id plus the strategy service value.
                // Everyone else opens the tapped entry's detail in the TRADE_PORT scene.
                if (AppEnvironment.isPaidServiceEnabled() && !MemberState.getInstance().isMember()) {
                    TCAccount tcAccount = MemberState.getInstance().getAccount();
                    String url = AppEnvironment.buildPaidServiceUrl(tcAccount.tc_accountServerName(), tcAccount.tc_accountId(),
                            ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
                    openActivity(WebViewActivity.newIntentWithTitle(context, "", url));
                }else {
                    final WtStrategy wtStrategy = (WtStrategy) listView.getAdapter().getItem(i);
                    openActivity(StrategyDetailActivity.createIntent(PastStrategyActivity.this, wtStrategy, StrategyDetailActivity.Scene.TRADE_PORT));
                }
            }
        });
    }

    /**
     * Must run before setupAdapter and setupListeners, which both use listView and refreshLayout.
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.strategy_past_list_view);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);

        titleBar.setTitle(getString(R.string.strategy_previous_records));
    }

    // Network
    private void loadData() {
        final String userId = UserProfile.getInstance().getUserId();
        final String accessToken = UserProfile.getInstance().getAccessToken();
        // Without a resolved symbol no request is made, and the screen goes straight to the empty
        // state with load-more off.
        if (this.symbol == null) {
            finishRefresh();
            refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
            refreshLayout.setCanLoadMore(false);
            return;
        }
        // Fetches past strategies for the symbol's code at the current page with a page size of
        // 30, passing the user id and access token read above.
        StrategyApi.getPastStrategies(userId, accessToken, this.symbol.getSymbolCode(), page, 30, new AlertRequestCallback() {
            @Override
            public void onSubscribe(Disposable $disposable) {
                disposables.add($disposable);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String errorContent) {
                // Failure stops the indicators, shows the error state and disables load-more,
                // leaving page and the current rows unchanged.
                finishRefresh();
                refreshLayout.setState(PullToRefreshLayout.STATE_ERROR);
                refreshLayout.setCanLoadMore(false);
            }

            @Override
            public void onSuccess(Object t) {
                handleData((PageData) t);
            }

            public void handleData(PageData<WtStrategy> pageData) {
                finishRefresh();
                if (page == 1)
                    strategies.clear();
                if (null != pageData && null != pageData.getList()) {
                    // All entries are added without a symbol check. Rows whose code has no match
                    // show no prices.
                    strategies.addAll(pageData.getList());
                    page++;
                }
                adapter.notifyDataSetChanged();
                if (strategies.isEmpty()) {
                    refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
                    refreshLayout.setCanLoadMore(false);
                } else {
                    refreshLayout.setState(PullToRefreshLayout.STATE_CONTENT);
                    refreshLayout.setCanLoadMore(true);
                }
                // This final check overrides the flag set just above. After page 2 of 2, page is
                // 3, and 3 > 2 turns load-more off; a null pageData always turns it off.
                if (null == pageData || page > pageData.getTotalPageCount()) {
                    refreshLayout.setCanLoadMore(false);
                } else {
                    refreshLayout.setCanLoadMore(true);
                }
            }
        });
    }

    private void finishRefresh() {
        refreshLayout.stopRefreshing();
        refreshLayout.stopLoadingMore();
    }

    @Override
    protected void onReadExtras(Bundle $extras) {
        super.onReadExtras($extras);
        // symbol is cleared first, so a blank or missing extra or a failed lookup leaves it null
        // and loadData shows the empty state.
        this.symbol = null;
        String symbol = $extras.getString("symbol");
        if (StringUtils.isNotBlank(symbol)) {
            this.symbol = SymbolManager.getSymbolByName(symbol);
        }
    }

    @Override
    protected void onCreate(Bundle $savedInstanceState) {
        super.onCreate($savedInstanceState);
        setContentView(R.layout.activity_past_strategy);
        bindViews();
        setupAdapter();
        setupListeners();
        // The loading state is set before the first request. handleData then sets content or
        // empty, and a failure sets error.
        refreshLayout.setState(PullToRefreshLayout.STATE_LOADING);
        loadData();
    }

}
