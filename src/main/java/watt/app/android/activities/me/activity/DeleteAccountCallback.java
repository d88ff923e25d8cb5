/*
 * Handles the server reply to AccountDetailActivity's delete request. On a true result it switches
 * away from the account if it is current, removes it from ProfileSession, TradeAccountManager and
 * CredentialProfile, then finishes the activity. Failure closes the loading dialog and shows the
 * error; onComplete also closes it.
 */
package watt.app.android.activities.me.activity;

import observer.ResultObserver;

import app.session.TradeAccountManager;

import io.reactivex.disposables.Disposable;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.profile.CredentialProfile;
import watt.app.android.profile.ProfileSession;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

class DeleteAccountCallback extends ResultObserver {

    final AccountDetailActivity activity;
    final String serverName;
    final long accountId;

    DeleteAccountCallback(AccountDetailActivity activity, String serverName, long accountId) {
        this.activity = activity;
        this.serverName = serverName;
        this.accountId = accountId;
    }

    @Override
    public void onResult(Object o) {
        handleDeleteResult((Boolean) o);
    }

    public void handleDeleteResult(Boolean result) {
        // A false result changes nothing and leaves the activity open.
        if (result) {
            TCAccount currentTradeAccount = TradeAccountManager.getInstance().getCurrentAccount();

            // This runs before the removals, so the session moves to the default account while the
            // deleted account is still known to the manager.
            if (this.activity.account.tc_isSameAccount(currentTradeAccount)) {
                TCLoginHelper.logout();
                TradeAccountManager.getInstance().selectDefaultAccount();
                TCLoginHelper.reconnect();
            }

            // 移除本地账号内存缓存
            ProfileSession.getInstance().removeMt4Account(this.serverName, this.accountId);
            TradeAccountManager.getInstance().removeAccount(this.activity.account);
            // 移除本地持久化账据
            CredentialProfile.getInstance().remove(ProfileSession.getInstance().getUid(), this.activity.account.tc_accountServerName(), this.activity.account.tc_accountId());

            this.activity.finish();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        this.activity.dismissLoadingDialog();
        this.activity.showAlert(errorMessage);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.activity.disposables.add(d);
    }

    @Override
    public void onComplete() {
        this.activity.dismissLoadingDialog();
    }
}
