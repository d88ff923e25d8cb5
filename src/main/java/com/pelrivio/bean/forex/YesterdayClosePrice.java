/*
 * Maps String keys to pairs of Strings, ctm and yesterday_close_price, held in a public result
 * map. A missing key gives null from get, and the price text must be parsed before any arithmetic.
 */
package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseParcelableBean;

import java.util.Map;

public class YesterdayClosePrice extends BaseParcelableBean {

    public Map<String, BeanResult> result;

    public static class BeanResult {

        private String ctm;
        private String yesterday_close_price;

        public String getCtm() {
            return ctm;
        }

        public void setCtm(final String ctm) {
            this.ctm = ctm;
        }

        public String getYesterday_close_price() {
            return yesterday_close_price;
        }

        public void setYesterday_close_price(final String yesterday_close_price) {
            this.yesterday_close_price = yesterday_close_price;
        }
    }

}
