/*
 * When run, shows a two-button tip dialog on the search screen, which posts it 2000 ms after an
 * OpenAccountClickEvent. Cancel does nothing, and confirm checks the trade-account session at that
 * moment.
 */
package watt.app.android.activities.broker;

import com.pelrivio.R;

import app.session.TradeAccountManager;

import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;

class SearchDemoAccountDialogTask implements Runnable {

    final SearchBrokerToOpenActivity activity;

    SearchDemoAccountDialogTask(SearchBrokerToOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTwoButtonDialog(activity.getString(R.string.tip), activity.getString(R.string.demo_account_dialog_text),
                activity.getString(R.string.demo_account_dialog_cancel), activity.getString(R.string.demo_account_dialog_confirm),
                () -> {
                },
                () -> {
                    // Logged-out users are sent to the login page; logged-in users go straight to
                    // BindBrokerLoginActivity.
                    if (!TradeAccountManager.getInstance().isLoggedIn()) {
                        activity.openLogin();
                    } else {
                        activity.startActivity(BindBrokerLoginActivity.class);
                    }
                });
    }
}
