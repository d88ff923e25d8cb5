/*
 * When run, shows a two-button tip dialog on the adapter's activity; DemoBrokerListAdapter posts
 * it 2000 ms after a broker click. Cancel does nothing, and confirm opens BindBrokerLoginActivity.
 */
package watt.app.android.activities.broker;

import com.pelrivio.R;

import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;

class DemoAccountDialogTask implements Runnable {

    final DemoBrokerListAdapter adapter;

    DemoAccountDialogTask(DemoBrokerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.activity.showTwoButtonDialog(adapter.activity.getString(R.string.tip), adapter.activity.getString(R.string.demo_account_dialog_text),
                adapter.activity.getString(R.string.demo_account_dialog_cancel), adapter.activity.getString(R.string.demo_account_dialog_confirm),
                () -> {
                },
                () -> {
                    adapter.activity.startActivity(BindBrokerLoginActivity.class);
                });
    }
}
