/*
 * Parcelable answer to a market order, whose Result is written as a nested Parcelable after the
 * base code and message. Result writes its eleven fields as strings, an int, doubles and a long,
 * and its Parcel constructor reads them back in the same order. Reading is positional, so any
 * change to one side must be mirrored on the other.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The answer to a market order: the opened position. */
public class OpenTraderBean extends BaseParcelableBean {

    private Result result;

    public OpenTraderBean() {
    }

    protected OpenTraderBean(Parcel in) {
        // super(in) runs first because BaseParcelableBean consumes code and message, the two
        // strings that writeToParcel puts ahead of result.
        super(in);
        // Result's class loader lets readParcelable find Result.CREATOR, and a result written as
        // null comes back as null.
        result = in.readParcelable(Result.class.getClassLoader());
    }

    public Result getResult() {
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records Result's class name before its fields, and readParcelable uses
        // that name to pick the creator.
        dest.writeParcelable(result, flags);
    }

    public static final Creator<OpenTraderBean> CREATOR = new Creator<OpenTraderBean>() {
        @Override
        public OpenTraderBean createFromParcel(Parcel source) {
            return new OpenTraderBean(source);
        }

        @Override
        public OpenTraderBean[] newArray(int size) {
            return new OpenTraderBean[size];
        }
    };

    /** The position: ticket, symbol, side (action, 0 buy), volume, prices and margin. */
    public static class Result implements Parcelable {
        private String ticket;
        private String symbol_en;
        private String symbol_cn;
        private int action;
        private double volume;
        /**
         * Unlike the positions list, open_price here is a double and open_time is a long, so these
         * values parcel as numbers and need no parsing.
         */
        private double open_price;
        private double sl;
        private double tp;
        private long open_time;
        private double margin_rate;
        private double occupy_asset;

        public Result() {
        }

        protected Result(Parcel in) {
            ticket = in.readString();
            symbol_en = in.readString();
            symbol_cn = in.readString();
            // action and open_time use readInt and readLong to match writeInt and writeLong.
            // Reading an int where a long was written would shift every later field.
            action = in.readInt();
            volume = in.readDouble();
            open_price = in.readDouble();
            sl = in.readDouble();
            tp = in.readDouble();
            open_time = in.readLong();
            margin_rate = in.readDouble();
            occupy_asset = in.readDouble();
        }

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

        public double getOpen_price() {
            return open_price;
        }

        public double getSl() {
            return sl;
        }

        public double getTp() {
            return tp;
        }

        public long getOpen_time() {
            return open_time;
        }

        public double getMargin_rate() {
            return margin_rate;
        }

        public double getOccupy_asset() {
            return occupy_asset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ticket);
            dest.writeString(symbol_en);
            dest.writeString(symbol_cn);
            dest.writeInt(action);
            dest.writeDouble(volume);
            dest.writeDouble(open_price);
            dest.writeDouble(sl);
            dest.writeDouble(tp);
            dest.writeLong(open_time);
            dest.writeDouble(margin_rate);
            dest.writeDouble(occupy_asset);
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
