/*
 * Order data: a product's fields plus amount, trade password and order number.
 */
package com.pelrivio.webapi.trade.bean;

import com.pelrivio.webapi.product.bean.ProductBaseBean;

public class OrderBean extends ProductBaseBean {

    public double orderAmount;

    public String tradePassword;

    public String orderNo;
}
