/*
 * Handles a tap on a system notification delivered through the Alibaba push SDK popup activity,
 * and passes its data into the app. onCreate rebuilds the title, content and extras map from the
 * launch intent and hands them to onSysNoticeOpened. When MainActivity is live and registered on
 * EventBus, the data is posted as a PushMessageReceivedEvent after 500 ms. Otherwise
 * LoadingPageActivity is started with the extras as JSON. The activity finishes itself at once, so
 * the delayed work relies only on captured values, the handler and the application context.
 */
package watt.app.android.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import events.PushMessageReceivedEvent;

import push.PushReporter;

import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.LoadingPageActivity;
import watt.framework.common.util.GsonUtil;

public class AliPushPopupActivity extends AndroidPopupActivity {

    /**
     * Created while the activity is constructed on the main thread, so delayed posts run there;
     * nothing removes its callbacks, so they still run after finish().
     */
    Handler handler = new Handler();

    /**
     * 检查MainActivity是否可用（有效且正常运行）
     * @return true 如果MainActivity存在且可以继续使用，false 否则
     */
    private boolean isMainActivityAvailable() {
        Activity mainActivity = MainActivity.instance;
        return mainActivity != null && 
               !mainActivity.isFinishing() && 
               !mainActivity.isDestroyed() &&
               EventBus.getDefault().isRegistered(mainActivity);
    }

    private void startLoadingPage(String title, String content, Map extraMap) {
        // A null map becomes an empty string rather than the text null.
        String dataJson= extraMap != null ? GsonUtil.toJson(extraMap):"";
        Context context = getApplicationContext();
        Intent intent = LoadingPageActivity.createIntent(context, title, content, dataJson);
        // The application context is not an activity, so the new-task flag is needed for
        // startActivity to launch from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Receipt is reported only for a present, non-blank msgId, and only on this loading-page
        // path; the EventBus path reports nothing here.
        if (extraMap!=null&&extraMap.containsKey("msgId")){
            String msgId = (String)extraMap.get("msgId");
            if (StringUtils.isNotBlank(msgId)){
                PushReporter.reportReceived(msgId);
                Log.d("AliPushPopupActivity", "receiveMsg: " + msgId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_page);
        Intent intent = getIntent();
        // Without an intent or extras there is nothing to route, so the activity simply closes.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        Map map=null;
        // Extras come from the extraMap entry when present, otherwise from the data entry, which
        // Gson parses as Map<String, Object>; there, JSON numbers become Double values.
        if (bundle.getSerializable("extraMap")!=null) {
            map = (Map) GsonUtil.fromJsonToMap(bundle.getString("extraMap"));
        }else {
            String dataJson = bundle.getString("data");
            if (dataJson != null && dataJson!="null") {
                Gson gson = new Gson();
                Map jsonMap = gson.fromJson(bundle.getString("data"), new TypeToken<Map<String, Object>>() {}.getType());
                map = jsonMap;
            }
        }
        onSysNoticeOpened(title,content,map);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map map) {
        Log.d("AliPushPopupActivity", "title: " + title + ", content: " + content + ", extMap: " + map);
        
        // 检查MainActivity是否可用
        boolean isMainActivityAvailable = isMainActivityAvailable();
        
        Log.d("AliPushPopupActivity", "onSysNoticeOpened mainActivityAvailable="+isMainActivityAvailable);
        // If MainActivity is gone, finishing, destroyed or not subscribed to EventBus, a posted
        // event would reach no subscriber, so the loading page takes over.
        if (!isMainActivityAvailable){
            // 如果MainActivity不可用，跳转到LoadingPageActivity处理通知
            startLoadingPage(title, content, map);
        } else {
            // 延迟处理
            handler.postDelayed(()->{
                // 再次检查MainActivity可用性
                if (isMainActivityAvailable()) {
                    // Checked again because MainActivity can finish or unregister during the 500
                    // ms wait, in which case the data falls back to the loading page.
                    PushMessageReceivedEvent event = new PushMessageReceivedEvent(title, content, map);
                    EventBus.getDefault().post(event);
                } else {
                    // 如果延迟处理时MainActivity不可用，跳转到LoadingPageActivity
                    startLoadingPage(title, content, map);
                }
            }, 500);
        }
        // Runs right after scheduling and before the delayed check, so this activity closes as
        // soon as it has handed the data on.
        finish();
    }

}
