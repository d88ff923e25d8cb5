/*
 * Carries one record of order details in which every value, including prices, volume and times, is
 * kept as a String inside the nested DataResult. The outer bean extends BaseParcelableBean and
 * holds that record in its result field. DataResult does not implement Parcelable and declares no
 * parcel code. Numeric work on its values therefore needs parsing first, and whatever text arrives
 * is stored as is.
 */
package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseParcelableBean;

public class PendingModify extends BaseParcelableBean {

    /**
     * Single nested record; it stays null until something assigns it.
     */
    private DataResult result;

    /**
     * Every field is a String with a plain getter and setter that store and return the value
     * unchanged, so a null or malformed number passes through without any check.
     */
    public static class DataResult {

        private String mt4_id;
        private String order;
        private String cmd;
        private String volume;
        private String symbol_en;
        private String symbol_cn;
        /**
         * Prices are text here, while PendingOrder.ResultResult declares the same names as double,
         * so moving values between the two records needs explicit parsing.
         */
        private String open_price;
        private String market_price;
        private String tp;
        private String sl;
        private String open_time;
        private String expiration;

        public String getMt4_id() {
            return mt4_id;
        }

        public void setMt4_id(final String mt4_id) {
            this.mt4_id = mt4_id;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(final String order) {
            this.order = order;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(final String cmd) {
            this.cmd = cmd;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(final String volume) {
            this.volume = volume;
        }

        public String getSymbol_en() {
            return symbol_en;
        }

        public void setSymbol_en(final String symbol_en) {
            this.symbol_en = symbol_en;
        }

        public String getSymbol_cn() {
            return symbol_cn;
        }

        public void setSymbol_cn(final String symbol_cn) {
            this.symbol_cn = symbol_cn;
        }

        public String getOpen_price() {
            return open_price;
        }

        public void setOpen_price(final String open_price) {
            this.open_price = open_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(final String market_price) {
            this.market_price = market_price;
        }

        public String getTp() {
            return tp;
        }

        public void setTp(final String tp) {
            this.tp = tp;
        }

        public String getSl() {
            return sl;
        }

        public void setSl(final String sl) {
            this.sl = sl;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(final String open_time) {
            this.open_time = open_time;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(final String expiration) {
            this.expiration = expiration;
        }
    }
}
