/*
 * Stand-in backend (not the real service): checks auth_sign the way the app's signing proxy
 * (ApiFactory.signParams / ApiServiceFactory.signRequest) computes it.
 */
package localbackend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Signature {
    private Signature() {
    }

    /**
     * Signed input: the parameters except auth_sign/auth_sign_version/auth_sign_type, keys sorted,
     * "k=v" for each non-empty value with '&' after every key but the last, then the consumer
     * secret, then "&" and the user's secret when auth_user_key was sent.
     */
    static void verify(Map<String, String> params, Store store) throws BackendServer.ApiError {
        String sign = params.get("auth_sign");
        if (sign == null || !store.consumerKey().equals(params.get("auth_consumer_key"))) {
            throw new BackendServer.ApiError("sign_error", "unsigned request");
        }
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("auth_sign");
        keys.remove("auth_sign_version");
        keys.remove("auth_sign_type");
        Collections.sort(keys);
        StringBuilder input = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String value = params.get(keys.get(i));
            if (value != null && !value.isEmpty()) {
                input.append(keys.get(i)).append('=').append(value);
                if (i < keys.size() - 1) {
                    input.append('&');
                }
            }
        }
        input.append(store.consumerSecret());
        String userKey = params.get("auth_user_key");
        if (userKey != null) {
            Store.User user = store.userByKey(userKey);
            input.append('&').append(user == null ? "" : user.userSecret);
        }
        if (!md5(input.toString()).equalsIgnoreCase(sign)) {
            throw new BackendServer.ApiError("sign_error", "bad signature");
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
