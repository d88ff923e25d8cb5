/*
 * Keeps credentials as a string map in memory and mirrors it as JSON in an encrypted file. Entries
 * are keyed by cc, area and login id. The singleton reads the file once when it is created, and
 * each removal that changes the map rewrites the whole map to the file. Instance methods are
 * synchronized; getInstance is not.
 */
package watt.app.android.profile;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MyApplication;
import watt.framework.common.service.EncryptedFileStore;
import watt.framework.common.util.GsonUtil;

public class CredentialProfile {
    private static CredentialProfile instance;
    /**
     * Starts as an empty TreeMap and is replaced by the map Gson parses when stored text exists.
     */
    Map credentials;

    private synchronized String buildCredentialKey(String cc, String area, long loginId) {
        StringBuilder builder = new StringBuilder();
        // Key format is cc, area and login id joined by "#", so cc "x", area "a" and id 7 give
        // "x#a#7".
        builder.append(cc).append("#")
                .append(area).append("#")
                .append(loginId);
        return builder.toString();
    }

    public static CredentialProfile getInstance() {
        if (instance == null) {
            instance = new CredentialProfile();
        }
        return instance;
    }

    private CredentialProfile() {
        credentials = new TreeMap();
        load();
    }

    private synchronized void load() {
        String stored = EncryptedFileStore.readEncryptedText(MyApplication.getInstance(), "CST_KEY_CREDENTIALS");
        if (StringUtils.isNotBlank(stored)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            this.credentials = GsonUtil.fromJsonType(stored, type);
        }
    }

    public synchronized void remove(String cc, String area, long loginId) {
        String key = buildCredentialKey(cc, area, loginId);
        // The file is rewritten only when a key was actually removed, so removing an absent entry
        // costs no write.
        if (credentials.containsKey(key)) {
            credentials.remove(key);
            save();
        }
    }

    private synchronized void save() {
        // The whole map is serialized and the encrypted file is overwritten on each save.
        String json = GsonUtil.toJson(credentials);
        EncryptedFileStore.writeEncryptedText(MyApplication.getInstance(), "CST_KEY_CREDENTIALS", json);
    }

}
