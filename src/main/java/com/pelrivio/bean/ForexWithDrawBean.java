/*
 * Extends BaseBean with one Result, which holds an order number, USD and RMB amounts and a rate.
 * All four values are stored as given, with no conversion between them.
 */
package com.pelrivio.bean;

public class ForexWithDrawBean extends BaseBean {
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Non-static inner class: each instance keeps a reference to its enclosing ForexWithDrawBean
     * and can only be created through one.
     */
    public class Result {
        private String order_no;
        private double usd_amount;//美元
        private double rmb_amount;//人民币
        private double rate;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public double getUsd_amount() {
            return usd_amount;
        }

        public void setUsd_amount(double usd_amount) {
            this.usd_amount = usd_amount;
        }

        public double getRmb_amount() {
            return rmb_amount;
        }

        public void setRmb_amount(double rmb_amount) {
            this.rmb_amount = rmb_amount;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }
}
