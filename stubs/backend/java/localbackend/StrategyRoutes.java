/*
 * Stand-in backend (not the real service): trading strategies (signals) from the seed, the user's
 * subscriptions and favourites (classic and AI), strategy history and statistics, and the strategy
 * quote history (hq) built from the gateway seed's prices.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import localbackend.BackendServer.ApiError;

final class StrategyRoutes {
    private StrategyRoutes() {
    }

    private static JsonArray strategies(Store store) {
        return store.seed("strategies.json").getAsJsonArray();
    }

    private static JsonObject strategy(Store store, String symbolCode) throws ApiError {
        for (JsonElement e : strategies(store)) {
            if (e.getAsJsonObject().get("symbolCode").getAsString().equals(symbolCode)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("not_found", "no strategy " + symbolCode);
    }

    private static boolean has(Store store, String table, Store.User u, String symbolCode) {
        return find(store, table, u, symbolCode) != null;
    }

    private static JsonObject find(Store store, String table, Store.User u, String symbolCode) {
        if (u == null) {
            return null;
        }
        for (JsonObject o : store.ofUser(table, u)) {
            if (o.get("symbolCode").getAsString().equals(symbolCode)) {
                return o;
            }
        }
        return null;
    }

    /** The strategy as the user sees it: with isSubscribe and isFavorite. */
    private static JsonObject view(Store store, JsonObject s, Store.User u) {
        JsonObject o = s.deepCopy();
        String code = s.get("symbolCode").getAsString();
        o.addProperty("isSubscribe", has(store, "strategySubscribe", u, code));
        o.addProperty("isFavorite", has(store, "strategyFavorite", u, code));
        return o;
    }

    private static Store.User optionalUser(Req r) {
        return r.store.userByKey(r.str("auth_user_key"));
    }

    private static Object toggle(Store store, Req r, String table, boolean on, boolean checkFree) throws ApiError {
        Store.User u = r.user();
        String code = r.need("symbolCode");
        JsonObject s = strategy(store, code);
        JsonObject existing = find(store, table, u, code);
        if (on && existing == null) {
            // Paid strategies need a membership, which nobody here has.
            if (checkFree && !(s.has("free") && s.get("free").getAsBoolean())) {
                throw new ApiError("not_member", "this strategy needs a membership");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("uid", u.id);
            o.addProperty("symbolCode", code);
            o.add("symbol", s.get("symbol"));
            o.addProperty("symbolName", s.get("symbol").getAsString());
            o.addProperty("devId", r.str("devId"));
            o.addProperty("lang", r.lang);
            o.addProperty("platform", "android");
            o.addProperty("subscribeTime", System.currentTimeMillis());
            o.addProperty("createTime", System.currentTimeMillis());
            o.add("provider", s.get("provider"));
            o.add("strategyType", s.get("strategyType"));
            store.add(table, o);
        } else if (!on && existing != null) {
            store.table(table).remove(existing);
        }
        return true;
    }

    static void register(BackendServer s, Store store) {
        s.route("strategy/getList", r -> {
            Store.User u = optionalUser(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : strategies(store)) {
                list.add(view(store, e.getAsJsonObject(), u));
            }
            return ContentRoutes.page(list, r.page(), r.pageSize());
        });
        s.route("strategy/getRecommendList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : strategies(store)) {
                if (e.getAsJsonObject().has("free") && e.getAsJsonObject().get("free").getAsBoolean()) {
                    list.add(view(store, e.getAsJsonObject(), optionalUser(r)));
                }
            }
            return list;
        });
        s.route("strategy/getDetail", r -> view(store, strategy(store, r.need("symbolCode")), optionalUser(r)));
        s.route("strategy/getDetail/new", r -> view(store, strategy(store, r.need("symbolCode")), optionalUser(r)));
        s.route("strategy/getStrategyHistory", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : store.seed("strategyHistory.json").getAsJsonArray()) {
                if (r.str("symbolCode").isEmpty() || e.getAsJsonObject().get("symbolCode").getAsString().equals(r.str("symbolCode"))) {
                    list.add(e.getAsJsonObject());
                }
            }
            return ContentRoutes.page(list, r.page(), r.pageSize());
        });
        s.route("strategy/getExpiration", r -> {
            // Nothing is bought here: the user's strategy service expiry stays 0, as in userInfo.
            JsonObject o = new JsonObject();
            o.addProperty("userid", r.user().id);
            o.addProperty("expiredDate", 0);
            return o;
        });
        s.route("strategy/getProducts", r -> {
            JsonArray list = new JsonArray();
            for (int months : new int[]{1, 3, 12}) {
                JsonObject o = new JsonObject();
                o.addProperty("months", months);
                o.addProperty("platform", "android");
                o.addProperty("productId", String.format("com.pelrivio_strategy%03d", months));
                list.add(o);
            }
            return list;
        });
        // No Play Store stands behind this backend, so no receipt can be checked: every purchase is refused.
        s.route("strategy/verifyPurchase", r -> {
            r.user();
            throw new ApiError("not_paid", "the purchase could not be verified");
        });
        s.route("strategy/getSubscribe", r -> has(store, "strategySubscribe", r.user(), r.need("symbolCode")) ? 1 : 0);
        s.route("strategy/getSubscribeList", r -> BackendServer.GSON.toJsonTree(store.ofUser("strategySubscribe", r.user())));
        s.route("strategy/subscribe", r -> toggle(store, r, "strategySubscribe", true, true));
        s.route("strategy/unsubscribe", r -> toggle(store, r, "strategySubscribe", false, true));
        s.route("strategy/custom/add", r -> toggle(store, r, "strategyFavorite", true, false));
        s.route("strategy/custom/remove", r -> toggle(store, r, "strategyFavorite", false, false));
        s.route("strategy/custom/list", r -> {
            Store.User u = r.user();
            JsonArray list = new JsonArray();
            for (JsonObject f : store.ofUser("strategyFavorite", u)) {
                list.add(view(store, strategy(store, f.get("symbolCode").getAsString()), u));
            }
            return list;
        });
        s.route("strategy/custom/list/new", r -> favorites(store, r.user()));
        s.route("strategy/custom/favorites", r -> favorites(store, r.user()));
        s.route("strategy/ai/subscribe", r -> toggle(store, r, "aiSubscribe", true, true));
        s.route("strategy/ai/unSubscribe", r -> toggle(store, r, "aiSubscribe", false, true));
        s.route("strategy/ai/subscribe/list", r -> BackendServer.GSON.toJsonTree(store.ofUser("aiSubscribe", r.user())));
        s.route("strategy/ai/custom/add", r -> toggle(store, r, "aiFavorite", true, false));
        s.route("strategy/ai/custom/remove", r -> toggle(store, r, "aiFavorite", false, false));

        // ---- native strategy pages ----
        s.route("strategy/score/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : strategies(store)) {
                JsonObject o = e.getAsJsonObject();
                if ((r.str("strategyType").isEmpty() || o.get("strategyType").getAsString().equals(r.str("strategyType")))
                        && (r.str("category").isEmpty() || r.str("category").equals(o.get("category").getAsString()))) {
                    list.add(view(store, o, optionalUser(r)));
                }
            }
            return list;
        });
        s.route("strategy/history/list", r -> historyPage(store, r, null));
        s.route("strategy/ai/history", r -> historyPage(store, r, r.need("symbolCode")));
        s.route("strategy/history/statistics", r -> {
            int wins = 0, total = 0, streak = 0, best = 0;
            double won = 0, lost = 0, hours = 0;
            for (JsonElement e : store.seed("strategyHistory.json").getAsJsonArray()) {
                JsonObject h = e.getAsJsonObject();
                if (!h.get("strategyType").getAsString().equals(r.str("strategyType"))) {
                    continue;
                }
                double profit = h.get("profit").getAsDouble();
                total++;
                hours += h.get("holdingHours").getAsDouble();
                if (profit > 0) {
                    wins++;
                    won += profit;
                    best = Math.max(best, ++streak);
                } else {
                    lost -= profit;
                    streak = 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("winRate", total == 0 ? 0 : 100.0 * wins / total);
            o.addProperty("maxWinningStreak", best);
            o.addProperty("profitFactor", lost == 0 ? won : won / lost);
            o.addProperty("averageRiskRewardRatio", wins == 0 || total == wins ? 0 : (won / wins) / (lost / (total - wins)));
            o.addProperty("averageHoldingHours", total == 0 ? 0 : hours / total);
            return o;
        });
        s.route("strategy/symbol/detail", r -> {
            JsonObject o = new JsonObject();
            JsonArray ai = new JsonArray();
            for (JsonElement e : strategies(store)) {
                if (e.getAsJsonObject().get("symbolCode").getAsString().equals(r.need("symbolCode"))) {
                    ai.add(view(store, e.getAsJsonObject(), optionalUser(r)));
                }
            }
            o.add("AI", ai);
            return o;
        });
        s.route("hq/symbol", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("symbol", r.need("symbol"));
            o.addProperty("digits", symbolSeed(store, r.need("symbol"))[0]);
            return o;
        });
        s.route("hq/barList", r -> bars(store, r.need("symbol"), r.intOf("period", 60), r.longOf("endOfTime", System.currentTimeMillis() / 1000), r.intOf("count", 100)));
        s.route("hq/symbolList/version", r -> Signature.md5(store.seedText("strategySymbols.json")));
        s.route("hq/symbolList", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", store.seedText("strategySymbols.json"));
            o.addProperty("version", Signature.md5(store.seedText("strategySymbols.json")));
            return o;
        });
    }

    private static JsonObject favorites(Store store, Store.User u) throws ApiError {
        JsonObject o = new JsonObject();
        JsonArray ai = new JsonArray();
        for (JsonObject f : store.ofUser("aiFavorite", u)) {
            ai.add(view(store, strategy(store, f.get("symbolCode").getAsString()), u));
        }
        o.add("AI", ai);
        return o;
    }

    private static JsonObject historyPage(Store store, Req r, String symbolCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed("strategyHistory.json").getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("strategyType").getAsString().equals(r.str("strategyType"))
                    && (symbolCode == null || h.get("symbolCode").getAsString().equals(symbolCode))) {
                list.add(h);
            }
        }
        return ContentRoutes.page(list, r.page(), r.pageSize());
    }

    /** digits and start price of a symbol, from the gateway seed's symbol lines (via backend.properties). */
    static double[] symbolSeed(Store store, String symbol) throws ApiError {
        String line = store.setting("symbol." + symbol, null);
        if (line == null) {
            throw new ApiError("not_found", "unknown symbol " + symbol);
        }
        String[] f = line.split(",");
        return new double[]{Integer.parseInt(f[0].trim()), Double.parseDouble(f[1].trim())};
    }

    /**
     * Bars as the strategy charts read them: integers scaled by 10^digits, open absolute and
     * high/low/close as offsets from open. Prices are a random walk seeded by symbol and bar time,
     * so the same bar always has the same prices.
     */
    static JsonArray bars(Store store, String symbol, int periodMinutes, long endOfTime, int count) throws ApiError {
        double[] seed = symbolSeed(store, symbol);
        long scale = (long) Math.pow(10, seed[0]);
        long step = periodMinutes * 60L;
        long last = endOfTime - Math.floorMod(endOfTime, step);
        JsonArray list = new JsonArray();
        for (long t = last - (count - 1) * step; t <= last; t += step) {
            Random rnd = new Random(symbol.hashCode() * 31L + t / step);
            long open = Math.round(seed[1] * (1 + (rnd.nextDouble() - 0.5) * 0.02) * scale);
            long range = Math.max(1, Math.round(seed[1] * 0.002 * scale));
            long close = (long) ((rnd.nextDouble() - 0.5) * range);
            JsonObject bar = new JsonObject();
            bar.addProperty("id", t);
            bar.addProperty("open", open);
            bar.addProperty("high", Math.max(0, close) + (long) (rnd.nextDouble() * range / 2));
            bar.addProperty("low", Math.min(0, close) - (long) (rnd.nextDouble() * range / 2));
            bar.addProperty("close", close);
            bar.addProperty("vol", 1 + rnd.nextInt(500));
            list.add(bar);
        }
        return list;
    }
}
