/*
 * Holds the user's pending orders, each a DataResult that can pass between screens as a
 * Parcelable. The list starts empty. writeToParcel writes the eight fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR uses that constructor to
 * rebuild each order.
 */
package com.pelrivio.bean.forex;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivio.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/** The user's pending orders. */
public class GetPending extends BaseBean {

    private List<DataResult> result = new ArrayList<>();

    public List<DataResult> getResult() {
        return result;
    }

    /** One pending order: ticket, symbol, side (cmd 2-5), volume, price, stops (text, "0": none), time. */
    public static class DataResult implements Parcelable {
        /**
         * The ticket is kept as text, not as a number.
         */
        private String order;
        private String symbol_en;
        private int cmd;
        private double volume;
        private double open_price;
        private String sl;
        private String tp;
        private String open_time;

        /**
         * Builds an empty order with every field null or 0, for filling from the response rather
         * than from a Parcel.
         */
        public DataResult() {
        }

        protected DataResult(Parcel in) {
            // The reads mirror writeToParcel: two strings, an int, two doubles, then three
            // strings. If any read or write is added, moved or retyped on only one side, every
            // value after it shifts.
            order = in.readString();
            symbol_en = in.readString();
            cmd = in.readInt();
            volume = in.readDouble();
            open_price = in.readDouble();
            sl = in.readString();
            tp = in.readString();
            open_time = in.readString();
        }

        public String getOrder() {
            return order;
        }

        public String getSymbol_en() {
            return symbol_en;
        }

        public int getCmd() {
            return cmd;
        }

        public double getVolume() {
            return volume;
        }

        public double getOpen_price() {
            return open_price;
        }

        public String getSl() {
            return sl;
        }

        public String getTp() {
            return tp;
        }

        public String getOpen_time() {
            return open_time;
        }

        @Override
        public int describeContents() {
            // Returns 0 because an order holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order);
            dest.writeString(symbol_en);
            dest.writeInt(cmd);
            dest.writeDouble(volume);
            dest.writeDouble(open_price);
            dest.writeString(sl);
            dest.writeString(tp);
            dest.writeString(open_time);
        }

        /**
         * Android finds this public static CREATOR by name to rebuild orders from a Parcel;
         * newArray lets it build arrays of them.
         */
        public static final Creator<DataResult> CREATOR = new Creator<DataResult>() {
            @Override
            public DataResult createFromParcel(Parcel source) {
                return new DataResult(source);
            }

            @Override
            public DataResult[] newArray(int size) {
                return new DataResult[size];
            }
        };
    }
}
