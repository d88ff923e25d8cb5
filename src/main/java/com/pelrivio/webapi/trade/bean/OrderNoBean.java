/*
 * Response whose result holds one order number, read through getResult().getOrderNo().
 */
package com.pelrivio.webapi.trade.bean;

import com.pelrivio.bean.BaseBean;

public class OrderNoBean extends BaseBean {

    public Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        //订单编号
        public String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
