/*
 * The open positions of the user's forex account, as the server's answer carries them. The answer
 * is a list of Result rows with getters only, and their field names are kept in the server's
 * snake_case.
 */
package com.pelrivio.bean;

import java.util.ArrayList;
import java.util.List;

/** The open positions of the user's forex account. */
public class ForeignExchangePositionsBean extends BaseBean {

    /**
     * The list starts empty, so getList gives an empty list rather than null while nothing has
     * replaced it. An answer that sets the list to null would still yield null.
     */
    private List<Result> list = new ArrayList<>();

    public List<Result> getList() {
        return list;
    }

    /** One position, as the server sends it (the open price as text). */
    public static class Result {
        private String ticket;
        private String symbol_en;
        private String symbol_cn;
        private int action;
        private double volume;
        /**
         * open_price is text while close_price is a double, so callers must parse the open price
         * themselves before any arithmetic, for example before taking close minus open.
         */
        private String open_price;
        private double close_price;
        private double profit;
        private int own;
        private double sl;
        private double tp;
        private String open_time;
        private String from_name;
        private double occupy_asset;

        public String getTicket() {
            return ticket;
        }

        public String getSymbol_en() {
            return symbol_en;
        }

        public String getSymbol_cn() {
            return symbol_cn;
        }

        public int getAction() {
            return action;
        }

        public double getVolume() {
            return volume;
        }

        public String getOpen_price() {
            return open_price;
        }

        public double getClose_price() {
            return close_price;
        }

        public double getProfit() {
            return profit;
        }

        public int getOwn() {
            return own;
        }

        public double getSl() {
            return sl;
        }

        public double getTp() {
            return tp;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getFrom_name() {
            return from_name;
        }

        public double getOccupy_asset() {
            return occupy_asset;
        }
    }
}
