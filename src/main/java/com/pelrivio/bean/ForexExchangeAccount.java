/*
 * Answer carrying the user's forex account figures in a nested Result. result is null until
 * something fills it, so callers check it before reading. Any figure the answer never sets reads
 * 0.0, the default of a double field.
 */
package com.pelrivio.bean;

/** The user's forex account: balance, equity, used and free margin, margin level (percent). */
public class ForexExchangeAccount extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private double balance;
        private double equity;
        private double margin;
        private double margin_free;
        private double margin_level;

        public double getBalance() {
            return balance;
        }

        public double getEquity() {
            return equity;
        }

        public double getMargin() {
            return margin;
        }

        public double getMargin_free() {
            return margin_free;
        }

        public double getMargin_level() {
            return margin_level;
        }
    }
}
