/*
 * Shows the user's forex account summary and open positions, and keeps both priced from live
 * quotes. On resume or pull-to-refresh, loadAccount fetches balance, equity and margin, and when
 * that request finishes loadPositions fetches the positions, builds ForexSymbol rows, works out
 * which quote symbols each one needs and posts them on the EventBus as a 1007 message. Quote
 * messages arrive through onEvent, are moved to the main thread by handleBusEvent and applied by
 * handleQuote, which updates prices, cross rates and profit per position before recalcAccount
 * rebuilds equity, free margin and margin level. The positions list, quoteSymbols and symbolKeys
 * are shared between the load path and the quote path, and EventBus delivery happens only between
 * onStart and onStop.
 */
package com.pelrivio.forexproduct.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ForeignExchangePositionsBean;
import com.pelrivio.bean.ForexExchangeAccount;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.adapters.PositionAdapter;
import com.pelrivio.forexproduct.product.HoldForexProductInfoActivity;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.DividerDecoration;
import com.pelrivio.forexproduct.util.ForexCacheUtil;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NetworkUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own pull-to-refresh listener; the five account text views live in a header view
 * inside the adapter, not in the activity layout.
 */
public class ForexAccountActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    TextView balanceText;
    TextView equityText;
    TextView marginText;
    TextView marginFreeText;
    TextView marginRateText;
    private View headerView;
    private View emptyView;
    private PositionAdapter adapter;
    private SymbolRepository symbolRepository;
    /**
     * Rows shown by the adapter; this same list object is handed to PositionAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<ForexSymbol> positions;
    /**
     * Ordered copy of quoteSymbols that is posted with code 1007 and posted again after code 1002.
     */
    private List<String> subscribedSymbols;
    private double balance;// 账户结余
    private double equity;// 账户净值
    private double margin;// 占用保证金
    private double marginFree;// 可用保证金
    /**
     * Held as a ratio of equity to margin, not a percentage: the server value is divided by 100
     * before display and recalcAccount computes equity divided by margin.
     */
    private double marginLevel;// 保证金比例
    /**
     * Every symbol whose quotes handleQuote acts on: the held symbols plus the extra pairs their
     * profit mode needs.
     */
    HashSet<String> quoteSymbols = new HashSet<>();//报价品种
    /**
     * Digit-stripped symbols of held positions; a quote whose symbol is in here prices positions
     * directly, while other accepted quotes only feed cross rates. loadPositions adds to it but
     * does not clear it.
     */
    private HashSet<String> symbolKeys = new HashSet<>();//正在交易的品种
    /**
     * Time of the last adapter redraw in milliseconds, used by refreshAdapter to drop redraws that
     * come less than 300 ms apart.
     */
    private long lastRefreshTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forex_account);
        // Views must be bound before initData, because setupList in initView uses recyclerView and
        // swipeRefreshLayout.
        this.bindViews();
        initData();
    }

    void initData() {
        symbolRepository = SymbolRepository.getInstance(this);
        // Both lists are created before initView because PositionAdapter is built over positions.
        subscribedSymbols = new ArrayList<>();
        positions = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        // Queued on the view so the spinner is set from the message loop after the view is
        // attached. Without a forex account id above zero nothing is loaded and the spinner is
        // hidden again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (helper.forexAccountId().get() > 0) {
                    loadAccount();
                    showRecordButton("记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    hideRefresh();
                }

            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posting code 1007 with an empty list replaces the quote subscription with nothing while
        // the screen is paused; onResume reloads positions, which posts the real list again when
        // any positions exist.
        List<String> strings = new ArrayList<>();
        EventBus.getDefault().post(new QuoteServiceMessage(1007, strings));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so onEvent only sees quote service messages
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    void initView() {
        setTitleText("外汇账户");
        this.enableBackFinish();
        setupList();
    }

    private void setupList() {
        this.swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new PositionAdapter(this, positions);
        // Kept invisible until hideRefresh runs at the end of a load, so the empty view is not
        // shown before data arrives.
        recyclerView.setVisibility(View.INVISIBLE);
        this.recyclerView.setAdapter(adapter);
        emptyView = createEmptyView("暂无持仓");
        // The header must exist before updateAccountView runs, since it owns the account text
        // views.
        addHeader();
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(new View(this));
        recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(ForexAccountActivity.this));
        this.recyclerView.addItemDecoration(new DividerDecoration(ForexAccountActivity.this, R.drawable.list_divider));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards the empty state, where the adapter shows the empty view and there is no
                // position to open.
                if (positions != null && positions.size() > 0) {
                    Intent intent = new Intent(ForexAccountActivity.this, HoldForexProductInfoActivity.class);
                    // Hands the clicked ForexSymbol to the detail screen as a Parcelable under the
                    // key mForexSymbol.
                    intent.putExtra("mForexSymbol", (Parcelable) positions.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void hideRefresh() {
        LogUtil.debug(tag, "mSwipeRefreshLayout.setRefreshing(false);");
        // Also reveals the list that setupList hid.
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void loadAccount() {

        AccountApi.getForexAccount(helper, new ResultCallback<ForexExchangeAccount>() {
            @Override
            public void onSuccess(ForexExchangeAccount account) {
                // Only a code of success updates the stored account figures; any other code shows
                // the server message and keeps the previous values.
                if ("success".equals(account.getCode())) {
                    balance = account.getResult().getBalance();
                    equity = account.getResult().getEquity();
                    margin = account.getResult().getMargin();
                    marginFree = account.getResult().getMargin_free();
                    marginLevel = account.getResult().getMargin_level();
                    // The server margin level is a percentage, so dividing by 100 gives the same
                    // ratio recalcAccount computes: a server value of 300 becomes 3.0, matching
                    // equity 1500 over margin 500.
                    updateAccountView(balance, equity, margin, marginFree, marginLevel / 100);

                } else {
                    showAlertDialog(account.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                hideRefresh();
            }

            @Override
            public void onFinish() {
                // Positions are requested from onFinish so they load after the account call, and
                // recalcAccount later combines them with the balance and margin stored here.
                loadPositions();
                super.onFinish();
            }
        });
    }

    protected void updateAccountView(final double balance, final double equity, final double margin, final double marginFree, final double marginLevel) {
        try {

            // A zero-delay timer observed on the main thread moves the text updates there, so this
            // method can be called from any thread; the timer emits once and the views are set in
            // onCompleted.
            Observable.timer(0, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {
                    balanceText.setText("$" + NumberFormatter.formatMoney(balance));
                    equityText.setText("$" + NumberFormatter.formatMoney(equity));
                    marginText.setText("$" + NumberFormatter.formatMoney(margin));
                    marginFreeText.setText("$" + NumberFormatter.formatMoney(marginFree));
                    marginRateText.setText(NumberFormatter.formatPercent(marginLevel) + "%");
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Long aLong) {
                    LogUtil.debug(tag, "onNext: " + aLong);
                }
            });
        } catch (Exception e) {
            LogUtil.error(tag, e.getLocalizedMessage());
        }

    }

    void loadPositions() {

        AccountApi.getForexPositions(helper, new ResultCallback<ForeignExchangePositionsBean>() {
            @Override
            public void onSuccess(ForeignExchangePositionsBean positionsBean) {
                if ("success".equals(positionsBean.getCode())) {
                    // A non-empty list rebuilds positions, quoteSymbols and subscribedSymbols from
                    // scratch; an empty one clears them and the forex cache instead.
                    if (positionsBean.getList().size() > 0) {
                        positions.clear();
                        quoteSymbols.clear();
                        subscribedSymbols.clear();
                        for (ForeignExchangePositionsBean.Result result : positionsBean.getList()) {
                            // The local symbol record supplies contract size, profit mode and
                            // digits, which the position response does not carry.
                            Symbol symbolInfo = symbolRepository.getSymbol(result.getSymbol_en());
                            ForexSymbol position = new ForexSymbol();
                            position.setSymbol_en(result.getSymbol_en());
                            position.setSymbol_cn(result.getSymbol_cn());
                            position.setAction(result.getAction());
                            position.setOpen_price(Double.parseDouble(result.getOpen_price()));
                            position.setClose_price(result.getClose_price());
                            position.setProfit(result.getProfit());
                            position.setContract_size(symbolInfo.getContract_size());
                            position.setVolume(result.getVolume());
                            position.setOwn(result.getOwn());
                            position.setProfit_mode(symbolInfo.getProfit_mode());
                            position.setDigits(symbolInfo.getDigits());
                            position.setSl(result.getSl());
                            position.setTp(result.getTp());
                            position.setOpen_time(result.getOpen_time());
                            position.setFrom_name(result.getFrom_name());
                            position.setTicket(result.getTicket());
                            position.setOccupy_asset(result.getOccupy_asset());
                            // Stored without digits because handleQuote compares incoming quote
                            // symbols against the stripped form.
                            symbolKeys.add(ForexUtil.stripDigits(result.getSymbol_en()));
                            // The profit mode decides which quotes the position needs: mode 0
                            // takes its own pair when ForexUtil.isUsdPair accepts it and otherwise
                            // the variants from getSymbolVariants, mode 1 takes the pairs from
                            // getCrossPairs, and mode 2 takes only its own pair. Any other mode
                            // adds no quote symbol.
                            switch (symbolInfo.getProfit_mode()) {
                                case 0:
                                    if (ForexUtil.isUsdPair(result.getSymbol_en())) {
                                        quoteSymbols.add(ForexUtil.stripDigits(result.getSymbol_en()));
                                    } else {
                                        quoteSymbols.addAll(ForexUtil.getSymbolVariants(result.getSymbol_en()));
                                    }
                                    break;
                                case 1:
                                    quoteSymbols.addAll(ForexUtil.getCrossPairs(result.getSymbol_en()));
                                    break;
                                case 2:
                                    quoteSymbols.add(ForexUtil.stripDigits(result.getSymbol_en()));
                                    break;
                            }
                            positions.add(position);
                        }

                        // Copied into a list because the 1007 message carries a List; each symbol
                        // is also logged.
                        for (String str : quoteSymbols) {
                            subscribedSymbols.add(str);
                            LogUtil.debug(tag, str);
                        }
                        //订阅交易产品
                        EventBus.getDefault().post(new QuoteServiceMessage(1007, subscribedSymbols));

                        // refreshAdapter is throttled and may drop a call, so this direct notify
                        // makes sure the rebuilt list is drawn at once.
                        adapter.notifyDataSetChanged();

                    } else {
                        positions.clear();
                        quoteSymbols.clear();
                        subscribedSymbols.clear();
                        ForexCacheUtil.clear();
                        adapter.notifyDataSetChanged();
                    }

                    refreshAdapter();
                } else {
                    showAlertDialog(positionsBean.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whatever the outcome, ending the spinner started by onResume or onRefresh.
                hideRefresh();
            }
        });
    }

    @Subscribe
    public void onEvent(QuoteServiceMessage event) {
        // Messages that are null or carry code 0 are ignored.
        if (event == null || event.getCode() == 0) {
            return;
        }
        switch (event.getCode()) {
            case 1001:
                LogUtil.debug(tag, "onEvent: 开始连接");
                break;
            case 1002:
                LogUtil.debug(tag, "onEvent: 服务器认证成功");
                // After the quote server reports authentication with code 1002, the current symbol
                // list is posted again so the subscription is restored on the new connection.
                EventBus.getDefault().post(new QuoteServiceMessage(1007, subscribedSymbols));
                break;
            case 1003:
                LogUtil.debug(tag, "onEvent: 服务器认证失败");
                break;
            case 1005:
                // Only code 1005 carries a quote; the other codes report connection status.
                handleBusEvent(event);
                break;
            case 1006:
                // On code 1006 the activity answers with a 1004 message carrying no data.
                EventBus.getDefault().post(new QuoteServiceMessage(1004, null));
                LogUtil.debug(tag, "onEvent: 关闭连接");
                break;
        }

    }

    protected void handleBusEvent(QuoteServiceMessage event) {
        // Wraps the event in a one-item Observable observed on the main thread, so handleQuote
        // touches positions and the adapter on the UI thread whatever thread posted the event.
        Observable.create(new Observable.OnSubscribe<QuoteServiceMessage>() {
            @Override
            public void call(Subscriber<? super QuoteServiceMessage> subscriber) {
                subscriber.onNext(event);
                subscriber.onCompleted();

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<QuoteServiceMessage>() {
            @Override
            public void onCompleted() {
                LogUtil.debug(tag, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QuoteServiceMessage message) {
                handleQuote(message);
                LogUtil.debug(tag, "onNext: " + message);
            }
        });
    }

    /**
     * 处理报价
     */
    protected void handleQuote(QuoteServiceMessage event) {

        // The 1005 payload must be a QuoteData with numeric sell and buy strings; a non-numeric
        // price throws NumberFormatException here.
        QuoteData quoteData = (QuoteData) event.getData();
        String symbol = quoteData.symbol;
        double sellPrice = Double.parseDouble(quoteData.sell);
        double buyPrice = Double.parseDouble(quoteData.buy);
        ForexSymbol position;

        // Quotes for symbols not in quoteSymbols are dropped with no recalculation or redraw.
        if (quoteSymbols.contains(symbol)) {
            // For a held symbol, each matching position takes the prices, and each non-matching
            // position may take the quote as a cross rate.
            if (symbolKeys.contains(symbol)) {
                for (int i = 0; i < positions.size(); i++) {
                    position = positions.get(i);
                    if (ForexUtil.stripDigits(position.symbol_en).equals(symbol)) {
                        // buy-side orders (0, 2, 4) follow the sell quote, the others the buy quote
                        if (position.action == 0 || position.action == 2 || position.action == 4) {
                            // isChange records whether the price that values the position moved;
                            // equal prices leave it false and skip the profit step below. A buy
                            // position at sell 1.1000 that receives sell 1.1002 takes both prices
                            // and isChange becomes true.
                            if (position.sell != sellPrice) {
                                position.sell = sellPrice;
                                position.buy = buyPrice;
                                position.isChange = true;
                            } else {
                                position.isChange = false;
                            }
                        } else {
                            if (position.buy != buyPrice) {
                                position.sell = sellPrice;
                                position.buy = buyPrice;
                                position.isChange = true;
                            } else {
                                position.isChange = false;
                            }
                        }
                    } else {

                        // Non-matching positions without USD in their symbol take a USD quote as
                        // their cross rate when ForexUtil.isKnownCrossPair pairs them, or when
                        // their stripped symbol ends with either currency of the quote: a EURJPY
                        // position receiving USDJPY matches on JPY.
                        if (ForexUtil.stripDigits(symbol).length() >= 3) {
                            if (!position.symbol_en.contains("USD")) {

                                if (symbol.contains("USD")) {
                                    if (ForexUtil.isKnownCrossPair(position.symbol_en, symbol)) {
                                        position.crossSymbolSell = sellPrice;
                                        position.crossSymbolBuy = buyPrice;
                                        position.crossSymbol = symbol;
                                    }
                                    if (ForexUtil.stripDigits(position.symbol_en).endsWith(symbol.substring(3)) ||
                                            ForexUtil.stripDigits(position.symbol_en).endsWith(symbol.substring(0, 3))) {
                                        position.crossSymbolSell = sellPrice;
                                        position.crossSymbolBuy = buyPrice;
                                        position.crossSymbol = symbol;
                                    }

                                }
                            }
                        }
                    }
                    // isChange is reset only for positions that match the quote, so a non-matching
                    // position keeps the flag from its own last quote and its profit may be
                    // recomputed here with the new cross rate.
                    if (position.isChange) {

                        // Mode 0 passes the whole position to ForexUtil.calcProfit; modes 1 and 2
                        // pass action, open price, current buy and sell, contract size and volume
                        // to calcProfitFromValues. In each mode the old profit stays unless
                        // ForexUtil.hasQuotes accepts the position.
                        switch (position.profit_mode) {
                            case 0:
                                if (ForexUtil.hasQuotes(position)) {
                                    position.setProfit(ForexUtil.calcProfit(position));
                                }
                                break;
                            case 1:
                                if (ForexUtil.hasQuotes(position)) {
                                    position.setProfit(ForexUtil.calcProfitFromValues(position, position.action,
                                            position.getOpen_price(), position.buy, position.sell, position.contract_size, position.getVolume()));
                                }
                                break;
                            case 2:
                                if (ForexUtil.hasQuotes(position)) {
                                    position.setProfit(ForexUtil.calcProfitFromValues(position, position.action,
                                            position.getOpen_price(), position.buy, position.sell, position.contract_size, position.getVolume()));
                                }
                                break;
                        }
                    }
                }
            } else {
                // Quotes that no position holds only serve as cross rates. For a USD-first symbol
                // the second currency is the key: USDJPY gives JPY, so a EURJPY position takes the
                // quote.
                if (symbol.startsWith("USD")) {
                    String usdSymbol = symbol.substring(3);

                    for (ForexSymbol heldPosition : positions) {

                        if (ForexUtil.isKnownCrossPair(heldPosition.symbol_en, symbol)) {
                            heldPosition.crossSymbolSell = sellPrice;
                            heldPosition.crossSymbolBuy = buyPrice;
                            heldPosition.crossSymbol = symbol;
                        }
                        // This branch compares the raw symbol_en, not the stripped form used for
                        // held symbols.
                        if (heldPosition.symbol_en.endsWith(usdSymbol)) {
                            if (!heldPosition.symbol_en.contains("USD")) {
                                heldPosition.crossSymbolSell = sellPrice;
                                heldPosition.crossSymbolBuy = buyPrice;
                                heldPosition.crossSymbol = symbol;
                            }
                        }

                    }
                } else if (symbol.endsWith("USD")) {
                    // For a USD-last symbol the first currency is the key: GBPUSD gives GBP, so a
                    // EURGBP position takes the quote.
                    String usdSymbol = symbol.substring(0, 3);

                    for (ForexSymbol heldPosition : positions) {

                        if (ForexUtil.isKnownCrossPair(heldPosition.symbol_en, symbol)) {
                            heldPosition.crossSymbolSell = sellPrice;
                            heldPosition.crossSymbolBuy = buyPrice;
                            heldPosition.crossSymbol = symbol;
                        }
                        if (heldPosition.symbol_en.endsWith(usdSymbol)) {
                            if (!heldPosition.symbol_en.contains("USD")) {
                                heldPosition.crossSymbolSell = sellPrice;
                                heldPosition.crossSymbolBuy = buyPrice;
                                heldPosition.crossSymbol = symbol;
                            }
                        }
                    }
                }
            }

            // Account totals and the list are refreshed after every accepted quote, even when no
            // price changed.
            recalcAccount(positions);
            refreshAdapter();
        }
    }

    /**
     * 重算账户
     */
    private synchronized void recalcAccount(List<ForexSymbol> currentPositions) {

        // Sums profit over a copy of the list, then derives equity as balance plus profit and free
        // margin as equity minus margin. Balance 1000, profits 20 and -5 and margin 200 give
        // equity 1015, free margin 815 and margin level 5.075.
        List<ForexSymbol> positionsView = new ArrayList<>();
        positionsView.addAll(currentPositions);
        double profit = 0;
        for (ForexSymbol pos : positionsView) {
            profit = MathUtil.add(profit, pos.getProfit());
        }
        equity = balance + profit;
        marginFree = equity - margin;

        // Skipped for zero margin so there is no division by zero; marginLevel then keeps its last
        // value.
        if (margin != 0) {
            marginLevel = MathUtil.divide(equity, margin);
        }

        updateAccountView(balance, equity, margin, marginFree, marginLevel);

    }

    public void refreshAdapter() {
        // Redraws on the main thread at most once per 300 ms: a call 200 ms after the last redraw
        // is dropped, one 350 ms after it runs. A dropped call is not retried, and an interval of
        // zero or below always redraws.
        Observable.timer(0, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                long now = System.currentTimeMillis();
                long interval = now - lastRefreshTime;
                if (0 < interval && interval < 300) {
                    return;
                } else {
                    lastRefreshTime = now;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.debug(tag, "onNext: " + aLong);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Unlike onResume, pull-to-refresh checks the network first and shows an alert instead of
        // loading when offline.
        if (NetworkUtil.isConnected()) {
            if (helper.forexAccountId().get() > 0) {
                loadAccount();
                showRecordButton("记录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                hideRefresh();
            }
        } else {
            showAlertDialog("网络连接失败，请检查网络");
            hideRefresh();
        }
    }

    private void addHeader() {
        //添加头部header
        headerView = getLayoutInflater().inflate(R.layout.layout_header_view, (ViewGroup) recyclerView.getParent(), false);
        balanceText = (TextView) headerView.findViewById(R.id.tv_balance);
        equityText = (TextView) headerView.findViewById(R.id.tv_equity);
        marginText = (TextView) headerView.findViewById(R.id.tv_margin);
        marginFreeText = (TextView) headerView.findViewById(R.id.tv_margin_free);
        marginRateText = (TextView) headerView.findViewById(R.id.tv_margin_rate);
        adapter.addHeaderView(headerView);

    }

    @Override
    @NonNull
    public View createEmptyView(String emptyText) {
        // Overrides the base empty view so the given message is shown when the adapter has no
        // positions.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,
                (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.title)).setText(emptyText);
        return emptyView;
    }

    private void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    }
}
