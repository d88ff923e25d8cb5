/*
 * Holds one page of trade records for the order list: result carries the total count and the list
 * of ListItem rows. Only getters are declared, so each field keeps its default (null or 0) until
 * the bean is filled from the response, and getResult or getList may return null.
 */
package com.pelrivio.bean;

import java.util.List;

/** One page of the user's trade records (purchases and redemptions), with the total count. */
public class OrderListBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * The count is kept as text, not a number, so a caller that compares it with the list size
         * must parse it first.
         */
        private String totalCount;
        private List<ListItem> list;

        public String getTotalCount() {
            return totalCount;
        }

        public List<ListItem> getList() {
            return list;
        }

        /** One record: product, business type (its code and name), amounts, status, time. */
        public static class ListItem {
            private String productName;
            private String businessType;
            private String businessTypeName;
            private double amount;
            private double payAmount;
            /**
             * status holds the code and statusName the text that goes with it; a row can show
             * either one.
             */
            private int status;
            private String statusName;
            private long createTime;

            public String getProductName() {
                return productName;
            }

            public String getBusinessType() {
                return businessType;
            }

            public String getBusinessTypeName() {
                return businessTypeName;
            }

            public double getAmount() {
                return amount;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
