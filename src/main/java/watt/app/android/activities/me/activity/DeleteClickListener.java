package watt.app.android.activities.me.activity;

import android.view.View;

import com.pelrivio.R;

import watt.app.android.bean.WtTradeAccount;
import watt.app.android.manager.AccountManager;
import app.session.TradeAccountManager;

/**
 * Deletes a row's account on the server. The account currently in use cannot be deleted.
 */
class DeleteClickListener implements View.OnClickListener {

    final AccountListAdapter adapter;
    final WtTradeAccount account;

    public DeleteClickListener(AccountListAdapter adapter, WtTradeAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        WtTradeAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        // Server names compare case-insensitively here, together with equal MT4 ids.
        if (currentAccount.getServerName().equalsIgnoreCase(this.account.getServerName()) && currentAccount.getMt4Id() == this.account.getMt4Id()) {
            adapter.activity.showToast(adapter.activity.getString(R.string.trade_account_hq_accuont_not_allowed_to_delete));
            return;
        }

        // The token is read before the request so the cache entry is removed under the token in
        // effect when the delete started.
        String token = TradeAccountManager.getInstance().getToken();
        adapter.activity.showLoading();
        AccountManager.deleteAccount(account.getBrokerCodeCompatible(), account.getServerName(), account.getMt4Id(), new DeleteAccountObserver(this, token));
    }
}
