/*
 * Models one order record in typed form and lets it travel through an Android Parcel. PendingOrder
 * first writes the BaseParcelableBean state and then the nested ResultResult through
 * writeParcelable. The protected Parcel constructor reads them back in that same order. Each
 * CREATOR hands the Parcel to its own class's constructor. ResultResult flattens its twelve fields
 * one by one, so its write sequence and its read sequence must stay paired.
 */
package com.pelrivio.bean.forex;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivio.bean.BaseParcelableBean;

public class PendingOrder extends BaseParcelableBean {

    /**
     * Nested record; it may be null, and writeParcelable and readParcelable carry a null across as
     * null.
     */
    private ResultResult result;

    public ResultResult getResult() {
        return result;
    }

    public void setResult(final ResultResult result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class state goes first because the Parcel constructor calls super(in) before it
        // reads result; reversing either side would make the reads consume the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    public PendingOrder() {
    }

    protected PendingOrder(Parcel in) {
        super(in);
        // ResultResult's class loader is passed so that the nested Parcelable class can be located
        // when the record is rebuilt.
        this.result = in.readParcelable(ResultResult.class.getClassLoader());
    }


    /**
     * Android looks up this public static field by reflection when unparcelling. createFromParcel
     * defers to the protected constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<PendingOrder> CREATOR = new Parcelable.Creator<PendingOrder>() {
        @Override
        public PendingOrder createFromParcel(Parcel source) {
            return new PendingOrder(source);
        }

        @Override
        public PendingOrder[] newArray(int size) {
            return new PendingOrder[size];
        }
    };

    /**
     * Unlike PendingModify.DataResult, this record keeps numbers typed: cmd is an int; volume,
     * open_price, market_price, tp and sl are double; open_time is a long. The two identifiers,
     * both symbol names and expiration stay String.
     */
    public static class ResultResult implements Parcelable {

        private String mt4_id;
        private String order;
        private int cmd;
        private double volume;
        private String symbol_en;
        private String symbol_cn;
        private double open_price;
        private double market_price;
        private double tp;
        private double sl;
        /**
         * A long, so it is written with writeLong and read with readLong; changing its type means
         * changing both parcel calls.
         */
        private long open_time;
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

        public int getCmd() {
            return cmd;
        }

        public void setCmd(final int cmd) {
            this.cmd = cmd;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(final double volume) {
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

        public double getOpen_price() {
            return open_price;
        }

        public void setOpen_price(final double open_price) {
            this.open_price = open_price;
        }

        public double getMarket_price() {
            return market_price;
        }

        public void setMarket_price(final double market_price) {
            this.market_price = market_price;
        }

        public double getTp() {
            return tp;
        }

        public void setTp(final double tp) {
            this.tp = tp;
        }

        public double getSl() {
            return sl;
        }

        public void setSl(final double sl) {
            this.sl = sl;
        }

        public long getOpen_time() {
            return open_time;
        }

        public void setOpen_time(final long open_time) {
            this.open_time = open_time;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(final String expiration) {
            this.expiration = expiration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in declaration order with one typed call each, and the constructor
         * below must read the same types in the same order. For example, swapping only the tp and
         * sl writes would silently exchange their values on the receiving side, because both are
         * doubles.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mt4_id);
            dest.writeString(this.order);
            dest.writeInt(this.cmd);
            dest.writeDouble(this.volume);
            dest.writeString(this.symbol_en);
            dest.writeString(this.symbol_cn);
            dest.writeDouble(this.open_price);
            dest.writeDouble(this.market_price);
            dest.writeDouble(this.tp);
            dest.writeDouble(this.sl);
            dest.writeLong(this.open_time);
            dest.writeString(this.expiration);
        }

        /**
         * Public no-argument constructor that leaves the Strings null and the numeric fields at
         * zero.
         */
        public ResultResult() {
        }

        protected ResultResult(Parcel in) {
            this.mt4_id = in.readString();
            this.order = in.readString();
            this.cmd = in.readInt();
            this.volume = in.readDouble();
            this.symbol_en = in.readString();
            this.symbol_cn = in.readString();
            this.open_price = in.readDouble();
            this.market_price = in.readDouble();
            this.tp = in.readDouble();
            this.sl = in.readDouble();
            this.open_time = in.readLong();
            this.expiration = in.readString();
        }


        public static final Parcelable.Creator<ResultResult> CREATOR = new Parcelable.Creator<ResultResult>() {
            @Override
            public ResultResult createFromParcel(Parcel source) {
                return new ResultResult(source);
            }

            @Override
            public ResultResult[] newArray(int size) {
                return new ResultResult[size];
            }
        };
    }

}
