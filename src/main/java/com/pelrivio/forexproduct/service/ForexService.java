/*
 * Keeps one live SocketClient for quotes. onCreate registers the service on EventBus and registers
 * the connectivity receiver, onStartCommand calls connect, and onDestroy undoes both and closes
 * the client. connect builds a fresh login frame on an AsyncTask thread, opens a new client whose
 * onConnected callback sends that frame, and then closes the previous client. EventBus codes steer
 * the connection from there: 1013 closes it, 1006 and 1014 reopen it in the foreground, and 1007
 * forwards a symbol subscription. The client field is read and replaced from AsyncTask workers and
 * from the EventBus background thread.
 */
package com.pelrivio.forexproduct.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.pelrivio.MainApplication;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the socket client. It connects on every start command and reacts to QuoteServiceMessage types
 * posted on EventBus.
 */
public class ForexService extends Service {

    /**
     * Current connection; connect replaces it, and code 1013 and onDestroy close it without
     * clearing the field.
     */
    private SocketClient client;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Login frame rebuilt on every connect and read later by the onConnected callback.
     */
    ClientPushMessage clientPushMessage;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.log("ForexService", "onBind: ");
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("ForexService", "onStartCommand: ");
        connect();
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after it is killed, which calls
        // onStartCommand and so connect again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        LogUtil.log("ForexService", "onCreate: ");
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(connectionReceiver);
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }

    void connect() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {

                LogUtil.log("ForexService", "doInBackground: getSocket");
                TelephonyManager tm;
                try {
                    tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId can throw, for example without phone-state permission; the catch
                    // then builds the frame from a fixed literal id.
                    clientPushMessage = new ClientPushMessage(tm);
                } catch (Exception e) {
                    clientPushMessage = new ClientPushMessage("000000000000");

                }

                // The old client is captured here so it is closed only after the field already
                // points at the new connection.
                SocketClient old = client;
                client = SocketClient.connect(new SocketClient.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        LogUtil.log("ForexService", "开始登录");
                        // The callback reads the fields when it fires, so a later connect may
                        // already have replaced client and clientPushMessage.
                        if (client != null) {
                            client.send(clientPushMessage.SendData());
                        }

                    }
                });
                if (old != null) {
                    old.close();
                }

                return null;
            }


        }.execute();


    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(QuoteServiceMessage eventMessage) {
        // Null messages and code 0 are ignored.
        if (eventMessage == null || eventMessage.getCode() == 0) {
            return;
        }

        switch (eventMessage.getCode()) {
            case 1001:
                LogUtil.log("ForexService", "onEvent: 开始连接");
                break;
            case 1002:
                LogUtil.log("ForexService", "onEvent: 服务器认证成功");

                break;
            case 1003:
                LogUtil.log("ForexService", "onEvent: 服务器认证失败");
                break;
            case 1004:
                LogUtil.log("ForexService", "开始登录");
                break;
            case 1006:
                // Reopens a closed connection only in the foreground; 1013 closes it when the app
                // goes to the background. A replaced client's 1006 (connect closes it) is skipped.
                if (MainApplication.getInstance().isAppOnForeground() && (client == null || client.isClosed())) {
                    connect();
                    LogUtil.log("ForexService", "onEvent: 前台进程重连");
                }

                LogUtil.log("ForexService", "onEvent: 关闭连接");
                break;

            case 1007:
                LogUtil.log("开始请求行情数据");
                requestForexData(eventMessage);
                break;

            case 1014:
                if (MainApplication.getInstance().isAppOnForeground()) {
                    // The payload is the Boolean posted by ConnectionChangeReceiver; while the app
                    // is in the background, the 1014 event is ignored.
                    boolean isNetConnect = (boolean) eventMessage.getData();
                    if (isNetConnect) {
                        connect();
                    }else {
                        LogUtil.log("ForexService", "网络不可用");
                    }

                }
                break;
            // Closes without clearing the field, so a later 1006 check sees isClosed and decides
            // whether to reconnect.
            case 1013:
                if (client != null) {
                    client.close();
                    LogUtil.d("ForexService", "进入后台关闭连接");
                }
                break;
            default:
                break;
        }


    }

    /**
     * 订阅报价数据
     */
    public void requestForexData(final QuoteServiceMessage eventMessage) {
        // Moves the subscription off the EventBus thread. With no client yet, it only starts a
        // connection, and this request is not kept for later.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                LogUtil.log("ForexService", "doInBackground: getForexData");
                try {

                    if (client != null) {
                        // The payload is expected to be a List of symbols; a failed cast or send
                        // is caught below and logged.
                        client.requestSymbols((List) eventMessage.getData());
                    } else {
                        connect();
                    }
                } catch (Exception e) {
                    LogUtil.d("ForexService", e.getLocalizedMessage());
                }

                return true;
            }
        }.execute();
    }


}
