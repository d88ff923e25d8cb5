package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import watt.app.android.webapi.WebApiResult;
import watt.framework.common.util.ErrorMessages;

/**
 * Receives one answer of a REST call. A WebApiResult is unwrapped: a successful envelope goes to
 * onResult, which passes the result to onSuccess and then handleResult; a refused envelope or a
 * failed request goes to onFailure, which passes the message to onError. A stream that already
 * carries plain results goes the same way from onResult. Subclasses override the step they need;
 * onSuccess called from outside a delivery hands the value to onNext.
 */
public abstract class ResultObserver<T> implements Observer<T> {
    private boolean delivering;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T item) {
        delivering = true;
        try {
            if (item instanceof WebApiResult) {
                WebApiResult<T> result = (WebApiResult<T>) item;
                if (result.isSuccess()) {
                    onResult(result.getResult());
                } else {
                    onFailure(result.getMessage());
                }
            } else {
                onResult(item);
            }
        } finally {
            delivering = false;
        }
    }

    public void onResult(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
        if (delivering) {
            handleResult(result);
        } else {
            onNext(result);
        }
    }

    public void handleResult(T result) {
    }

    public void onFailure(String error) {
        onError(error);
    }

    public void onError(String message) {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ErrorMessages.getErrorMessage(e));
    }

    @Override
    public void onComplete() {
    }
}
