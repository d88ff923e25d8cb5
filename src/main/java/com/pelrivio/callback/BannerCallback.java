package com.pelrivio.callback;

import rx.Subscriber;

/**
 * The answer of one {@link com.pelrivio.network.ApiClient} request: the parsed bean or the
 * failure, then finished (once, after either).
 */
public abstract class BannerCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailure(String message);

    public void onFinish() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
        onFinish();
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}
