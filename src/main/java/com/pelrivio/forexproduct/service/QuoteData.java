package com.pelrivio.forexproduct.service;

/** One quote pushed for a symbol: prices as the server sends them (text), time in seconds. */
public class QuoteData {

    public String symbol;
    public String ask;
    public String bid;
    public String buy;
    public String sell;
    public String price;
    public String openPrice;
    public String closePrice;
    public String yesterdayClosePrice;
    public String change;
    public long time;
    /** The quote's time as the server writes it. */
    public String dateTime;
}
