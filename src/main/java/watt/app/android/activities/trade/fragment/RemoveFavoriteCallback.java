package watt.app.android.activities.trade.fragment;

import android.view.Gravity;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import callback.AlertRequestCallback;

import watt.app.android.utils.ThemeUtils;

/**
 * Handles removing a strategy from favorites. Any success clears the favorite flag, shows a toast
 * and resets the icon, whatever Boolean the server returns. The request's disposable is tracked by
 * the owner. A result that arrives after a failed reload cleared the strategy is dropped.
 */
class RemoveFavoriteCallback extends AlertRequestCallback<Boolean> {

    final TradeStrategyFragment owner;

    RemoveFavoriteCallback(TradeStrategyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String msg) {
        owner.hideLoading();
        owner.showError(msg);

        owner.binding.partsStyLlSubcribe.setEnabled(true);
    }

    @Override
    public void onSuccess(Boolean removed) {
        onRemoveFavoriteSuccess(removed);
    }

    protected void onRemoveFavoriteSuccess(Boolean removed) {
        if (owner.strategy == null) {
            return;
        }
        owner.strategy.setFavorite(false);
        owner.showIconToast(Gravity.CENTER, owner.getString(R.string.trade_strategy_remove_favorite), R.drawable.toast_right);
        owner.binding.partsStyIvFavorite.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.g_optional_nor));
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.addDisposable(d);
    }

    @Override
    public void onComplete() {
    }
}
