/*
 * Receives the unsubscribe result for one row's DeleteClickListener and reaches the activity
 * through listener.adapter.activity. On failure it hides the loading dialog and shows the message.
 * On success it hides the dialog and, if the reply is true, removes that subscription from
 * strategies and refreshes the list.
 */
package watt.app.android.activities.trade.strategy;

import observer.ResultObserver;

import io.reactivex.disposables.Disposable;

class UnsubscribeCallback extends ResultObserver {
    final DeleteClickListener listener;

    UnsubscribeCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        listener.adapter.activity.dismissLoadingDialog();
        listener.adapter.activity.showToastIfNotBlank(message);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        listener.adapter.activity.disposables.add(disposable);
    }

    @Override
    public void onSuccess(Object value) {
        Boolean success = (Boolean) value;
        handleResult(success);
    }

    @Override
    public void onComplete() {

    }

    public void handleResult(Boolean success) {
        listener.adapter.activity.dismissLoadingDialog();
        // A false reply only dismisses the dialog and leaves the row in the list.
        if (success) {
            listener.adapter.activity.strategies.remove(listener.subscribe);
            listener.adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
