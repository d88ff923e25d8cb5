/*
 * Single-product response; NORMAL (0) and FULL (1) match productStatus codes.
 */
package com.pelrivio.webapi.product.bean;

import com.pelrivio.bean.BaseBean;

public class ProductBean extends BaseBean {

    //正常
    public final static int NORMAL = 0;
    //已满额
    public final static int FULL = 1;

    public ProductBaseBean result;
}
