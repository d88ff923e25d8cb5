/*
 * Response carrying one recommended product in the shared product shape.
 */
package com.pelrivio.webapi.product.bean;

import com.pelrivio.bean.BaseBean;

public class RecommendBean extends BaseBean {
    public ProductBaseBean result;
}
