/*
 * Wraps a nested Result of seven strings, named for two amounts, a rate, an order number and time,
 * and two URLs, so that it can be passed through a Parcel. The outer writeToParcel writes the base
 * class state and then the Result as a nested Parcelable. Result writes its seven strings in a
 * fixed order, which differs from the order the fields are declared in, and its constructor reads
 * them back in that same order.
 */
package com.pelrivio.bean.forex;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrivio.bean.BaseParcelableBean;

public class Deposit extends BaseParcelableBean {

    /**
     * result : {"usd_amount":"1","rmb_amount":"100","usd_rate":"100","order_no":"201708887974665","call_back_url":"","order_time":"2017-08-11 17:42:11"}
     */

    public Result result;

    /**
     * result is also a public field. It is null until set.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores Result's class and then its strings. Reading with Result's class
        // loader lets the nested class be resolved, and a null result comes back as null.
        dest.writeParcelable(this.result, flags);
    }

    public Deposit() {
    }

    protected Deposit(Parcel in) {
        super(in);
        this.result = in.readParcelable(Result.class.getClassLoader());
    }

    public static final Parcelable.Creator<Deposit> CREATOR = new Parcelable.Creator<Deposit>() {
        @Override
        public Deposit createFromParcel(Parcel source) {
            return new Deposit(source);
        }

        @Override
        public Deposit[] newArray(int size) {
            return new Deposit[size];
        }
    };

    /**
     * Every value is a String, so the amounts and the rate are kept as text and no arithmetic is
     * done here.
     */
    public static class Result implements Parcelable {
        /**
         * usd_amount : 1
         * rmb_amount : 100
         * usd_rate : 100
         * order_no : 201708887974665
         * call_back_url :
         * order_time : 2017-08-11 17:42:11
         */

        private String dispatch_url;
        private String usd_amount;
        private String rmb_amount;
        private String usd_rate;
        private String order_no;
        private String call_back_url;
        private String order_time;

        public String getDispatch_url() {
            return dispatch_url;
        }

        public void setDispatch_url(String dispatch_url) {
            this.dispatch_url = dispatch_url;
        }

        public String getUsd_amount() {
            return usd_amount;
        }

        public void setUsd_amount(String usd_amount) {
            this.usd_amount = usd_amount;
        }

        public String getRmb_amount() {
            return rmb_amount;
        }

        public void setRmb_amount(String rmb_amount) {
            this.rmb_amount = rmb_amount;
        }

        public String getUsd_rate() {
            return usd_rate;
        }

        public void setUsd_rate(String usd_rate) {
            this.usd_rate = usd_rate;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCall_back_url() {
            return call_back_url;
        }

        public void setCall_back_url(String call_back_url) {
            this.call_back_url = call_back_url;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        /**
         * Leaves every field null, for code that fills it through the setters.
         */
        public Result() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.usd_amount);
            dest.writeString(this.rmb_amount);
            dest.writeString(this.usd_rate);
            dest.writeString(this.order_no);
            dest.writeString(this.call_back_url);
            dest.writeString(this.order_time);
            // dispatch_url is written last even though it is declared first, and the constructor
            // reads it last as well. A field added later must go at the same position in both
            // methods.
            dest.writeString(this.dispatch_url);
        }

        protected Result(Parcel in) {
            this.usd_amount = in.readString();
            this.rmb_amount = in.readString();
            this.usd_rate = in.readString();
            this.order_no = in.readString();
            this.call_back_url = in.readString();
            this.order_time = in.readString();
            this.dispatch_url = in.readString();
        }

        /**
         * Android rebuilds nested Results through this CREATOR when the outer bean reads its
         * Parcel. newArray returns an array of nulls of the given size.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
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
