package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

import app.api.account.AccountApi;

/**
 * The signing proxy's auth_sign is what the backend checks: a signed request passes, the same
 * request with one value changed afterwards is refused.
 */
public class SigningTest extends BackendTestBase {

    private static String send(Map<String, String> params) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(backend.rootUrl() + "/app/v1/account/isExistsNickName").newBuilder();
        params.forEach(url::addQueryParameter);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void tamperedRequestIsRefused() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", "alice");
        // The proxy signs the map in place when the call is made.
        AccountApi.getAccountService().isExistsNickName(params);
        assertEquals(32, params.get("auth_sign").length());
        assertTrue(send(params).contains("\"isSuccess\":true"));

        params.put("nickName", "mallory");
        String refused = send(params);
        assertTrue(refused, refused.contains("\"messageCode\":\"sign_error\""));
    }

    @Test
    public void credentialsAreReplacedOnlyAsAPair() throws Exception {
        Map<String, String> pair = new HashMap<>();
        pair.put("userKey", "k");
        pair.put("userSecret", "s");
        AccountApi.getAccountService().getUserInfo(pair);
        assertEquals("k", pair.get("auth_user_key"));
        assertFalse(pair.containsKey("userKey") || pair.containsKey("userSecret"));

        // A key without its secret stays an ordinary, signed parameter.
        Map<String, String> single = new HashMap<>();
        single.put("userKey", "k");
        AccountApi.getAccountService().getUserInfo(single);
        assertEquals("k", single.get("userKey"));
        assertFalse(single.containsKey("auth_user_key"));
    }
}
