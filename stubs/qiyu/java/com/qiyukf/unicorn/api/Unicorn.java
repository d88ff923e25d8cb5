/*
 * Stand-in for the QiYu customer-service SDK's Unicorn (com.qiyukf.unicorn.api), which no registry
 * here serves. The QiYu service can't be reached here: Unicorn keeps the visitor and the options
 * and makes the chat page fragment, which shows the consultation and the messages typed in it.
 */
package com.qiyukf.unicorn.api;

import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class Unicorn {
    private static volatile YSFUserInfo userInfo;
    private static volatile YSFOptions options = new YSFOptions();

    /** False for a visitor without an id. */
    public static boolean setUserInfo(YSFUserInfo info) {
        if (info != null && (info.userId == null || info.userId.isEmpty())) {
            return false;
        }
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void updateOptions(YSFOptions newOptions) {
        if (newOptions != null) {
            options = newOptions;
        }
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup titleBar) {
        return ServiceMessageFragment.newInstance(title, source, userInfo, options.uiCustomization);
    }
}
