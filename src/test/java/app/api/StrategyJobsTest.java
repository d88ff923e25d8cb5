/*
 * Reads strategy data through StrategyNativeService from ApiServiceFactory.getImplementation,
 * which yields raw JSON that the Kotlin companion parsers turn into models. Subscriptions go
 * through StrategyService from createService, whose typed WebApiResult is checked directly. Every
 * call blocks on blockingFirst. In the subscription test the symbol file has to be parsed first,
 * because the subscribe request sends a symbol taken from it.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.network.ApiServiceFactory;
import watt.app.android.strategy.StrategyItem;
import watt.app.android.strategy.StrategySubscription;
import watt.app.android.strategy.StrategySymbol;
import watt.app.android.strategy.StrategySymbolCheckKt;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.subscribe.bean.AiSubscribeStrategyEntity;
import watt.app.android.webapi.subscribe.service.StrategyNativeService;
import watt.app.android.webapi.subscribe.service.StrategyService;

/**
 * The strategy tab's jobs against the stand-in, through the app's services and models: the list of
 * AI strategies of one type, and the AI subscription screen (products from the strategy symbol
 * file; a subscribed product, and only that one, is marked subscribed).
 */
public class StrategyJobsTest extends BackendTestBase {

    @Test
    public void loadIntradayStrategies() {
        Map<String, String> query = new HashMap<>();
        // The type is sent as the string 1, and every parsed item must then report effective type
        // 1, so the filter has to take effect on the server side.
        query.put("strategyType", "1");
        // Only the result element of the returned JSON object is handed to parseList.
        List<StrategyItem> items = StrategyItem.Companion.parseList(ApiServiceFactory.getImplementation(StrategyNativeService.class)
                .scoreList(query).blockingFirst().getAsJsonObject().get("result"));
        assertFalse(items.isEmpty());
        for (StrategyItem item : items) {
            assertEquals(1, item.getEffectiveType());
            assertTrue(item.hasRequiredFields());
        }
        StrategyItem euro = items.get(0);
        assertTrue(euro.getSignal().isBullish());
        // Entry 1.0830, stop 1.0800, target 1.0890: twice the risk.
        assertEquals(2.0, euro.riskReward(), 1e-6);
    }

    @Test
    public void subscribeToAiStrategyMarksOnlyThatProduct() throws Exception {
        Map<String, String> none = new HashMap<>();
        // The symbol call is given an empty map; the symbol file sits as a string under
        // result.text, which parseSymbols reads into a map keyed by symbol.
        JsonObject symbolFile = ApiServiceFactory.getImplementation(StrategyNativeService.class).symbols(none)
                .blockingFirst().getAsJsonObject().getAsJsonObject("result");
        Map<String, StrategySymbol> products = StrategySymbol.Companion.parseSymbols(symbolFile.get("text").getAsString());
        StrategySymbol euro = products.get("EURUSD");
        StrategySymbol gold = products.get("XAUUSD");
        // Only the euro product is checked as usable; gold serves only as a product that was not
        // subscribed.
        assertTrue(StrategySymbolCheckKt.isSymbolUsable(euro));

        UserInfo user = newUser("aisubscriber@example.org", "secret1");
        StrategyService service = ApiServiceFactory.createService(StrategyService.class);
        // params returns a new map on each call, so the symbolCode added here does not reach the
        // list request.
        Map<String, String> subscribe = params(user);
        subscribe.put("symbolCode", euro.getSymbol());
        assertTrue(service.subscribeAi(subscribe).blockingFirst().isSuccess());

        WebApiResult<List<AiSubscribeStrategyEntity>> list = service.getAiSubscribeList(params(user)).blockingFirst();
        assertTrue(list.isSuccess());
        List<StrategySubscription> subscriptions = new ArrayList<>();
        for (AiSubscribeStrategyEntity entity : list.getResult()) {
            // Each entity is converted with fromEntity, so the matches below rely on the model's
            // own matchesSymbol.
            subscriptions.add(StrategySubscription.Companion.fromEntity(entity));
        }
        assertTrue(subscriptions.stream().anyMatch(s -> s.matchesSymbol(euro)));
        // This negative check shows that matching works per symbol: a list that matched every
        // product would fail here.
        assertFalse(subscriptions.stream().anyMatch(s -> s.matchesSymbol(gold)));
    }

    /**
     * Holds only the user's key and secret in a new mutable map that callers may extend with
     * request fields.
     */
    private static Map<String, String> params(UserInfo user) {
        Map<String, String> p = new HashMap<>();
        p.put("userKey", user.getUserKey());
        p.put("userSecret", user.getUserSecret());
        return p;
    }
}
