/*
 * Stand-in for the LiveChat in-app chat SDK's ChatWindowView (com.livechatinc.inappchat), which no
 * registry here serves. The real window is LiveChat's web page, which can't be reached here: this
 * view checks its configuration on initialize, shows and hides itself, keeps the messages that
 * arrive (receiveMessage, e.g. from a test) and tells its listener about each of these. It shows
 * the messages as a list, with an input whose Send adds the visitor's message to it.
 */
package com.livechatinc.inappchat;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.livechatinc.inappchat.models.NewMessageModel;

import java.util.ArrayList;
import java.util.List;

public class ChatWindowView extends FrameLayout {
    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private boolean initialized;
    private final List<NewMessageModel> messages = new ArrayList<>();
    private final ArrayAdapter<String> rows;
    private final EditText input;

    public ChatWindowView(Context context) {
        super(context);
        setVisibility(View.GONE);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        rows = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(Color.BLACK);
                return row;
            }
        };
        list.setAdapter(rows);
        column.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("Write a message");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> send());
        bar.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        column.addView(bar);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The visitor's message from the input goes into the chat; a blank one is not sent. */
    void send() {
        String text = input.getText().toString().trim();
        if (!initialized || text.isEmpty()) {
            return;
        }
        add(new NewMessageModel(String.valueOf(messages.size() + 1), text, "You", System.currentTimeMillis()));
        input.setText("");
    }

    private void add(NewMessageModel message) {
        messages.add(message);
        rows.add(message.getAuthorName() + ": " + message.getText());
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
        add(message);
        if (listener != null) {
            listener.onNewMessage(message, getVisibility() == View.VISIBLE);
        }
    }

    public List<NewMessageModel> getMessages() {
        return new ArrayList<>(messages);
    }
}
