/*
 * Event carrying the connected trade account; the constructor stores it once in a final field and
 * getAccount hands back that same reference.
 */
package watt.app.android.eventbus;

import app.autotrade.BaseEvent;
import watt.app.android.bean.WtTradeAccount;

/**
 * The trade account that was just connected.
 */
public class AccountChangedEvent extends BaseEvent {
    private final WtTradeAccount account;

    public AccountChangedEvent(WtTradeAccount account) {
        this.account = account;
    }

    public WtTradeAccount getAccount() {
        return account;
    }
}
