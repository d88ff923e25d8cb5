package com.pelrivio.util;

/**
 * The answer of one request of {@link AccountApi}: started, the parsed bean or the failure, then
 * finished and after (both once the request is over, in that order).
 */
public abstract class ResultCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String message);

    public void onFinish() {
    }

    public void onAfter() {
    }
}
