package com.pelrivio.util;

/**
 * Receives a chart data load of {@link ForexNetService}: started, loaded (with its period,
 * symbol and whether it adds to bars already shown), failed.
 */
public interface DataCallback<T> {

    void onLoadStart(Object tag);

    void onLoadSuccess(T data, int period, String symbol, boolean more);

    void onLoadFailure(Object message);
}
