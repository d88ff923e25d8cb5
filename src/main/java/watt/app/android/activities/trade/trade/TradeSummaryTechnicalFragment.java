/*
 * Shows technical-indicator analysis for one trading symbol over a chosen candle period, inside a
 * fragment. The symbol is resolved from the fragment arguments and the logged-in TCClient session.
 * Loading goes through the shared AnalysisDataSource singleton, keyed by the private lock object,
 * and the analyzer results that arrive as AnalysisEvent are written into the bound views. onStart
 * selects the saved period tab, which starts a load. onResume reloads and resubscribes quotes,
 * onPause unsubscribes, and onStop and onDestroyView release ownership. The fields session,
 * lastSymbolName, loadedPeriod and pendingPeriod let repeated load requests be skipped, and
 * resetAnalysis clears them.
 */
package watt.app.android.activities.trade.trade;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrivio.R;

import app.indicator.model.IndicatorSignal;

import app.autotrade.ResetEvent;
import app.autotrade.AnalysisEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.DataEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.SymbolEvent;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.FragmentTradeSummaryTechnicalBinding;
import watt.app.android.indicator.AnalysisDataSource;
import watt.app.android.indicator.IndicatorAnalyzer;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;

/**
 * Expects arguments as built by newInstance, because resolveSymbol returns false when
 * getArguments() is null and the fragment then only shows a message.
 */
public class TradeSummaryTechnicalFragment extends MyBaseFragment {

    /**
     * Matches tabPeriod30, which is also the tab periodTabView falls back to for unknown periods.
     */
    private static final int PERIOD_DEFAULT = 30;
    /**
     * Bundle key under which selectedPeriod survives recreation of the fragment.
     */
    private static final String EXTRA_SELECTED_PERIOD = "selectedPeriod";

    /**
     * Null before onCreateView and after onDestroyView, so every UI method and load callback
     * checks it before touching views.
     */
    private FragmentTradeSummaryTechnicalBinding binding;
    /**
     * True only between onStart and onStop; loadAnalysis records the period but starts no load
     * while this is false.
     */
    private boolean started;

    /**
     * Cleared and re-derived on every resolveSymbol call, so it reflects the current arguments and
     * login state.
     */
    @Nullable
    private WtSymbol symbol;

    // Tracks which symbol+period+session we last issued a fetch for.
    private int selectedPeriod = PERIOD_DEFAULT;
    /**
     * Period whose load finished with SUCCESS, or -1 when none has.
     */
    private int loadedPeriod = -1;
    /**
     * Period whose load is still in flight, or -1 when none is; a match on either field lets
     * loadAnalysis skip a duplicate request.
     */
    private int pendingPeriod = -1;

    /**
     * Symbol name of the current load, compared with Objects.equals so a null value before any
     * load never matches a real name.
     */
    @Nullable
    private String lastSymbolName;
    /**
     * Client captured when the load started; it is compared by reference with
     * TCLoginHelper.getClient(), so a new client object invalidates the data.
     */
    @Nullable
    private TCClient session;

    /**
     * Identity token handed to AnalysisDataSource; the isOwner(lock) checks decide whether this
     * fragment's load is the current one.
     */
    private final Object lock = new Object();

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentTradeSummaryTechnicalBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the tab chosen before recreation; PERIOD_DEFAULT is used if the key is absent.
        if (savedInstanceState != null) {
            selectedPeriod = savedInstanceState.getInt(EXTRA_SELECTED_PERIOD, PERIOD_DEFAULT);
        }
        // Called here only to set the symbol field; its result is ignored because the actual load
        // starts from onStart.
        resolveSymbol();
        showContainer();
        bindClicks();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saving selectedPeriod lets onStart reselect the same tab after process or configuration
        // recreation.
        outState.putInt(EXTRA_SELECTED_PERIOD, selectedPeriod);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must be set before the tab click below, otherwise loadAnalysis would return early and
        // nothing would load.
        started = true;
        // Without a view there are no tabs to select, so the load waits until the view exists.
        if (binding == null)
            return;
        // Selecting the saved period tab triggers the load.
        onPeriodTabClick(periodTabView(selectedPeriod));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Usually a no-op right after onStart: for example, onStart sets pendingPeriod to 30, so
        // loadAnalysis(30) here finds the same state and returns.
        loadAnalysis(selectedPeriod);

        // 已持有数据源且已有数据时，重新通知当前品种。
        AnalysisDataSource ds = AnalysisDataSource.getInstance();
        // onPause unsubscribes quotes, so when the existing data is kept this restores the
        // subscription; a fresh load subscribes from its own callback instead.
        if (ds.isOwner(lock) && ds.hasData()) {
            // Refreshes the symbol field from the arguments before subscribing, and skips
            // subscribing when no symbol resolves.
            if (resolveSymbol()) {
                ds.subscribeSymbol(symbol);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes only while this fragment owns the source, so another owner's quote
        // subscription is left alone.
        if (AnalysisDataSource.getInstance().isOwner(lock)) {
            AnalysisDataSource.getInstance().unsubscribeQuotes();
        }
    }

    @Override
    public void onStop() {
        // Cleared first so any loadAnalysis reached during teardown returns before issuing a
        // request.
        started = false;
        // Release ownership of the data source.
        resetAnalysis();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is nulled only after releasing, so a load callback arriving later sees null and
        // returns.
        resetAnalysis(); // Release ownership of the data source.
        binding = null;
    }

    // ── Events ────────────────────────────────────────────────────────────────

    // A newly selected chart symbol is stored in the arguments and reloaded.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChartSymbolChanged(SymbolEvent event) {
        // Events whose symbol is null or has a blank name are ignored and the current analysis
        // stays.
        if (event != null && hasSymbol(event.getSymbol())) {
            symbol = event.getSymbol();
            // Writing the symbol into the arguments matters because resolveSymbol rebuilds symbol
            // from them, preferring ARG_SYMBOL_NAME, on every load.
            storeSymbolArgs(symbol);
            // refresh resets the load state first, so the load restarts even when the period is
            // unchanged.
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnalysisDataUpdateEvent(AnalysisEvent event) {
        // Drops results unless the view exists, this fragment owns the source, the client object
        // is the one captured at load time and the user is still logged in.
        if (binding == null || !event.getDataSource().isOwner(lock) || session != TCLoginHelper.getClient()
                || !TCLoginHelper.isLoggedIn()) {
            return;
        }
        IndicatorAnalyzer analysis = event.getIndicator();
        if (analysis != null) {
            updateAnalysis(analysis);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMT4SDKCongroupUpdateEvent(DataEvent payloadEvent) {
        // Each of these events resets the state and reloads the current period through refresh.
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSymbolUpdateEvent(ObjectEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTCLoginSuccessEvent(ResetEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTCStatusChangeEvent(PlatformStatusEvent statusEvent) {
        // When the platform is not ready, ownership is released and the symbol is dropped; the
        // next load re-resolves it from the arguments.
        if (!statusEvent.isReady()) {
            resetAnalysis();
            symbol = null;
            showMessage(R.string.markets_sdk_connecting);
        }
    }

    // ── UI init ───────────────────────────────────────────────────────────────

    private void bindClicks() {
        // The refresh button forces a new load even for the same symbol and period.
        binding.btnRefresh.setOnClickListener(v -> refresh());
        binding.tabPeriod5.setOnClickListener(this::onPeriodTabClick); // 5m
        binding.tabPeriod15.setOnClickListener(this::onPeriodTabClick); // 15m
        binding.tabPeriod30.setOnClickListener(this::onPeriodTabClick); // 30m
        binding.tabPeriod60.setOnClickListener(this::onPeriodTabClick); // 1h
        binding.tabPeriod240.setOnClickListener(this::onPeriodTabClick); // 4h
        binding.tabPeriod1440.setOnClickListener(this::onPeriodTabClick); // 1D
    }

    private void showContainer() {
        if (binding != null)
            binding.layoutContainer.setVisibility(View.VISIBLE);
    }

    // ── Data load ─────────────────────────────────────────────────────────────

    public void onPeriodTabClick(View v) {
        // Also reached from onStart, where v comes from periodTabView rather than a real click.
        if (binding == null)
            return;

        // Colors and drawables are looked up again on each click, so the current theme is applied.
        int color_selected = ThemeUtils.getColorByResource(R.color.global_btn_text);
        int color_unselected = ThemeUtils.getColorByResource(R.color.global_text_2);
        @Nullable
        Drawable d_selected = ThemeUtils.getDrawableByResource(R.drawable.shape_technical_tab_sel);
        @Nullable
        Drawable d_unselected = ThemeUtils.getDrawableByResource(R.drawable.shape_technical_tab);

        // Falls back to the activity's drawables when the theme lookup returns null for either
        // one.
        if ((d_selected == null || d_unselected == null) && getActivity() != null) {
            d_selected = getActivity().getDrawable(R.drawable.shape_technical_tab_sel);
            d_unselected = getActivity().getDrawable(R.drawable.shape_technical_tab);
        }

        // tabs and periods are parallel arrays: index i pairs a tab with its period, so the order
        // in both must match.
        TextView[] tabs = {binding.tabPeriod5, binding.tabPeriod15, binding.tabPeriod30, binding.tabPeriod60,
                binding.tabPeriod240, binding.tabPeriod1440};
        int[] periods = {5, 15, 30, 60, 240, 1440};

        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            // A null tab ends the whole method, so tabs after it are not restyled and no load
            // starts for them.
            if (tab == null)
                return;
            // Compared by identity: clicking tabPeriod60 matches at i = 3 and calls
            // loadAnalysis(60); a v matching no tab restyles every tab as unselected and loads
            // nothing.
            if (tab == v) {
                tab.setBackground(d_selected);
                tab.setTextColor(color_selected);
                loadAnalysis(periods[i]);
            } else {
                tab.setBackground(d_unselected);
                tab.setTextColor(color_unselected);
            }
        }
    }

    /**
     * 核心填充逻辑：把指标分析结果填充到对应的 View 上。
     */
    public void updateAnalysis(IndicatorAnalyzer indicator) {
        // May be called before or after the view exists; once binding is gone the result is
        // discarded.
        if (binding == null)
            return;

        // Each group is bound only when its array has the exact expected length.
        IndicatorSignal[] subs = indicator.getSecondaryResults();
        IndicatorSignal[] mains = indicator.getPrimaryResults();
        IndicatorSignal[] inds = indicator.getIndicatorResults();

        // --- 1. 次要结果 (5 项，无名称) ---
        if (subs.length == 5) {
            // With any other length these five rows keep their previous text; this group passes a
            // null label, so no name is shown.
            bindRow(subs[0], null, binding.tvSecondaryValue1, binding.tvSecondaryAction1);
            bindRow(subs[1], null, binding.tvSecondaryValue2, binding.tvSecondaryAction2);
            bindRow(subs[2], null, binding.tvSecondaryValue3, binding.tvSecondaryAction3);
            bindRow(subs[3], null, binding.tvSecondaryValue4, binding.tvSecondaryAction4);
            bindRow(subs[4], null, binding.tvSecondaryValue5, binding.tvSecondaryAction5);
        }

        // --- 2. 主要结果 (5 项) ---
        if (mains.length == 5) {
            // Five rows with label, value and action; other lengths leave the rows unchanged.
            bindRow(mains[0], binding.tvMainLabel1, binding.tvMainValue1, binding.tvMainAction1);
            bindRow(mains[1], binding.tvMainLabel2, binding.tvMainValue2, binding.tvMainAction2);
            bindRow(mains[2], binding.tvMainLabel3, binding.tvMainValue3, binding.tvMainAction3);
            bindRow(mains[3], binding.tvMainLabel4, binding.tvMainValue4, binding.tvMainAction4);
            bindRow(mains[4], binding.tvMainLabel5, binding.tvMainValue5, binding.tvMainAction5);
        }

        // --- 3. 指标网格 (9 项) ---
        if (inds.length == 9) {
            // Nine rows are filled only when exactly nine signals are present.
            bindRow(inds[0], binding.tvIndicatorLabel1, binding.tvIndicatorValue1, binding.tvIndicatorAction1);
            bindRow(inds[1], binding.tvIndicatorLabel2, binding.tvIndicatorValue2, binding.tvIndicatorAction2);

            bindRow(inds[2], binding.tvIndicatorLabel3, binding.tvIndicatorValue3, binding.tvIndicatorAction3);
            bindRow(inds[3], binding.tvIndicatorLabel4, binding.tvIndicatorValue4, binding.tvIndicatorAction4);

            bindRow(inds[4], binding.tvIndicatorLabel5, binding.tvIndicatorValue5, binding.tvIndicatorAction5);
            bindRow(inds[5], binding.tvIndicatorLabel6, binding.tvIndicatorValue6, binding.tvIndicatorAction6);

            bindRow(inds[6], binding.tvIndicatorLabel7, binding.tvIndicatorValue7, binding.tvIndicatorAction7);

            bindRow(inds[7], binding.tvIndicatorLabel8, binding.tvIndicatorValue8, binding.tvIndicatorAction8);
            bindRow(inds[8], binding.tvIndicatorLabel9, binding.tvIndicatorValue9, binding.tvIndicatorAction9);
        }

        // --- 4. 总汇总 ---
        binding.tvBuyTotal.setText(String.valueOf(indicator.getBuyCount()));
        binding.tvSellTotal.setText(String.valueOf(indicator.getSellCount()));
        // The total row's text and color both come from the primary action, through the same
        // helpers the rows use.
        binding.tvTotalAction.setText(actionText(indicator.getPrimaryAction()));
        binding.tvTotalAction.setTextColor(actionColor(indicator.getPrimaryAction()));

        // 计数汇总
        binding.tvBuyCount.setText(String.valueOf(indicator.getBuyVotes()));
        binding.tvSellCount.setText(String.valueOf(indicator.getSellVotes()));
        binding.tvNeutralCount.setText(String.valueOf(indicator.getNeutralVotes()));
        // The indicator row's action uses the secondary action, while its counts come from the
        // vote getters.
        binding.tvIndicatorAction.setText(actionText(indicator.getSecondaryAction()));
        binding.tvIndicatorAction.setTextColor(actionColor(indicator.getSecondaryAction()));

        // --- 底部汇总卡片 ---

        // 1. 总数汇总
        String maBuyStr = String.format(getString(R.string.analysis_formatter_Buy), indicator.getBuyCount());
        // Each count is substituted into a localized format string; for example, a buy count of 7
        // fills the analysis_formatter_Buy template.
        String maSellStr = String.format(getString(R.string.analysis_formatter_Sell), indicator.getSellCount());
        binding.tvTotalBuySummary.setText(maBuyStr);
        binding.tvTotalSellSummary.setText(maSellStr);
        // toUpperCase() with no argument uses the default locale.
        binding.tvTotalActionSummary.setText(actionText(indicator.getPrimaryAction()).toUpperCase());
        binding.tvTotalActionSummary.setTextColor(actionColor(indicator.getPrimaryAction()));

        // 2. 计数汇总
        String techBuyStr = String.format(getString(R.string.analysis_formatter_Buy), indicator.getBuyVotes());
        // Same templates as the totals card, but fed with vote counts.
        String techSellStr = String.format(getString(R.string.analysis_formatter_Sell), indicator.getSellVotes());
        binding.tvCountBuySummary.setText(techBuyStr);
        binding.tvCountSellSummary.setText(techSellStr);
        binding.tvIndicatorActionSummary.setText(actionText(indicator.getSecondaryAction()).toUpperCase());
        binding.tvIndicatorActionSummary.setTextColor(actionColor(indicator.getSecondaryAction()));

        // 3. 综合标签
        binding.tvCombinedAction.setText(actionText(indicator.getCombinedAction()).toUpperCase());
        // OVERBOUGHT, OVERSOLD and NONE have no case here, so the label keeps the background and
        // color from the previous update.
        switch (indicator.getCombinedAction()) {
            case BUY:
            case STRONGBUY:
                binding.tvCombinedAction.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_analysis_buy_bg));
                binding.tvCombinedAction.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
                break;
            case SELL:
            case STRONGSELL:
                binding.tvCombinedAction.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_analysis_sell_bg));
                binding.tvCombinedAction.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
                break;
            case NEUTRAL:
                // A null background removes any buy or sell shape left from an earlier result.
                binding.tvCombinedAction.setBackground(null);
                binding.tvCombinedAction.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                break;
        }
    }

    /**
     * 统一绑定一行指标数据：显示名称、数值、以及方向文字。
     */
    private void bindRow(IndicatorSignal signal, @Nullable TextView tvLabel,
            @Nullable TextView tvPair, @Nullable TextView tvBtn) {
        // 1. 显示名称
        if (tvLabel != null)
            tvLabel.setText(signal.getLabel());

        // 2. 显示数值
        if (tvPair != null)
            tvPair.setText(formatPair(signal));

        // 3. 显示方向文字及颜色
        if (tvBtn != null) {
            // Null views are skipped, which lets one method serve rows with or without a label.
            tvBtn.setText(actionText(signal.getAction()));
            tvBtn.setTextColor(actionColor(signal.getAction()));
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    public int actionColor(AppDic.ANALYSIS_ACTION direction) {
        // Both buy levels share the raise color and both sell levels share the down color; every
        // other value uses the normal text color.
        switch (direction) {
            case BUY:
            case STRONGBUY:
                return ThemeUtils.getColorByResource(R.color.global_raise);
            case SELL:
            case STRONGSELL:
                return ThemeUtils.getColorByResource(R.color.global_down);
            case NEUTRAL:
            case OVERBOUGHT:
            case OVERSOLD:
            case NONE:
            default:
                return ThemeUtils.getColorByResource(R.color.global_text_1);
        }
    }

    private String formatPair(IndicatorSignal signal) {
        // The signal's strength is passed as the second argument to formatFixedRounded along with
        // its value.
        String val = DecimalFormatHelper
                .formatFixedRounded(signal.getValue(), signal.getStrength());
        return val;
    }

    private String actionText(AppDic.ANALYSIS_ACTION direction) {
        // Any value not listed gets an empty string, so the view shows blank text.
        switch (direction) {
            case STRONGBUY:
                return getString(R.string.analysis_action_strong_buy);
            case BUY:
                return getString(R.string.analysis_action_buy);
            case NEUTRAL:
                return getString(R.string.analysis_action_neutral);
            case SELL:
                return getString(R.string.analysis_action_sell);
            case STRONGSELL:
                return getString(R.string.analysis_action_strong_sell);
            case NONE:
                return getString(R.string.analysis_action_none);
            case OVERBOUGHT:
                return getString(R.string.analysis_action_overbought);
            case OVERSOLD:
                return getString(R.string.analysis_action_oversold);
            default:
                return "";
        }
    }

    private boolean hasSymbol(@Nullable WtSymbol targetSymbol) {
        // A symbol with a blank name counts as absent, the same as null.
        return targetSymbol != null && StringUtils.isNotBlank(targetSymbol.getSymbol());
    }

    private void showMessage(int resId) {
        if (binding == null)
            return;
        // Message mode hides both the loading layout and the content layout.
        hideLoading();
        binding.layoutContent.setVisibility(View.GONE);
        binding.layoutMessage.setVisibility(View.VISIBLE);
        binding.tvMessage.setText(resId);
    }

    private void reload() {
        // All event-triggered reloads share refresh's reset-then-load behaviour.
        refresh();
    }

    private void refresh() {
        // Resetting first makes the same-state check in loadAnalysis fail, so a new request is
        // always issued.
        resetAnalysis();
        loadAnalysis(selectedPeriod);
    }

    private TextView periodTabView(int targetPeriod) {
        // Any period not listed, including 30, maps to the 30 tab.
        switch (targetPeriod) {
            case 5:
                return binding.tabPeriod5;
            case 15:
                return binding.tabPeriod15;
            case 60:
                return binding.tabPeriod60;
            case 240:
                return binding.tabPeriod240;
            case 1440:
                return binding.tabPeriod1440;
            case 30:
            default:
                return binding.tabPeriod30;
        }
    }

    /**
     * Releases the data source and clears the load state.
     */
    private void resetAnalysis() {
        // Cancels this fragment's request, then clears every load field so a later same-state
        // check cannot match.
        AnalysisDataSource.getInstance().cancelFor(lock);
        loadedPeriod = -1;
        pendingPeriod = -1;
        session = null;
        lastSymbolName = null;
    }

    // ── Symbol resolve ────────────────────────────────────────────────────────

    /**
     * Resolve symbol from arguments/SDK. Returns false when session not ready or no
     * symbol found.
     */
    private boolean resolveSymbol() {
        // Cleared up front so every false return leaves symbol null.
        symbol = null;
        Bundle args = getArguments();
        // Without arguments or a login, no symbol is resolved.
        if (args == null || !TCLoginHelper.isLoggedIn())
            return false;

        // A stored name takes precedence; the numeric id is used only when no name is stored.
        String symbolName = args.getString("ARG_SYMBOL_NAME");
        if (StringUtils.isNotBlank(symbolName)) {
            symbol = SymbolManager.getSymbolByName(symbolName);
        } else {
            TCClient activeSession = TCLoginHelper.getClient();
            String accountId = args.getString("ARG_ACCOUNT_ID");
            // The id is accepted only for the account it was stored with; on any mismatch or
            // missing data this returns false because symbol is still null.
            if (!StringUtils.isNotBlank(accountId) || activeSession == null || activeSession.getAccount() == null
                    || !accountId.equals(activeSession.getAccount().tc_accountUniqueId())) {
                return hasSymbol(symbol);
            }
            if (args.containsKey("ARG1_SYMBOLID")) {
                symbol = SymbolManager.getSymbolById(args.getInt("ARG1_SYMBOLID"));
                // Storing the name means later calls take the name branch and skip the account
                // check.
                storeSymbolArgs(symbol);
            }
        }
        return hasSymbol(symbol);
    }

    private void storeSymbolArgs(@Nullable WtSymbol targetSymbol) {
        // Only a symbol with a non-blank name is written, so the arguments are never overwritten
        // with an unusable symbol.
        if (!hasSymbol(targetSymbol)) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // Both keys are written so either lookup path in resolveSymbol finds the same symbol.
            args.putInt("ARG1_SYMBOLID", targetSymbol.getSymbolId());
            args.putString("ARG_SYMBOL_NAME", targetSymbol.getSymbol());
        }
    }

    private void loadAnalysis(int targetPeriod) {
        // The period is recorded even when returning early, so onStart or onResume loads it later.
        selectedPeriod = targetPeriod;
        // begin produce data.

        if (binding == null || !started)
            return;

        // The message depends on the login state: connecting when logged out, otherwise the
        // symbol-unavailable text.
        if (!resolveSymbol()) {
            resetAnalysis();
            showMessage(TCLoginHelper.isLoggedIn()
                    ? R.string.analysis_symbol_unavailable
                    : R.string.markets_sdk_connecting);
            return;
        }

        // Captured so the same-state check and the event handler can detect a client change by
        // reference.
        TCClient activeSession = TCLoginHelper.getClient();
        String symbolName = symbol.getSymbol();

        AnalysisDataSource dataSource = AnalysisDataSource.getInstance();

        // Already consuming this LIVE session/symbol/period -> keep current data + live
        // updates.
        boolean sameState = dataSource.isOwner(lock)
                && session == activeSession
                && Objects.equals(lastSymbolName, symbolName)
                && (loadedPeriod == targetPeriod || pendingPeriod == targetPeriod);

        // For example, with a load for 30 pending, a second loadAnalysis(30) returns here and the
        // request is not repeated.
        if (sameState)
            return;

        // Cancels any earlier request for the lock before recording the new one.
        resetAnalysis();
        session = activeSession;
        lastSymbolName = symbolName;
        // Marks the period as in flight so calls arriving before the callback are skipped.
        pendingPeriod = targetPeriod;
        showLoading();

        // The callback checks the view and ownership because the fragment may have been stopped,
        // or reset by a newer load, while the request was running.
        dataSource.load(lock, symbol, targetPeriod, result -> {
            if (binding == null || !dataSource.isOwner(lock))
                return;
            // The request is no longer in flight whatever the outcome.
            pendingPeriod = -1;
            hideLoading();

            if (result == AnalysisDataSource.LoadResult.SUCCESS) {
                // Only the layout is shown here; the values are filled in by updateAnalysis when
                // an AnalysisEvent arrives.
                loadedPeriod = targetPeriod;
                binding.layoutContent.setVisibility(View.VISIBLE);
                binding.layoutMessage.setVisibility(View.GONE);
                // When not yet resumed, onResume subscribes instead, provided the source reports
                // data.
                if (isResumed()) {
                    dataSource.subscribeSymbol(symbol);
                }
            } else {
                // A failed load clears loadedPeriod, so the next call for this period retries;
                // EMPTY shows no_data and any other result shows the error text.
                loadedPeriod = -1;
                showMessage(result == AnalysisDataSource.LoadResult.EMPTY
                        ? R.string.no_data
                        : R.string.pull_to_refresh_error);
            }
        });
    }

    // ── Loading UI ────────────────────────────────────────────────────────────

    @Override
    public void showLoading() {
        // Hides content and message while loading, so only the loading layout is visible.
        if (binding != null) {
            binding.layoutLoading.setVisibility(View.VISIBLE);
            binding.layoutContent.setVisibility(View.GONE);
            binding.layoutMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // INVISIBLE rather than GONE keeps the loading layout's space reserved.
        if (binding != null)
            binding.layoutLoading.setVisibility(View.INVISIBLE);
    }

    public static TradeSummaryTechnicalFragment newInstance(WtSymbol symbol) {
        // Stores the symbol id, the account id when a client with an account exists, and the name
        // when it is not blank; resolveSymbol prefers the name.
        TradeSummaryTechnicalFragment frag = new TradeSummaryTechnicalFragment();
        Bundle args = new Bundle();
        if (symbol != null) {
            args.putInt("ARG1_SYMBOLID", symbol.getSymbolId());

            // 如果已经登录，也把账号ID存进去做校验
            TCClient activeSession = TCLoginHelper.getClient();
            if (activeSession != null && activeSession.getAccount() != null) {
                args.putString("ARG_ACCOUNT_ID", activeSession.getAccount().tc_accountUniqueId());
            }

            if (StringUtils.isNotBlank(symbol.getSymbol())) {
                args.putString("ARG_SYMBOL_NAME", symbol.getSymbol());
            }
        }
        // Arguments are set even for a null symbol, so getArguments() is non-null and
        // resolveSymbol falls through to the account check, which then fails.
        frag.setArguments(args);
        return frag;
    }
}
