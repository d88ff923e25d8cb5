/*
 * Stand-in for Alibaba Cloud Push's AndroidPopupActivity (com.alibaba.sdk.android.push), which no
 * registry here serves: the activity a tapped push notification opens; the subclass reads the
 * notice in onSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
