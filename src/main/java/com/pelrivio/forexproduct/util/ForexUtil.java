/*
 * Profit, margin and price arithmetic for open forex and index positions, plus small string, time
 * and display helpers. The three profit methods take the price move in the position's favour: sell
 * minus open for buy actions, open minus buy for all others. They scale it by contract size and
 * volume, then convert it to USD through a cross symbol's quote when one applies, falling back to
 * the symbol's stored profit field otherwise. calcMarginInAccountCurrency converts
 * calcMarginRequired the same way, and applyTerms fills in the contract terms and cross symbol
 * these calculations read. CMD and Type hold the integer action and symbol-type codes the branches
 * test.
 */
package com.pelrivio.forexproduct.util;

import android.content.Context;
import androidx.annotation.IntDef;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForexUtil {

    /**
     * Prefixes the formatted amount with a dollar sign. Negatives take the down colour; zero and
     * positive amounts both take the up colour.
     */
    public static void showDollarAmount(Context context, TextView textView, double amount) {
        if (amount < 0.0) {
            textView.setTextColor(context.getResources().getColor(R.color.line_chart_down));
            String theDollar = "$" + NumberFormatter.format(amount);
            textView.setText(theDollar);
        } else if (amount == 0.0) {
            textView.setTextColor(context.getResources().getColor(R.color.line_chart_up));
            String theDollar = "$" + NumberFormatter.format(amount);
            textView.setText(theDollar);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.line_chart_up));
            String theDollar = "$" + NumberFormatter.format(amount);
            textView.setText(theDollar);
        }
    }

    /**
     * Removes every run of digits, so "GER30" becomes "GER" and "EURUSD2" becomes "EURUSD"; an
     * all-digit string becomes empty.
     */
    public static String stripDigits(String symbolEn) {
        return symbolEn.replaceAll("\\d+", "");
    }

    /**
     * True when "USD" appears anywhere in the name, on either side of the pair.
     */
    public static boolean isUsdPair(String symbol_EN) {
        return symbol_EN.contains("USD");
    }

    /**
     * Returns the position's profit in USD. The move times contract_size times volume gives profit
     * in the quote currency. With a cross symbol and a non-zero cross quote, a USD-first cross
     * divides by the quote and a USD-last cross multiplies. Otherwise the digit-stripped pair
     * decides: USD-quoted pairs return the value as is, and USD-base pairs divide by the current
     * price. Example: buying USDJPY at 110 with sell 111, contract 100000, volume 1, gives 100000
     * / 111 ≈ 900.9.
     */
    public static double calcProfit(ForexSymbol forexSymbol) {
        // isChange is set false before any branch runs, so it is cleared whatever the result.
        forexSymbol.isChange = false;

        double profit = 0.0;
        double currencyProfit;

        // CMD names only the buy codes 0, 2 and 4; every other action value, whatever it is, takes
        // the default short-side branch.
        switch (forexSymbol.getAction()) {
            case CMD.BUY:
            case CMD.BUY_LIMIT:
            case CMD.BUY_STOP:
                profit = MathUtil.sub(forexSymbol.sell, forexSymbol.open_price);
                currencyProfit = MathUtil.mul(profit, forexSymbol.contract_size);
                currencyProfit = MathUtil.mul(currencyProfit, forexSymbol.volume);
                // The cross quote takes precedence over the symbol's own name; a zero quote is
                // skipped, so it is never used as a divisor or factor and the direct rules below
                // apply instead.
                if (!TextUtils.isEmpty(forexSymbol.crossSymbol) && forexSymbol.crossSymbolSell != 0.0) {
                    // Cross symbol with USD as base: quote-currency profit is divided by its rate,
                    // e.g. 5000 / 125 = 40.
                    if (forexSymbol.crossSymbol.startsWith("USD")) {
                        LogUtil.log("ForexUtil", "交叉货币: 买涨(" + forexSymbol.open_price + "-" + forexSymbol.sell + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume + "/" + forexSymbol.crossSymbolSell);
                        LogUtil.log("ForexUtil", "交叉货币品种: " + forexSymbol.crossSymbol + "买涨" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn + "==sell==" + forexSymbol.crossSymbolSell);
                        return MathUtil.div(currencyProfit, forexSymbol.crossSymbolSell);
                    } else if (forexSymbol.crossSymbol.endsWith("USD")) {
                        LogUtil.log("ForexUtil", "交叉货币: 买涨(" + forexSymbol.open_price + "-" + forexSymbol.sell + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume + "*" + forexSymbol.crossSymbolSell);
                        LogUtil.log("ForexUtil", "交叉货币品种:" + forexSymbol.crossSymbol + " 买涨" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn + "==sell==" + forexSymbol.crossSymbolSell);
                        return MathUtil.mul(currencyProfit, forexSymbol.crossSymbolSell);
                    }
                }
                // Digits are stripped so names with numeric suffixes still pass the suffix and
                // prefix tests.
                String stripEn = stripDigits(forexSymbol.symbol_en);
                // A pair quoted in USD already yields profit in dollars, so no conversion is
                // applied.
                if (stripEn.endsWith("USD")) {
                    LogUtil.log("ForexUtil", "直接货币品种: 买涨" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn);
                    LogUtil.log("ForexUtil", "直接货币: 买涨(" + forexSymbol.open_price + "-" + forexSymbol.sell + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume);
                    return currencyProfit;
                } else if (stripEn.startsWith("USD")) {
                    LogUtil.log("ForexUtil", "直接货币品种: 买涨" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn);
                    LogUtil.log("ForexUtil", "直接货币: 买涨(" + forexSymbol.open_price + "-" + forexSymbol.sell + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume + "/" + forexSymbol.sell);
                    return MathUtil.div(currencyProfit, forexSymbol.sell);
                }
                // Reached only when the name has USD on neither end; control drops to the
                // stored-profit fallback.
                break;
            // Short side: profit grows as buy falls below open_price, and cross conversion uses
            // crossSymbolBuy in place of crossSymbolSell.
            default:
                profit = MathUtil.sub(forexSymbol.open_price, forexSymbol.buy);
                currencyProfit = MathUtil.mul(profit, forexSymbol.contract_size);
                currencyProfit = MathUtil.mul(currencyProfit, forexSymbol.volume);
                // Mirrors the buy branch but requires a non-empty cross symbol and a non-zero
                // crossSymbolBuy.
                if (!TextUtils.isEmpty(forexSymbol.crossSymbol) && forexSymbol.crossSymbolBuy != 0.0) {
                    if (forexSymbol.crossSymbol.startsWith("USD")) {
                        LogUtil.log("ForexUtil", "交叉货币:卖空(" + forexSymbol.open_price + "-" + forexSymbol.buy + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume + "/" + forexSymbol.crossSymbolBuy);
                        LogUtil.log("ForexUtil", "交叉货币品种:" + forexSymbol.crossSymbol + " 卖空" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn + "==sell==" + forexSymbol.crossSymbolBuy);
                        return MathUtil.div(currencyProfit, forexSymbol.crossSymbolBuy);
                    } else if (forexSymbol.crossSymbol.endsWith("USD")) {
                        LogUtil.log("ForexUtil", "交叉货币: 卖空(" + forexSymbol.open_price + "-" + forexSymbol.buy + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume + "/" + forexSymbol.crossSymbolSell);
                        LogUtil.log("ForexUtil", "交叉货币品种:" + forexSymbol.crossSymbol + "  卖空" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn + "==sell==" + forexSymbol.crossSymbolBuy);
                        return MathUtil.mul(currencyProfit, forexSymbol.crossSymbolBuy);
                    }
                }
                String stripEn2 = stripDigits(forexSymbol.symbol_en);
                if (stripEn2.endsWith("USD")) {
                    LogUtil.log("ForexUtil", "直接货币品种: 卖空" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn);
                    LogUtil.log("ForexUtil", "直接货币: 卖空(" + forexSymbol.open_price + "-" + forexSymbol.buy + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume);
                    return currencyProfit;
                } else if (stripEn2.startsWith("USD")) {
                    LogUtil.log("ForexUtil", "直接货币品种: 卖空" + forexSymbol.symbol_en + "===" + forexSymbol.symbol_cn);
                    LogUtil.log("ForexUtil", "直接货币: 卖空(" + forexSymbol.open_price + "-" + forexSymbol.buy + ")*" + forexSymbol.contract_size + "*" + forexSymbol.volume + "/" + forexSymbol.buy);
                    return MathUtil.div(currencyProfit, forexSymbol.buy);
                }
                break;
        }
        // Fallback for a name without USD on either end and no usable cross quote: the profit
        // already stored on the symbol is returned unchanged.
        LogUtil.log("ForexUtil", "forexSymbol" + forexSymbol.symbol_en + "===forexSymbol.en===" + forexSymbol.symbol_en + "forexSymbol.profit" + forexSymbol.profit);
        return forexSymbol.profit;
    }

    /**
     * Matches the three CMD codes 0, 2 and 4; every other value counts as a sell-side action.
     */
    public static boolean isBuyAction(int action) {
        return CMD.BUY == action
                || CMD.BUY_LIMIT == action
                || CMD.BUY_STOP == action;
    }

    /**
     * Profit from the symbol's own fields. Non-index symbols return quote-currency profit with no
     * USD conversion. The eight names in isIndexSymbol convert through the cross quote, dividing
     * only for the JPN225/USDJPY and HK50/USDHKD pairings and multiplying for any other cross
     * symbol. Example: buying GER30 at 15000 with sell 15010, contract 1, volume 2 and a cross
     * sell of 1.1 gives 10 * 1 * 2 * 1.1 = 22. An index with no cross symbol or a zero cross quote
     * returns the stored profit.
     */
    public static double calcSymbolProfit(ForexSymbol forexSymbol) {
        int action = forexSymbol.getAction();
        double open_price = forexSymbol.open_price;
        double buy = forexSymbol.buy;
        double sell = forexSymbol.sell;
        double contract_size = forexSymbol.getContract_size();
        double volume = forexSymbol.volume;
        double profit = 0.0;
        double currencyProfit;
        if (!isIndexSymbol(forexSymbol.symbol_en)) {
            if (isBuyAction(action)) {
                profit = MathUtil.sub(sell, open_price);
                currencyProfit = MathUtil.mul(profit, contract_size);
                currencyProfit = MathUtil.mul(currencyProfit, volume);

                return currencyProfit;
            } else {
                profit = MathUtil.sub(open_price, buy);
                currencyProfit = MathUtil.mul(profit, contract_size);
                currencyProfit = MathUtil.mul(currencyProfit, volume);

                return currencyProfit;
            }
        } else {
            if (isBuyAction(action)) {
                // Both a cross symbol and a non-zero cross sell quote are required; without them
                // the stored profit below is returned.
                if (!TextUtils.isEmpty(forexSymbol.crossSymbol) && forexSymbol.crossSymbolSell != 0.0) {
                    profit = MathUtil.sub(sell, open_price);
                    currencyProfit = MathUtil.mul(profit, contract_size);
                    currencyProfit = MathUtil.mul(currencyProfit, volume);
                    // JPN225 and HK50 are the only indices whose cross symbols have USD first, so only
                    // they divide. Example: 1000 / 110 ≈ 9.09, where multiplying would give 110000.
                    if (("USDJPY".equals(forexSymbol.crossSymbol) && "JPN225".equals(forexSymbol.symbol_en))
                            || ("USDHKD".equals(forexSymbol.crossSymbol) && "HK50".equals(forexSymbol.symbol_en))) {
                        return MathUtil.div(currencyProfit, forexSymbol.crossSymbolSell);
                    } else {
                        return MathUtil.mul(currencyProfit, forexSymbol.crossSymbolSell);
                    }
                }
                // Index with no usable cross quote: the stored profit is returned unchanged.
                return forexSymbol.profit;
            } else {
                // The sell side uses crossSymbolBuy both for this guard and for the conversion
                // below.
                if (!TextUtils.isEmpty(forexSymbol.crossSymbol) && forexSymbol.crossSymbolBuy != 0.0) {
                    profit = MathUtil.sub(open_price, buy);
                    currencyProfit = MathUtil.mul(profit, contract_size);
                    currencyProfit = MathUtil.mul(currencyProfit, volume);
                    if (("USDJPY".equals(forexSymbol.crossSymbol) && "JPN225".equals(forexSymbol.symbol_en))
                            || ("USDHKD".equals(forexSymbol.crossSymbol) && "HK50".equals(forexSymbol.symbol_en))) {
                        return MathUtil.div(currencyProfit, forexSymbol.crossSymbolBuy);
                    } else {
                        return MathUtil.mul(currencyProfit, forexSymbol.crossSymbolBuy);
                    }
                }
                return forexSymbol.profit;
            }
        }
    }

    /**
     * Same rules as calcSymbolProfit, but the action, prices, contract size and volume come from
     * the arguments, so values other than the symbol's current ones can be priced. Only symbol_en,
     * the cross symbol, its two quotes and the fallback profit are read from forexSymbol.
     */
    public static double calcProfitFromValues(ForexSymbol forexSymbol, int action, double open_price, double buy, double sell, double contract_size, double volume) {
        double profit = 0.0;
        double currencyProfit;
        if (!isIndexSymbol(forexSymbol.symbol_en)) {
            if (isBuyAction(action)) {
                profit = MathUtil.sub(sell, open_price);
                currencyProfit = MathUtil.mul(profit, contract_size);
                currencyProfit = MathUtil.mul(currencyProfit, volume);

                return currencyProfit;
            } else {
                profit = MathUtil.sub(open_price, buy);
                currencyProfit = MathUtil.mul(profit, contract_size);
                currencyProfit = MathUtil.mul(currencyProfit, volume);

                return currencyProfit;
            }
        } else {
            if (isBuyAction(action)) {
                if (!TextUtils.isEmpty(forexSymbol.crossSymbol) && forexSymbol.crossSymbolSell != 0.0) {
                    profit = MathUtil.sub(sell, open_price);
                    currencyProfit = MathUtil.mul(profit, contract_size);
                    currencyProfit = MathUtil.mul(currencyProfit, volume);
                    if (("USDJPY".equals(forexSymbol.crossSymbol) && "JPN225".equals(forexSymbol.symbol_en))
                            || ("USDHKD".equals(forexSymbol.crossSymbol) && "HK50".equals(forexSymbol.symbol_en))) {
                        return MathUtil.div(currencyProfit, forexSymbol.crossSymbolSell);
                    } else {
                        return MathUtil.mul(currencyProfit, forexSymbol.crossSymbolSell);
                    }
                }
                // Buy-side index with no usable cross quote: the stored profit is returned.
                return forexSymbol.profit;
            } else {
                if (!TextUtils.isEmpty(forexSymbol.crossSymbol) && forexSymbol.crossSymbolBuy != 0.0) {
                    profit = MathUtil.sub(open_price, buy);
                    currencyProfit = MathUtil.mul(profit, contract_size);
                    currencyProfit = MathUtil.mul(currencyProfit, volume);
                    if (("USDJPY".equals(forexSymbol.crossSymbol) && "JPN225".equals(forexSymbol.symbol_en))
                            || ("USDHKD".equals(forexSymbol.crossSymbol) && "HK50".equals(forexSymbol.symbol_en))) {
                        return MathUtil.div(currencyProfit, forexSymbol.crossSymbolBuy);
                    } else {
                        return MathUtil.mul(currencyProfit, forexSymbol.crossSymbolBuy);
                    }
                }
                // Sell-side index with no usable cross quote: the stored profit is returned.
                return forexSymbol.profit;
            }
        }
    }

    /**
     * True only when both sides are non-zero; either side at zero counts as having no quote.
     */
    public static boolean hasQuotes(ForexSymbol forexSymbol) {
        return !(forexSymbol.sell == 0.0 || forexSymbol.buy == 0.0);
    }

    /**
     * Parses time with DateUtil, adds timeLimitation minutes and returns whole seconds as a
     * string. Example: a time parsing to 1,000,000 ms with 5 minutes gives (1,000,000 + 300,000) /
     * 1000 = "1300". On a parse failure the stack trace is printed and "0" is returned.
     */
    public static String formatTimeOffset(int timeLimitation, String time) {
        long millis = 0;
        String seconds = "0";
        try {
            // 60000L keeps the product in long arithmetic, so large minute counts do not overflow
            // int.
            millis = DateUtil.parseMillis(time) + 60000L * 1 * timeLimitation;
            seconds = String.valueOf(millis / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Mean close of the first n + 1 entries (indices 0 through n). Example: n = 2 with closes 10,
     * 11 and 12 gives 33 / 3 = 11. The list must hold at least n + 1 entries or get throws.
     */
    public static double averageClose(ForexInfoBean forexInfo, int n) {
        double sum = 0;
        double closeAve = 0.0;
        if (n == 0) {
            closeAve = forexInfo.getResult().get(0).getClose();
        } else {
            for (int i = 0; i <= n; i++) {
                sum += forexInfo.getResult().get(i).getClose();
            }
            closeAve = sum / (n + 1);
        }
        return closeAve;
    }

    /**
     * Converts seconds to milliseconds; the Calendar round trip keeps the same instant, so the
     * result equals secondsTime * 1000, and the long 1000L keeps the product from overflowing int.
     */
    public static long secondsToMillis(long secondsTime) {
        Date date = new Date(secondsTime * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * The first entry is always the digit-stripped name, so "GER30" gives "GER". Each of the eight
     * index names adds its currency's dollar pair as a second entry; any other name returns one
     * entry.
     */
    public static List<String> getCrossPairs(String en) {
        List<String> crossPairs = new ArrayList<String>();
        crossPairs.add(stripDigits(en));
        if (en.equals("AUS200")) {
            crossPairs.add("AUDUSD"); //AUDUSD
        } else if (en.equals("EUSTX50")) {
            crossPairs.add("EURUSD");
        } else if (en.equals("GER30")) {
            crossPairs.add("EURUSD");
        } else if (en.equals("SPA35")) {
            crossPairs.add("EURUSD");
        } else if (en.equals("UK100")) {
            crossPairs.add("GBPUSD");
        } else if (en.equals("FRA40")) {
            crossPairs.add("EURUSD");
        } else if (en.equals("JPN225")) {
            crossPairs.add("USDJPY");
        } else if ("HK50".equals(en)) {
            crossPairs.add("USDHKD");
        }
        return crossPairs;
    }

    /**
     * True only for the same eight index/cross pairings getCrossPairs produces. Keep this table,
     * getCrossPairs and isIndexSymbol in step when an index is added, since profit conversion
     * depends on all three.
     */
    public static boolean isKnownCrossPair(String symbolEn, String crossSymbol) {
        boolean known = false;
        if (symbolEn.equals("AUS200") && crossSymbol.equals("AUDUSD")) {
            known = true;
        } else if (symbolEn.equals("EUSTX50") && crossSymbol.equals("EURUSD")) {
            known = true;
        } else if (symbolEn.equals("GER30") && crossSymbol.equals("EURUSD")) {
            known = true;
        } else if (symbolEn.equals("SPA35") && crossSymbol.equals("EURUSD")) {
            known = true;
        } else if (symbolEn.equals("UK100") && crossSymbol.equals("GBPUSD")) {
            known = true;
        } else if (symbolEn.equals("FRA40") && crossSymbol.equals("EURUSD")) {
            known = true;
        } else if (symbolEn.equals("HK50") && crossSymbol.equals("USDHKD")) {
            known = true;
        } else if (symbolEn.equals("JPN225") && crossSymbol.equals("USDJPY")) {
            known = true;
        }
        return known;
    }

    /**
     * The eight index names whose profit calcSymbolProfit and calcProfitFromValues convert through
     * a cross quote. The match is exact and case-sensitive, so a name with any suffix is not
     * treated as an index.
     */
    public static boolean isIndexSymbol(String symbolEn) {
        return symbolEn.equals("AUS200") || symbolEn.equals("EUSTX50") || symbolEn.equals("GER30") ||
                symbolEn.equals("SPA35") || symbolEn.equals("UK100") ||
                symbolEn.equals("FRA40") || symbolEn.equals("HK50") || symbolEn.equals("JPN225");
    }

    /**
     * Shifts price by points / 10^point. Action 17 moves the price down; every other action moves
     * it up. Example: price 1.1000, point 4, points 50 gives 1.1050, or 1.0950 for action 17.
     */
    public static double adjustPriceByPoints(double price, int point, int points, int action) {
        if (17 == action) {
            return price - MathUtil.div(points, Math.pow(10, point));
        }
        return MathUtil.div(points, Math.pow(10, point)) + price;
    }

    /**
     * Opposite direction to adjustPriceByPoints: action 17 moves up, others move down, by the same
     * points / 10^point step.
     */
    public static double adjustPriceOpposite(double price, int point, int points, int action) {
        if (17 == action) {
            return MathUtil.div(points, Math.pow(10, point)) + price;
        }
        return price - MathUtil.div(points, Math.pow(10, point));
    }


    /**
     * For action 17, isForward adds and otherwise subtracts; for other actions the signs swap. So
     * isForward matches adjustPriceOpposite and !isForward matches adjustPriceByPoints. Example:
     * price 100.00, digits 2, points 25, action 17 forward gives 100.25.
     */
    public static double adjustPriceWithDirection(double price, int points, int action, int digits, boolean isForward) {
        if (17 == action) {
            if (isForward) {
                return MathUtil.div(points, Math.pow(10, digits)) + price;
            } else {
                return price - MathUtil.div(points, Math.pow(10, digits));
            }
        } else {
            if (isForward) {
                return price - MathUtil.div(points, Math.pow(10, digits));
            } else {
                return MathUtil.div(points, Math.pow(10, digits)) + price;
            }
        }
    }

    /**
     * Margin for vol lots by symbol type, with leverage = 100 / margin_divider. Forex uses vol *
     * contract size / 100 * leverage / 100. CFD and CFD_C use margin_initial per lot instead of
     * contract size, and CFD_RS uses vol * contract size * open price. Any other type returns 0.
     * Example: forex, vol 1, contract 100000, divider 1 gives 1000 * 100 / 100 = 1000.
     */
    public static double calcMarginRequired(double vol, ForexSymbol forexSymbol) {
        double result = 0.0D;
        // In double arithmetic a zero margin_divider yields an infinite leverage rather than an
        // exception.
        double leverage = 100.0D / forexSymbol.getMargin_divider();
        double contractSize = forexSymbol.getContract_size();
        double openPrice = forexSymbol.getOpen_price();
        double marginInitial = forexSymbol.getMargin_initial();

        switch (forexSymbol.getType()) {
            case Type.SYMBOL_FOREX: {
                result = vol * contractSize / 100.0D;
                result = result * leverage;
                result = result / 100.0D;
            }
            break;
            case Type.SYMBOL_CFD:
            case Type.SYMBOL_CFD_C: {
                result = vol * marginInitial;
                result = result * leverage;
                result = result / 100.0D;
            }
            break;
            case Type.SYMBOL_CFD_RS: {
                result = vol * contractSize * openPrice;
                result = result / 100.0D;
                result = result * leverage;
                result = result / 100.0D;
            }
        }

        return result;
    }

    /**
     * Margin converted to USD through the cross symbol's quote when the margin currency is not USD;
     * 0 when no cross symbol is known.
     */
    public static double calcMarginInAccountCurrency(double tradeVol, ForexSymbol forexSymbol) {

        int action = forexSymbol.action;

        double marginRequired = calcMarginRequired(tradeVol, forexSymbol);

        // Dollar margins need no conversion, whatever the cross symbol holds.
        if ("USD".equals(forexSymbol.margin_currency)) {
            return marginRequired;
        }

        if (TextUtils.isEmpty(forexSymbol.crossSymbol)) {
            return 0.0;
        }

        // A USD-base cross divides and a USD-quote cross multiplies, using the sell quote for buy
        // actions and the buy quote for the rest. Example: 1000 with a USD-quote cross selling at
        // 1.1 gives 1100. A cross symbol with USD on neither end returns the margin unconverted.
        if (forexSymbol.crossSymbol.startsWith("USD")) {
            if (action == CMD.BUY || action == CMD.BUY_LIMIT || action == CMD.BUY_STOP) {
                marginRequired = MathUtil.div(marginRequired, forexSymbol.crossSymbolSell);
            } else {
                marginRequired = MathUtil.div(marginRequired, forexSymbol.crossSymbolBuy);
            }
        } else if (forexSymbol.crossSymbol.endsWith("USD")) {
            if (action == CMD.BUY || action == CMD.BUY_LIMIT || action == CMD.BUY_STOP) {
                marginRequired = MathUtil.mul(marginRequired, forexSymbol.crossSymbolSell);
            } else {
                marginRequired = MathUtil.mul(marginRequired, forexSymbol.crossSymbolBuy);
            }
        }

        return marginRequired;
    }

    /** The smallest volume step of a symbol: one lot for type-4 (SYMBOL_CFD_RS) symbols, else 0.01. */
    public static double minLot(ForexSymbol forexSymbol) {
        // A null symbol gets the 0.01 step.
        return forexSymbol != null && forexSymbol.getType() == Type.SYMBOL_CFD_RS ? 1 : 0.01;
    }

    /**
     * Copies a stored symbol's digits, type, contract size and margin terms onto forexSymbol, with
     * the dollar rate of its margin currency (XXXUSD when stored, else USDXXX) as its cross symbol;
     * a dollar margin has none.
     */
    public static void applyTerms(ForexSymbol forexSymbol, Symbol stored) {
        forexSymbol.digits = stored.getDigits();
        forexSymbol.type = stored.getType();
        forexSymbol.contract_size = stored.getContract_size();
        forexSymbol.margin_divider = stored.getMargin_divider();
        forexSymbol.margin_initial = stored.getMargin_initial();
        forexSymbol.margin_currency = stored.getMargin_currency();
        String currency = stored.getMargin_currency();
        // A null or dollar margin currency leaves crossSymbol as it was; it is not cleared. Only
        // the cross symbol's name is set here, not its sell and buy quotes.
        if (currency != null && !"USD".equals(currency)) {
            // Only the XXXUSD form is looked up; when it is absent, USDXXX is assigned without
            // checking that it is stored.
            boolean direct = SymbolRepository.getInstance(MainApplication.getAppContext()).getSymbol(currency + "USD") != null;
            forexSymbol.crossSymbol = direct ? currency + "USD" : "USD" + currency;
        }
    }

    /**
     * Returns the first run of digits as text, e.g. "GER30" gives "30"; returns an empty string
     * when there are none.
     */
    public static String extractFirstNumber(String input) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * Number taken from the symbol's name, e.g. "UK100" gives 100; a name with no digits also
     * gives 100. Integer.valueOf throws NumberFormatException for a digit run too long for an int.
     */
    public static int getNumberFromSymbol(String symbolEn) {
        SymbolRepository symbolRepository = SymbolRepository.getInstance(MainApplication.getAppContext());
        symbolRepository.getCrossSymbol(symbolEn);
        String number = extractFirstNumber(symbolEn);
        return TextUtils.isEmpty(number) ? 100 : Integer.valueOf(number);
    }

    /**
     * Removes each bracketed segment non-greedily, so "EURUSD[m]" gives "EURUSD". Two separate
     * bracket pairs are removed one by one, leaving the text between them.
     */
    public static String stripBrackets(String symbolEn) {
        return symbolEn.replaceAll("\\[.*?\\]", "");
    }

    /**
     * After stripping digits, returns the name plus everything from its fourth character on,
     * paired with USD on each side, e.g. "EURGBP" gives ["EURGBP", "GBPUSD", "USDGBP"]. The
     * stripped name needs at least 3 characters or substring throws.
     */
    public static List<String> getSymbolVariants(String symbolEn) {
        String cleaned = stripDigits(symbolEn);
        List<String> variants = new ArrayList<>();
        variants.add(cleaned);
        variants.add(cleaned.substring(3) + "USD");
        variants.add("USD" + cleaned.substring(3));
        return variants;
    }

    /**
     * Maps 50, 100 and 200 to their icons; any other size also gets the 50 icon.
     */
    public static int getIconForSize(int lotSize) {
        int res = R.mipmap.icon_50;
        if (lotSize == 50) {
            res = R.mipmap.icon_50;
        } else if (lotSize == 100) {
            res = R.mipmap.icon_100;
        } else if (lotSize == 200) {
            res = R.mipmap.icon_200;
        }
        return res;
    }

    /**
     * Only the buy-side action codes are named; the comparisons in this class treat any value
     * other than 0, 2 and 4 as sell-side.
     */
    @IntDef(value = {
            CMD.BUY,
            CMD.BUY_LIMIT,
            CMD.BUY_STOP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CMD {
        int BUY = 0;
        int BUY_LIMIT = 2;
        int BUY_STOP = 4;
    }

    /**
     * Symbol types tested by calcMarginRequired and minLot; a value outside 1 to 4 gives zero
     * margin there.
     */
    @IntDef(value = {
            Type.SYMBOL_FOREX,
            Type.SYMBOL_CFD,
            Type.SYMBOL_CFD_C,
            Type.SYMBOL_CFD_RS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int SYMBOL_FOREX = 1;

        int SYMBOL_CFD = 2;

        int SYMBOL_CFD_C = 3;

        // The only type whose margin uses the open price and whose volume step is one whole lot.
        int SYMBOL_CFD_RS = 4;
    }


}
