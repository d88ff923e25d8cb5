/*
 * Receives the server's answer to a subscribe request started by StrategyDetailActivity. Every
 * reply hides the loading indicator and an error is shown through the activity. A true result
 * marks the held strategy as subscribed, redraws the views and shows a centred success toast.
 */
package watt.app.android.activities.product.activity;

import android.view.Gravity;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import callback.AlertRequestCallback;

class AddSubscribeCallback extends AlertRequestCallback<Boolean> {

    final StrategyDetailActivity owner;

    AddSubscribeCallback(StrategyDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onError(String msgError) {
        this.owner.hideLoading();
        this.owner.showError(msgError);
    }

    @Override
    public void onNext(Boolean isSuccess) {
        this.owner.hideLoading();
        // On false, nothing changes except that the loading indicator is now hidden.
        if (isSuccess) {
            this.owner.strategy.setSubscribe(true);
            this.owner.updateViews();
            this.owner.showToast(Gravity.CENTER,
                    this.owner.getString(R.string.strategy_add_subscribe_success),
                    R.drawable.toast_right);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the disposable to the activity's collection lets the activity dispose this
        // request together with its other ones.
        this.owner.disposables.add(d);
    }

    @Override
    public void onComplete() {
    }

}
