/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. A payload
 * message is first acknowledged through PushManager, and then its text is appended as one line to
 * the static receivedLog. An online-state change is only logged, and a tag-setting result code is
 * mapped to a Chinese message and logged. Any other action value is ignored.
 */
package com.pelrivio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

/**
 * 个推消息接收器
 */
public class PushReceiver extends BroadcastReceiver {


    /**
     * 已接收的透传数据, 每条一行
     */
    public static StringBuilder receivedLog = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // The action is read from the extras a second time here; any value not listed falls to the
        // default branch and does nothing.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                // The task and message ids go unchanged into the feedback call below, which runs
                // whether or not a payload is present.
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");

                // 第三方回执
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

                // The feedback result is only printed, and the branch goes on the same way whether
                // it succeeded or failed.
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));


                if (payload != null) {
                    // The String(byte[]) constructor decodes with the platform default charset;
                    // each payload is followed by a newline so entries stay one per line.
                    String data = new String(payload);

                    Log.d("GetuiSdkDemo", "receiver payload : " + data);

                      receivedLog.append(data);
                      receivedLog.append("\n");
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                bundle.getString("clientid");

                break;

            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                Log.d("GetuiSdkDemo", "online = " + online);
                break;

            case 10009:
                String sn = bundle.getString("sn");
                String qcode = bundle.getString("code");

                // The text starts as the unknown-error message, so code 20005 and any code not
                // listed below end with that message.
                String text = "设置标签失败, 未知异常";
                switch (Integer.valueOf(qcode)) {
                    case 0:
                        text = "设置标签成功";
                        break;

                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;

                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;

                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;

                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;

                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;

                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;

                    case 20008:
                        text = "还未登陆成功";
                        break;

                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;

                    case 20010:
                        text = "已存 tag 超过限制";
                        break;

                    default:
                        break;
                }

                Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = "
                        + qcode);
                // The second log line carries the mapped message rather than the raw code.
                Log.d("GetuiSdkDemo", "settag result sn = " + text);
                break;

            default:
                break;
        }
    }

}
