/*
 * Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat), which no registry here
 * serves: the licence, group and visitor a chat window opens with.
 */
package com.livechatinc.inappchat;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ChatWindowConfiguration {
    public static final String KEY_LICENCE_NUMBER = "KEY_LICENCE_NUMBER";
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_VISITOR_NAME = "KEY_VISITOR_NAME";
    public static final String KEY_VISITOR_EMAIL = "KEY_VISITOR_EMAIL";
    private static final String CUSTOM_PARAM_PREFIX = "#LCcustomParam_";

    private final String licenceNumber;
    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;
    private final Map<String, String> customParameters;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName,
                                   String visitorEmail, Map<String, String> customParameters) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
        this.customParameters = customParameters == null ? new HashMap<>() : new HashMap<>(customParameters);
    }

    public static ChatWindowConfiguration fromBundle(Bundle bundle) {
        Map<String, String> custom = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith(CUSTOM_PARAM_PREFIX)) {
                custom.put(key.substring(CUSTOM_PARAM_PREFIX.length()), bundle.getString(key));
            }
        }
        return new ChatWindowConfiguration(bundle.getString(KEY_LICENCE_NUMBER), bundle.getString(KEY_GROUP_ID),
                bundle.getString(KEY_VISITOR_NAME), bundle.getString(KEY_VISITOR_EMAIL), custom);
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LICENCE_NUMBER, licenceNumber);
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_VISITOR_NAME, visitorName);
        bundle.putString(KEY_VISITOR_EMAIL, visitorEmail);
        for (Map.Entry<String, String> e : customParameters.entrySet()) {
            bundle.putString(CUSTOM_PARAM_PREFIX + e.getKey(), e.getValue());
        }
        return bundle;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorEmail() {
        return visitorEmail;
    }
}
