/*
 * Stand-in for the LiveChat in-app chat SDK's ChatWindowView (com.livechatinc.inappchat), which no
 * registry here serves. The real window is LiveChat's web page, which can't be reached here: this
 * view checks its configuration on initialize, shows and hides itself, keeps the messages that
 * arrive (receiveMessage, e.g. from a test) and tells its listener about each of these.
 */
package com.livechatinc.inappchat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.livechatinc.inappchat.models.NewMessageModel;

import java.util.ArrayList;
import java.util.List;

public class ChatWindowView extends FrameLayout {
    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private boolean initialized;
    private final List<NewMessageModel> messages = new ArrayList<>();

    public ChatWindowView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setConfiguration(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEventsListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        String licence = configuration == null ? null : configuration.getLicenceNumber();
        if (licence == null || licence.trim().isEmpty()) {
            if (listener != null) {
                listener.onError(ChatWindowErrorType.InitialConfiguration, -1, "licence number is missing");
            }
            return;
        }
        initialized = true;
        if (listener != null) {
            listener.onWindowInitialized();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isChatLoaded() {
        return initialized;
    }

    public void showChatWindow() {
        if (!initialized) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(true);
        }
    }

    public void hideChatWindow() {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(false);
        }
    }

    public boolean onBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            hideChatWindow();
            return true;
        }
        return false;
    }

    /** A message from the agent arrives. Ignored until the window is initialised. */
    public void receiveMessage(NewMessageModel message) {
        if (!initialized) {
            return;
        }
        messages.add(message);
        if (listener != null) {
            listener.onNewMessage(message, getVisibility() == View.VISIBLE);
        }
    }

    public List<NewMessageModel> getMessages() {
        return new ArrayList<>(messages);
    }
}
