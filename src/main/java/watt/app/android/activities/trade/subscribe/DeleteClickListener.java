/*
 * Sends a delete request for one subscribed quote, using the current user's key and secret, when
 * that row's delete icon is tapped.
 */
package watt.app.android.activities.trade.subscribe;

import android.view.View;

import watt.api.web.quote.request.QuoteSubscribeApi;
import watt.app.android.webapi.subscribe.bean.SubscribeQuote;
import watt.app.android.profile.UserProfileManager;

class DeleteClickListener implements View.OnClickListener {

    final QuoteSubscribeAdapter adapter;
    final SubscribeQuote quote;

    DeleteClickListener(QuoteSubscribeAdapter adapter, SubscribeQuote quote) {
        this.adapter = adapter;
        this.quote = quote;
    }

    @Override
    public void onClick(View view) {
        // Loading is shown first, and DeleteCallback dismisses it on success or failure.
        adapter.activity.showLoading();
        // The API takes an array of ids, and here it holds only this quote's id.
        String[] ids=new String[]{String.valueOf(quote.getId())};
        QuoteSubscribeApi.deleteSubscribeQuotes(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), ids,
                new DeleteCallback(this));

    }
}
