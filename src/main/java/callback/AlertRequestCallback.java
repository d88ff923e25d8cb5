package callback;

import observer.ResultObserver;

/**
 * The REST result observer under the name the alert and strategy screens use.
 */
public abstract class AlertRequestCallback<T> extends ResultObserver<T> {
}
