/*
 * Receives the result of the delete request that DeleteClickListener sends. On a true result it
 * hides loading and drops the account from the screen's list, UserProfileManager,
 * TradeAccountManager and CredentialProfile, then redraws the list. A false result only hides
 * loading. An error hides loading and shows the message.
 */
package watt.app.android.activities.me.activity;

import io.reactivex.disposables.Disposable;

import watt.app.android.ApiObserver;
import app.session.TradeAccountManager;
import watt.app.android.profile.CredentialProfile;
import watt.app.android.profile.UserProfileManager;

class DeleteAccountObserver extends ApiObserver<Boolean> {

    final DeleteClickListener listener;
    /**
     * Uid captured at click time; it is the CredentialProfile key for the removal.
     */
    final String token;

    public DeleteAccountObserver(DeleteClickListener listener, String token) {
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The request is tracked in the activity's disposables with its other requests.
        listener.adapter.activity.disposables.add(disposable);
    }

    /**
     * Left empty because the result arrives through onSuccess or onError.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        listener.adapter.activity.hideLoading();
        if (aBoolean) {
            // The account is removed from each store in turn, and the adapter is redrawn only
            // after all of them agree.
            listener.adapter.activity.accounts.remove(listener.account);
            // 同步账户信息修改给UserProfileManager
            UserProfileManager.getInstance().removeMt4Account(listener.account.tc_accountServerName(), listener.account.tc_accountId());
            TradeAccountManager.getInstance().removeAccount(listener.account);
            // 同步账户信息修改给CredentialProfile
            CredentialProfile.getInstance().remove(token, listener.account.tc_accountServerName(), listener.account.tc_accountId());

            listener.adapter.activity.accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMsg) {
        listener.adapter.activity.hideLoading();
        listener.adapter.activity.showError(errorMsg);
    }
}
