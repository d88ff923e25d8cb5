package watt.app.android.utils;

import android.util.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;

/**
 * MT4/MT5 保證金、損益、口數與止損止盈價位的計算工具。
 * side / orderType：0=Buy, 1=Sell；volumeHundredths：1手=100，0.01手=1。
 */
public class TradeMarginCalculator {

    /** 由 priceDiff（損益金額）經匯率換算成價格變動量，再加上 baseValue 得到對應價格 */
    public static double calcProfitForPriceChange(WtSymbol symbol, int side, int volumeHundredths, double baseValue, double priceDiff) {
        // A zero volume, base value or amount short-circuits to 0.0, which also keeps the later
        // division by volumeLots from seeing zero.
        if (volumeHundredths == 0 || baseValue == 0 || priceDiff == 0)
            return 0.0;

        // priceDiff starts as an amount of money; the profit exchange list decides how it is
        // converted before the profit mode turns it into a price move, and lists of size 0 or more
        // than 2 leave it unconverted.
        final List<WtSymbol> profitEntries = symbol.getProfitExchangeSymbol();

        // 1-step 報價轉換
        if (profitEntries.size() == 1) {
            WtSymbol profitSym = profitEntries.get(0);
            // Side 0 reads the bid and side 1 the ask; any other side leaves the quote at 0, which
            // zeroes the amount below.
            double quotePrice = 0;
            if (side == 0)
                quotePrice = profitSym.getWtSymbolMarket().getCurrentQuote().getBid();
            else if (side == 1)
                quotePrice = profitSym.getWtSymbolMarket().getCurrentQuote().getAsk();
            // With a positive quote, a symbol starting with the login currency multiplies the
            // amount by the quote, otherwise divides it; e.g. amount 50 and quote 1.25 gives 62.5
            // or 40. A missing quote zeroes the amount, so the method returns baseValue unchanged.
            if (quotePrice > 0) {
                boolean inverse = profitSym.getSymbol().indexOf(TCLoginHelper.getCurrency()) == 0;
                priceDiff = inverse ? priceDiff * quotePrice : priceDiff / quotePrice;
            } else {
                priceDiff = 0;
            }
            // 2-step 報價轉換（兩條跨幣種匯率串連）
        } else if (profitEntries.size() == 2) {
            // The second entry is converted first, against the login currency, then the first
            // entry against USD, each with the opposite operation to calcProfitValue's legs, so
            // the two-step conversion there is undone in reverse order.
            WtSymbol sym1 = profitEntries.get(1);
            double quotePrice1 = 0;
            if (side == 0)
                quotePrice1 = sym1.getWtSymbolMarket().getCurrentQuote().getBid();
            else if (side == 1)
                quotePrice1 = sym1.getWtSymbolMarket().getCurrentQuote().getAsk();
            if (quotePrice1 > 0) {
                priceDiff = sym1.getSymbol().indexOf(TCLoginHelper.getCurrency()) == 0 ? priceDiff * quotePrice1 : priceDiff / quotePrice1;
            } else {
                priceDiff = 0;
            }
            WtSymbol sym2 = profitEntries.get(0);
            double quotePrice2 = 0;
            if (side == 0)
                quotePrice2 = sym2.getWtSymbolMarket().getCurrentQuote().getBid();
            else if (side == 1)
                quotePrice2 = sym2.getWtSymbolMarket().getCurrentQuote().getAsk();
            if (quotePrice2 > 0) {
                priceDiff = sym2.getSymbol().indexOf("USD") == 0 ? priceDiff * quotePrice2 : priceDiff / quotePrice2;
            } else {
                priceDiff = 0;
            }
        }

        // A sell profits when price falls, so the amount's sign flips and the resulting price lies
        // below baseValue for a positive amount.
        if (side == 1) priceDiff = -priceDiff;

        // Example for mode 1: amount 100, volumeHundredths 50 (0.5 lots) and contract size 100000
        // give 100 / 50000 = 0.002 added to baseValue.
        double volumeLots = volumeHundredths / 100.0;
        int profitMode = symbol.getProfitMode();
        // Mode 0 scales the amount by the symbol's own bid (buy) or ask (sell), then divides by
        // contract size and lots; e.g. 10 × bid 1.5 / 100000 / 1 lot adds 0.00015.
        if (profitMode == 0) {
            if (side == 0) {
                double bid = symbol.getWtSymbolMarket().getCurrentQuote().getBid();
                priceDiff = priceDiff * bid;
            } else if (side == 1) {
                double ask = symbol.getWtSymbolMarket().getCurrentQuote().getAsk();
                priceDiff = priceDiff * ask;
            }
            priceDiff = priceDiff / symbol.getContractSize();
            return baseValue + priceDiff / volumeLots;
        } else if (profitMode == 1) {
            priceDiff = priceDiff / (volumeLots * symbol.getContractSize());
            return baseValue + priceDiff;
        } else if (profitMode == 2) {
            // Mode 2 turns money into price through tick value per tick size: amount 25, tick size
            // 0.25, tick value 12.5 and 2 lots give 25 × 0.25 / (2 × 12.5) = 0.25.
            priceDiff = (priceDiff * symbol.getTickSize()) / (volumeLots * symbol.getTickValue());
            return baseValue + priceDiff;
        } else {
            // Any other profit mode returns 0.0, not baseValue.
            return 0.0;
        }
    }

    /**
     * Maps isBuy to side 0 or 1 and lots to hundredths, e.g. 0.1 lots becomes 10;
     * BigDecimal.valueOf reads the double through its decimal string so 0.1 does not become 9.
     */
    public static double calcProfitForPriceChangeForSide(WtSymbol symbol, boolean isBuy,
                                                         double volumeLots, double baseValue, double priceDiff) {
        // A fraction of a hundredth lot is dropped.
        return calcProfitForPriceChange(symbol, isBuy ? 0 : 1, BigDecimal.valueOf(volumeLots).movePointRight(2).intValue(), baseValue, priceDiff);
    }

    /** The current account's broker code, or "" when there is no current account. */
    private static String currentAccountBrokerCode() {
        // Any exception while reading the current account, including one from a missing account,
        // yields an empty code, so the broker-specific scaling in the margin formulas is skipped.
        try{
            return TradeAccountManager.getInstance().getCurrentAccount().tc_accountBrokerCode();
        }catch (Exception e){
            return "";
        }
    }

    /** 每手保證金 */
    public static double calcMarginPerLot(WtSymbol symbol) {
        // Margin for exactly one lot at the symbol's current bid; the `* 1` factors stand for the
        // one-lot volume and mirror calcMarginAmount with lots = 1.
        double bid = symbol.getWtSymbolMarket().getCurrentQuote().getBid();
        double cSize = symbol.getContractSize();
        String accountBrokerCode = currentAccountBrokerCode();

        // The MT4 account type keeps the symbol's own margin divider; other account types derive
        // it from the merged rate arrays, always for side 1 here.
        double marginDivider = symbol.getMarginDivider();
        if(TradeAccountManager.getInstance().getCurrentAccount().tc_accountType() != TCAccount.AccountType.MT4){
            marginDivider = getMarginRateDivisor(symbol, 1);
        }

        // The divider becomes a percentage: divider 1 gives 100, divider 2 gives 50, and a zero
        // divider gives rate 0 and so a zero margin.
        double marginRate = (marginDivider == 0) ? 0 : 100.0 / marginDivider;
        final int lever = TCLoginHelper.getLeverage();
        double marginInitial = symbol.getMarginInitial();
        int marginMode = symbol.getMarginMode();
        // A nonzero fixed initial margin replaces the contract-size formulas: modes 0 and 4 divide
        // it by leverage, modes 1, 2, 3 and 5 use it as is; e.g. 1000 at leverage 100 with rate
        // 100 gives 10 in mode 0.
        if (marginInitial != 0) {
            if (marginMode == 0)
                return (marginInitial * 1 / lever) * marginRate / 100;
            else if (marginMode == 1 || marginMode == 2 || marginMode == 3)
                return (marginInitial  * 1) * marginRate / 100;
            else if (marginMode == 4)
                return (marginInitial * 1 / lever) * marginRate / 100;
            else if (marginMode == 5)
                return (marginInitial * 1) * marginRate / 100;
            else
                return 0.0;
        } else {
            // In this branch the fixed initial margin is zero, so mode 2 always returns 0.
            if (marginMode == 0) {
                // Example: contract size 100000, leverage 100 and rate 100 give 1000; the one
                // broker code compared on the next line divides that by a further 100, giving 10.
                double val = (cSize * 1 / lever) * marginRate / 100;
                return "AETOS".equalsIgnoreCase(accountBrokerCode) ? (val / 100) : val;
            }
            else if (marginMode == 1)
                return (cSize * 1 * bid) * marginRate / 100;
            else if (marginMode == 2)
                return (symbol.getMarginInitial() * 1) * marginRate / 100;
            else if (marginMode == 3) {
                // A zero tick size returns 0.0 instead of dividing by zero.
                if (symbol.getTickSize() == 0) return 0.0;
                return (cSize * 1 * bid * symbol.getTickValue() / symbol.getTickSize()) * marginRate / 100;
            }
            else if (marginMode == 4)
                return ((cSize * 1 * bid)  / lever) * marginRate / 100;
            else if (marginMode == 5)
                return (cSize * 1) * marginRate / 100;
            else
                return 0.0;
        }
    }

    /** 从 WtSymbol 计算保证金，内部委托给 calcMarginValue */
    public static double calcMarginForVolume(WtSymbol symbol, boolean isBuy, double volume, double price) {
        // Lots become hundredths through BigDecimal and contractRate is passed as 0, so
        // calcMarginValue looks up the conversion rate itself; hedged is always false here.
        return calcMarginValue(false, TCLoginHelper.getLeverage(), symbol, isBuy ? 0 : 1, BigDecimal.valueOf(volume).movePointRight(2).intValue(), price, 0.0);
    }

    /** 从 WtSymbol 计算最大下单数量，内部委托给 calcMaxVolumeByMargin */
    public static double calcMaxVolumeForPrice(WtSymbol symbol, boolean isBuy, double price, double availableMargin) {
        // Non-hedged, with leverage from TCLoginHelper; the result is in hundredths of a lot, not
        // lots, as calcMaxVolumeByMargin returns it.
        return calcMaxVolumeByMargin(false, TCLoginHelper.getLeverage(), symbol, isBuy ? 0 : 1, price, availableMargin);
    }

    /** volumeHundredths：1手=100，0.01手=1；contractRate 為 0 時自動計算轉換率 */
    public static double calcMarginValue(boolean hedged, int lever, WtSymbol symbol, int side, int volumeHundredths, double limitPrice, double contractRate) {
        // Example: volumeHundredths 150 gives 1.5 lots.
        double volume = volumeHundredths / 100.0;
        String accountBrokerCode = currentAccountBrokerCode();

        // Same divider choice as calcMarginPerLot, except that non-MT4 accounts index the rate
        // arrays by the given side.
        double marginDivider = symbol.getMarginDivider();
        if(TradeAccountManager.getInstance().getCurrentAccount().tc_accountType() != TCAccount.AccountType.MT4){
            marginDivider = getMarginRateDivisor(symbol, side);
        }

        double marginInRate = (marginDivider == 0) ? 0 : 100.0 / marginDivider;
        // calcMarginAmount gives the margin in the symbol's margin currency; a nonzero
        // contractRate from the caller is used as given and skips the quote lookup.
        double marginAmount = calcMarginAmount(symbol, volume, limitPrice, lever, hedged, marginInRate, accountBrokerCode);
        if (contractRate == 0)
            contractRate = getMarginConversionRate(symbol, side);
        // Example: amount 1000 and rate 1.1 give 1100.
        return marginAmount * contractRate;
    }

    /**
     * Rate that turns a margin-currency amount into the currency from TCLoginHelper.getCurrency(),
     * using bid for side 0 and ask for side 1; an empty list means no conversion (1.0), and any
     * other side leaves the quotes at 0.
     */
    public static double getMarginConversionRate(WtSymbol symbol, int side) {
        List<WtSymbol> list = symbol.getMarginExchangeSymbol();
        if (list.isEmpty())
            return 1.0;

        // 1-step 報價轉換
        if (list.size() == 1) {
            WtSymbol s0 = list.get(0);
            double quotePrice = 0;
            switch (side) {
                case 0:
                    quotePrice = s0.getWtSymbolMarket().getCurrentQuote().getBid();
                    break;
                case 1:
                    quotePrice = s0.getWtSymbolMarket().getCurrentQuote().getAsk();
                    break;
            }
            // A symbol that starts with the login currency gives 1 / quote, otherwise the quote
            // itself; e.g. quote 1.25 gives 0.8 or 1.25. A nonpositive quote falls through to the
            // final 1.0.
            if (quotePrice > 0) {
                return s0.getSymbol().indexOf(TCLoginHelper.getCurrency()) == 0 ? 1 / quotePrice : 1 * quotePrice;
            }
            // 2-step 報價轉換（兩條跨幣種匯率串連）
        } else if (list.size() == 2) {
            WtSymbol s0 = list.get(0);
            double quotePrice0 = 0;
            switch (side) {
                case 0:
                    quotePrice0 = s0.getWtSymbolMarket().getCurrentQuote().getBid();
                    break;
                case 1:
                    quotePrice0 = s0.getWtSymbolMarket().getCurrentQuote().getAsk();
                    break;
            }
            // pub holds the rate after the first leg, taken against USD; if that quote is missing
            // it stays 1.0 and only the second leg applies.
            double pub = 1.0;
            if (quotePrice0 > 0) {
                pub = s0.getSymbol().indexOf("USD") == 0 ? 1 / quotePrice0 : 1 * quotePrice0;
            }
            WtSymbol s1 = list.get(1);
            double quotePrice1 = 0;
            switch (side) {
                case 0:
                    quotePrice1 = s1.getWtSymbolMarket().getCurrentQuote().getBid();
                    break;
                case 1:
                    quotePrice1 = s1.getWtSymbolMarket().getCurrentQuote().getAsk();
                    break;
            }
            // Second leg: e.g. pub 0.8 with quote 150 on a symbol not starting with the login
            // currency gives 120; a missing quote returns pub unchanged.
            if (quotePrice1 > 0) {
                return s1.getSymbol().indexOf(TCLoginHelper.getCurrency()) == 0 ? pub / quotePrice1 : pub * quotePrice1;
            }
            return pub;
        }
        // Lists longer than two, and a one-entry list without a positive quote, fall back to 1.0.
        return 1.0;
    }

    /** side: 0=Buy, 1=Sell */
    static double getMarginRateDivisor(WtSymbol symbol, int side) {
        // Returns the inverse of the side's merged margin rate, so rate 0.5 gives divisor 2, which
        // the callers' 100 / divisor turns into 50; a missing or zero rate gives 0.
        double[] init = symbol.getMarginRatesInitial();
        double[] maint = symbol.getMarginRatesMaintenance();
        double[] marginRates = mergeValidRates(init, maint);
        // Any side other than 0 is treated as 1.
        int orderMode = side == 0 ? 0 : 1;
        double marginRate = orderMode < marginRates.length ? marginRates[orderMode] : 0.0;
        return marginRate == 0.0 ? 0.0 : 1.0 / marginRate;
    }

    /**
     * Builds an array as long as the longer input, null counting as empty; each slot takes a
     * positive valid maintenance rate, otherwise a valid initial rate, otherwise 0. Initial rates
     * accept 0 but maintenance rates must exceed 0, so e.g. initial [0.5, 0.5] and maintenance [0,
     * 0.25] give [0.5, 0.25].
     */
    static double[] mergeValidRates(double[] initial, double[] maintenance) {
        int len = Math.max(initial == null ? 0 : initial.length, maintenance == null ? 0 : maintenance.length);
        double[] merged = new double[len];
        if (initial != null) {
            for (int i = 0; i < initial.length; i++) {
                double p = initial[i];
                if (p >= 0 && p < Double.MAX_VALUE && !Double.isNaN(p) && !Double.isInfinite(p)) {
                    merged[i] = p;
                }
            }
        }
        if (maintenance != null) {
            for (int i = 0; i < maintenance.length; i++) {
                double p = maintenance[i];
                if (p > 0 && p < Double.MAX_VALUE && !Double.isNaN(p) && !Double.isInfinite(p)) {
                    merged[i] = p;
                }
            }
        }
        return merged;
    }

    /** MT5 掛單所需的額外保證金；任一筆掛單保證金無法計算時回傳 Double.NaN。 */
    public static double calcNetHedgedMargin(List<WtTradeRecord> records, List<WtTradeRecord> counterpartRecords, TCAccountInfo info) {
        // Missing account info, an unset margin mode or no records give 0.0; mode 2 counts as
        // hedged, and hedged with large-leg flag 1 switches to netting against the larger leg.
        if (info == null || info.getMt5MarginMode() == null || records.isEmpty()) return 0.0;
        final int marginMode = info.getMt5MarginMode();
        final boolean hedged = marginMode == 2;
        final boolean netHedgedMargin = hedged && info.getHedgeLargeLeg() == 1;
        final Map<String, List<WtTradeRecord>> bySymbol = new HashMap<>();
        // Only records with positive margin lots and cmd from 2 to 7 are kept, grouped by symbol;
        // one kept record without a symbol makes the whole result NaN.
        for (WtTradeRecord r : records) {
            if (r.getMt5MarginLots() <= 0) continue;
            int cmd = r.getCmd();
            if (cmd < 2 || cmd > 7) continue;
            if (StringUtils.isEmpty(r.getSymbol())) return Double.NaN;
            bySymbol.computeIfAbsent(r.getSymbol(), k -> new ArrayList<>()).add(r);
        }
        // With nothing left to price the extra margin is 0.0, and only after that is a mode other
        // than 0 or 2 reported as NaN.
        if (bySymbol.isEmpty()) return 0.0;
        if (marginMode != 0 && !hedged) return Double.NaN;
        final Map<String, List<WtTradeRecord>> counterBySymbol = new HashMap<>();
        // Counterpart records are gathered only for symbols being priced, and only for mode 0 and
        // the large-leg hedged case, the two paths that read them.
        if (!hedged || netHedgedMargin) {
            for (WtTradeRecord r : counterpartRecords) {
                if (bySymbol.containsKey(r.getSymbol())) {
                    counterBySymbol.computeIfAbsent(r.getSymbol(), k -> new ArrayList<>()).add(r);
                }
            }
        }
        double total = 0.0;
        for (Map.Entry<String, List<WtTradeRecord>> entry : bySymbol.entrySet()) {
            final List<WtTradeRecord> rows = entry.getValue();
            // Per symbol, index 0 collects even cmds and index 1 odd ones: net holds all margin
            // per side, pending the margin of cmd 2 and 3, lots the margin lots, and forwardOnly
            // the margin of cmd 4 to 7 whatever the side.
            final double[] net = new double[2];
            final double[] pending = new double[2];
            final double[] lots = new double[2];
            double forwardOnly = 0.0;
            for (WtTradeRecord r : rows) {
                int cmd = r.getCmd();
                int side = cmd % 2;
                double margin = calcRecordMargin(r, cmd, info);
                // One record whose margin cannot be computed makes the whole total NaN.
                if (!Double.isFinite(margin)) return Double.NaN;
                net[side] += margin;
                lots[side] += r.getMt5MarginLots();
                if (cmd <= 3) pending[side] += margin;
                else forwardOnly += margin;
            }
            // Plain hedged mode adds every order's margin on both sides with no netting.
            if (hedged && !netHedgedMargin) {
                total += net[0] + net[1];
                continue;
            }
            final double[] beforeLargeLeg = new double[2];
            final double[] counterLots = new double[2];
            List<WtTradeRecord> counters = counterBySymbol.get(entry.getKey());
            if (counters != null) {
                // Counterpart margin per side uses the before-large-leg value when netting against
                // the large leg and that value is positive, otherwise the margin-currency money.
                for (WtTradeRecord r : counters) {
                    final int side = r.isBuy() ? 0 : 1;
                    counterLots[side] += r.getMt5MarginLots();
                    beforeLargeLeg[side] += netHedgedMargin && r.getMarginBeforeLargeLeg() > 0
                            ? r.getMarginBeforeLargeLeg() : r.getMarginCurrencyMoney();
                }
            }
            // Large-leg netting charges only the growth of the larger side: existing 300 buy and
            // 200 sell with 150 new buy give max(450, 200) − max(300, 200) = 150, while 80 new
            // sell gives max(300, 280) − 300 = 0.
            if (netHedgedMargin) {
                total += Math.max(beforeLargeLeg[0] + net[0], beforeLargeLeg[1] + net[1])
                        - Math.max(beforeLargeLeg[0], beforeLargeLeg[1]);
                continue;
            }
            // From here the mode is 0, and before is the counterpart margin of both sides
            // together.
            final double before = beforeLargeLeg[0] + beforeLargeLeg[1];
            // The net side is the buy side when any even-cmd lots exist, otherwise the sell side.
            final int netSide = lots[0] > 0 ? 0 : 1;
            // A single order facing opposite counterpart lots adds margin only when its lots
            // exceed them, and then only the part of its margin above all counterpart margin; e.g.
            // 2 lots against 1 opposite lot with margins 500 and 300 adds 200.
            if (rows.size() == 1 && counterLots[1 - netSide] > 0) {
                if (lots[netSide] > counterLots[1 - netSide])
                    total += Math.max(0.0, net[netSide] - before);
                continue;
            }
            // Otherwise the larger of counterpart-plus-pending per side, plus all cmd 4 to 7
            // margin, minus the counterpart total is added when positive; e.g. counterparts 100
            // and 0, pending 50 and 0, forwardOnly 20 give max(150, 0) + 20 − 100 = 70.
            final double addExposure = Math.max(beforeLargeLeg[0] + pending[0], beforeLargeLeg[1] + pending[1]) + forwardOnly - before;
            total += Math.max(0.0, addExposure);
        }
        return total;
    }

    /**
     * Margin of one record: the initial rate for its cmd feeds calcMarginAmount and the result is
     * scaled by a conversion rate; no symbol or a cmd past the rate array gives NaN, and a zero
     * rate gives 0.
     */
    private static double calcRecordMargin(WtTradeRecord r, int cmd, TCAccountInfo info) {
        WtSymbol symbol = r.getWtSymbol();
        if (symbol == null || cmd >= symbol.getMarginRatesInitial().length) return Double.NaN;
        double marginRate = symbol.getMarginRatesInitial()[cmd];
        if (marginRate == 0) return 0.0;
        final int marginMode = symbol.getMarginMode();
        final double marginInitial = symbol.getMarginInitial();
        // Non-finite, negative or maximal rates and initial margins, nonpositive leverage and
        // margin modes outside 0 to 5 give NaN, so calcNetHedgedMargin stops instead of adding a
        // bad number.
        if (!Double.isFinite(marginRate) || marginRate < 0 || marginRate == Double.MAX_VALUE
                || info.getLeverage() <= 0 || marginMode < 0 || marginMode > 5
                || !Double.isFinite(marginInitial) || marginInitial < 0 || marginInitial == Double.MAX_VALUE)
            return Double.NaN;
        double contractSize = symbol.getContractSize();
        // Contract-size formulas, used when there is no fixed margin and mode is not 2, need a
        // finite positive contract size.
        if (marginInitial == 0 && marginMode != 2 && (!Double.isFinite(contractSize) || contractSize <= 0 || contractSize == Double.MAX_VALUE))
            return Double.NaN;
        // Modes 1, 3 and 4 multiply by price, so without a fixed margin they need a positive
        // price, and mode 3 also needs positive tick size and tick value.
        double price = r.getMt5PendingMarginPrice();
        if (marginInitial == 0 && (marginMode == 1 || marginMode == 3 || marginMode == 4)
                && (!Double.isFinite(price) || price <= 0
                || (marginMode == 3 && (symbol.getTickSize() <= 0 || symbol.getTickValue() <= 0))))
            return Double.NaN;
        // The rate is multiplied by 100 because calcMarginAmount divides by 100, e.g. 0.5 becomes
        // 50; the empty broker code skips the broker-specific scaling and hedged is false.
        double amount = calcMarginAmount(symbol, r.getMt5MarginLots(), price, info.getLeverage(), false, marginRate * 100, "");
        if (!Double.isFinite(amount) || amount < 0) return Double.NaN;
        if (amount == 0.0) return 0.0;
        // The record's own margin rate is used when finite and positive; otherwise a rate is built
        // from live quotes, treating even cmds as buys.
        double actualRate = r.getMarginRate();
        if (!Double.isFinite(actualRate) || actualRate <= 0) {
            actualRate = getCurrencyConversionRate(symbol, cmd % 2 == 0, info.getCurrency());
        }
        return amount * actualRate;
    }

    /** 保證金貨幣換算為帳戶貨幣的匯率；無法換算時回傳 Double.NaN */
    private static double getCurrencyConversionRate(WtSymbol symbol, boolean isBuy, String accountCurrency) {
        // A missing account or margin currency gives NaN; equal currencies, ignoring case, need no
        // conversion.
        if (StringUtils.isEmpty(accountCurrency) || StringUtils.isEmpty(symbol.getMarginCurrency()))
            return Double.NaN;
        if (accountCurrency.equalsIgnoreCase(symbol.getMarginCurrency()))
            return 1.0;
        // Walks the exchange symbols in order, converting from the margin currency through USD on
        // every leg but the last, which converts into the account currency.
        List<WtSymbol> exchangeSymbols = symbol.getMarginExchangeSymbol();
        if (exchangeSymbols.isEmpty())
            return Double.NaN;
        String fromCurrency = symbol.getMarginCurrency();
        int index = 0;
        double rate = 1.0;
        while (index < exchangeSymbols.size()) {
            WtSymbol exchangeSym = exchangeSymbols.get(index);
            index++;
            // 最後一段換成帳戶貨幣，其餘先經 USD
            String toCurrency = index == exchangeSymbols.size() ? accountCurrency : "USD";
            // A leg matches when the symbol contains to+from (inverse, so 1 / quote) or from+to
            // (direct); a symbol containing neither makes the whole rate NaN.
            boolean inverse = StringUtils.containsIgnoreCase(exchangeSym.getSymbol(), toCurrency + fromCurrency);
            if (!inverse && !StringUtils.containsIgnoreCase(exchangeSym.getSymbol(), fromCurrency + toCurrency))
                return Double.NaN;
            // A buy uses ask on a direct pair and bid on an inverse one, a sell the opposite; e.g.
            // a buy converting EUR to USD through EURUSD at ask 1.1 gives 1.1, and several legs
            // multiply.
            double quotePrice = isBuy != inverse
                    ? exchangeSym.getWtSymbolMarket().getCurrentQuote().getAsk()
                    : exchangeSym.getWtSymbolMarket().getCurrentQuote().getBid();
            if (!Double.isFinite(quotePrice) || quotePrice <= 0)
                return Double.NaN;
            if (inverse)
                quotePrice = 1.0 / quotePrice;
            rate *= quotePrice;
            fromCurrency = toCurrency;
        }
        return rate;
    }

    /** 以保證金貨幣計的保證金金額 */
    private static double calcMarginAmount(WtSymbol symbol, double lots, double openPrice, int lever, boolean hedged, double marginRate, String accountBrokerCode) {
        // Hedged volumes use the symbol's hedged margin in place of the contract size.
        double marginInPrice = hedged ? symbol.getMarginHedged() : symbol.getContractSize();
        double marginInMoney = symbol.getMarginInitial();
        int marginMode = symbol.getMarginMode();
        // Margin modes outside 0 to 5 leave the amount at 0.
        double marginInCurrency = 0;
        // A nonzero fixed initial margin is charged per lot in place of the contract-size
        // formulas, divided by leverage only in modes 0 and 4.
        if (marginInMoney != 0) {
            if (marginMode == 0)
                marginInCurrency = (marginInMoney * lots / lever) * marginRate / 100;
            else if (marginMode == 1 || marginMode == 2 || marginMode == 3)
                marginInCurrency = (marginInMoney * lots) * marginRate / 100;
            else if (marginMode == 4)
                marginInCurrency = (marginInMoney * lots / lever) * marginRate / 100;
            else if (marginMode == 5)
                marginInCurrency = (marginInMoney * lots) * marginRate / 100;
        } else {
            // In this branch the fixed initial margin is zero, so mode 2 always gives 0.
            if (marginMode == 0) {
                // Example: contract size 100000, 0.5 lots, leverage 100 and rate 100 give 500; the
                // broker code checked next divides it by a further 100.
                marginInCurrency = (marginInPrice * lots / lever) * marginRate / 100;
                marginInCurrency = "AETOS".equalsIgnoreCase(accountBrokerCode) ? marginInCurrency / 100 : marginInCurrency;
            }
            else if (marginMode == 1) {
                // Modes 1, 3 and 4 depend on openPrice; e.g. mode 1 with contract size 100000, 1
                // lot, price 1.2 and rate 50 gives 60000.
                marginInCurrency = (marginInPrice * lots * openPrice) * marginRate / 100;
            }
            else if (marginMode == 2)
                marginInCurrency = (symbol.getMarginInitial() * lots) * marginRate / 100;
            else if (marginMode == 3) {
                // Tick size is a divisor here; calcRecordMargin rejects a nonpositive tick size
                // before it calls.
                marginInCurrency = (marginInPrice * lots * openPrice * symbol.getTickValue() / symbol.getTickSize()) * marginRate / 100;
            }
            else if (marginMode == 4) {
                marginInCurrency = ((marginInPrice * lots * openPrice)  / lever) * marginRate / 100;
            }
            else if (marginMode == 5)
                marginInCurrency = (lots * marginInPrice * marginRate) / 100;
        }
        return marginInCurrency;
    }
    /**
     * 判断止损是否在允许范围内。
     * Buy: targetSl ≤ openLimitPrice - stopsLevel × point；Sell: targetSl ≥ openLimitPrice + stopsLevel × point。
     * @param symbol 交易品种
     * @param isBuy 是否买入方向
     * @param openLimitPrice 开仓价格
     * @param targetSl 目标止损价格
     * @return true=止损在允许范围内，false=超出范围
     */
    public static boolean isStopLossAllowed(WtSymbol symbol, boolean isBuy, double openLimitPrice, double targetSl) {
        // A buy stop-loss must sit at or below open minus the stops distance; e.g. open 1.2000,
        // stops level 30 and point 0.0001 give 1.1970, so 1.1970 passes and 1.1975 fails.
        double stopLevelPrice = getStopLevelPrice(symbol, isBuy, openLimitPrice);
        if (isBuy) {
            return targetSl <= stopLevelPrice;
        } else {
            return targetSl >= stopLevelPrice;
        }
    }

    /**
     * 判断止盈是否在允许范围内。
     * Buy: targetTp ≥ openLimitPrice + stopsLevel × point；Sell: targetTp ≤ openLimitPrice - stopsLevel × point。
     * @param symbol 交易品种
     * @param isBuy 是否买入方向
     * @param openLimitPrice 开仓价格
     * @param targetTp 目标止盈价格
     * @return true=止盈在允许范围内
     */
    public static boolean isTakeProfitAllowed(WtSymbol symbol, boolean isBuy, double openLimitPrice, double targetTp) {
        // Uses the mirrored limit, so for a buy the take-profit must be at or above 1.2030 in the
        // stop-loss example.
        double stopLevelPrice = getStopLevelPriceReverse(symbol, isBuy, openLimitPrice);
        if (isBuy) {
            return targetTp >= stopLevelPrice;
        } else {
            return targetTp <= stopLevelPrice;
        }
    }

    /** 價格落在 getStopLevelRange 範圍之外時回傳 true */
    public static boolean isWithinStopsLevel(WtSymbol symbol, boolean isBuy, double targetPrice) {
        // The negated comparisons return true for a price below low, above high, or NaN, which
        // fails both comparisons.
        Pair<Double, Double> range = getStopLevelRange(symbol, isBuy);
        return !(targetPrice >= range.first) || !(targetPrice <= range.second);
    }

    /** 依 getStopLevelRange 判斷價格所在區間：Buy 回傳 2/4；Sell 回傳 5/3/4 */
    public static int getPriceZone(WtSymbol symbol, boolean isBuy, double targetPrice) {
        // Zones follow the range around the current ask (buy) or bid (sell): a buy gives 2 only
        // below low and 4 otherwise; a sell gives 5 below low, 3 above high and 4 inside.
        Pair<Double, Double> range = getStopLevelRange(symbol, isBuy);
        if (isBuy) {
            if (targetPrice < range.first) return 2;
            else if (targetPrice > range.second) return 4;
            else return 4;
        } else {
            if (targetPrice < range.first) return 5;
            else if (targetPrice > range.second) return 3;
            else return 4;
        }
    }

    /** 口數合法性：須介於最小與最大口數之間，且 (口數 - 最小口數) 須為步幅的整數倍 */
    public static boolean isValidLotSize(WtSymbol symbol, double volumeLots) {
        // Both bounds are inclusive.
        if (volumeLots < symbol.getLotMin() || volumeLots > symbol.getLotMax()) return false;
        // A zero step accepts any volume within the bounds.
        if (0 == symbol.getLotStep()) return true;
        // Counts whole steps above the minimum, allowing for binary rounding. For example, min
        // 0.01, step 0.01 and 0.05 lots give 4 steps, which is valid.
        double steps = (volumeLots - symbol.getLotMin()) / symbol.getLotStep();
        return Math.abs(steps - Math.round(steps)) < 1e-6;
    }

    /** 合約金額 */
    public static double calcContractValue(WtSymbol symbol) {
        // Value of one lot in the profit mode's terms, then converted through the
        // contract-exchange margin symbols at bid.
        double priceMoney;
        double bid = symbol.getWtSymbolMarket().getCurrentQuote().getBid();
        // Mode 0 uses only the contract size, so a missing bid returns 0.0 only for the
        // price-based modes.
        if (bid == 0 && symbol.getProfitMode() != 0)
            return 0.0;
        switch (symbol.getProfitMode()) {
            case 0: priceMoney = symbol.getContractSize() * 1; break;
            case 1: priceMoney = bid * 1 * symbol.getContractSize(); break;
            // Example for mode 2: bid 4500, tick size 0.25 and tick value 12.5 give 4500 / 0.25 ×
            // 12.5 = 225000.
            case 2: priceMoney = symbol.getTickSize() != 0 ? (bid / symbol.getTickSize()) * symbol.getTickValue() * 1 : 0.0; break;
            default: priceMoney = 0.0; break;
        }
        List<WtSymbol> marginEntries = symbol.getContractExchangeMarginSymbol();
        if (marginEntries.isEmpty())
            return priceMoney;
        if (marginEntries.size() == 1) {
            WtSymbol sym0 = marginEntries.get(0);
            double price0 = sym0.getWtSymbolMarket().getCurrentQuote().getBid();
            if (price0 > 0) {
                // A one-step leg divides when the exchange symbol starts with the symbol's margin
                // currency. A missing quote gives 0.0.
                return sym0.getSymbol().indexOf(symbol.getMarginCurrency()) == 0
                        ? priceMoney / price0
                        : priceMoney * price0;
            }
            return 0.0;
        }
        if (marginEntries.size() == 2) {
            // Two legs: the first converts against USD by the same divide-on-prefix rule, the
            // second against the margin currency; a missing first quote leaves rate0 at 0, so the
            // result is 0 too.
            WtSymbol sym0 = marginEntries.get(0);
            double price0 = sym0.getWtSymbolMarket().getCurrentQuote().getBid();
            double rate0 = 0.0;
            if (price0 > 0) {
                rate0 = sym0.getSymbol().indexOf("USD") == 0
                        ? priceMoney / price0
                        : priceMoney * price0;
            }
            WtSymbol sym1 = marginEntries.get(1);
            double price1 = sym1.getWtSymbolMarket().getCurrentQuote().getBid();
            if (price1 > 0) {
                return sym1.getSymbol().indexOf(symbol.getMarginCurrency()) == 0
                        ? rate0 / price1
                        : rate0 * price1;
            }
            return 0.0;
        }
        // Lists of more than two entries return the unconverted value.
        return priceMoney;
    }

    /**
     * 取得停損價格的範圍，回傳 Pair(low, high)：
     * 參考價 ∓ stopsLevel × point，Buy 以 ask 為參考價，Sell 以 bid 為參考價。
     */
    public static Pair<Double, Double> getStopLevelRange(WtSymbol symbol, boolean isBuy) {
        // The reference is the ask for a buy and the bid for a sell; e.g. ask 1.2000, stops level
        // 30 and point 0.0001 give (1.1970, 1.2030).
        double stopPrice = isBuy
                ? symbol.getWtSymbolMarket().getCurrentQuote().getAsk()
                : symbol.getWtSymbolMarket().getCurrentQuote().getBid();
        double low = stopPrice - symbol.getStopsLevel() * symbol.getPoint();
        double high = stopPrice + symbol.getStopsLevel() * symbol.getPoint();
        return new Pair<>(low, high);
    }

    // ── point helpers ──────────────────────────────────

    /** 價格差轉點數（截斷取整） */
    public static int priceDiffToPoints(WtSymbol symbol, double price, double basePrice) {
        // The cast truncates toward zero: a move of 2.7 points gives 2 and −2.7 gives −2.
        return (int)( (price - basePrice) / symbol.getPoint() );
    }
    /** 點數還原為絕對價格 */
    public static double addPointsToPrice(WtSymbol symbol, int points, double basePrice) {
        // Zero points returns the base unchanged, while a zero base returns 0.0 whatever the
        // points.
        if (points == 0) return basePrice;
        if(basePrice == 0.0) return  0.0;
        return basePrice + symbol.getPoint() * points;
    }

    /** 由開倉價與平倉價計算損益。volumeHundredths：1手=100 */
    public static double calcProfitValue(WtSymbol symbol, int orderType,
                                         int volumeHundredths, double openPrice, double closePrice) {
        // Volume arrives in hundredths, e.g. 25 means 0.25 lots; any zero volume or price gives
        // 0.0.
        double volumeLots = volumeHundredths / 100.0;
        if (volumeHundredths == 0 || openPrice == 0 || closePrice == 0)
            return 0.0;
        double profit = 0.0;
        switch (symbol.getProfitMode()) {
            // Mode 0 divides move × contract size × lots by the symbol's bid (buy) or ask (sell);
            // e.g. 1 lot, contract 100000, move 0.01 and bid 1.25 give 1000 / 1.25 = 800.
            case 0: {
                profit = volumeLots * (closePrice - openPrice) * symbol.getContractSize();
                if (orderType == 0) {
                    double bid = symbol.getWtSymbolMarket().getCurrentQuote().getBid();
                    profit = profit / bid;
                } else if (orderType == 1) {
                    double ask = symbol.getWtSymbolMarket().getCurrentQuote().getAsk();
                    profit = profit / ask;
                }
                break;
            }
            case 1:
                profit = volumeLots * (closePrice - openPrice) * symbol.getContractSize();
                break;
            case 2:
                // Mode 2 counts ticks: a move of 1.0 over tick size 0.25 is 4 ticks, times tick
                // value 12.5 and 2 lots gives 100.
                profit = (closePrice - openPrice) / symbol.getTickSize() * symbol.getTickValue() * volumeLots;
                break;
            default:
                profit = 0.0;
                break;
        }
        // A sell's profit has the opposite sign of the price move.
        if (orderType == 1) profit = -profit;
        List<WtSymbol> entries = symbol.getProfitExchangeSymbol();
        if (entries.isEmpty()) return profit;
        if (entries.size() == 1) {
            WtSymbol sym0 = entries.get(0);
            double qp0 = 0;
            if (orderType == 0) qp0 = sym0.getWtSymbolMarket().getCurrentQuote().getBid();
            else if (orderType == 1) qp0 = sym0.getWtSymbolMarket().getCurrentQuote().getAsk();
            // One leg divides when the exchange symbol starts with the login currency and
            // multiplies otherwise; a missing quote gives 0.0 rather than the unconverted profit.
            return qp0 > 0 ? (sym0.getSymbol().indexOf(TCLoginHelper.getCurrency()) == 0 ? profit / qp0 : profit * qp0) : 0.0;
        }
        if (entries.size() == 2) {
            WtSymbol sym0 = entries.get(0);
            double qp0 = 0;
            if (orderType == 0) qp0 = sym0.getWtSymbolMarket().getCurrentQuote().getBid();
            else if (orderType == 1) qp0 = sym0.getWtSymbolMarket().getCurrentQuote().getAsk();
            // Two legs: first against USD into pub, then against the login currency; a missing
            // first quote zeroes pub and therefore the result.
            double pub = qp0 > 0 ? (sym0.getSymbol().indexOf("USD") == 0 ? profit / qp0 : profit * qp0) : 0.0;
            WtSymbol sym1 = entries.get(1);
            double qp1 = 0;
            if (orderType == 0) qp1 = sym1.getWtSymbolMarket().getCurrentQuote().getBid();
            else if (orderType == 1) qp1 = sym1.getWtSymbolMarket().getCurrentQuote().getAsk();
            return qp1 > 0 ? (sym1.getSymbol().indexOf(TCLoginHelper.getCurrency()) == 0 ? pub / qp1 : pub * qp1) : 0.0;
        }
        return profit;
    }

    /** 給點數計算點位：Buy basePrice - points×point / Sell basePrice + points×point */
    public static double getPointsOffset( WtSymbol symbol, int points, double basePrice, boolean isBuy) {
        // Zero points returns 0.0, not basePrice.
        if(points == 0) return 0.0;
        // Example: base 1.2000, 50 points and point 0.0001 give 1.1950 for a buy and 1.2050 for a
        // sell.
        return isBuy ? basePrice - symbol.getPoint() * points : basePrice + symbol.getPoint() * points;
    }

    /** 取得 Buy (openLimitPrice - stopsLevel×point) / Sell (openLimitPrice + stopsLevel×point) */
    public static double getStopLevelPrice(WtSymbol symbol, boolean isBuy, double openLimitPrice) {
        // stopsLevel is counted in points, so it is multiplied by the point size to become a price
        // distance.
        double stopLevelPoints = symbol.getStopsLevel() * symbol.getPoint();
        return isBuy ? openLimitPrice - stopLevelPoints : openLimitPrice + stopLevelPoints;
    }

    /** 給點數計算點位：Buy basePrice + points×point / Sell basePrice - points×point */
    public static double getPointsOffsetReverse(WtSymbol symbol, int points, double basePrice, boolean isBuy) {
        if(points == 0) return 0.0;
        return isBuy ? basePrice + symbol.getPoint() * points : basePrice - symbol.getPoint() * points;
    }

    /** 取得 Buy (openLimitPrice + stopsLevel×point) / Sell (openLimitPrice - stopsLevel×point) */
    public static double getStopLevelPriceReverse(WtSymbol symbol, boolean isBuy, double openLimitPrice) {
        double stopLevelPoints = symbol.getStopsLevel() * symbol.getPoint();
        return isBuy ? openLimitPrice + stopLevelPoints : openLimitPrice - stopLevelPoints;
    }

    /** 依 stopsLevel 調整價格：Buy 減、Sell 加 */
    public static double adjustPriceByStopLevel(WtSymbol symbol, boolean isBuy, double sl) {
        // Same offset as getStopLevelPrice with the given price as base.
        return isBuy ? sl - symbol.getStopsLevel() * symbol.getPoint() : sl + symbol.getStopsLevel() * symbol.getPoint();
    }
    /**
     * A buy adds the stops distance and a sell subtracts it, matching getStopLevelPriceReverse.
     */
    public static double adjustPriceByStopLevelReverse(WtSymbol symbol, boolean isBuy, double tp) {
        return isBuy ? tp + symbol.getStopsLevel() * symbol.getPoint() : tp - symbol.getStopsLevel() * symbol.getPoint();
    }

    /**
     * The close price at which a position of volumeLots opened at openPrice makes profit: the
     * inverse of calcProfitForSide, from the profit of a one-point move.
     */
    public static double calcPriceByProfit(WtSymbol symbol, boolean isBuy, double volumeLots, double openPrice, double profit) {
        // Prices the profit of a one-point move and scales linearly; e.g. point 0.0001 worth 10
        // with profit 50 gives open + 50 / 10 × 0.0001 = open + 0.0005.
        double point = symbol.getPoint();
        double perPoint = calcProfitForSide(symbol, isBuy, volumeLots, openPrice, openPrice + point);
        // A zero one-point profit, e.g. from a zero volume or a missing conversion quote, returns
        // the open price instead of dividing by zero.
        if (perPoint == 0) return openPrice;
        return openPrice + profit / perPoint * point;
    }

    public static double calcProfitForSide(WtSymbol symbol, boolean isBuy,
                                           double volumeLots, double openPrice, double closePrice) {
        // Lots become hundredths through BigDecimal, so 0.015 lots truncates to 1.
        return calcProfitValue(symbol, isBuy ? 0 : 1, BigDecimal.valueOf(volumeLots).movePointRight(2).intValue(), openPrice, closePrice);
    }

    /** 可用保證金換算最大下單量（單位：0.01 手），不做 step/max 限制。 */
    public static double calcMaxVolumeByMargin(boolean hedged, int lever, WtSymbol symbol,
                                               int orderType, double limitPrice, double availableMargin) {
        // Nonpositive or non-finite margin gives 0.0, as do an unusable divider, rate or
        // conversion below.
        if (availableMargin <= 0 || !Double.isFinite(availableMargin)) return 0.0;
        double marginLeverage = hedged ? symbol.getMarginHedged() : symbol.getContractSize();
        double marginInMoney = symbol.getMarginInitial();
        double tickSize = symbol.getTickSize();
        double tickValue = symbol.getTickValue();
        String accountBrokerCode = currentAccountBrokerCode();

        double marginDivider = symbol.getMarginDivider();
        if(TradeAccountManager.getInstance().getCurrentAccount().tc_accountType() != TCAccount.AccountType.MT4){
            marginDivider = getMarginRateDivisor(symbol, orderType);
        }
        if (marginDivider <= 0 || marginDivider == Double.MAX_VALUE || !Double.isFinite(marginDivider))
            return 0.0;

        // Divider 2 gives a 50 percent rate.
        double marginRate = 100.0 / marginDivider;
        if (marginRate <= 0 || !Double.isFinite(marginRate)) return 0.0;

        double marginRateExchange = getMarginConversionRate(symbol, orderType);
        if (marginRateExchange <= 0 || !Double.isFinite(marginRateExchange))
            return 0.0;

        // Available margin is taken back into the margin currency by dividing by the same
        // conversion rate calcMarginValue multiplies by.
        double marginInCurrency = availableMargin / marginRateExchange;
        int marginMode = symbol.getMarginMode();
        double rawLots;

        // Each branch divides by one lot's margin from calcMarginAmount's matching formula, so
        // rawLots is in lots; e.g. 1000 available at 500 per lot gives 2.
        if (marginInMoney != 0) {
            if (marginMode == 0)
                rawLots = marginInCurrency / ((marginInMoney / lever) * marginRate / 100);
            else if (marginMode == 1 || marginMode == 2 || marginMode == 3)
                rawLots = marginInCurrency / (marginInMoney * marginRate / 100);
            else if (marginMode == 4)
                rawLots = marginInCurrency / ((marginInMoney / lever) * marginRate / 100);
            else if (marginMode == 5)
                rawLots = marginInCurrency / (marginInMoney * marginRate / 100);
            else
                return 0.0;
        } else {
            // In this branch mode 2 divides by a zero fixed margin, and the final check turns that
            // infinite result into 0.0.
            if (marginMode == 0)
                rawLots = marginInCurrency / ((marginLeverage / lever) * marginRate / 100 / ("AETOS".equalsIgnoreCase(accountBrokerCode) ? 100 : 1));
            else if (marginMode == 1)
                rawLots = marginInCurrency / ((marginLeverage * limitPrice) * marginRate / 100);
            else if (marginMode == 2)
                rawLots = marginInCurrency / (marginInMoney * marginRate / 100);
            else if (marginMode == 3)
                rawLots = marginInCurrency / (marginLeverage * limitPrice / tickSize * tickValue * marginRate / 100);
            else if (marginMode == 4)
                rawLots = marginInCurrency / (((marginLeverage * limitPrice) / lever) * marginRate / 100);
            else if (marginMode == 5)
                rawLots = marginInCurrency / (marginLeverage * marginRate / 100);
            else
                return 0.0;
        }

        // The result is in hundredths without rounding, e.g. 2.345 lots gives 234.5; non-finite,
        // nonpositive or int-overflowing values give 0.0.
        double lots = rawLots * 100;
        if (!Double.isFinite(lots) || lots <= 0 || lots > Integer.MAX_VALUE) return 0.0;
        return lots;
    }
}
