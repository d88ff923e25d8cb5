/*
 * Stand-in backend (not the real service): one request, its parameters (query and form, URL
 * decoded) and its body, with the lookups of the caller's identity.
 */
package localbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Req {
    final Store store;
    final String path;
    final Map<String, String> params;
    final byte[] body;
    final String contentType;
    final String lang;

    Req(Store store, String path, Map<String, String> params, byte[] body, String contentType, String lang) {
        this.store = store;
        this.path = path;
        this.params = params;
        this.body = body;
        this.contentType = contentType;
        this.lang = lang;
    }

    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    String need(String key) throws BackendServer.ApiError {
        String v = str(key);
        if (v.isEmpty()) {
            throw new BackendServer.ApiError("param_error", key + " is required");
        }
        return v;
    }

    int intOf(String key, int def) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long longOf(String key, long def) {
        try {
            return Long.parseLong(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double doubleOf(String key, double def) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in user (auth_user_key); an unknown key answers messageCode "logout". */
    Store.User user() throws BackendServer.ApiError {
        Store.User u = store.userByKey(str("auth_user_key"));
        if (u == null) {
            throw new BackendServer.ApiError("logout", "please log in again");
        }
        return u;
    }

    /** The user by the token from auth/signService (cloud alerts, auto-trade); else by user key. */
    Store.User tokenUser() throws BackendServer.ApiError {
        Store.User u = store.userByToken(str("token"));
        if (u == null && !str("auth_user_key").isEmpty()) {
            u = store.userByKey(str("auth_user_key"));
        }
        if (u == null) {
            throw new BackendServer.ApiError("logout", "token expired");
        }
        return u;
    }

    JsonObject json() throws BackendServer.ApiError {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError("param_error", "JSON body expected");
        }
    }

    int page() {
        int p = intOf("pageIndex", intOf("page_index", 1));
        return p < 1 ? 1 : p;
    }

    int pageSize() {
        int s = intOf("pageSize", intOf("page_size", 20));
        return s < 1 ? 20 : s;
    }
}
