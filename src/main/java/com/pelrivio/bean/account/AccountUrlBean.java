package com.pelrivio.bean.account;

import com.pelrivio.bean.BaseBean;

/** The address of the account page to open next (a web page). */
public class AccountUrlBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }
}
