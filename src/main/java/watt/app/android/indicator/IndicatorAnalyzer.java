/*
 * Turns one series of bars into a buy, sell or neutral verdict for the analysis page. analyze runs
 * two multi-signal calculators and nine single-signal indicators over the bars with the default
 * configs. recalculate then tallies the multi-signal results into a primary action and the
 * single-signal results into a secondary action, and merges the two into a combined action.
 * Results, counts and actions live in fields read through getters, so they reflect the latest
 * successful analyze.
 */
package watt.app.android.indicator;

import java.util.ArrayList;

import app.indicator.model.IndicatorSignal;
import app.indicator.model.MultiIndicatorCalculator;
import app.indicator.model.SingleIndicatorCalculator;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.indicator.AdxIndicator;
import watt.app.android.indicator.indicator.BearsPowerIndicator;
import watt.app.android.indicator.indicator.BullsPowerIndicator;
import watt.app.android.indicator.indicator.CciIndicator;
import watt.app.android.indicator.indicator.EmaIndicator;
import watt.app.android.indicator.indicator.StochasticIndicator;
import watt.app.android.indicator.indicator.MacdIndicator;
import watt.app.android.indicator.indicator.MovingAverageIndicator;
import watt.app.android.indicator.indicator.RocIndicator;
import watt.app.android.indicator.indicator.RsiIndicator;
import watt.app.android.indicator.indicator.WilliamsRIndicator;

/**
 * 汇总各指标的计算结果，给出买卖建议
 */
public class IndicatorAnalyzer {
    /**
     * Raw list that analyze casts element by element to SingleIndicatorCalculator, so only that
     * type may be added.
     */
    private ArrayList indicators;

    private IndicatorSignal[] primaryResults;
    private IndicatorSignal[] secondaryResults;
    private IndicatorSignal[] indicatorResults;

    /**
     * Counts from both multi-signal calculators' signals, filled by tallyPrimary.
     */
    private int buyCount = 0;
    private int sellCount = 0;
    private int neutralCount = 0;
    private AppDic.ANALYSIS_ACTION primaryAction = AppDic.ANALYSIS_ACTION.NONE;

    /**
     * Counts from the single-indicator signals, filled by countVotes.
     */
    private int buyVotes = 0;
    private int sellVotes = 0;
    private int neutralVotes = 0;
    private AppDic.ANALYSIS_ACTION secondaryAction = AppDic.ANALYSIS_ACTION.NONE;

    private AppDic.ANALYSIS_ACTION combinedAction = AppDic.ANALYSIS_ACTION.NONE;

    private MultiIndicatorCalculator primaryCalculator = new MovingAverageIndicator();
    private MultiIndicatorCalculator secondaryCalculator = new EmaIndicator();

    /**
     * Package-private, so only code in this package can create an analyzer.
     */
    IndicatorAnalyzer() {
        indicators = new ArrayList();
        indicators.add(new RsiIndicator());
        indicators.add(new StochasticIndicator());
        indicators.add(new MacdIndicator());
        indicators.add(new CciIndicator());
        indicators.add(new WilliamsRIndicator());
        indicators.add(new AdxIndicator());
        indicators.add(new RocIndicator());
        indicators.add(new BullsPowerIndicator());
        indicators.add(new BearsPowerIndicator());
    }

    /**
     * Majority vote in which a tie between buy and sell gives NEUTRAL. A strong result needs the
     * winning side to also beat the neutrals, and the losing side to have at most one vote. For
     * example, 5/1/3 gives STRONGBUY, 4/2/3 gives BUY, and 3/3/any gives NEUTRAL.
     */
    private AppDic.ANALYSIS_ACTION voteAction(int buy, int sell, int neutral) {
        if (buy > sell) {
            return buy > neutral && sell <= 1 ? AppDic.ANALYSIS_ACTION.STRONGBUY : AppDic.ANALYSIS_ACTION.BUY;
        } else if (sell > buy) {
            return sell > neutral && buy <= 1 ? AppDic.ANALYSIS_ACTION.STRONGSELL : AppDic.ANALYSIS_ACTION.SELL;
        }
        return AppDic.ANALYSIS_ACTION.NEUTRAL;
    }

    /**
     * Symmetric table. STRONGBUY with BUY or STRONGBUY gives STRONGBUY. STRONGBUY with SELL or
     * NEUTRAL, or BUY with BUY, gives BUY. The same holds mirrored for sells. Every other pair
     * gives NEUTRAL, including STRONGBUY with STRONGSELL and BUY with NEUTRAL.
     */
    private AppDic.ANALYSIS_ACTION combineActions(AppDic.ANALYSIS_ACTION a, AppDic.ANALYSIS_ACTION b) {
        if (a == AppDic.ANALYSIS_ACTION.STRONGBUY && (b == AppDic.ANALYSIS_ACTION.STRONGBUY || b == AppDic.ANALYSIS_ACTION.BUY) || b == AppDic.ANALYSIS_ACTION.STRONGBUY && (a == AppDic.ANALYSIS_ACTION.STRONGBUY || a == AppDic.ANALYSIS_ACTION.BUY)) {
            return AppDic.ANALYSIS_ACTION.STRONGBUY;
        } else if (a == AppDic.ANALYSIS_ACTION.STRONGBUY && (b == AppDic.ANALYSIS_ACTION.SELL || b == AppDic.ANALYSIS_ACTION.NEUTRAL) || b == AppDic.ANALYSIS_ACTION.STRONGBUY && (a == AppDic.ANALYSIS_ACTION.SELL || a == AppDic.ANALYSIS_ACTION.NEUTRAL) || a == AppDic.ANALYSIS_ACTION.BUY && b == AppDic.ANALYSIS_ACTION.BUY) {
            return AppDic.ANALYSIS_ACTION.BUY;
        } else if (a == AppDic.ANALYSIS_ACTION.STRONGSELL && (b == AppDic.ANALYSIS_ACTION.STRONGSELL || b == AppDic.ANALYSIS_ACTION.SELL) || b == AppDic.ANALYSIS_ACTION.STRONGSELL && (a == AppDic.ANALYSIS_ACTION.STRONGSELL || a == AppDic.ANALYSIS_ACTION.SELL)) {
            return AppDic.ANALYSIS_ACTION.STRONGSELL;
        } else if (a == AppDic.ANALYSIS_ACTION.STRONGSELL && (b == AppDic.ANALYSIS_ACTION.BUY || b == AppDic.ANALYSIS_ACTION.NEUTRAL) || b == AppDic.ANALYSIS_ACTION.STRONGSELL && (a == AppDic.ANALYSIS_ACTION.BUY || a == AppDic.ANALYSIS_ACTION.NEUTRAL) || a == AppDic.ANALYSIS_ACTION.SELL && b == AppDic.ANALYSIS_ACTION.SELL) {
            return AppDic.ANALYSIS_ACTION.SELL;
        }
        return AppDic.ANALYSIS_ACTION.NEUTRAL;
    }

    private void countVotes() {
        buyVotes = 0;
        sellVotes = 0;
        neutralVotes = 0;
        // Null results and null actions are skipped and cast no vote.
        if (indicatorResults != null) {
            IndicatorSignal[] results = indicatorResults;
            int length = results.length;
            for (int i = 0; i < length; ++i) {
                IndicatorSignal result = results[i];
                if (result != null && result.getAction() != null) {
                    switch (result.getAction()) {
                        case BUY:
                        case STRONGBUY:
                        // OVERSOLD counts as a buy and OVERBOUGHT as a sell. Actions not listed
                        // here cast no vote.
                        case OVERSOLD:
                            ++buyVotes;
                            break;
                        case SELL:
                        case STRONGSELL:
                        case OVERBOUGHT:
                            ++sellVotes;
                            break;
                        case NEUTRAL:
                            ++neutralVotes;
                    }
                }
            }
        }
        secondaryAction = voteAction(buyVotes, sellVotes, neutralVotes);
    }

    public void analyze(BarData barData, int newDataIdx) {
        // An empty series returns early and leaves the previous results and actions in place.
        if (barData.size() == 0) return;
        IndicatorConfigs defaultConfigs = IndicatorDefaults.getDefaults();
        primaryResults = primaryCalculator.calculate(barData, newDataIdx, defaultConfigs);
        secondaryResults = secondaryCalculator.calculate(barData, newDataIdx, defaultConfigs);
        // A fresh array on each call, with one slot per single indicator in the order they were
        // added.
        indicatorResults = new IndicatorSignal[indicators.size()];
        for (int i = 0; i < indicators.size(); ++i) {
            // newDataIdx is passed to each calculator as its start index. AnalysisDataSource
            // passes 0 on load and the first changed bar on quotes.
            indicatorResults[i] = ((SingleIndicatorCalculator) indicators.get(i)).calculate(barData, newDataIdx, defaultConfigs);
        }
        recalculate();
    }

    public IndicatorSignal[] getSecondaryResults() {
        return secondaryResults;
    }

    public AppDic.ANALYSIS_ACTION getSecondaryAction() {
        return secondaryAction;
    }

    public int getBuyVotes() {
        return buyVotes;
    }

    public int getNeutralVotes() {
        return neutralVotes;
    }

    public IndicatorSignal[] getIndicatorResults() {
        return indicatorResults;
    }

    public int getSellVotes() {
        return sellVotes;
    }

    public AppDic.ANALYSIS_ACTION getPrimaryAction() {
        return primaryAction;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public IndicatorSignal[] getPrimaryResults() {
        return primaryResults;
    }

    public int getSellCount() {
        return sellCount;
    }

    public AppDic.ANALYSIS_ACTION getCombinedAction() {
        return combinedAction;
    }

    /**
     * Depends on analyze having filled both result arrays, and merges both calculators' signals
     * into one tally. For example, 6 buy, 2 sell and 4 neutral gives BUY, because the sell side
     * has more than one vote.
     */
    public void tallyPrimary() {
        buyCount = 0;
        sellCount = 0;
        neutralCount = 0;

        // This loop has no null checks, so every element and its action must be non-null.
        for (IndicatorSignal result : primaryResults) {
            switch (result.getAction()) {
                case BUY:
                case STRONGBUY:
                    ++buyCount;
                    break;
                case SELL:
                case STRONGSELL:
                    ++sellCount;
                    break;
                case NEUTRAL:
                    ++neutralCount;
                    break;
            }
        }

        for (IndicatorSignal result : secondaryResults) {
            switch (result.getAction()) {
                case BUY:
                case STRONGBUY:
                    ++buyCount;
                    break;
                case SELL:
                case STRONGSELL:
                    ++sellCount;
                    break;
                case NEUTRAL:
                    ++neutralCount;
                    break;
            }
        }
        primaryAction = voteAction(buyCount, sellCount, neutralCount);
    }

    /**
     * Both tallies must run before combineActions reads primaryAction and secondaryAction.
     */
    public void recalculate() {
        tallyPrimary();
        countVotes();
        combinedAction = combineActions(primaryAction, secondaryAction);
    }
}
