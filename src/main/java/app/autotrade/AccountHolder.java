/*
 * Wraps one TCAccount, set by the constructor and read back through getAccount; the field itself
 * is package-visible.
 */
package app.autotrade;

import watt.app.android.tradeSdk.common.pftc.TCAccount;

public class AccountHolder {
    TCAccount account;

    public AccountHolder(TCAccount account) {
        this.account = account;
    }

    public TCAccount getAccount() {
        return account;
    }
}
