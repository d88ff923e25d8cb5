/*
 * Response envelope listing a user's holdings per product. Each entry has principal, total profit
 * and repayment time, and getResult() returns the list as stored.
 */
package com.pelrivio.webapi.asset.bean;

import com.pelrivio.bean.BaseBean;

import java.util.List;

public class HoldAssetDetailBean extends BaseBean {

    public List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        //产品id
        public int  productId;

        //产品名称
        public String  productName;

        //投资本金
        public double  principalAmount;

        //投资总收益
        public double  totalProfit;

        //还款时间
        public long  repaymentDate;

        public String getProductName() {
            return productName;
        }

        public double getTotalProfit() {
            return totalProfit;
        }
    }
}
