package com.pelrivio.webapi.product.bean;

import java.io.Serializable;

/**
 * Boxed fields stay null when a value is absent. bidLimitMin, bidLimitMax and addLimitMin are
 * primitive doubles and read 0 instead, so a missing limit cannot be told apart from a zero limit.
 */
public class ProductBaseBean implements Serializable {

    //产品id
    public Integer productId;

    //产品名称
    public String productName;

    //收益率
    public Double yieldRate;

    //募集开始时间
    public Long startSaleTime;

    //期限
    public Integer period;

    //期限类型
    public Integer periodType;

    //计息起始日
    public Long valueDate;

    //到期兑付
    public Long repaymentDate;

    //项目总额
    public Double totalAmount;

    //加入金额下限
    public double bidLimitMin;

    //加入金额累计限额
    public double bidLimitMax;

    //每次追加投资的金额单位
    public double addLimitMin;

    //已经筹集的金额
    public Double collectedAmount;

    //是否支持债权转让：true-支持、false-不支持
    public Boolean supportTransfer;

    //产品描述文件URL
    public String productDescUrl;

    //项目简介
    public String productBrief;

    //担保方式：1-全程无限连带责任保证担保，2-抵质押，3-股权质押
    public Integer guaranteeWay;

    //投资人数量
    public Integer buyerNumber;

    //合同url
    public String contractUrl;

    //产品类型
    public Integer productType;

    //投资风险控制Url
    public String  riskControlDescUrl;

    //产品状态类型（1-已满额，0-未满额）
    public Integer productStatus;

    //产品类型id
    public String  type;
}
