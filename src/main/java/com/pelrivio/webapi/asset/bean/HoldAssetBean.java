/*
 * Response envelope for a user's holdings summary: the BaseBean fields plus one nested result with
 * totals, daily profit and its date.
 */
package com.pelrivio.webapi.asset.bean;

import com.pelrivio.bean.BaseBean;

public class HoldAssetBean extends BaseBean {

    public Result result;

    public class Result {

        //用户ID
        public int  userId;

        //总返利
        public double  totalProfit;

        //总投资本金
        public double  totalPrincipalAmount;

        //当日收益
        public double  totalDailyProfit;

        //收益日期
        public long  profitDate;

    }
}
