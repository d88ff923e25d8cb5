package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseBean;

/** What the forex account may withdraw: the withdrawable balance and the credit (dollars). */
public class GetWithdrawInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double withdraw_balance;
        private double credit;

        public double getWithdraw_balance() {
            return withdraw_balance;
        }

        public double getCredit() {
            return credit;
        }
    }
}
