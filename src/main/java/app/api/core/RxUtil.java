/*
 * Subscribes Observables with the subscription started on RxJava's io scheduler. Events go to the
 * caller's Observer on the Android main thread, or on whatever thread emits them, or are thrown
 * away. Each method catches and prints only exceptions thrown while subscribing; errors from the
 * stream itself go to onError.
 */
package app.api.core;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /**
     * The empty onError keeps stream errors from reaching RxJava's global error handler, so
     * failures are silently dropped.
     */
    public static void subscribeAndForget(Observable observable) {
        try {
            observable.subscribeOn(Schedulers.io())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * There is no observeOn here, so the observer runs off the main thread.
     */
    public static void subscribeIo(Observable observable, Observer observer) {
        try {
            observable.subscribeOn(Schedulers.io())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as subscribeIoObserveMain.
     */
    public static void subscribe(Observable observable, Observer observer) {
        subscribeIoObserveMain(observable, observer);
    }

    public static void subscribeIoObserveMain(Observable observable, Observer observer) {
        try {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
