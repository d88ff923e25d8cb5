/*
 * Shows a technical-analysis panel for one trading symbol: five moving-average rows, five EMA
 * rows, nine indicator rows, and buy/sell summaries for each group and overall. onViewCreated
 * resolves the symbol from the arguments and binds the views. onStart then selects the 30-minute
 * tab, which calls loadTimeframe and asks the shared AnalysisDataSource for data. Results arrive
 * later as an AnalysisEvent on the event bus, and bindAnalysis writes them into the views. Symbol,
 * data and reset events re-resolve the symbol and reload the stored timeframe. onPause and
 * onDestroyView give up the data source, and onResume asks for the data again if it was lost.
 */
package watt.app.android.activities.trade.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;

import app.autotrade.AnalysisEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;

import app.indicator.model.IndicatorSignal;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.indicator.AnalysisDataSource;
import watt.app.android.indicator.IndicatorAnalyzer;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * The view fields below stay null until bindViews runs from onViewCreated, which skips binding
 * entirely when no symbol can be resolved.
 */
public class TradeTechnicalFragment extends MyBaseFragment {
    /**
     * Set from the fragment arguments, then replaced by SymbolEvent or by reloadSymbol; every load
     * request is made for this symbol.
     */
    private WtSymbol currentSymbol;
    /**
     * Selected timeframe in minutes, taken from the timeframes table in onTimeframeSelected; it
     * stays 0 until the first selection, and onResume uses 0 to skip reloading.
     */
    private int selectedTimeframe;
    /**
     * Mirrors whether detailLayout is visible; only setExpanded writes it, so the click toggle
     * always flips the shown state.
     */
    private boolean expanded = false;
    LinearLayout expandLayout;
    ImageView expandIcon;
    LinearLayout detailLayout;
    TextView tab5m;
    TextView tab15m;
    TextView tab30m;
    TextView tab1h;
    TextView tab4h;
    TextView tab1d;
    LinearLayout loadingLayout;
    LinearLayout contentLayout;
    TextView summaryAction;
    TextView summaryMaCountBuy;
    TextView summaryMaCountSell;
    TextView summaryMaAction;
    TextView summaryIndicatorCountBuy;
    TextView summaryIndicatorCountSell;
    TextView summaryIndicatorAction;
    /**
     * Counts and overall actions in the expanded detail section; summary fields above show the
     * same numbers through format strings.
     */
    TextView maCountBuy;
    TextView maCountSell;
    TextView maAction;
    TextView indicatorCountBuy;
    TextView indicatorCountSell;
    TextView indicatorCountNeutral;
    TextView indicatorAction;
    /**
     * Moving-average rows keyed by the period in their suffix; they are filled in order from the
     * five-element primary results array.
     */
    TextView maName5;
    TextView maName10;
    TextView maName20;
    TextView maName50;
    TextView maName100;
    TextView maValue5;
    TextView maValue10;
    TextView maValue20;
    TextView maValue50;
    TextView maValue100;
    TextView maAction5;
    TextView maAction10;
    TextView maAction20;
    TextView maAction50;
    TextView maAction100;
    /**
     * EMA rows have no name views; bindItem receives null for the name and skips it.
     */
    TextView emaValue5;
    TextView emaValue10;
    TextView emaValue20;
    TextView emaValue50;
    TextView emaValue100;
    TextView emaAction5;
    TextView emaAction10;
    TextView emaAction20;
    TextView emaAction50;
    TextView emaAction100;
    /**
     * Indicator rows are numbered by position, so indicatorName1 shows element 0 of the nine
     * indicator results.
     */
    TextView indicatorName1;
    TextView indicatorName2;
    TextView indicatorName3;
    TextView indicatorName4;
    TextView indicatorName5;
    TextView indicatorName6;
    TextView indicatorName7;
    TextView indicatorName8;
    TextView indicatorName9;
    TextView indicatorValue1;
    TextView indicatorValue2;
    TextView indicatorValue3;
    TextView indicatorValue4;
    TextView indicatorValue5;
    TextView indicatorValue6;
    TextView indicatorValue7;
    TextView indicatorValue8;
    TextView indicatorValue9;
    TextView indicatorAction1;
    TextView indicatorAction2;
    TextView indicatorAction3;
    TextView indicatorAction4;
    TextView indicatorAction5;
    TextView indicatorAction6;
    TextView indicatorAction7;
    TextView indicatorAction8;
    TextView indicatorAction9;

    /**
     * Maps an analysis action to its localized label, and returns an empty string for any constant
     * not listed. Switching on a null action throws NullPointerException.
     */
    private String actionText(AppDic.ANALYSIS_ACTION action) {
        switch (action) {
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

    /**
     * Buy actions get the raise color and sell actions get the down color. NEUTRAL, NONE,
     * OVERBOUGHT, OVERSOLD and any other value fall through to the plain text color.
     */
    public int actionColor(AppDic.ANALYSIS_ACTION action) {
        switch (action) {
            case BUY:
            case STRONGBUY:
                return ThemeUtils.getColorByResource(R.color.global_raise);
            case SELL:
            case STRONGSELL:
                return ThemeUtils.getColorByResource(R.color.global_down);
            default:
                return ThemeUtils.getColorByResource(R.color.global_text_1);
        }
    }

    /**
     * Passes the signal's strength as the second argument to NumberFormatUtils.format together
     * with its value.
     */
    private String formatValue(IndicatorSignal item) {
        return NumberFormatUtils.format(item.getValue(), item.getStrength());
    }

    /**
     * Styles all six tabs, giving the active look only to the one that is the clicked view, and
     * loads that tab's timeframe only when it differs from the stored one. Example: on the first
     * onStart, selectedTimeframe is 0, and tab30m is index 2, so timeframes[2] = 30 differs and
     * loadTimeframe(30) runs. Clicking the 30m tab again only restyles the tabs.
     */
    public void onTimeframeSelected(View view) {
        int inactiveTextColor;
        int activeTextColor;
        Drawable inactive = ThemeUtils.getDrawableByResource(R.drawable.shape_technical_tab);
        Drawable active = ThemeUtils.getDrawableByResource(R.drawable.shape_technical_tab_sel);
        inactiveTextColor = ThemeUtils.getColorByResource(R.color.global_text_2);
        activeTextColor = ThemeUtils.getColorByResource(R.color.global_btn_text);
        // If the theme lookup gives no drawable, both drawables are reloaded from the activity
        // resources, so both tab looks always come from the same source.
        if (active == null || inactive == null) {
            inactive = this.getActivity().getDrawable(R.drawable.shape_technical_tab);
            active = this.getActivity().getDrawable(R.drawable.shape_technical_tab_sel);
        }
        // The order here must match the timeframes array, because the same index i picks both the
        // tab and its minutes.
        TextView[] tabs = new TextView[]{
                this.tab5m,
                this.tab15m,
                this.tab30m,
                this.tab1h,
                this.tab4h,
                this.tab1d
        };

        // Timeframe of each tab above, in minutes
        int[] timeframes = new int[]{5, 15, 30, 60, 240, 1440};
        // Counts the loop position so that timeframes[i] belongs to the current tab.
        int i = 0;
        for (TextView tab : tabs) {
            // Unbound views leave the tabs null; returning here makes the call a no-op when
            // onViewCreated skipped binding. A tab that is null partway through the loop leaves
            // the earlier tabs already styled.
            if (tab == null) {
                return;
            }

            // Compares references, so only the actual clicked TextView counts as the active tab.
            if (tab == view) {
                tab.setBackground(active);
                tab.setTextColor(activeTextColor);
                if (selectedTimeframe != timeframes[i]) {
                    loadTimeframe(timeframes[i]);
                }
            } else {
                tab.setBackground(inactive);
                tab.setTextColor(inactiveTextColor);
            }
            i++;
        }
    }

    /**
     * All six tabs share one handler, which works out the tab by identity, so adding a tab also
     * needs entries in both arrays of onTimeframeSelected.
     */
    private void bindTimeframeClicks() {
        this.tab5m.setOnClickListener(this::onTimeframeSelected);
        this.tab15m.setOnClickListener(this::onTimeframeSelected);
        this.tab30m.setOnClickListener(this::onTimeframeSelected);
        this.tab1h.setOnClickListener(this::onTimeframeSelected);
        this.tab4h.setOnClickListener(this::onTimeframeSelected);
        this.tab1d.setOnClickListener(this::onTimeframeSelected);
    }

    /**
     * Each click flips the current state through setExpanded, which keeps the icon and the detail
     * visibility in step.
     */
    private void bindExpandClick() {
        this.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeTechnicalFragment.this.setExpanded(!TradeTechnicalFragment.this.expanded);
            }
        });
    }

    /**
     * The panel always starts collapsed after the views are bound.
     */
    private void initExpanded() {
        this.setExpanded(false);
    }

    /**
     * Needs getView(), which is non-null only after onCreateView has returned, so it is called
     * from onViewCreated. An id missing from the layout leaves its field null, and a widget of a
     * different type makes the cast throw ClassCastException.
     */
    private void bindViews() {
        expandLayout = (LinearLayout) this.getView().findViewById(R.id.ftti_ll_expand);
        expandIcon = (ImageView) this.getView().findViewById(R.id.ftti_iv_expand);
        detailLayout = (LinearLayout) this.getView().findViewById(R.id.ftti_ll_detail);
        tab5m = (TextView) this.getView().findViewById(R.id.ftti_iv_5m);
        tab15m = (TextView) this.getView().findViewById(R.id.ftti_iv_15m);
        tab30m = (TextView) this.getView().findViewById(R.id.ftti_iv_30m);
        tab1h = (TextView) this.getView().findViewById(R.id.ftti_iv_1h);
        tab4h = (TextView) this.getView().findViewById(R.id.ftti_iv_4h);
        tab1d = (TextView) this.getView().findViewById(R.id.ftti_iv_1d);
        loadingLayout = (LinearLayout) this.getView().findViewById(R.id.ftti_ll_loading);
        contentLayout = (LinearLayout) this.getView().findViewById(R.id.ftti_ll_content);
        summaryAction = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_action);
        summaryMaAction = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_ma_action);
        summaryMaCountBuy = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_ma_count_buy);
        summaryMaCountSell = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_ma_count_sell);
        summaryIndicatorAction = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_indicator_action);
        summaryIndicatorCountBuy = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_indicator_count_buy);
        summaryIndicatorCountSell = (TextView) this.getView().findViewById(R.id.ftti_tv_summary_indicator_count_sell);
        maCountBuy = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_count_buy);
        maCountSell = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_count_sell);
        maAction = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_action);
        indicatorCountBuy = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_count_buy);
        indicatorCountSell = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_count_sell);
        indicatorCountNeutral = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_count_neutral);
        indicatorAction = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action);
        maName5 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_name5);
        maName10 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_name10);
        maName20 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_name20);
        maName50 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_name50);
        maName100 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_name100);
        maValue5 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_value5);
        maValue10 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_value10);
        maValue20 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_value20);
        maValue50 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_value50);
        maValue100 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_value100);
        maAction5 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_action5);
        maAction10 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_action10);
        maAction20 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_action20);
        maAction50 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_action50);
        maAction100 = (TextView) this.getView().findViewById(R.id.ftti_tv_ma_action100);
        emaValue5 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_value5);
        emaValue10 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_value10);
        emaValue20 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_value20);
        emaValue50 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_value50);
        emaValue100 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_value100);
        emaAction5 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_action5);
        emaAction10 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_action10);
        emaAction20 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_action20);
        emaAction50 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_action50);
        emaAction100 = (TextView) this.getView().findViewById(R.id.ftti_tv_ema_action100);
        indicatorName1 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name1);
        indicatorName2 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name2);
        indicatorName3 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name3);
        indicatorName4 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name4);
        indicatorName5 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name5);
        indicatorName6 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name6);
        indicatorName7 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name7);
        indicatorName8 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name8);
        indicatorName9 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_name9);
        indicatorValue1 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value1);
        indicatorValue2 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value2);
        indicatorValue3 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value3);
        indicatorValue4 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value4);
        indicatorValue5 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value5);
        indicatorValue6 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value6);
        indicatorValue7 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value7);
        indicatorValue8 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value8);
        indicatorValue9 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_value9);
        indicatorAction1 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action1);
        indicatorAction2 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action2);
        indicatorAction3 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action3);
        indicatorAction4 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action4);
        indicatorAction5 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action5);
        indicatorAction6 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action6);
        indicatorAction7 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action7);
        indicatorAction8 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action8);
        indicatorAction9 = (TextView) this.getView().findViewById(R.id.ftti_tv_indicator_action9);
    }

    /**
     * Stores the timeframe even when not logged in, so a later reload on login or symbol update
     * uses it. Without a login, or before the views are bound, no request is sent and the spinner
     * is not shown.
     */
    private void loadTimeframe(int timeframe) {
        selectedTimeframe = timeframe;
        if (!TCLoginHelper.isLoggedIn() || loadingLayout == null) {
            return;
        }

        // The spinner is shown before the request, and the completion callback passed to load
        // hides it again.
        this.showLoading();
        // The result is expected to arrive as an AnalysisEvent handled by
        // onAnalysisDataUpdateEvent.
        AnalysisDataSource.getInstance().load(this, this.currentSymbol, timeframe, result -> hideLoading());
    }

    /**
     * Each view may be null and is then skipped, which lets EMA rows reuse this method without a
     * name column. The action view gets both the label and the matching color.
     */
    private void bindItem(IndicatorSignal item, TextView nameView, TextView valueView, TextView actionView) {
        if (nameView != null) {
            nameView.setText(item.getLabel());
        }

        if (valueView != null) {
            valueView.setText(this.formatValue(item));
        }

        if (actionView != null) {
            actionView.setText(this.actionText(item.getAction()));
            actionView.setTextColor(actionColor(item.getAction()));
        }
    }

    /**
     * Fills the three row groups, then the counts and the summary labels. Each row group is
     * written only when its array has exactly the number of rows on screen; otherwise those rows
     * keep whatever they showed before. Counts and summaries are always written, so they need the
     * detail and summary views to be bound.
     */
    public void bindAnalysis(IndicatorAnalyzer data) {
        IndicatorSignal[] ma = data.getPrimaryResults();
        IndicatorSignal[] ema = data.getSecondaryResults();
        IndicatorSignal[] indicators = data.getIndicatorResults();

        // Five EMA results map to periods 5, 10, 20, 50 and 100 by position.
        if (ema.length == 5) {
            bindItem(ema[0], null, emaValue5, emaAction5);
            bindItem(ema[1], null, emaValue10, emaAction10);
            bindItem(ema[2], null, emaValue20, emaAction20);
            bindItem(ema[3], null, emaValue50, emaAction50);
            bindItem(ema[4], null, emaValue100, emaAction100);
        }

        // The moving-average rows also get their names, taken from each signal's label.
        if (ma.length == 5) {
            bindItem(ma[0], maName5, maValue5, maAction5);
            bindItem(ma[1], maName10, maValue10, maAction10);
            bindItem(ma[2], maName20, maValue20, maAction20);
            bindItem(ma[3], maName50, maValue50, maAction50);
            bindItem(ma[4], maName100, maValue100, maAction100);
        }

        // Nine results are required; a shorter or longer array leaves all indicator rows
        // unchanged.
        if (indicators.length == 9) {
            bindItem(indicators[0], indicatorName1, indicatorValue1, indicatorAction1);
            bindItem(indicators[1], indicatorName2, indicatorValue2, indicatorAction2);
            bindItem(indicators[2], indicatorName3, indicatorValue3, indicatorAction3);
            bindItem(indicators[3], indicatorName4, indicatorValue4, indicatorAction4);
            bindItem(indicators[4], indicatorName5, indicatorValue5, indicatorAction5);
            bindItem(indicators[5], indicatorName6, indicatorValue6, indicatorAction6);
            bindItem(indicators[6], indicatorName7, indicatorValue7, indicatorAction7);
            bindItem(indicators[7], indicatorName8, indicatorValue8, indicatorAction8);
            bindItem(indicators[8], indicatorName9, indicatorValue9, indicatorAction9);
        }

        // Concatenating with an empty string turns the count into text; the moving-average group
        // uses the buy and sell counts together with the primary action.
        maCountBuy.setText("" + data.getBuyCount());
        maCountSell.setText("" + data.getSellCount());
        maAction.setText(this.actionText(data.getPrimaryAction()));
        maAction.setTextColor(actionColor(data.getPrimaryAction()));

        // The indicator group uses the vote counts, including neutral votes, and the secondary
        // action.
        indicatorCountBuy.setText("" + data.getBuyVotes());
        indicatorCountSell.setText("" + data.getSellVotes());
        indicatorCountNeutral.setText("" + data.getNeutralVotes());
        indicatorAction.setText(this.actionText(data.getSecondaryAction()));
        indicatorAction.setTextColor(actionColor(data.getSecondaryAction()));

        // The formatter resources take the count as their argument; for example, a buy count of 3
        // goes into analysis_formatter_Buy as its single argument.
        String maBuyStr = String.format(this.getString(R.string.analysis_formatter_Buy), data.getBuyCount());
        String maSellStr = String.format(this.getString(R.string.analysis_formatter_Sell), data.getSellCount());
        summaryMaCountBuy.setText(maBuyStr);
        summaryMaCountSell.setText(maSellStr);
        // The summary shows the same action label as the detail section, upper-cased with the
        // default locale.
        summaryMaAction.setText(this.actionText(data.getPrimaryAction()).toUpperCase());
        summaryMaAction.setTextColor(actionColor(data.getPrimaryAction()));

        String buyStr = String.format(this.getString(R.string.analysis_formatter_Buy), data.getBuyVotes());
        String sellStr = String.format(this.getString(R.string.analysis_formatter_Sell), data.getSellVotes());
        summaryIndicatorCountBuy.setText(buyStr);
        summaryIndicatorCountSell.setText(sellStr);
        summaryIndicatorAction.setText(this.actionText(data.getSecondaryAction()).toUpperCase());
        summaryIndicatorAction.setTextColor(actionColor(data.getSecondaryAction()));

        // The overall label uses the combined action, while the two group summaries use the
        // primary and secondary actions.
        summaryAction.setText(this.actionText(data.getCombinedAction()).toUpperCase());

        // Buy and sell results get a filled badge with button-colored text, and NEUTRAL clears the
        // background. NONE, OVERBOUGHT and OVERSOLD match no case and keep whatever background and
        // color the label had before.
        switch (data.getCombinedAction()) {
            case BUY:
            case STRONGBUY:
                summaryAction.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_analysis_buy_bg));
                summaryAction.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
                break;
            case SELL:
            case STRONGSELL:
                summaryAction.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_analysis_sell_bg));
                summaryAction.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
                break;
            case NEUTRAL:
                summaryAction.setBackground(null);
                summaryAction.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public void onAnalysisDataUpdateEvent(AnalysisEvent event) {
        // Only results of the LOAD reason end a load, so the spinner is hidden only then; other
        // reasons refresh the data without touching it.
        if (event.getReason() == AppDic.UPDATE_REASON.LOAD) {
            this.hideLoading();
        }

        // An event without analysis data leaves the views as they are, although a LOAD event has
        // already hidden the spinner.
        IndicatorAnalyzer data = event.getIndicator();
        if (data == null) {
            return;
        }

        this.bindAnalysis(data);
    }

    /**
     * Takes the symbol from the event without a null check and reloads with the stored timeframe,
     * which is still 0 before the first tab selection.
     */
    @Subscribe
    public void onChartSetSymbolEvent(SymbolEvent event) {
        this.currentSymbol = event.getSymbol();
        this.loadTimeframe(this.selectedTimeframe);
    }

    /**
     * Passing false for attachToRoot leaves it to the fragment manager to add the inflated layout
     * to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_technical_indicators, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down, so the data source stops serving this fragment once its
        // views are gone.
        AnalysisDataSource.getInstance().cancelFor(this);
    }

    /**
     * A data update only re-resolves the current symbol by name and reloads; see reloadSymbol for
     * when nothing happens.
     */
    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        this.reloadSymbol();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the data source only serves the fragment while it is in the
        // foreground.
        AnalysisDataSource.getInstance().cancelFor(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the last timeframe when a pause took the data source away from this fragment.
        if (selectedTimeframe != 0 && !AnalysisDataSource.getInstance().isOwner(this)) {
            loadTimeframe(selectedTimeframe);
        }
    }

    /**
     * Acts like a click on the 30m tab on every start. Example: the user picked 1h, so
     * selectedTimeframe is 60; after a stop and start the 30m tab is highlighted, 60 differs from
     * 30, and 30 minutes is loaded again.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.onTimeframeSelected(this.tab30m);
    }

    /**
     * An object update leads to the same symbol re-resolution and reload as the data event.
     */
    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        this.reloadSymbol();
    }

    /**
     * A reset event also re-resolves the symbol, so data is requested again with the stored
     * timeframe.
     */
    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        this.reloadSymbol();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so the lookup still runs with id 0.
        if (this.getArguments() != null) {
            this.currentSymbol = SymbolManager.getSymbolById(this.getArguments().getInt("ARG1_SYMBOLID"));
        }

        // Without a symbol no views are bound, and the later tab selection and load calls return
        // early because they find null views.
        if (this.currentSymbol == null) {
            return;
        }

        // Views must be bound first, because the following steps use the expand, detail and tab
        // fields.
        this.bindViews();
        this.initExpanded();
        this.bindExpandClick();
        this.bindTimeframeClicks();
    }

    /**
     * Looks the symbol up again by name to pick up the repository's current object. If it is no
     * longer there, the old symbol and data stay and nothing is requested. Does nothing while
     * currentSymbol is not set, since its name is read first.
     */
    private void reloadSymbol() {
        if (this.currentSymbol == null) {
            return;
        }
        // The lookup uses the symbol's name string, so the new object must share that name with
        // the old one.
        WtSymbol symbol = SymbolManager.getSymbolByName(this.currentSymbol.getSymbol());
        if (symbol == null) {
            return;
        }

        this.currentSymbol = symbol;
        this.loadTimeframe(this.selectedTimeframe);
    }

    /**
     * Shows the collapse icon while expanded and the expand icon while collapsed, so the icon
     * always names the next action.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            expandIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.panel_collapse));
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.panel_expand));
            // GONE takes the detail section out of the layout, so the collapsed panel uses no
            // space for it.
            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs loadingLayout to be bound; loadTimeframe checks for this before it calls here.
     */
    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the spinner's space in the layout, so the content below does not move
        // when loading ends.
        loadingLayout.setVisibility(View.INVISIBLE);
    }
}
