/*
 * Receives Firebase Cloud Messaging traffic, turns each message into a local notification through
 * NoticeHelper.showNotification, and keeps the current registration token. The data payload is
 * copied into a map that travels with the notification. A notification block, when present,
 * supplies the title and body and adds the message id as msgId. Data-only messages take their
 * title and body from the data keys, and a message with neither a notification block nor data
 * shows nothing. Tokens from fetchToken or onNewToken go into the shared static field and are
 * reported to PushReporter in its first argument slot.
 */
package watt.app.android.ui.notice;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrivio.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import push.PushReporter;

import watt.framework.ui.utils.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // Holds the latest FCM token.
    // Reads can happen from accessor threads; volatile guarantees visibility.
    public static volatile String token = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String TAG_LOG = "MyFirebaseMessagingService";

        Log.d(TAG_LOG, "FCM Message: \n" +
                "MessageId: " + remoteMessage.getMessageId() + "\n" +
                "From: " + remoteMessage.getFrom() + "\n" +
                "To: " + remoteMessage.getTo() + "\n" +
                "MessageType: " + remoteMessage.getMessageType() + "\n" +
                "Priority: " + remoteMessage.getPriority() + "\n" +
                "Original Priority: " + remoteMessage.getOriginalPriority() + "\n" +
                "Sent Time: " + remoteMessage.getSentTime() + "\n" +
                "TTL: " + remoteMessage.getTtl() + "\n" +
                "Data: " + remoteMessage.getData() + "\n" +
                "Notification: " + (remoteMessage.getNotification() != null ?
                "Title=" + remoteMessage.getNotification().getTitle() +
                ", Body=" + remoteMessage.getNotification().getBody() : "null"));


        // The FCM data map holds only strings, so the later casts of title and body to String
        // hold.
        Map jsonMap = new HashMap();
        if (!remoteMessage.getData().isEmpty()) {
            jsonMap.putAll(remoteMessage.getData());
        }
        // Read Notification object for notification content (if present)
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        
        // Get default notification title from string resource
        String defaultNoticeTitle = Utils.getContext().getString(R.string.notification_default_title);
        String defaultNoticeBody = "";
        
        if (notification != null) {
            // Only notification messages carry msgId into the map; data-only messages are shown
            // without it.
            jsonMap.put("msgId", remoteMessage.getMessageId());
            
            // Use default notification title and body if remote message's title or body is blank
            String noticeTitle = StringUtils.isBlank(notification.getTitle()) ? defaultNoticeTitle : notification.getTitle();
            // Example: a blank title with a null body yields the default resource title and an
            // empty body.
            String noticeBody = StringUtils.isBlank(notification.getBody()) ? defaultNoticeBody : notification.getBody();

            NoticeHelper.showNotification(Utils.getContext(), noticeTitle, noticeBody, jsonMap);
        } else {
            // An empty data map with no notification block is dropped without any notification.
            if (!jsonMap.isEmpty() ) {
                String noticeTitle = (String) jsonMap.get("title");
                // 如果消息体里没有title，那么默认为固定值
                if (StringUtils.isBlank(noticeTitle)) {
                    noticeTitle = defaultNoticeTitle;
                }
                // getOrDefault applies only when the body key is absent; a present but empty body
                // stays empty, which gives the same result.
                String noticeBody = (String) jsonMap.getOrDefault("body", defaultNoticeBody);
                NoticeHelper.showNotification(Utils.getContext(), noticeTitle, noticeBody, jsonMap);
            }
        }
    }

    public static void fetchToken() {
        final String TAG_LOG = "MyFirebaseMessagingService";

        // getToken completes asynchronously, so token keeps its previous value until this listener
        // runs.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String receivedToken = task.getResult();
                Log.d(TAG_LOG, "google token: " + receivedToken);
                // An empty result is skipped so that an earlier token is neither overwritten nor
                // reported as empty.
                if (TextUtils.isEmpty(receivedToken)) {
                    return;
                }
                token = receivedToken;
                PushReporter.reportTokens(receivedToken, null, null);
            } else {
                Log.w(TAG_LOG, "Fetching FCM registration token failed", task.getException());
            }
        });
    }

    @Override
    public void onNewToken(String tk) {
        final String TAG_LOG = "MyFirebaseMessagingService";
        Log.d(TAG_LOG, "Refreshed token: " + tk);
        // Follows the same rule as fetchToken: an empty token is ignored, and any other token
        // replaces the field and is reported.
        if (TextUtils.isEmpty(tk)) return;
        // Update our local token holder and report it to backend
        token = tk;
        PushReporter.reportTokens(tk, null, null);
    }
}
