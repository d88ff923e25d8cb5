/*
 * Stand-in for the QiYu customer-service SDK's ServiceMessageFragment
 * (com.qiyukf.unicorn.ui.fragment), which no registry here serves: the chat page. With no QiYu
 * service to reach, it shows the consultation title and keeps the visitor's messages in order.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceMessageFragment extends Fragment {
    private String title;
    private ConsultSource source;
    private YSFUserInfo userInfo;
    private UICustomization ui;
    private final List<String> messages = new ArrayList<>();
    private LinearLayout list;

    public static ServiceMessageFragment newInstance(String title, ConsultSource source, YSFUserInfo userInfo,
                                                     UICustomization ui) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        fragment.title = title;
        fragment.source = source;
        fragment.userInfo = userInfo;
        fragment.ui = ui;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is built in code as a title row over one row per message, with no input box;
        // the SDK's chat page has its own layout with an input bar.
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(inflater.getContext());
        header.setText(title);
        if (ui != null && ui.titleCenter) {
            header.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        list.addView(header);
        if (ui != null && ui.msgBackgroundColor != 0) {
            list.setBackgroundColor(ui.msgBackgroundColor);
        }
        for (String message : messages) {
            addRow(message);
        }
        return list;
    }

    /** The visitor sends a message; blank text is not sent. */
    public boolean sendMessage(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        // The message stays in this fragment's list and reaches no agent, whereas the SDK sends it
        // to the QiYu service.
        messages.add(text);
        if (list != null) {
            addRow(text);
        }
        return true;
    }

    private void addRow(String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        if (ui != null && ui.inputTextColor != 0) {
            row.setTextColor(ui.inputTextColor);
        }
        list.addView(row);
    }

    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public ConsultSource getSource() {
        return source;
    }

    public YSFUserInfo getUserInfo() {
        return userInfo;
    }
}
