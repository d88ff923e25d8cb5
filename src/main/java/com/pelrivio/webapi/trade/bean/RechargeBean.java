package com.pelrivio.webapi.trade.bean;

import java.io.Serializable;

/** A deposit to pay again after it failed: its order number, amount and trade password. */
public class RechargeBean implements Serializable {

    private String orderNo;
    private String amount;
    private String password;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getPassword() {
        return password;
    }
}
