/*
 * Stand-in for the LiveChat in-app chat SDK's ChatWindowActivity (com.livechatinc.inappchat),
 * which no registry here serves: a full-screen chat window opened with a configuration bundle
 * (ChatWindowConfiguration.asBundle()).
 */
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;

public class ChatWindowActivity extends Activity {
    private ChatWindowView chatWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatWindow = new ChatWindowView(this);
        setContentView(chatWindow);
        Bundle extras = getIntent().getExtras();
        chatWindow.setConfiguration(ChatWindowConfiguration.fromBundle(extras == null ? new Bundle() : extras));
        chatWindow.initialize();
        chatWindow.showChatWindow();
    }

    public ChatWindowView getChatWindow() {
        return chatWindow;
    }
}
