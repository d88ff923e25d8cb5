/*
 * Fetches forex K-line and minute-line bars through AccountApi and hands them to a DataCallback.
 * On a "success" code, requestKLine runs computeMinuteStats for type 1 and computeIndicators
 * otherwise, and loadMoreKLine always runs computeIndicators. Both write colors, averages, RSI
 * values, indices and the overall high, low and max volume into the response bean itself.
 * computeIndicators also trims the bar list to the bars that got indicators and stores the
 * untrimmed size in the static recordCount, which every call shares. requestMinLine passes its
 * response through unchanged.
 */
package com.pelrivio.util;

import com.loopj.android.http.AsyncHttpClient;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.RequestParm;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.forexproduct.util.IndicatorCalculator;

import hugo.weaving.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ForexNetService {

    /**
     * Starts at 350 and is overwritten by computeIndicators with the untrimmed bar count of each
     * response it processes, so its value depends on which response was processed last.
     */
    public static int recordCount = 350;

    /**
     * Source-retention marker for the int type parameters: it is discarded at compile time and,
     * having no members, places no restriction on the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {

    }

    /**
     * 读取K线 或 分时线
     */
    @DebugLog
    public static AsyncHttpClient requestKLine(String  baseUrl, final DataCallback callback,
                                               String requestUrl,
                                               final String symbol,
                                               @RequestType final int type) {

        // The type stored here is the one sent to the server, so overwriting it for the minute
        // line changes the requested bar size, while the callback still receives the caller's
        // original type.
        RequestParm requestParm = buildRequestParm(symbol, type, 100);
        int count;
        if (1 == type) {//画分时线
            // 60 * 24 / 5 = 288 five-minute bars, one full day.
            count = 60 * 24 / 5;
            requestParm.setType(String.valueOf(5));//取5分钟级别的24小时的数据
        } else {//画K线
            // K-line requests ask for 350 bars, the same number recordCount starts at.
            count = 350;
        }

        return AccountApi.requestForexInfo(baseUrl, requestParm.getSymbol(), count,
                requestUrl, requestParm.getType(),
                new ResultCallback<ForexInfoBean>() {
                    @Override
                    public void onSuccess(ForexInfoBean forexInfo) {
                        // Only the literal code "success" counts; any other code, including null,
                        // goes to onLoadFailure with the server's message.
                        if ("success".equals(forexInfo.getCode())) {
                            // This branches on the caller's type, not on the overwritten "5", so a
                            // minute request gets computeMinuteStats, and its list keeps every
                            // bar.
                            if (1 == type) {//画分时线
                                computeMinuteStats(forexInfo);
                            } else {//画K线
                                computeIndicators(forexInfo);
                            }
                            // Passes false here, where loadMoreKLine and requestMinLine pass true.
                            callback.onLoadSuccess(forexInfo, type, symbol, false);

                        } else {
                            callback.onLoadFailure(forexInfo.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        callback.onLoadFailure(error_msg);

                    }

                    @Override
                    public void onStart() {
                        // The caller is notified before the base class's own onStart runs.
                        callback.onLoadStart(null);
                        super.onStart();

                    }
                });
    }

    /**
     * 分时线与k线不同，他们没有蜡烛图，不需要5/10线均线，也不需要指标：MA5,MA10,RSI6,RSI12,RSI24
     */
    private static void computeMinuteStats(final ForexInfoBean forexInfo) {
        // An empty list returns before get(0) can be reached, leaving the bean's high, low and max
        // count as they were.
        if (forexInfo.getResult().isEmpty()) {
            return;
        }
        // The extremes are seeded from the first bar, so they always come from real bar values.
        double highPrice = forexInfo.getResult().get(0).getHigh();
        double lowPrice = forexInfo.getResult().get(0).getLow();
        double maxCount = forexInfo.getResult().get(0).getVol();
        int len = forexInfo.getResult().size();
        for (int i = 0; i < len; i++) {
            ForexInfoBean.KLineBar item = forexInfo.getResult().get(i);
            // 重置各项颜色
            item.setOpenPriceColor(0);
            item.setHighPriceColor(0);
            item.setLowPriceColor(0);
            item.setClosePriceColor(0);
            //用于画分时线
            item.setAvgPrice(ForexUtil.averageClose(forexInfo, i));
            // High, low and max volume are tracked across all bars.
            highPrice = Math.max(highPrice, item.getHigh());
            lowPrice = Math.min(lowPrice, item.getLow());
            maxCount = Math.max(maxCount, item.getVol());
            //根据chart的上下涨跌(open/close)重新计算该蜡烛线的颜色
            item.setColor(item.getOpen_price() > item.getClose() ? IndicatorCalculator.FALL_COLOR : IndicatorCalculator.RISE_COLOR);
            item.setIndex(i);
        }
        // Written once after the loop, and the list is not trimmed, so every minute bar stays in
        // the result.
        forexInfo.setHighPrice(highPrice);
        forexInfo.setLowPrice(lowPrice);
        forexInfo.setMaxCount(maxCount);
    }

    /**
     * 计算5、10线均线、MA5,MA10,RSI6,RSI12,RSI24等指标
     */
    private static void computeIndicators(final ForexInfoBean forexInfo) {
        // An empty list returns early, as in computeMinuteStats; recordCount then keeps its
        // previous value.
        if (forexInfo.getResult().isEmpty()) {
            return;
        }
        //最高价、最低价、成交量的初始值取第一条数据
        double highPrice = forexInfo.getResult().get(0).getHigh();
        double lowPrice = forexInfo.getResult().get(0).getLow();
        double maxCount = forexInfo.getResult().get(0).getVol();
        List<ForexInfoBean.KLineBar> newOrders = new ArrayList<>();

        // Short responses start indicators at bar 24 and longer ones at bar 50: a 350-bar response
        // keeps bars 50 to 349, 300 in all, while an 80-bar one keeps bars 24 to 79, 56 in all.
        int len = forexInfo.getResult().size();
        // With 24 bars or fewer the first branch keeps no bars, as none has indicators computed.
        if (len < 100) {//长度不足100个，从第24条开始计算5/10/20/RSI指标.
            for (int i = 0; i < len; i++) {
                ForexInfoBean.KLineBar item = forexInfo.getResult().get(i);
                // Called for every bar, including those later dropped from the result.
                IndicatorCalculator.precalculateColors(i, forexInfo.getResult());
                IndicatorCalculator.precalculateTrend(i, forexInfo.getResult());

                // From bar 24 on, every window stays inside the list: for i = 24,
                // closeAverage5(24) covers 20–24, closeAverage5(19) covers 15–19 and
                // closeAverage10(14) covers 5–14, so ma10 is the mean of closes 15–24 and ma20 the
                // mean of closes 5–24.
                if (i >= 24) {
                    //计算5日线(MA5_PRICE)的价格
                    double ma5 = closeAverage5(i, forexInfo.getResult());
                    item.setMA5(ma5);
                    //10日线 = (当前MA5 + 之前MA5) / 2
                    double ma10 = (ma5 + closeAverage5(i - 5, forexInfo.getResult())) / 2;
                    //20日线 = (之前的10日均价 + 10日线) / 2
                    double ma20 = (closeAverage10(i - 10, forexInfo.getResult()) + ma10) / 2;
                    item.setMA10(ma10);
                    item.setMA20(ma20);
                    // RSI and the four price colors are taken from IndicatorCalculator against the
                    // full, untrimmed list.
                    item.setRSI6(IndicatorCalculator.calculateRsi6(forexInfo.getResult(), i));
                    item.setRSI12(IndicatorCalculator.calculateRsi12(forexInfo.getResult(), i));
                    item.setRSI24(IndicatorCalculator.calculateRsi24(forexInfo.getResult(), i));
                    //每个蜡烛有四个颜色，包括：开、高、低、收
                    item.setOpenPriceColor(IndicatorCalculator.getOpenPriceColor(i, forexInfo.getResult()));
                    item.setHighPriceColor(IndicatorCalculator.getHighPriceColor(i, forexInfo.getResult()));
                    item.setLowPriceColor(IndicatorCalculator.getLowPriceColor(i, forexInfo.getResult()));
                    item.setClosePriceColor(IndicatorCalculator.getClosePriceColor(i, forexInfo.getResult()));
                }
                //记录最高价与最低价
                highPrice = Math.max(highPrice, item.getHigh());
                lowPrice = Math.min(lowPrice, item.getLow());
                //记录交易数量之最
                maxCount = Math.max(maxCount, item.getVol());
                // 根据是否涨或者跌设置color
                item.setColor(item.getOpen_price() > item.getClose() ? IndicatorCalculator.FALL_COLOR : IndicatorCalculator.RISE_COLOR);
                item.setIndex(i);
                // Rewritten on every pass, so after the last bar the bean holds the extremes over
                // all bars, including the ones trimmed away below.
                forexInfo.setHighPrice(highPrice);
                forexInfo.setLowPrice(lowPrice);
                forexInfo.setMaxCount(maxCount);
            }
            // Set before trimming, so recordCount is the full response size, not the number of
            // bars kept.
            recordCount = len;
            // Math.min keeps fromIndex from passing the size when there are fewer than 24 bars,
            // which would otherwise throw.
            newOrders = forexInfo.getResult().subList(Math.min(24, recordCount), recordCount);
        } else {//长度至少100个，从第50条开始计算5/10/20/RSI指标.
            for (int i = 0; i < len; i++) {
                ForexInfoBean.KLineBar item = forexInfo.getResult().get(i);
                IndicatorCalculator.precalculateColors(i, forexInfo.getResult());
                IndicatorCalculator.precalculateTrend(i, forexInfo.getResult());

                // For i = 50 the deepest window, closeAverage10(40), covers closes 31–40, well
                // inside the list.
                if (i >= 50) {
                    //计算5日线(MA5_PRICE)的价格
                    double ma5 = closeAverage5(i, forexInfo.getResult());
                    item.setMA5(ma5);
                    //10日线 = (当前MA5 + 之前MA5) / 2
                    double ma10 = (ma5 + closeAverage5(i - 5, forexInfo.getResult())) / 2;
                    //20日线 = (之前的10日均价 + 10日线) / 2
                    double ma20 = (closeAverage10(i - 10, forexInfo.getResult()) + ma10) / 2;
                    item.setMA10(ma10);
                    item.setMA20(ma20);
                    item.setRSI6(IndicatorCalculator.calculateRsi6(forexInfo.getResult(), i));
                    item.setRSI12(IndicatorCalculator.calculateRsi12(forexInfo.getResult(), i));
                    item.setRSI24(IndicatorCalculator.calculateRsi24(forexInfo.getResult(), i));
                    //每个蜡烛有四个颜色，包括：开、高、低、收
                    item.setOpenPriceColor(IndicatorCalculator.getOpenPriceColor(i, forexInfo.getResult()));
                    item.setHighPriceColor(IndicatorCalculator.getHighPriceColor(i, forexInfo.getResult()));
                    item.setLowPriceColor(IndicatorCalculator.getLowPriceColor(i, forexInfo.getResult()));
                    item.setClosePriceColor(IndicatorCalculator.getClosePriceColor(i, forexInfo.getResult()));
                }
                //记录最高价与最低价
                highPrice = Math.max(highPrice, item.getHigh());
                lowPrice = Math.min(lowPrice, item.getLow());
                //记录交易数量之最
                maxCount = Math.max(maxCount, item.getVol());
                // 根据是否涨或者跌设置color
                item.setColor(item.getOpen_price() > item.getClose() ? IndicatorCalculator.FALL_COLOR : IndicatorCalculator.RISE_COLOR);
                item.setIndex(i);
                forexInfo.setHighPrice(highPrice);
                forexInfo.setLowPrice(lowPrice);
                forexInfo.setMaxCount(maxCount);
            }
            recordCount = len;
            // subList returns a view backed by the original list, so the stored result still
            // shares storage with the untrimmed list.
            newOrders = forexInfo.getResult().subList(50, recordCount);
        }

        //只保留已计算指标的数据
        forexInfo.setResult(newOrders);
    }

    /**
     * 计算5日均线的价格
     */
    public static double closeAverage5(final int position, final List<ForexInfoBean.KLineBar> orders) {
        // Returns 0 for positions 0 to 3, where fewer than five bars exist; otherwise the mean of
        // the closes from position - 4 to position. For example, closes 1, 2, 3, 4, 5 give 15 / 5
        // = 3.
        double sum = 0;
        if (position >= 4) {
            sum = sumClose(position - 4, position, orders);
            sum = sum / 5;
        }
        return sum;
    }

    /**
     * 计算10日均线的价格
     */
    public static double closeAverage10(final int position, final List<ForexInfoBean.KLineBar> orders) {
        // Same rule over ten bars: 0 below position 9, otherwise the closes from position - 9 to
        // position divided by 10.
        double sum = 0;
        if (position >= 9) {
            sum = sumClose(position - 9, position, orders);
            sum = sum / 10;
        }
        return sum;
    }

    /**
     * 递归累加 begin 到 end 的收盘价
     */
    public static double sumClose(final int begin, final int end, final List<ForexInfoBean.KLineBar> orders) {
        // Sums the closes from begin to end inclusive by recursing one index at a time, so each
        // call makes end - begin + 1 frames (5 or 10 here); when begin equals end it returns that
        // single close.
        double sum = orders.get(begin).getClose();
        if (end > begin) {
            sum += sumClose(begin + 1, end, orders);
        } else {
            sum = orders.get(end).getClose();
        }
        return sum;
    }

    /**
     * k线加载更多数据
     *
     */
    public static AsyncHttpClient loadMoreKLine(String baseUrl, final DataCallback callback,
                                                String requestUrl,
                                                final String symbol,
                                                @RequestType final int type) {
        // Always asks for 350 bars and sends the caller's type unchanged, so unlike requestKLine a
        // type 1 request is not switched to five-minute bars and still goes through
        // computeIndicators.
        return AccountApi.requestForexInfo(baseUrl, symbol, 350,
                shiftTime(type, requestUrl), String.valueOf(type),
                new ResultCallback<ForexInfoBean>() {
                    @DebugLog
                    @Override
                    public void onSuccess(ForexInfoBean response) {
                        // Both a non-"success" code and a transport error reach the callback with
                        // a null message.
                        if ("success".equals(response.getCode())) {
                            computeIndicators(response);
                            // Passes true, where requestKLine passes false.
                            callback.onLoadSuccess(response, type, symbol, true);
                        } else {
                            callback.onLoadFailure(null);
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        LogUtil.d("loadmoredata", "sendFailure--" + error_msg);
                        callback.onLoadFailure(null);
                    }

                    @Override
                    public void onStart() {

                        // No onLoadStart is sent here, so the caller gets no start notification
                        // for load-more requests.
                        super.onStart();
                    }
                });
    }

    /**
     * 数据的截取，获取从当前往前 recordNum 个 type 分钟级别的时间段
     */
    public static RequestParm buildRequestParm(String symbol_en, int type, int recordNum) {
        // Works in Unix seconds: stop is the current time and start lies recordNum * type minutes
        // earlier. For example, 100 records of type 5 give 500 minutes, so start = stop - 30000.
        RequestParm requestParm = new RequestParm();
        long stop = System.currentTimeMillis() / 1000;
        // The cast to long comes before the multiply, so the product is computed in long and
        // cannot overflow int.
        long minutesCount = (long) recordNum * type;
        long start = stop - (60 * minutesCount);

        requestParm.setStart_time(start + "");
        requestParm.setStop_time(stop + "");
        requestParm.setSymbol(symbol_en);
        requestParm.setType(type + "");
        return requestParm;
    }

    private static String shiftTime(int type, String time) {
        // time must be a decimal string of seconds, or Long.parseLong throws
        // NumberFormatException. The result is one bar of type minutes earlier: "1000000" with
        // type 15 gives "999100".
        long stop = Long.parseLong(time);
        long minutesCount = 1 * type;
        long start = stop - (60 * minutesCount);
        return start + "";
    }

    /**
     * 请求分时线数据
     *
     */
    public static AsyncHttpClient requestMinLine(final DataCallback callback,
                                                 final String symbol) {

        // The minute-line data is delivered as received, with type 1 and true, and none of the
        // chart statistics above are computed for it.
        return AccountApi.requestMinLineData(symbol, new ResultCallback<ForexMinLineBean>() {

            @Override
            public void onSuccess(ForexMinLineBean forexInfo) {
                // The code is logged before it is checked; a non-"success" code and a network
                // failure both reach onLoadFailure with null.
                LogUtil.d("ForexMinLineBean", forexInfo.getCode());
                if ("success".equals(forexInfo.getCode())) {
                    callback.onLoadSuccess(forexInfo, 1, symbol, true);
                } else {
                    callback.onLoadFailure(null);
                }
            }

            @Override
            public void onFailure(String error_msg) {
                callback.onLoadFailure(null);
            }

            @Override
            public void onStart() {
                // The caller is notified before the base onStart runs, as in requestKLine.
                callback.onLoadStart(null);
                super.onStart();
            }
        });
    }
}
