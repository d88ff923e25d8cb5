package com.pelrivio.forexproduct.util;

import com.pelrivio.bean.ForexInfoBean;

import java.util.List;

/**
 * Indicators of the older K-line charts, worked out bar by bar on the list of bars: RSI(6, 12,
 * 24) from each bar's rise and fall, KDJ(9,3,3), MACD(12,26,9), and the colour of each of a bar's
 * four prices (rising or falling against the bar before).
 */
public final class IndicatorCalculator {

    /** The colours the charts use for a rise and a fall (as ForexNetService colours candles). */
    public static final int RISE_COLOR = -1692357;
    public static final int FALL_COLOR = -15160722;

    private IndicatorCalculator() {
    }

    /** Sets the four price colours of bar i. */
    public static void precalculateColors(int i, List<ForexInfoBean.KLineBar> bars) {
        ForexInfoBean.KLineBar bar = bars.get(i);
        bar.setOpenPriceColor(getOpenPriceColor(i, bars));
        bar.setHighPriceColor(getHighPriceColor(i, bars));
        bar.setLowPriceColor(getLowPriceColor(i, bars));
        bar.setClosePriceColor(getClosePriceColor(i, bars));
    }

    /** Sets bar i's rise and fall against the close before (the RSI inputs), its KDJ and MACD. */
    public static void precalculateTrend(int i, List<ForexInfoBean.KLineBar> bars) {
        ForexInfoBean.KLineBar bar = bars.get(i);
        double change = i == 0 ? 0 : bar.getClose() - bars.get(i - 1).getClose();
        bar.setUp(Math.max(change, 0));
        bar.setDown(Math.max(-change, 0));
        calcKdj(i, bars);
        calcMacd(i, bars);
    }

    public static double calculateRsi6(List<ForexInfoBean.KLineBar> bars, int i) {
        return rsi(bars, i, 6);
    }

    public static double calculateRsi12(List<ForexInfoBean.KLineBar> bars, int i) {
        return rsi(bars, i, 12);
    }

    public static double calculateRsi24(List<ForexInfoBean.KLineBar> bars, int i) {
        return rsi(bars, i, 24);
    }

    /** RSI over the n bars ending at i: 100 x rises / (rises + falls); 50 when nothing moved. */
    private static double rsi(List<ForexInfoBean.KLineBar> bars, int i, int n) {
        double up = 0;
        double down = 0;
        for (int k = Math.max(1, i - n + 1); k <= i; k++) {
            double change = bars.get(k).getClose() - bars.get(k - 1).getClose();
            if (change > 0) {
                up += change;
            } else {
                down -= change;
            }
        }
        return up + down == 0 ? 50 : 100 * up / (up + down);
    }

    public static int getOpenPriceColor(int i, List<ForexInfoBean.KLineBar> bars) {
        return i == 0 || bars.get(i).getOpen_price() >= bars.get(i - 1).getOpen_price() ? RISE_COLOR : FALL_COLOR;
    }

    public static int getHighPriceColor(int i, List<ForexInfoBean.KLineBar> bars) {
        return i == 0 || bars.get(i).getHigh() >= bars.get(i - 1).getHigh() ? RISE_COLOR : FALL_COLOR;
    }

    public static int getLowPriceColor(int i, List<ForexInfoBean.KLineBar> bars) {
        return i == 0 || bars.get(i).getLow() >= bars.get(i - 1).getLow() ? RISE_COLOR : FALL_COLOR;
    }

    public static int getClosePriceColor(int i, List<ForexInfoBean.KLineBar> bars) {
        return i == 0 || bars.get(i).getClose() >= bars.get(i - 1).getClose() ? RISE_COLOR : FALL_COLOR;
    }

    /**
     * KDJ(9,3,3) of bar i: RSV = where the close stands in the 9-bar range (0..100),
     * K = 2/3 K' + 1/3 RSV, D = 2/3 D' + 1/3 K, J = 3K - 2D; K' and D' start at 50.
     */
    public static void calcKdj(int i, List<ForexInfoBean.KLineBar> bars) {
        ForexInfoBean.KLineBar bar = bars.get(i);
        double high = bar.getHigh();
        double low = bar.getLow();
        for (int k = Math.max(0, i - 8); k < i; k++) {
            high = Math.max(high, bars.get(k).getHigh());
            low = Math.min(low, bars.get(k).getLow());
        }
        double rsv = high == low ? 50 : (bar.getClose() - low) / (high - low) * 100;
        double prevK = i == 0 ? 50 : bars.get(i - 1).getK();
        double prevD = i == 0 ? 50 : bars.get(i - 1).getD();
        double k = prevK * 2 / 3 + rsv / 3;
        double d = prevD * 2 / 3 + k / 3;
        bar.setRSV(rsv);
        bar.setK(k);
        bar.setD(d);
        bar.setJ(3 * k - 2 * d);
    }

    /**
     * MACD(12,26,9) of bar i: EMA12 and EMA26 of the closes (starting at the first close),
     * DIF = EMA12 - EMA26, DEA = 8/10 DEA' + 2/10 DIF, BAR = 2 (DIF - DEA).
     */
    public static void calcMacd(int i, List<ForexInfoBean.KLineBar> bars) {
        ForexInfoBean.KLineBar bar = bars.get(i);
        double close = bar.getClose();
        double ema12 = close;
        double ema26 = close;
        double prevDea = 0;
        if (i > 0) {
            ForexInfoBean.KLineBar prev = bars.get(i - 1);
            ema12 = prev.getEMA12() * 11 / 13 + close * 2 / 13;
            ema26 = prev.getEMA26() * 25 / 27 + close * 2 / 27;
            prevDea = prev.getDEA();
        }
        double dif = ema12 - ema26;
        double dea = prevDea * 8 / 10 + dif * 2 / 10;
        bar.setEMA12(ema12);
        bar.setEMA26(ema26);
        bar.setDIF(dif);
        bar.setDEA(dea);
        bar.setBAR(2 * (dif - dea));
    }
}
