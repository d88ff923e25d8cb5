/*
 * Exercises cloud alerts and strategy subscriptions by calling CloudAlertNativeService and
 * StrategyService from ApiServiceFactory directly, blocking on each first emission with
 * blockingFirst instead of using observers. Alert requests pass token, userKey and userSecret as a
 * parameter map next to a JSON body, and result() unwraps the answer's isSuccess and result
 * fields. Alert changes carry a revision that must match the rule's current one, and a
 * subscription to a paid symbol needs membership.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;

import app.network.ApiServiceFactory;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.cloudAlert.service.CloudAlertNativeService;
import watt.app.android.webapi.subscribe.service.StrategyService;

/**
 * Cloud alerts and strategy subscriptions through the app's services against the stand-in.
 */
public class CloudAndStrategyJobsTest extends BackendTestBase {

    private static Map<String, String> params(UserInfo user, String token) {
        // A fresh map on each call, since the subscription tests add their own keys to it.
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("userKey", user.getUserKey());
        p.put("userSecret", user.getUserSecret());
        return p;
    }

    private static RequestBody json(String text) {
        // Sends the text as a UTF-8 JSON request body.
        return RequestBody.create(text, MediaType.get("application/json; charset=utf-8"));
    }

    private static JsonObject result(JsonElement envelope) {
        // The assertion message is the whole answer, so a refusal shows what the server sent back.
        assertTrue(envelope.toString(), envelope.getAsJsonObject().get("isSuccess").getAsBoolean());
        return envelope.getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void addPauseAndDeleteCloudAlert() throws Exception {
        UserInfo user = newUser("alerts@example.org", "secret1");
        String token = token(user);
        CloudAlertNativeService service = ApiServiceFactory.getImplementation(CloudAlertNativeService.class);

        // A price alert on EURUSD that fires on a cross up through 1.09, with period 60; a new
        // rule starts ACTIVE.
        JsonObject rule = result(service.add(params(user, token), json("{\"symbol\":\"EURUSD\",\"alert_type\":\"price\",\"period\":60,"
                + "\"condition_tree\":{\"type\":\"price\",\"event\":\"cross_up\",\"params\":{\"value\":1.09}}}")).blockingFirst());
        int id = rule.get("id").getAsInt();
        assertEquals("ACTIVE", rule.get("status").getAsString());

        // Revision 1 is the new rule's revision; the pause succeeds and moves the rule to PAUSED.
        JsonObject paused = result(service.stop(params(user, token), json("{\"id\":" + id + ",\"revision\":1}")).blockingFirst());
        assertEquals("PAUSED", paused.get("status").getAsString());
        // A change based on an old revision is refused.
        JsonElement stale = service.start(params(user, token), json("{\"id\":" + id + ",\"revision\":1}")).blockingFirst();
        // Revision 1 is stale after the pause, so the start is refused.
        assertFalse(stale.getAsJsonObject().get("isSuccess").getAsBoolean());

        // Revision 2 is the revision after the pause; the refused start left it unchanged.
        JsonObject deleted = result(service.delete(params(user, token), json("{\"id\":" + id + ",\"revision\":2}")).blockingFirst());
        assertTrue(deleted.get("deleted").getAsBoolean());
        JsonObject page = result(service.list(params(user, token)).blockingFirst());
        // total_count 0 shows that a deleted rule no longer appears in the list.
        assertEquals(0, page.get("total_count").getAsInt());
    }

    @Test
    public void subscribeToStrategy() throws Exception {
        UserInfo user = newUser("strategy@example.org", "secret1");
        StrategyService service = ApiServiceFactory.createService(StrategyService.class);
        // The token is left empty; the subscription calls here pass only the user's key and
        // secret.
        Map<String, String> subscribe = params(user, "");
        subscribe.put("symbolCode", "EURUSD");
        subscribe.put("symbol", "EURUSD");
        subscribe.put("devId", "test-device");
        assertTrue(service.subscribe(subscribe).blockingFirst().isSuccess());

        Map<String, String> query = params(user, "");
        query.put("symbolCode", "EURUSD");
        // getSubscribe answers 1 for EURUSD once the subscription exists.
        assertEquals(Integer.valueOf(1), service.getSubscribe(query).blockingFirst().getResult());
    }

    @Test
    public void paidStrategyNeedsMembership() throws Exception {
        UserInfo user = newUser("nonmember@example.org", "secret1");
        Map<String, String> subscribe = params(user, "");
        subscribe.put("symbolCode", "XAUUSD");
        subscribe.put("symbol", "XAUUSD");
        subscribe.put("devId", "test-device");
        // A new user's EURUSD subscription succeeds, but XAUUSD is refused with message code
        // not_member.
        WebApiResult<Boolean> refused = ApiServiceFactory.createService(StrategyService.class).subscribe(subscribe).blockingFirst();
        assertFalse(refused.isSuccess());
        assertEquals("not_member", refused.getMessageCode());
    }
}
