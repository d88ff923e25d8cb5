package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseBean;

/** The withdrawal exchange rate: RMB for one dollar. */
public class WithdrawRate extends BaseBean {

    private double result;

    public double getResult() {
        return result;
    }
}
