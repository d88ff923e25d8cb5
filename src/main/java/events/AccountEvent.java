/*
 * Event carrying a trading account and a boolean flag, which defaults to false when the
 * one-argument constructor is used.
 */
package events;

import app.autotrade.BaseEvent;

import watt.app.android.tradeSdk.common.pftc.TCAccount;

public class AccountEvent extends BaseEvent {

    private boolean flag;

    TCAccount account;

    public AccountEvent(TCAccount account) {

        this.flag = false;
        this.account = account;
    }

    public AccountEvent(TCAccount account, boolean flag) {

        this.account = account;
        this.flag = flag;
    }
}
