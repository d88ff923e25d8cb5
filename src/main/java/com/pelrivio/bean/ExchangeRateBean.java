package com.pelrivio.bean;

/** The deposit exchange rate: RMB for one dollar. */
public class ExchangeRateBean extends BaseBean {

    private double result;

    public double getResult() {
        return result;
    }
}
