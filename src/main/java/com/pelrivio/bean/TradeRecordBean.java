/*
 * Holds a paged list of trade records. A TradeRecordBean wraps one Result, and that Result carries
 * a total count, a total page count and a list of ResultEnity entries. Only ResultEnity is
 * Parcelable, so single entries can be passed through a Parcel but Result cannot. Each entry
 * writes its eighteen fields in a fixed order and reads them back in the same order, so its two
 * Parcel methods must be changed together.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TradeRecordBean extends BaseBean {

    /**
     * Public and also exposed through the accessors below, so callers may read it either way. It
     * stays null until set.
     */
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * Both counts default to 0 until set. Nothing here checks that they agree with each other
         * or with the size of list.
         */
        private int totalCount;
        private int totalPageCount;
        /**
         * Null until set. The getter returns this same list instance, so changes made through it
         * show in this Result.
         */
        private List<ResultEnity> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public List<ResultEnity> getList() {
            return list;
        }

        public void setList(List<ResultEnity> list) {
            this.list = list;
        }

        /**
         * One trade record. Prices and times are kept as strings, profit and volume are doubles,
         * and is_from, action, ticket and close_type are ints.
         */
        public static class ResultEnity implements Parcelable {
            /**
             * is_from : 0
             * action : 1
             * ticket : 111530200
             * symbol_en : TF1706
             * symbol_cn : TF1706
             * open_price : 2600.500000
             * close_price : 2600.500000
             * profit : 0
             * volume : 0.500000000
             * close_type : 0
             * close_time : 2017-02-22 10:27:34
             */
            private String master_name;
            private int is_from;
            private int action;
            /**
             * An int, so it holds values up to 2147483647; the sample ticket 111530200 in the
             * comment above fits.
             */
            private int ticket;
            private String symbol_en;
            private String symbol_cn;
            private String open_price;
            private String close_price;
            /**
             * Because profit and volume are doubles, a value such as the sample volume 0.500000000
             * is held as 0.5 and loses its trailing zeros when shown again. open_price and
             * close_price keep their text unchanged.
             */
            private double profit;
            private double volume;
            private int close_type;
            private String close_time;
            private String open_time;

            private String tp;
            private String sl;

            private String swaps;
            private String commission;
            private String occupy_asset;

            public String getOccupy_asset() {
                return occupy_asset;
            }

            public void setOccupy_asset(String occupy_asset) {
                this.occupy_asset = occupy_asset;
            }

            public String getOpen_time() {
                return open_time;
            }

            public void setOpen_time(String open_time) {
                this.open_time = open_time;
            }

            public String getTp() {
                return tp;
            }

            public void setTp(String tp) {
                this.tp = tp;
            }

            public String getSl() {
                return sl;
            }

            public void setSl(String sl) {
                this.sl = sl;
            }

            public String getSwaps() {
                return swaps;
            }

            public void setSwaps(String swaps) {
                this.swaps = swaps;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getMaster_name() {
                return master_name;
            }

            public void setMaster_name(String master_name) {
                this.master_name = master_name;
            }

            public int getIs_from() {
                return is_from;
            }

            public void setIs_from(int is_from) {
                this.is_from = is_from;
            }

            public int getAction() {
                return action;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public int getTicket() {
                return ticket;
            }

            public void setTicket(int ticket) {
                this.ticket = ticket;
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

            public String getOpen_price() {
                return open_price;
            }

            public void setOpen_price(String open_price) {
                this.open_price = open_price;
            }

            public String getClose_price() {
                return close_price;
            }

            public void setClose_price(String close_price) {
                this.close_price = close_price;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public double getVolume() {
                return volume;
            }

            public void setVolume(double volume) {
                this.volume = volume;
            }

            public int getClose_type() {
                return close_type;
            }

            public void setClose_type(int close_type) {
                this.close_type = close_type;
            }

            public String getClose_time() {
                return close_time;
            }

            public void setClose_time(String close_time) {
                this.close_time = close_time;
            }

            /**
             * Used by code that builds an entry and fills it through the setters. Every field
             * starts at null or 0.
             */
            public ResultEnity() {
            }

            /**
             * Android looks up this static CREATOR field to rebuild entries from a Parcel.
             * createFromParcel delegates to the protected constructor, and newArray gives a typed
             * array of nulls of the requested size.
             */
            public static final Creator<ResultEnity> CREATOR = new Creator<ResultEnity>() {
                @Override
                public ResultEnity createFromParcel(Parcel source) {
                    return new ResultEnity(source);
                }

                @Override
                public ResultEnity[] newArray(int size) {
                    return new ResultEnity[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 means the flattened entry carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is master_name, three ints, four strings, two doubles, one int,
                // then seven strings. A Parcel keeps no field names, so each write must meet the
                // matching read at the same position in the constructor below. Adding a field in
                // only one of the two places would shift every later value.
                dest.writeString(this.master_name);
                dest.writeInt(this.is_from);
                dest.writeInt(this.action);
                dest.writeInt(this.ticket);
                dest.writeString(this.symbol_en);
                dest.writeString(this.symbol_cn);
                dest.writeString(this.open_price);
                dest.writeString(this.close_price);
                dest.writeDouble(this.profit);
                dest.writeDouble(this.volume);
                dest.writeInt(this.close_type);
                dest.writeString(this.close_time);
                dest.writeString(this.open_time);
                dest.writeString(this.tp);
                dest.writeString(this.sl);
                dest.writeString(this.swaps);
                dest.writeString(this.commission);
                dest.writeString(this.occupy_asset);
            }

            /**
             * Reads the values back in exactly the order writeToParcel wrote them. readString
             * returns null wherever null was written, so absent strings come back as null.
             */
            protected ResultEnity(Parcel in) {
                this.master_name = in.readString();
                this.is_from = in.readInt();
                this.action = in.readInt();
                this.ticket = in.readInt();
                this.symbol_en = in.readString();
                this.symbol_cn = in.readString();
                this.open_price = in.readString();
                this.close_price = in.readString();
                this.profit = in.readDouble();
                this.volume = in.readDouble();
                this.close_type = in.readInt();
                this.close_time = in.readString();
                this.open_time = in.readString();
                this.tp = in.readString();
                this.sl = in.readString();
                this.swaps = in.readString();
                this.commission = in.readString();
                this.occupy_asset = in.readString();
            }
        }
    }
}
