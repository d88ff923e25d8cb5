/*
 * Subscribes observables so that upstream work runs on the IO scheduler, and subscribeOnMain also
 * delivers results on the Android main thread.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxSubscriptions {

    /**
     * Discards items, completion and errors alike, so a failure here is silent.
     */
    public static void subscribeIgnoringResult(Observable o) {
        try {
            o.subscribeOn(Schedulers.io()).subscribe(new Observer() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onNext(Object t) {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void subscribeIo(Observable o, Observer ob) {
        try {
            // The catch covers only exceptions thrown synchronously by subscribe itself; later
            // failures reach the observer's onError.
            o.subscribeOn(Schedulers.io()).subscribe(ob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void subscribeOnMain(Observable o, Observer ob) {
        try {
            o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
