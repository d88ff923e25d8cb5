/*
 * Paged product-list response: result adds the current page's products to PageBean's paging
 * fields.
 */
package com.pelrivio.webapi.product.bean;

import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.PageBean;

import java.util.List;

public class ProductListBean extends BaseBean {

    public Result result;

    public class Result extends PageBean {
        public List<ProductBaseBean> list;
    }
}
