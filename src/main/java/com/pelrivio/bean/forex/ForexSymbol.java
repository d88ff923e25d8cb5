/*
 * Holds two symbol strings, prices, volume, profit, cross and margin values, plus sl, tp,
 * open_time, from_name, ticket and occupy_asset, and carries all thirty values through a Parcel.
 * Most fields are public, and some have accessors. writeToParcel and the Parcel constructor walk
 * the fields in the same fixed order, mixing strings, doubles, ints and one byte for isChange.
 * Each value lands in the field it came from only while both lists stay aligned. Nothing here
 * computes from the values; they are stored and copied as set.
 */
package com.pelrivio.bean.forex;

import android.os.Parcel;
import android.os.Parcelable;

public class ForexSymbol implements Parcelable {

    /**
     * Callers may set these public fields directly and skip the setters, which add no checks
     * anyway.
     */
    public String symbol_en;
    public String symbol_cn;
    /**
     * Prices, volume and profit are doubles here, whereas TradeRecordBean's entries keep their
     * prices as strings.
     */
    public double volume;
    public int action;
    public double open_price;
    public double close_price;
    public double profit;
    public double crossPrice;
    public int profit_mode;
    public int digits;
    public int own;
    public double contract_size;
    public String crossSymbol;// 汇兑单位ID
    /**
     * crossSymbolBuy, crossSymbolSell, sell, buy, isChange and margin_currency have no accessors
     * and are reached only through the public fields.
     */
    public double crossSymbolBuy;
    public double crossSymbolSell;
    public double sell;
    public double buy;
    /**
     * Starts false. It is written as byte 1 or 0, and any nonzero byte reads back as true.
     */
    public boolean isChange = false;
    public String margin_currency;//货币
    public int type;
    public double margin_divider;
    public double margin_initial;
    public double swaps;
    public double commission;

    /**
     * The six fields from sl to occupy_asset are private, so outside code reaches them only
     * through their accessors. They are written last in the Parcel.
     */
    private double sl;
    private double tp;
    private String open_time;
    private String from_name;
    /**
     * ticket is a String here but an int in TradeRecordBean's entries, so values moved between the
     * two need a conversion.
     */
    private String ticket;
    private double occupy_asset;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getSl() {
        return sl;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public double getTp() {
        return tp;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public double getOccupy_asset() {
        return occupy_asset;
    }

    public void setOccupy_asset(double occupy_asset) {
        this.occupy_asset = occupy_asset;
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

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public double getClose_price() {
        return close_price;
    }

    public void setClose_price(double close_price) {
        this.close_price = close_price;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getCrossPrice() {
        return crossPrice;
    }

    public void setCrossPrice(double crossPrice) {
        this.crossPrice = crossPrice;
    }

    public int getProfit_mode() {
        return profit_mode;
    }

    public void setProfit_mode(int profit_mode) {
        this.profit_mode = profit_mode;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getOwn() {
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public double getContract_size() {
        return contract_size;
    }

    public void setContract_size(double contract_size) {
        this.contract_size = contract_size;
    }

    public String getCrossSymbol() {
        return crossSymbol;
    }

    public void setCrossSymbol(String crossSymbol) {
        this.crossSymbol = crossSymbol;
    }

    /**
     * Leaves every double and int at 0, every String null and isChange false.
     */
    public ForexSymbol() {
    }

    /**
     * Reads thirty values in the same order writeToParcel writes them. A double read where an int
     * was written would misalign every later field, so new fields must go at the same position in
     * both methods.
     */
    protected ForexSymbol(Parcel in) {
        this.symbol_en = in.readString();
        this.symbol_cn = in.readString();
        this.volume = in.readDouble();
        this.action = in.readInt();
        this.open_price = in.readDouble();
        this.close_price = in.readDouble();
        this.profit = in.readDouble();
        this.crossPrice = in.readDouble();
        this.profit_mode = in.readInt();
        this.digits = in.readInt();
        this.own = in.readInt();
        this.contract_size = in.readDouble();
        this.crossSymbol = in.readString();
        this.crossSymbolBuy = in.readDouble();
        this.crossSymbolSell = in.readDouble();
        this.sell = in.readDouble();
        this.buy = in.readDouble();
        this.isChange = in.readByte() != 0;
        this.margin_currency = in.readString();
        this.type = in.readInt();
        this.margin_divider = in.readDouble();
        this.margin_initial = in.readDouble();
        this.swaps = in.readDouble();
        this.commission = in.readDouble();
        this.sl = in.readDouble();
        this.tp = in.readDouble();
        this.open_time = in.readString();
        this.from_name = in.readString();
        this.ticket = in.readString();
        this.occupy_asset = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows the declaration order of the public fields, then the private
        // ones. This order is the Parcel format and must match the constructor above.
        dest.writeString(this.symbol_en);
        dest.writeString(this.symbol_cn);
        dest.writeDouble(this.volume);
        dest.writeInt(this.action);
        dest.writeDouble(this.open_price);
        dest.writeDouble(this.close_price);
        dest.writeDouble(this.profit);
        dest.writeDouble(this.crossPrice);
        dest.writeInt(this.profit_mode);
        dest.writeInt(this.digits);
        dest.writeInt(this.own);
        dest.writeDouble(this.contract_size);
        dest.writeString(this.crossSymbol);
        dest.writeDouble(this.crossSymbolBuy);
        dest.writeDouble(this.crossSymbolSell);
        dest.writeDouble(this.sell);
        dest.writeDouble(this.buy);
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
        dest.writeString(this.margin_currency);
        dest.writeInt(this.type);
        dest.writeDouble(this.margin_divider);
        dest.writeDouble(this.margin_initial);
        dest.writeDouble(this.swaps);
        dest.writeDouble(this.commission);
        dest.writeDouble(this.sl);
        dest.writeDouble(this.tp);
        dest.writeString(this.open_time);
        dest.writeString(this.from_name);
        dest.writeString(this.ticket);
        dest.writeDouble(this.occupy_asset);
    }
    /**
     * Android rebuilds objects through this CREATOR. createFromParcel hands the Parcel to the
     * protected constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ForexSymbol> CREATOR = new Creator<ForexSymbol>() {
        @Override
        public ForexSymbol createFromParcel(Parcel source) {
            return new ForexSymbol(source);
        }

        @Override
        public ForexSymbol[] newArray(int size) {
            return new ForexSymbol[size];
        }
    };
}
