package app.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.network.ApiServiceFactory;
import watt.app.android.strategy.StrategySubscription;
import watt.app.android.strategy.StrategySymbol;
import watt.app.android.strategy.StrategySymbolCheckKt;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.subscribe.bean.AiSubscribeStrategyEntity;
import watt.app.android.webapi.subscribe.service.StrategyNativeService;
import watt.app.android.webapi.subscribe.service.StrategyService;

/**
 * The AI subscription screen's job against the stand-in: the product list comes from the strategy
 * symbol file, a product is subscribed, and the subscription list read back marks that product,
 * and only that one, as subscribed.
 */
public class StrategySubscriptionJobTest extends BackendTestBase {

    @Test
    public void subscribeToAiStrategyMarksOnlyThatProduct() throws Exception {
        Map<String, String> none = new HashMap<>();
        JsonObject symbolFile = ApiServiceFactory.getImplementation(StrategyNativeService.class).symbols(none)
                .blockingFirst().getAsJsonObject().getAsJsonObject("result");
        Map<String, StrategySymbol> products = StrategySymbol.Companion.parseSymbols(symbolFile.get("text").getAsString());
        StrategySymbol euro = products.get("EURUSD");
        StrategySymbol gold = products.get("XAUUSD");
        assertTrue(StrategySymbolCheckKt.isSymbolUsable(euro));

        UserInfo user = newUser("aisubscriber@example.org", "secret1");
        StrategyService service = ApiServiceFactory.createService(StrategyService.class);
        Map<String, String> subscribe = params(user);
        subscribe.put("symbolCode", euro.getSymbol());
        assertTrue(service.subscribeAi(subscribe).blockingFirst().isSuccess());

        WebApiResult<List<AiSubscribeStrategyEntity>> list = service.getAiSubscribeList(params(user)).blockingFirst();
        assertTrue(list.isSuccess());
        List<StrategySubscription> subscriptions = new ArrayList<>();
        for (AiSubscribeStrategyEntity entity : list.getResult()) {
            subscriptions.add(StrategySubscription.Companion.fromEntity(entity));
        }
        assertTrue(subscriptions.stream().anyMatch(s -> s.matchesSymbol(euro)));
        assertFalse(subscriptions.stream().anyMatch(s -> s.matchesSymbol(gold)));
    }

    private static Map<String, String> params(UserInfo user) {
        Map<String, String> p = new HashMap<>();
        p.put("userKey", user.getUserKey());
        p.put("userSecret", user.getUserSecret());
        return p;
    }
}
