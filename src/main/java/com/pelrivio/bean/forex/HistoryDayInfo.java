/*
 * Holds a map from string keys to BeanResult entries, each carrying a long ctm and four price
 * strings, and prints the whole map through toString.
 */
package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseParcelableBean;

import java.util.Map;

/**
 * 历史日k线
 */


public class HistoryDayInfo extends BaseParcelableBean {


    @Override
    public String toString() {
        // Map's own toString calls BeanResult.toString for each value, so the output lists every
        // entry's fields. A null map prints as result=null.
        return "HistoryDayInfo{" +
                "result=" + result +
                '}';
    }

    /**
     * result is public as well as behind the accessors, and it is null until set. The getter hands
     * out this same map instance, so changes made through it show here.
     */
    public Map<String, BeanResult> result;

    public Map<String, BeanResult> getResult() {
        return result;
    }

    public void setResult(Map<String, BeanResult> result) {
        this.result = result;
    }

    /**
     * A plain class, not Parcelable. Its prices stay strings and ctm stays a long, so no number
     * parsing happens here.
     */
    public static class BeanResult {

        /**
         * ctm : 1490257785
         * today_open_price : 1.23097
         * today_high : 1.23161
         * today_low : 1.23089
         * yesterday_close_price : 1.23146 昨日收盘价
         */

        private long ctm;//时间
        private String today_open_price;
        private String today_high;
        private String today_low;

        private String yesterday_close_price;//昨日收盘价

        public long getCtm() {
            return ctm;
        }

        public void setCtm(long ctm) {
            this.ctm = ctm;
        }

        public String getToday_open_price() {
            return today_open_price;
        }

        public void setToday_open_price(String today_open_price) {
            this.today_open_price = today_open_price;
        }

        public String getToday_high() {
            return today_high;
        }

        public void setToday_high(String today_high) {
            this.today_high = today_high;
        }

        public String getToday_low() {
            return today_low;
        }

        public void setToday_low(String today_low) {
            this.today_low = today_low;
        }

        public String getYesterday_close_price() {
            return yesterday_close_price;
        }

        public void setYesterday_close_price(String yesterday_close_price) {
            this.yesterday_close_price = yesterday_close_price;
        }

        @Override
        public String toString() {
            // Prints ctm bare and each string in single quotes, and shows a null string as null.
            return "BeanResult{" +
                    "ctm=" + ctm +
                    ", today_open_price='" + today_open_price + '\'' +
                    ", today_high='" + today_high + '\'' +
                    ", today_low='" + today_low + '\'' +
                    ", yesterday_close_price='" + yesterday_close_price + '\'' +
                    '}';
        }
    }
}
