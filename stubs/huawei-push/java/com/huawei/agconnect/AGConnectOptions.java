/*
 * Stand-in for Huawei AGConnect's AGConnectOptions (com.huawei.agconnect), which no registry here
 * serves: the app's AppGallery Connect settings, read from assets/agconnect-services.json. A
 * path such as "client/app_id" walks the JSON objects; a missing value is null.
 */
package com.huawei.agconnect;

import org.json.JSONObject;

public class AGConnectOptions {
    private final JSONObject root;

    AGConnectOptions(JSONObject root) {
        this.root = root == null ? new JSONObject() : root;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String defaultValue) {
        if (path == null) {
            return defaultValue;
        }
        Object node = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!(node instanceof JSONObject)) {
                return defaultValue;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null || node instanceof JSONObject ? defaultValue : String.valueOf(node);
    }
}
