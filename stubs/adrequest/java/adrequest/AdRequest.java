/*
 * Stand-in for the ad service's client (package adrequest) that the action center asks for its
 * ads. The service can't be had; this plain stand-in shows no ad: it answers every request with an
 * empty list, on the main thread as the real client does.
 */
package adrequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AdRequest {
    public static void requestActionCenterAds(Observer observer) {
        Observable.<List>just(new ArrayList<>()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
