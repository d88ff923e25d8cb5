package callback;

import observer.ResultObserver;

/**
 * The REST result observer under the name the account, message and strategy helpers use.
 */
public abstract class ApiCallback<T> extends ResultObserver<T> {
}
