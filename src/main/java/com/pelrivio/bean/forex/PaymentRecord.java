package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseBean;

import java.util.List;

/** One page of the forex account's deposits and withdrawals, with the total count. */
public class PaymentRecord extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int totalCount;
        private List<ResultEnity> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultEnity> getList() {
            return list;
        }

        /** One deposit or withdrawal: direction, status, time and the dollar amount. */
        public static class ResultEnity {
            private int direction;
            private int status;
            private long time;
            private double usd_amount;

            public int getDirection() {
                return direction;
            }

            public int getStatus() {
                return status;
            }

            public long getTime() {
                return time;
            }

            public double getUsd_amount() {
                return usd_amount;
            }
        }
    }
}
