package com.pelrivio.util;

/** The raw answer of one request of {@link AccountApi}: the HTTP status, then the body or the failure. */
public abstract class ResponseCallback {

    public void onStatus(int statusCode) {
    }

    /** How much of the request went out, in percent. */
    public void onProgress(int progress) {
    }

    public abstract void onSuccess(String response);

    public abstract void onFailure(String message);
}
