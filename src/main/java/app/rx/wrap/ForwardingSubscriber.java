/*
 * Wraps a HomeDataSource in an anonymous subclass whose completion, error and next-item callbacks
 * each delegate straight to the wrapped source.
 */
package app.rx.wrap;

import app.rx.core.HomeDataSource;

public abstract class ForwardingSubscriber {

    public static HomeDataSource wrap(final HomeDataSource source) {
        // The wrapped source is also passed to the superclass constructor.
        return new HomeDataSource(source) {
            @Override
            public void onCompleted() {
                source.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                source.onError(e);
            }

            @Override
            public void onNext(Object o) {
                source.onNext(o);
            }
        };
    }

}
