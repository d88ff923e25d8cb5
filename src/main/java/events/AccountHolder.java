package events;

import watt.app.android.tradeSdk.common.pftc.TCAccount;

/**
 * Plain holder that keeps one account reference and returns it unchanged.
 */
public class AccountHolder {

    TCAccount account;

    public AccountHolder(TCAccount account) {

        this.account = account;
    }

    public TCAccount getAccount() {

        return account;
    }
}
