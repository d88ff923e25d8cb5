/*
 * Times a connection to each trading server and reports the results through PingObserver. Unless
 * ignoreThrottle is set, pingAll keeps only servers whose RequestThrottle entry has expired. It
 * pings at most five at once on IO threads and delivers results on the main thread. The observer
 * passes each latency to RequestThrottle and logs a Firebase event for servers with no
 * measurement.
 */
package watt.app.android.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.stream.Collectors;

import watt.app.android.MyApplication;
import watt.app.android.profile.RequestThrottle;
import watt.app.android.tradeSdk.mt4.websocket.MT4Lib;
import watt.app.android.webapi.mt4.bean.WsDcBean;

public class ServerLatencyChecker {
    public static boolean isServerEnabled(WsDcBean.DcBean server) {
        return RequestThrottle.getInstance().isExpired(server.getUrl());
    }

    public static int measureLatency(WsDcBean.DcBean server) {
        // 999999 表示未测得延迟
        int elapsed_time = 999999;
        int measured = 999999;
        try {
            MT4Lib lib = new MT4Lib();
            long time = System.currentTimeMillis();
            if (lib.connect(server.getUrl(), 7)) {
                measured = (int) (System.currentTimeMillis() - time);
                if (lib.isConnected()) {
                    lib.close();
                    elapsed_time = measured;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception after a successful connect keeps the measured time (say 120 ms), while
            // one before it leaves 999999.
            elapsed_time = measured;
        }
        server.setElapsed_time(elapsed_time);
        return elapsed_time;
    }

    public static void pingAll(final List<WsDcBean.DcBean> servers, PingObserver observer, boolean ignoreThrottle) {
        if (null == servers || servers.isEmpty()) {
            // With no servers to ping, completion is reported synchronously on the caller's
            // thread, with no onSubscribe and no main-thread switch.
            observer.onComplete();
            return;
        }
        final List<WsDcBean.DcBean> enabledServers = servers.stream().filter(server -> ignoreThrottle || isServerEnabled(server)).collect(Collectors.toList());
        if (enabledServers.isEmpty()) {
            observer.onComplete();
            return;
        }
        // The 5 passed to flatMap caps concurrent pings, and results arrive in completion order,
        // not list order. onPingStart runs on the IO thread doing the ping.
        Observable.fromIterable(enabledServers).flatMap((Function<WsDcBean.DcBean, ObservableSource<WsDcBean.DcBean>>) server -> Observable.create((ObservableOnSubscribe<WsDcBean.DcBean>) emitter -> {
            try {
                if (null != observer) {
                    observer.onPingStart(server);
                }
                measureLatency(server);
                emitter.onNext(server);
                emitter.onComplete();
            } catch (Exception exception) {
                // measureLatency catches its own exceptions, so errors here come mainly from
                // onPingStart. Any error ends the whole stream, and onAllComplete is then never
                // called.
                emitter.onError(exception);
            }
        }).subscribeOn(Schedulers.io()), 5).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static class PingObserver implements Observer<WsDcBean.DcBean> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        protected void onPingStart(WsDcBean.DcBean bean) {

        }

        protected void onServerPinged(WsDcBean.DcBean bean) {

        }

        protected void onAllComplete() {

        }

        public void onPingResult(WsDcBean.DcBean bean) {
            RequestThrottle.getInstance().setTimeout(bean.getUrl(), bean.getElapsed_time());

            if(bean.getElapsed_time() == 999999){
                // Name, host and port are joined without separators: "Live", "srv", 443 gives
                // "TIMEOUT_Livesrv443".
                String key = "TIMEOUT_" + bean.getName() + bean.getHost() + bean.getPort();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
                firebaseAnalytics.logEvent(key, new Bundle());
            }

            this.onServerPinged(bean);
        }

        @Override
        public void onNext(WsDcBean.DcBean dcBean) {
            onPingResult(dcBean);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            this.onAllComplete();
        }
    }
}
