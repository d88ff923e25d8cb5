package watt.app.android;

import observer.ResultObserver;

/**
 * The REST result observer under the name most screens use.
 */
public abstract class ApiObserver<T> extends ResultObserver<T> {
}
