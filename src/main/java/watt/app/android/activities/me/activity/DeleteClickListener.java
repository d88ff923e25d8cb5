/*
 * Click handler for one row's delete icon. It refuses to delete the account that
 * TradeAccountManager reports as current and shows a toast instead. Otherwise it shows loading and
 * sends the delete request with the account's broker code, server, id and MT type, passing the
 * result to a DeleteAccountObserver that finishes the removal.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import com.pelrivio.R;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;
import watt.app.android.profile.ProfileSession;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

class DeleteClickListener implements View.OnClickListener {

    final AccountListAdapter adapter;
    final TCAccount account;

    public DeleteClickListener(AccountListAdapter adapter, TCAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        // Server names match ignoring case and ids must be equal, so "Demo-1" and "demo-1" with
        // the same id count as the current account.
        if (currentAccount.tc_accountServerName().equalsIgnoreCase(this.account.tc_accountServerName()) && currentAccount.tc_accountId() == this.account.tc_accountId()) {
            adapter.activity.showToast(adapter.activity.getString(R.string.trade_account_hq_accuont_not_allowed_to_delete));
            return;
        }

        // The uid is read now and stored in the observer, so the later credential removal uses the
        // session that started the request.
        String token = ProfileSession.getInstance().getUid();
        adapter.activity.showLoading();
        UserLoginHelper.requestData(account.tc_accountBrokerCode(), account.tc_accountServerName(), account.tc_accountId(), account.tc_accountMtType(), new DeleteAccountObserver(this, token));
    }
}
