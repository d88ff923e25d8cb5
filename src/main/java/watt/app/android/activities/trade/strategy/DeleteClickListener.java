/*
 * Handles a tap on one row's delete icon. It shows the activity's loading indicator, then asks
 * StrategyApi to unsubscribe that row's symbol code with the current user's key and secret. It
 * hands itself to UnsubscribeCallback, which finishes the work.
 */
package watt.app.android.activities.trade.strategy;

import android.view.View;

import api.StrategyApi;

import watt.app.android.profile.UserProfileManager;
import watt.app.android.webapi.subscribe.bean.WtStrategySubscribe;

class DeleteClickListener implements View.OnClickListener {
    final SubscribeAdapter adapter;
    final WtStrategySubscribe subscribe;

    DeleteClickListener(SubscribeAdapter adapter, WtStrategySubscribe subscribe) {
        this.adapter = adapter;
        this.subscribe = subscribe;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showLoading();
        StrategyApi.unsubscribe(UserProfileManager.getInstance().getUserKey(),
                UserProfileManager.getInstance().getUserSecret(),
                subscribe.getSymbolCode(), new UnsubscribeCallback(DeleteClickListener.this));
    }
}
