/*
 * Carries a TCAccount plus a notify flag. The one-argument constructor leaves notify at false, and
 * the two-argument one sets it explicitly.
 */
package app.autotrade;

import watt.app.android.tradeSdk.common.pftc.TCAccount;

public class AccountFlagEvent extends BaseEvent {
    private boolean notify = false;
    TCAccount account;

    public AccountFlagEvent(TCAccount account) {
        this.account = account;
    }

    public AccountFlagEvent(TCAccount account, boolean notify) {
        this.account = account;
        this.notify = notify;
    }

}
