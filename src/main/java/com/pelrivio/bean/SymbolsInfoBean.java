/*
 * Adds a list of symbol Result entries to BaseParcelableBean and passes both across Android
 * component boundaries as a Parcelable. writeToParcel lets the base class write its part first and
 * then writes the list. The protected Parcel constructor reads in that same order, and CREATOR
 * exposes that constructor to the framework. Each Result parcels its 16 fields itself and is
 * rebuilt through Result.CREATOR, so the outer format contains the entry format. The setters only
 * store values; nothing here derives margins, swaps or digits.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SymbolsInfoBean extends BaseParcelableBean {
    /**
     * Public and also reachable through the accessors; getResult returns this same list. A null
     * list is written as a -1 length and read back as null, not as an empty list.
     */
    public List<Result> result;


    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public SymbolsInfoBean() {
    }

    /**
     * super(in) must run first, because writeToParcel writes the base fields before the list;
     * reading the list first would start at the wrong position.
     */
    protected SymbolsInfoBean(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(Result.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.result);
    }

    /**
     * Android finds this field by its name CREATOR when it rebuilds a SymbolsInfoBean from a
     * parcel.
     */
    public static final Parcelable.Creator<SymbolsInfoBean> CREATOR = new Parcelable.Creator<SymbolsInfoBean>() {
        @Override
        public SymbolsInfoBean createFromParcel(Parcel source) {
            return new SymbolsInfoBean(source);
        }

        @Override
        public SymbolsInfoBean[] newArray(int size) {
            return new SymbolsInfoBean[size];
        }
    };

    /**
     * Static nested class, so an entry holds no reference to a SymbolsInfoBean and can be parceled
     * on its own. Its parcel is 16 values: four strings, eight ints and four doubles.
     */
    public static class Result implements Parcelable {
        private String symbol_en;// 	产品英文名称 	String
        private String symbol_cn;// 	产品中文名称 	String
        private int digits;// 	保留小数位 	Int
        private int stops_level;// 	产品最小下单档位 	Int
        private int gtc_pendings;// 	挂单单子的交易限制 	Int
        private int contract_size;// 	合约大小 	Int
        private int profit_mode;// 	盈亏计算模式 	Int
        private int swap_type;// 	隔夜模式 	Int
        private double swap_long;// 	多单隔夜费率 	Double
        private double swap_short;// 	空单隔夜费率 	Double
        private int margin_mode;// 	保证金计算模式 	Int
        private int margin_hedged;// 	产品方向保证金计算方式 	Int
        private double margin_initial;//产品占用保证金
        private double margin_divider;//保证金除数
        private String currency;//货币系统
        private String margin_currency;//保证金系统

        /**
         * These four accessors come first in the source, but their fields are declared last, and
         * the parcel follows the declaration order, so margin_initial, margin_divider, currency
         * and margin_currency are written at the end.
         */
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

        public int getMargin_hedged() {
            return margin_hedged;
        }

        public void setMargin_hedged(int margin_hedged) {
            this.margin_hedged = margin_hedged;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor exactly; a field added on only one
            // side shifts every value after it.
            dest.writeString(this.symbol_en);
            dest.writeString(this.symbol_cn);
            dest.writeInt(this.digits);
            dest.writeInt(this.stops_level);
            dest.writeInt(this.gtc_pendings);
            dest.writeInt(this.contract_size);
            dest.writeInt(this.profit_mode);
            dest.writeInt(this.swap_type);
            dest.writeDouble(this.swap_long);
            dest.writeDouble(this.swap_short);
            dest.writeInt(this.margin_mode);
            dest.writeInt(this.margin_hedged);
            dest.writeDouble(this.margin_initial);
            dest.writeDouble(this.margin_divider);
            dest.writeString(this.currency);
            dest.writeString(this.margin_currency);
        }

        public Result() {
        }

        /**
         * Reads the values in the same order writeToParcel wrote them. Swapping the first two
         * reads would silently swap symbol_en and symbol_cn, since both are strings and nothing
         * fails.
         */
        protected Result(Parcel in) {
            this.symbol_en = in.readString();
            this.symbol_cn = in.readString();
            this.digits = in.readInt();
            this.stops_level = in.readInt();
            this.gtc_pendings = in.readInt();
            this.contract_size = in.readInt();
            this.profit_mode = in.readInt();
            this.swap_type = in.readInt();
            this.swap_long = in.readDouble();
            this.swap_short = in.readDouble();
            this.margin_mode = in.readInt();
            this.margin_hedged = in.readInt();
            this.margin_initial = in.readDouble();
            this.margin_divider = in.readDouble();
            this.currency = in.readString();
            this.margin_currency = in.readString();
        }

        /**
         * Used by the outer Parcel constructor through createTypedArrayList to rebuild each entry
         * in result.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new Result[size];
            }
        };
    }
}
