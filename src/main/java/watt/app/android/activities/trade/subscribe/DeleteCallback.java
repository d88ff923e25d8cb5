/*
 * Handles the server's reply to deleting one subscribed quote, reaching the screen through the
 * click listener's adapter. Loading is dismissed on both success and failure. Only a true result
 * removes the quote and redraws the list, and a failure shows the error text.
 */
package watt.app.android.activities.trade.subscribe;

import io.reactivex.disposables.Disposable;

import watt.app.android.ApiObserver;

class DeleteCallback extends ApiObserver<Boolean> {

    final DeleteClickListener listener;

    DeleteCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Added to the activity's disposables, which hold this request's subscription.
        listener.adapter.activity.disposables.add(d);
    }

    @Override
    public void onSuccess(Boolean data) {
        listener.adapter.activity.dismissLoading();
        if (data) {
            listener.adapter.activity.quotes.remove(listener.quote);
            listener.adapter.activity.quoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errMsg) {
        listener.adapter.activity.dismissLoading();
        listener.adapter.activity.showMessage(errMsg);
    }

    @Override
    public void onComplete() {
    }
}
