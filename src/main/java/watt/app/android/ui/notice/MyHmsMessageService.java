/*
 * Receives Huawei Mobile Services push messages and tokens, much like the Firebase service but
 * with simpler content handling. Only messages with a notification block produce a notification,
 * which carries the data payload plus msgId. Data-only messages are logged and dropped. A blank
 * title or body becomes an empty string, with no default title. Tokens from onNewToken or from the
 * background fetchToken go into the shared static field and are reported to PushReporter in its
 * second argument slot.
 */
package watt.app.android.ui.notice;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import push.PushReporter;

import watt.framework.ui.utils.Utils;

public class MyHmsMessageService extends HmsMessageService {

    // Keep the latest HMS token; accessed from different threads.
    public static volatile String token ="";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String TAG_LOG="MyHmsMessageService";

        // A null message is logged and ignored before any of its fields are read.
        if (remoteMessage == null) {
            Log.e(TAG_LOG, "Received message entity is null!");
            return;
        } else {
            Log.d(TAG_LOG, "getCollapseKey: " + remoteMessage.getCollapseKey()
                    + "\n getData: " + remoteMessage.getData()
                    + "\n getFrom: " + remoteMessage.getFrom()
                    + "\n getTo: " + remoteMessage.getTo()
                    + "\n getMessageId: " + remoteMessage.getMessageId()
                    + "\n getOriginalUrgency: " + remoteMessage.getOriginalUrgency()
                    + "\n getUrgency: " + remoteMessage.getUrgency()
                    + "\n getSendTime: " + remoteMessage.getSentTime()
                    + "\n getMessageType: " +remoteMessage.getMessageType()
                    + "\n getTtl: " + remoteMessage.getTtl());
        }

        Map jsonMap = new HashMap();
        remoteMessage.getData();
        // getData returns the payload as a string; when it is non-empty, the same payload is
        // copied in map form.
        if (!remoteMessage.getData().isEmpty()) {
            jsonMap.putAll(remoteMessage.getDataOfMap());
        }
        // Read Notification object for notification content (if present)
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            jsonMap.put("msgId", remoteMessage.getMessageId());
            // Unlike the Firebase path, a blank title stays empty here instead of falling back to
            // the default resource title.
            String title = StringUtils.isBlank(notification.getTitle())?"":notification.getTitle();
            String body=StringUtils.isBlank(notification.getBody())?"":notification.getBody();
            NoticeHelper.showNotification(Utils.getContext(), title, body, jsonMap);
        }
    }

    @Override
    public void onNewToken(String tk) {
        final String TAG_LOG = "MyHmsMessageService";
        Log.d(TAG_LOG, "received refresh token:" + tk);
        if (TextUtils.isEmpty(tk)) return;
        // Update local token and report to backend (google token not available here)
        token = tk;
        PushReporter.reportTokens(null, tk, null);
    }

    @Override
    public void onTokenError(Exception e) {
        // A failure is only logged, and the stored token stays unchanged.
        super.onTokenError(e);
        final String TAG_LOG = "MyHmsMessageService";
        Log.e(TAG_LOG, "onTokenError: " + e.getMessage());
    }

    public static void fetchToken() {
        final String TAG_LOG="MyHmsMessageService";
        // HmsInstanceId.getToken blocks on the network, so it runs on a new thread; an exception
        // of any kind is caught and logged there.
        new Thread(()->{
            try {
                AGConnectOptions options = new AGConnectOptionsBuilder().build(Utils.getContext());
                String appId = options.getString("client/app_id");
                // This local name hides the static field, which is why the assignment below
                // qualifies it with the class name.
                final String token = HmsInstanceId.getInstance(Utils.getContext()).getToken(appId, "HCM");
                Log.d(TAG_LOG, "huawei token: " + token);
                if(!TextUtils.isEmpty(token)) {
                    MyHmsMessageService.token = token;
                    PushReporter.reportTokens(null, token, null);
                }
            } catch (Exception e) {
                Log.e(TAG_LOG, "getHmsToken failed", e);
            }
        }).start();
     }
}
