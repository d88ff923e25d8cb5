/*
 * Holds the settings for one symbol as a plain mutable bean: two names, nine int settings, five
 * double settings and two currency Strings, with one getter and one setter per field. It can be
 * filled all at once through the 18-argument constructor, or field by field after the empty
 * constructor. Unlike the forex beans beside it, it neither extends BaseParcelableBean nor
 * implements Parcelable.
 */
package com.pelrivio.bean.forex;

public class Symbol {

    private String symbol_en;
    private String symbol_cn;
    private int digits;
    private int stops_level;
    private int gtc_pendings;
    private int contract_size;
    private int profit_mode;
    private int swap_type;
    private double swap_long;
    private double swap_short;
    /**
     * margin_mode and the three margin_ doubles are stored independently; nothing here checks that
     * they agree with each other or that they are non-zero.
     */
    private int margin_mode;
    private double margin_hedged;
    private double margin_initial;
    private double margin_divider;
    /**
     * currency and margin_currency are separate Strings, and the bean neither compares nor
     * validates them.
     */
    private String currency;
    private String margin_currency;
    private int type;
    /**
     * rate is an int, so a fractional value such as 6.5 cannot be stored; setRate accepts only
     * whole numbers.
     */
    private int rate;

    /**
     * Arguments follow the field declaration order exactly. Many neighbouring arguments share a
     * type (nine ints, five doubles, four Strings). A call that swaps, say, swap_long and
     * swap_short, or digits and stops_level, still compiles and stores the values in the wrong
     * fields.
     */
    public Symbol(String symbol_en, String symbol_cn, int digits, int stops_level, int gtc_pendings, int contract_size, int profit_mode, int swap_type, double swap_long, double swap_short, int margin_mode, double margin_hedged, double margin_initial, double margin_divider, String currency, String margin_currency, int type, int rate) {
        this.symbol_en = symbol_en;
        this.symbol_cn = symbol_cn;
        this.digits = digits;
        this.stops_level = stops_level;
        this.gtc_pendings = gtc_pendings;
        this.contract_size = contract_size;
        this.profit_mode = profit_mode;
        this.swap_type = swap_type;
        this.swap_long = swap_long;
        this.swap_short = swap_short;
        this.margin_mode = margin_mode;
        this.margin_hedged = margin_hedged;
        this.margin_initial = margin_initial;
        this.margin_divider = margin_divider;
        this.currency = currency;
        this.margin_currency = margin_currency;
        this.type = type;
        this.rate = rate;
    }

    /**
     * Leaves every String null and every number at zero, so a Symbol built this way reports digits
     * 0 and contract_size 0 until its setters run.
     */
    public Symbol() {
    }

    public String getSymbol_en() {
        return symbol_en;
    }

    public void setSymbol_en(String symbol_en) {
        this.symbol_en = symbol_en;
    }

    public String getSymbol_cn() {
        return symbol_cn;
    }

    public void setSymbol_cn(String symbol_cn) {
        this.symbol_cn = symbol_cn;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getStops_level() {
        return stops_level;
    }

    public void setStops_level(int stops_level) {
        this.stops_level = stops_level;
    }

    public int getGtc_pendings() {
        return gtc_pendings;
    }

    public void setGtc_pendings(int gtc_pendings) {
        this.gtc_pendings = gtc_pendings;
    }

    public int getContract_size() {
        return contract_size;
    }

    public void setContract_size(int contract_size) {
        this.contract_size = contract_size;
    }

    public int getProfit_mode() {
        return profit_mode;
    }

    public void setProfit_mode(int profit_mode) {
        this.profit_mode = profit_mode;
    }

    public int getSwap_type() {
        return swap_type;
    }

    public void setSwap_type(int swap_type) {
        this.swap_type = swap_type;
    }

    public double getSwap_long() {
        return swap_long;
    }

    public void setSwap_long(double swap_long) {
        this.swap_long = swap_long;
    }

    public double getSwap_short() {
        return swap_short;
    }

    public void setSwap_short(double swap_short) {
        this.swap_short = swap_short;
    }

    public int getMargin_mode() {
        return margin_mode;
    }

    public void setMargin_mode(int margin_mode) {
        this.margin_mode = margin_mode;
    }

    public double getMargin_hedged() {
        return margin_hedged;
    }

    public void setMargin_hedged(double margin_hedged) {
        this.margin_hedged = margin_hedged;
    }

    public double getMargin_initial() {
        return margin_initial;
    }

    public void setMargin_initial(double margin_initial) {
        this.margin_initial = margin_initial;
    }

    public double getMargin_divider() {
        return margin_divider;
    }

    public void setMargin_divider(double margin_divider) {
        this.margin_divider = margin_divider;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMargin_currency() {
        return margin_currency;
    }

    public void setMargin_currency(String margin_currency) {
        this.margin_currency = margin_currency;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
