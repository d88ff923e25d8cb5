/*
 * Stand-in for Huawei AGConnect's AGConnectOptionsBuilder (com.huawei.agconnect), which no
 * registry here serves: reads assets/agconnect-services.json (empty settings when the app ships
 * none).
 */
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectOptionsBuilder {
    private static final String FILE = "agconnect-services.json";

    public AGConnectOptions build(Context context) {
        JSONObject root = null;
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException ignored) {
            // no settings file: every value is missing
        }
        return new AGConnectOptions(root);
    }
}
