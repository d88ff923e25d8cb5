/*
 * Response envelope for a paged order history. Each Item pairs numeric codes with display text,
 * such as businessType with businessTypeName and status with statusName. So a list can be shown
 * without mapping codes locally.
 */
package com.pelrivio.webapi.trade.bean;

import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.PageBean;

import java.util.List;

public class AllOrderBean extends BaseBean {

    public Result result;

    public class Result extends PageBean {

        public List<Item>   list;

        /**
         * Item is nested two levels deep as an inner class, so each instance belongs to an
         * enclosing Result.
         */
        public class Item {

            //订单编号
            public String   orderNo;

            //产品名称
            public String   productName;

            //购买/申赎本金
            public Double   Amount;

            //实际支付金额
            public Double   payAmount;

            //创建时间
            public Long     createTime;

            //订单类型
            public Integer businessType;

            //订单类型描述
            public String   businessTypeName;

            //订单状态
            public Integer  status;

            //订单状态描述
            public String   statusName;
        }

    }

}
