/*
 * Stand-in for the LiveChat in-app chat SDK's ChatWindowUtils (com.livechatinc.inappchat), which
 * no registry here serves: puts a chat window over an activity's content.
 */
package com.livechatinc.inappchat;

import android.app.Activity;
import android.view.ViewGroup;

public class ChatWindowUtils {
    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ChatWindowView view = new ChatWindowView(activity);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
