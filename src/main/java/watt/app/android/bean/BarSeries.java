/*
 * Holds a run of price bars as parallel arrays of open, high, low, close, volume, timestamp and
 * local date, all indexed by bar and sized by barCount. Bars arrive as TCBarData lists whose
 * prices are scaled by a digits count. They are then passed through resample, which folds finer
 * bars into 2, 3, 4, 45, 120 or 180 minute bars in place; any other period leaves the arrays as
 * they are. insertBars and insertSeries splice more bars in at a position. updateWithQuote folds
 * each incoming bid into the last bar or appends a new one, replacing the arrays whenever their
 * length changes.
 */
package watt.app.android.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.TradeRecordConverter;

public class BarSeries {

    private WtSymbol symbol;

    /**
     * Bar length in minutes as resample and updateWithQuote use it, turning it into seconds with
     * period*60; 43200 is handled separately in updateWithQuote.
     */
    private int period;

    private AppDic.CHART_MODE chartMode;

    // data
    private double[] opens = new double[0];
    private double[] highs = new double[0];
    private double[] lows = new double[0];
    private double[] closes = new double[0];
    private double[] volumes = new double[0];
    /**
     * Timestamps are in seconds, since period*60 is used as a period's length. dates are derived
     * from them by toLocalTimeSeconds and must stay in step.
     */
    private long[] timestamps = new long[0];
    private long[] dates = new long[0];

    /**
     * Number of bars in use. Every array is expected to hold exactly this many entries, since
     * resample loops up to barCount and updateWithQuote appends at index barCount.
     */
    private int barCount = 0;

    /**
     * Leaves all arrays empty and chartMode null, so the series starts with barCount 0 until bars
     * are inserted.
     */
    public BarSeries(WtSymbol symbol, int period) {
        this.symbol = symbol;
        this.period = period;
    }


    /**
     * Copies every bar of the given series into new arrays through the range constructor below.
     */
    public BarSeries(BarSeries series) {
        this(series,0,series.getBarCount());
    }

    /**
     * Copies bars pos to pos+length-1 from the source; for example pos 10 and length 5 copy bars
     * 10 through 14. Arrays.copyOfRange pads with zeros when pos+length runs past the source
     * arrays, and throws when pos lies beyond them. Period and chart mode are taken over as they
     * are, so no resampling happens here.
     */
    public BarSeries(BarSeries series, int pos, int length) {
        symbol = series.getSymbol();
        this.period = series.getPeriod();
        this.chartMode = series.getChartMode();
        this.opens = Arrays.copyOfRange(series.getOpens(),pos,pos+length);
        this.highs = Arrays.copyOfRange(series.getHighs(),pos,pos+length);
        this.lows = Arrays.copyOfRange(series.getLows(),pos,pos+length);
        this.closes = Arrays.copyOfRange(series.getCloses(),pos,pos+length);
        this.volumes = Arrays.copyOfRange(series.getVolumes(),pos,pos+length);
        this.timestamps = Arrays.copyOfRange(series.getTimestamps(),pos,pos+length);
        this.dates = Arrays.copyOfRange(series.getDates(),pos,pos+length);
        this.barCount = length;
    }

    /**
     * Converts raw bars into scaled arrays and then resamples them to the given period. No symbol
     * is set by this constructor. barCount starts at 0, so the += sets it to the list size.
     */
    public BarSeries(List<TCBarData> barList, int period, int digits) {
        int length = barList.size();
        double[] opens = new double[length];
        double[] highs = new double[length];
        double[] lows = new double[length];
        double[] closes = new double[length];
        double[] volumes  = new double[length];
        long[] timestamps = new long[length];
        long[] dates = new long[length];

        for (int i = 0; i < length; i++) {
            TCBarData d = barList.get(i);
            // scaleValue applies the digits count to each price, while volume and timestamp are
            // copied unchanged; dates are derived per bar so both time arrays stay aligned.
            opens[i] = CurrencySymbolUtils.scaleValue(d.getOpen(), digits);
            closes[i] = CurrencySymbolUtils.scaleValue(d.getClose(), digits);
            highs[i] = CurrencySymbolUtils.scaleValue(d.getHigh(), digits);
            lows[i] = CurrencySymbolUtils.scaleValue(d.getLow(), digits);
            volumes[i] = d.getVol();
            timestamps[i] = d.getTimestamp();
            dates[i] = CurrencySymbolUtils.toLocalTimeSeconds(d.getTimestamp());
        }
        this.opens = opens;
        this.highs = highs;
        this.lows = lows;
        this.closes = closes;
        this.volumes = volumes;
        this.timestamps = timestamps;
        this.dates = dates;
        this.barCount += barList.size();
        resample(period);
    }

    /**
     * Rebuilds the arrays in place as bars of the given period, taking the current bars as finer
     * and in ascending time order. Each output bar takes the open, high and low of its first
     * source bar, the running max of highs, the min of lows, the sum of volumes and the close of
     * its last source bar. The period is stored even when nothing is rebuilt: a single bar, or a
     * period other than 2, 3, 4, 45, 120 or 180, leaves the arrays as they were.
     */
    public void resample( int period)
    {
        this.period = period;
        // With one bar there is nothing to merge, so only the period change is kept.
        if(this.barCount == 1)
            return;
        switch(period)
        {
            // Hour-based buckets: the bucket start comes from the hour value DateTimeUtil.hoursOf
            // gives for the bar, taken modulo the bucket length in hours.
            case 120: //2H
            case 180: {
                List<Double> opens = new ArrayList<>();// open
                ArrayList<Double> closes = new ArrayList<>();// close
                ArrayList<Double> highs = new ArrayList<>();// high
                ArrayList<Double> lows = new ArrayList<>();// low
                ArrayList<Double> volumes = new ArrayList<>();// volume
                ArrayList<Long> timestamps = new ArrayList<>();// timestamp
                ArrayList<Long> dates = new ArrayList<>();// date
                double open = 0.0;
                double high = 0.0;
                double low = 0.0;
                double volume = 0.0;
                int startBar = 0;// 当前周期是否已开始
                long startTime = 0;// 当前周期的开始时间
                long endTime = 0;// 当前周期的结束时间
                long barStartTime = 0;// 已开始周期的开始时间
                int resampleCount = 0;
                for (int i = 0; i < this.barCount; i++) {

                    // 本周期的开始时间
                    startTime = this.timestamps[i] -  DateTimeUtil.hoursOf(this.timestamps[i])%(period/60)*60*60;
                    endTime = startTime+(period-60)*60;
                    // startBar 0 means no bucket is open, so this bar opens one and seeds open,
                    // high, low and volume; otherwise the bar is merged into the open bucket.
                    if (startBar == 0 ) {
                        if(this.timestamps[i] >= startTime && this.timestamps[i] <=endTime) {
                            open = this.opens[i];
                            high = this.highs[i];
                            low = this.lows[i];
                            volume =  this.volumes[i];
                            barStartTime = startTime;
                            startBar = 1;
                        }
                    } else {
                        if(this.timestamps[i] >= startTime && this.timestamps[i] <=endTime) {
                            high = Math.max(high, this.highs[i]);
                            low = Math.min(low, this.lows[i]);
                            volume = volume + this.volumes[i];
                        }
                    }
                    // 判断下一个交易日是否属于本周期，如果不属于，本周期结束
                    if (startBar != 0 && (i == this.barCount - 1 || (i < this.barCount - 1 && this.timestamps[i + 1] > endTime) )) {
                        opens.add(open);// open
                        closes.add(this.closes[i]);// close
                        highs.add(high);// high
                        lows.add(low);// low
                        timestamps.add(barStartTime);
                        dates.add(CurrencySymbolUtils.toLocalTimeSeconds(barStartTime));
                        volumes.add(volume);
                        startBar = 0;
                        resampleCount++;
                    }
                }
                // 转化
                this.opens = TradeRecordConverter.toDoubleArray(opens);
                this.closes = TradeRecordConverter.toDoubleArray(closes);
                this.highs = TradeRecordConverter.toDoubleArray(highs);
                this.lows = TradeRecordConverter.toDoubleArray(lows);
                this.volumes = TradeRecordConverter.toDoubleArray(volumes);
                this.timestamps = TradeRecordConverter.toLongArray(timestamps);
                this.dates = TradeRecordConverter.toLongArray(dates);
                this.barCount = resampleCount;
                break;
            }
            // Minute-based buckets follow the same flow as the hour case, aligned on the minute
            // value DateTimeUtil.minutesOf gives for the bar.
            case 2: // 2Min
            case 3: // 3Min
            case 4: // 4Min
            {
                List<Double> opens = new ArrayList<>();// open
                ArrayList<Double> closes = new ArrayList<>();// close
                ArrayList<Double> highs = new ArrayList<>();// high
                ArrayList<Double> lows = new ArrayList<>();// low
                ArrayList<Double> volumes = new ArrayList<>();// vloume
                ArrayList<Long> timestamps = new ArrayList<>();// timestamp
                ArrayList<Long> dates = new ArrayList<>();// date

                double open = 0.0;
                double high = 0.0;
                double low = 0.0;
                double volume = 0.0;

                int startBar = 0;// 当前周期是否已开始
                long startTime = 0;// 当前周期的开始时间
                long endTime = 0;// 当前周期的结束时间
                long barStartTime = 0;// 已开始周期的开始时间
                int resampleCount = 0;
                for (int i = 0; i < this.barCount; i++) {

                    // 本周期的开始时间
                    startTime = this.timestamps[i] - DateTimeUtil.minutesOf(this.timestamps[i])%(period)*60;
                    endTime = startTime+(period-1)*60;
                    if (startBar == 0 ) {
                        if(this.timestamps[i] >= startTime && this.timestamps[i] <=endTime) {
                            open = this.opens[i];
                            high = this.highs[i];
                            low = this.lows[i];
                            volume =  this.volumes[i];
                            barStartTime = startTime;
                            startBar = 1;
                        }
                    } else {
                        if(this.timestamps[i] >= startTime && this.timestamps[i] <=endTime) {
                            high = Math.max(high, this.highs[i]);
                            low = Math.min(low, this.lows[i]);
                            volume = volume + this.volumes[i];
                        }
                    }
                    // 判断下一个交易日是否属于本周期，如果不属于，本周期结束
                    if (startBar != 0 && (i == this.barCount - 1 || (i < this.barCount - 1 && this.timestamps[i + 1] > endTime) )) {
                        opens.add(open);// open
                        closes.add(this.closes[i]);// close
                        highs.add(high);// high
                        lows.add(low);// low
                        timestamps.add(barStartTime);
                        dates.add(CurrencySymbolUtils.toLocalTimeSeconds(barStartTime));
                        volumes.add(volume);
                        startBar = 0;
                        resampleCount++;
                    }
                }
                // 转化
                this.opens = TradeRecordConverter.toDoubleArray(opens);
                this.closes = TradeRecordConverter.toDoubleArray(closes);
                this.highs = TradeRecordConverter.toDoubleArray(highs);
                this.lows = TradeRecordConverter.toDoubleArray(lows);
                this.volumes = TradeRecordConverter.toDoubleArray(volumes);
                this.timestamps = TradeRecordConverter.toLongArray(timestamps);
                this.dates = TradeRecordConverter.toLongArray(dates);
                this.barCount = resampleCount;
                break;
            }
            case 45: // 45
            {
                // An empty series has no first timestamp to align from, so it returns before
                // reading timestamps[0].
                if(this.timestamps.length==0)
                    return;
                List<Double> opens = new ArrayList<>();// open
                ArrayList<Double> closes = new ArrayList<>();// close
                ArrayList<Double> highs = new ArrayList<>();// high
                ArrayList<Double> lows = new ArrayList<>();// low
                ArrayList<Double> volumes = new ArrayList<>();// vloume
                ArrayList<Long> timestamps = new ArrayList<>();// timestamp
                ArrayList<Long> dates = new ArrayList<>();// date

                double open = 0.0;
                double high = 0.0;
                double low = 0.0;
                double volume = 0.0;

                boolean isGet = false;
                long startTime = this.timestamps[0];
                // 45-minute buckets are aligned on the epoch rather than on a clock value, and
                // each spans 2700 seconds. For example, a first timestamp of 6000 gives 6000 -
                // 6000%2700 = 5400, so the first bucket is [5400, 8100).
                startTime = startTime-startTime%(period*60); // 读取区间取整
                long  startBarTime = 0;// 当前周期的开始时间

                int resampleCount = 0;
                for (int i = 0; i < this.barCount; i++) {
                    // 本周期的开始时间;
                    if (this.timestamps[i]>= startTime && this.timestamps[i]<startTime+(period*60) && !isGet) {
                        Log.d("WtBarData","startTime"+ DateTimeUtil.formatDateTimeMinute(startTime));
                        open = this.opens[i];
                        high = this.highs[i];
                        low = this.lows[i];
                        volume =  this.volumes[i];
                        isGet = true;
                        startBarTime = startTime;
                    } else if(this.timestamps[i]<startTime+(period*60) && isGet){
                        high = Math.max(high, this.highs[i]);
                        low = Math.min(low, this.lows[i]);
                        volume = volume + this.volumes[i];
                    }
                    // 判断下一个交易日是否属于本周期，如果不属于，本周期结束
                    if (isGet && (i == this.barCount - 1 || (i < this.barCount - 1 && this.timestamps[i + 1] >=startTime+(period*60)) )) {
                        opens.add(open);// open
                        closes.add(this.closes[i]);// close
                        highs.add(high);// high
                        lows.add(low);// low
                        timestamps.add(startBarTime);
                        dates.add(CurrencySymbolUtils.toLocalTimeSeconds(startBarTime));
                        volumes.add(volume);
                        resampleCount++;
                        // After a bucket closes, startTime steps forward in whole 2700-second
                        // windows until the next bar lies less than one window from it, skipping
                        // spans with no bars. From 5400 with the next bar at 14000 it goes to
                        // 8100, 10800 and then 13500, where 14000 - 13500 = 500 ends the loop.
                        while (i<this.barCount-1 && Math.abs(this.timestamps[i+1] - startTime) >= (period*60)) {
                            startTime += (period*60);
                        }
                        isGet = false;
                    }
                    // Logs each source bar's time under the WtBarData tag; the call does not
                    // affect the result.
                    Log.d("WtBarData",DateTimeUtil.formatDateTimeMinute(this.timestamps[i]));
                }
                // 转化
                this.opens = TradeRecordConverter.toDoubleArray(opens);
                this.closes = TradeRecordConverter.toDoubleArray(closes);
                this.highs = TradeRecordConverter.toDoubleArray(highs);
                this.lows = TradeRecordConverter.toDoubleArray(lows);
                this.volumes = TradeRecordConverter.toDoubleArray(volumes);
                this.timestamps = TradeRecordConverter.toLongArray(timestamps);
                this.dates = TradeRecordConverter.toLongArray(dates);
                this.barCount = resampleCount;
                break;
            }
        }
    }
    /**
     * Each getter returns the internal array itself, so writes by a caller change this series.
     */
    public long[] getDates() {
        return dates;
    }

    public AppDic.CHART_MODE getChartMode() {
        return chartMode;
    }

    public double[] getCloses() {
        return closes;
    }

    public int getBarCount() {
        return barCount;
    }

    public double[] getHighs() {
        return highs;
    }

    public double[] getLows() {
        return lows;
    }

    public double[] getOpens() {
        return opens;
    }

    public int getPeriod() {
        return period;
    }

    public WtSymbol getSymbol() {
        return symbol;
    }

    public long[] getTimestamps() {
        return timestamps;
    }

    public double[] getVolumes() {
        return volumes;
    }

    /**
     * Splices raw bars in at pos. When the series already has more than one bar, the new bars are
     * first resampled on their own through the list constructor and then inserted as finished
     * bars. Otherwise they are inserted raw and the whole series is resampled, so any existing bar
     * is regrouped together with the new ones.
     */
    public void insertBars(int pos, List barList) {
        if(this.barCount > 1)
        {
            // Digits come from the symbol, so the symbol must be set before this call.
            insertSeries( pos, new BarSeries(barList,this.period,this.symbol.getDigits()));
            return;
        }
        int length = barList.size();
        double[] insertOpens = new double[length];
        double[] insertHighs = new double[length];
        double[] insertLows = new double[length];
        double[] insertCloses = new double[length];
        double[] insertVolumes  = new double[length];
        long[] insertTimestamps = new long[length];
        long[] insertDates = new long[length];

        for (int i = 0; i < length; i++) {
            // The list is untyped, and each element is cast to TCBarData; an element of any other
            // type throws ClassCastException.
            TCBarData d = (TCBarData)barList.get(i);
            insertOpens[i] = CurrencySymbolUtils.scaleValue(d.getOpen(), this.symbol.getDigits());
            insertCloses[i] = CurrencySymbolUtils.scaleValue(d.getClose(), this.symbol.getDigits());
            insertHighs[i] = CurrencySymbolUtils.scaleValue(d.getHigh(), this.symbol.getDigits());
            insertLows[i] = CurrencySymbolUtils.scaleValue(d.getLow(), this.symbol.getDigits());
            insertVolumes[i] = d.getVol();
            insertTimestamps[i] = d.getTimestamp();
            insertDates[i] = CurrencySymbolUtils.toLocalTimeSeconds(d.getTimestamp());
        }
        // ArrayUtils.insert returns new arrays with the bars placed before index pos. Pos 0
        // prepends, pos equal to the array length appends, and a pos outside that range throws
        // IndexOutOfBoundsException.
        this.opens = ArrayUtils.insert(pos,this.opens,insertOpens);
        this.highs = ArrayUtils.insert(pos,this.highs,insertHighs);
        this.lows = ArrayUtils.insert(pos,this.lows,insertLows);
        this.closes = ArrayUtils.insert(pos,this.closes,insertCloses);
        this.volumes = ArrayUtils.insert(pos,this.volumes,insertVolumes);
        this.timestamps = ArrayUtils.insert(pos,this.timestamps,insertTimestamps);
        this.dates = ArrayUtils.insert(pos,this.dates,insertDates);
        this.barCount += barList.size();
        resample(this.period);
    }

    /**
     * Splices an already built series in at pos without resampling, reading its fields directly.
     * Its bars must therefore already be in this series' period for the result to stay consistent.
     */
    public void insertSeries(int pos, BarSeries series) {
        this.opens = ArrayUtils.insert(pos,this.opens,series.opens);
        this.highs = ArrayUtils.insert(pos,this.highs,series.highs);
        this.lows = ArrayUtils.insert(pos,this.lows,series.lows);
        this.closes = ArrayUtils.insert(pos,this.closes,series.closes);
        this.volumes = ArrayUtils.insert(pos,this.volumes,series.volumes);
        this.timestamps = ArrayUtils.insert(pos,this.timestamps,series.timestamps);
        this.dates = ArrayUtils.insert(pos,this.dates,series.dates);
        this.barCount += series.barCount;
    }

    public boolean isEmpty() {
        return barCount == 0;
    }

    public void setChartMode(AppDic.CHART_MODE chartMode) {
        this.chartMode = chartMode;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * Folds one quote into the series, using its bid as the price. Quotes for another symbol id,
     * quotes with a zero timestamp or zero bid, and quotes arriving before any bar exists are
     * ignored. Volume counts quotes rather than traded size, with each quote adding 1.
     */
    public void updateWithQuote(WtQuote quote) {
        if (quote.getSymbolId() != symbol.getSymbolId())
            return;
        if (quote.getTimestamp() == 0 || quote.getBid() == 0)
            return;
        if (barCount == 0)
            return;
        int lastBar = barCount - 1;
        long period2changeBar = quote.getTimestamp();
        long barTime = timestamps[lastBar];
        double price = quote.getBid();
        long start = 0;
        // For period 43200, start is what DateTimeUtil.monthStartOffset gives for the quote time
        // with offset 0, and this start is used instead of a fixed period length; for other
        // periods it stays 0.
        if(this.period == 43200)
         start = DateTimeUtil.monthStartOffset(period2changeBar,0);
        // The last bar is updated when, for 43200, start is at or before the last bar's timestamp,
        // or, for other periods, the quote is less than period*60 seconds after it. For example,
        // with period 5 and a last bar at 600, a quote at 850 is 250 < 300 and updates that bar,
        // while a quote at 910 opens a new one.
        if (period == 43200 && start <= barTime ||
                period != 43200 && period2changeBar - barTime < period * 60) {
            // update last bar
            closes[lastBar] = price;
            highs[lastBar] = Math.max(price, this.highs[lastBar]);
            lows[lastBar] = Math.min(price, this.lows[lastBar]);
            volumes[lastBar] += 1.0;
        } else {
            // new bar
            opens = ArrayUtils.insert(barCount, opens, price);
            highs = ArrayUtils.insert(barCount, highs, price);
            lows = ArrayUtils.insert(barCount, lows, price);
            closes = ArrayUtils.insert(barCount, closes, price);
            volumes = ArrayUtils.insert(barCount, volumes, 1.0);
            if(period == 43200) {
                timestamps = ArrayUtils.insert(barCount, timestamps, start);
                dates = ArrayUtils.insert(barCount, dates, CurrencySymbolUtils.toLocalTimeSeconds(start));
            }
            else {
                // The new bar is stamped at the period boundary at or below the quote time, for
                // example 910 - 910%300 = 900. dates then reads that stamp back from
                // timestamps[barCount], which is the element just appended, since barCount has not
                // grown yet.
                timestamps = ArrayUtils.insert(barCount, timestamps, period2changeBar - period2changeBar % (period * 60));
                dates = ArrayUtils.insert(barCount, dates, CurrencySymbolUtils.toLocalTimeSeconds(timestamps[barCount]));
            }
            barCount += 1;
        }
    }

}
