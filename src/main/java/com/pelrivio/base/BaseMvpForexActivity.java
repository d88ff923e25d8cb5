/*
 * Gives ForexBaseActivity a presenter and a subscription set that is released on destroy; the
 * presenter is created after the base onCreate, so the title bar already exists when
 * createPresenter runs.
 */
package com.pelrivio.base;

import android.os.Bundle;

public abstract class BaseMvpForexActivity<P extends BasePresenter> extends ForexBaseActivity {
    protected P presenter;
    protected rx.subscriptions.CompositeSubscription   subscriptions;

    protected abstract P createPresenter();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    /**
     * Subscriptions and the presenter's view are released before the superclass tears down.
     */
    @Override protected void onDestroy() {
        unsubscribeAll();
        // Covers a createPresenter that returned null.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

}
