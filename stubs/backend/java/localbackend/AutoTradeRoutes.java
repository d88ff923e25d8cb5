/*
 * Stand-in backend (not the real service): auto-trade bots (grid and martingale) with their
 * life cycle, the aggregate lists (active, history, hot), backtests run on the strategy quote
 * history, and the AI grid parameters from the seed. Bots only run on MT accounts the user has
 * linked. This stand-in does not place the bots' orders, so their order lists stay empty.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import localbackend.BackendServer.ApiError;

final class AutoTradeRoutes {
    private AutoTradeRoutes() {
    }

    private static boolean active(JsonObject bot) {
        String status = bot.get("status").getAsString();
        return status.equals("RUNNING") || status.equals("PAUSED");
    }

    private static JsonObject start(Store store, Req r, String type) throws ApiError {
        Store.User u = r.tokenUser();
        String mtId = r.need("mt_id"), server = r.need("server");
        boolean linked = false;
        for (JsonObject a : u.mtAccounts) {
            linked |= a.get("mt4Id").getAsString().equals(mtId) && a.get("serverName").getAsString().equals(server);
        }
        if (!linked) {
            throw new ApiError("account_not_linked", "link this trading account first");
        }
        r.need("symbol");
        if (type.equals("GRID")) {
            if (r.doubleOf("upper_price", 0) <= r.doubleOf("lower_price", 0) || r.intOf("grid_count", 0) < 2) {
                throw new ApiError("param_error", "the upper price must be above the lower price, with 2 grids or more");
            }
        } else if (r.doubleOf("base_volume", 0) <= 0 || r.intOf("max_level", 0) < 1) {
            throw new ApiError("param_error", "base volume and levels are required");
        }
        JsonObject bot = CloudRoutes.fields(r);
        bot.addProperty("userId", u.id);
        bot.addProperty("strategy_type", type);
        bot.addProperty("status", "RUNNING");
        bot.addProperty("create_time", System.currentTimeMillis() / 1000);
        bot.addProperty("profit", 0);
        bot.addProperty("realized_profit", 0);
        bot.addProperty("total_profit", 0);
        bot.addProperty("currency", "USD");
        store.add("bots", bot);
        bot.add("grid_id", bot.get("id"));
        bot.add("strategy_id", bot.get("id"));
        return bot;
    }

    private static JsonObject bot(Store store, Req r, String idKey) throws ApiError {
        Store.User u = r.tokenUser();
        JsonObject bot = store.find("bots", r.intOf(idKey, -1));
        if (bot == null || bot.get("userId").getAsInt() != u.id) {
            throw new ApiError("not_found", "no such bot");
        }
        return bot;
    }

    private static JsonObject setStatus(Store store, Req r, String idKey, String from, String to) throws ApiError {
        JsonObject bot = bot(store, r, idKey);
        if (from != null && !bot.get("status").getAsString().equals(from)) {
            throw new ApiError("status_error", "the bot is " + bot.get("status").getAsString().toLowerCase());
        }
        if (!active(bot)) {
            throw new ApiError("status_error", "the bot has stopped");
        }
        bot.addProperty("status", to);
        if (to.equals("STOPPED")) {
            bot.addProperty("stop_time", System.currentTimeMillis() / 1000);
        }
        return bot;
    }

    private static JsonObject update(Store store, Req r, String idKey) throws ApiError {
        JsonObject bot = bot(store, r, idKey);
        if (!active(bot)) {
            throw new ApiError("status_error", "the bot has stopped");
        }
        for (java.util.Map.Entry<String, JsonElement> e : CloudRoutes.fields(r, idKey).entrySet()) {
            bot.add(e.getKey(), e.getValue());
        }
        return bot;
    }

    private static List<JsonObject> mine(Store store, Req r, boolean wantActive) throws ApiError {
        Store.User u = r.tokenUser();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bot : store.ofUser("bots", u)) {
            if (active(bot) == wantActive
                    && (r.str("strategy_type").isEmpty() || r.str("strategy_type").equalsIgnoreCase(bot.get("strategy_type").getAsString()))
                    && (r.str("mt_id").isEmpty() || r.str("mt_id").equals(bot.get("mt_id").getAsString()))
                    && (r.str("server").isEmpty() || r.str("server").equals(bot.get("server").getAsString()))
                    && (r.str("symbol").isEmpty() || r.str("symbol").equals(bot.get("symbol").getAsString()))) {
                list.add(bot);
            }
        }
        return list;
    }

    private static JsonObject snake(List<JsonObject> all, Req r) {
        JsonObject p = ContentRoutes.page(all, r.page(), r.pageSize());
        JsonObject o = new JsonObject();
        o.add("list", p.get("list"));
        o.add("total_count", p.get("totalCount"));
        o.add("total_pages", p.get("totalPageCount"));
        return o;
    }

    static void register(BackendServer s, Store store) {
        s.route("grids/startGrid", r -> start(store, r, "GRID"));
        s.route("grids/stopGrid", r -> setStatus(store, r, "grid_id", null, "STOPPED"));
        s.route("grids/pauseGrid", r -> setStatus(store, r, "grid_id", "RUNNING", "PAUSED"));
        s.route("grids/resumeGrid", r -> setStatus(store, r, "grid_id", "PAUSED", "RUNNING"));
        s.route("grids/updateGrid", r -> update(store, r, "grid_id"));
        s.route("grids/getActiveGrids", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject bot : mine(store, r, true)) {
                if (bot.get("strategy_type").getAsString().equals("GRID")) {
                    list.add(bot);
                }
            }
            return list;
        });
        s.route("grids/getGridActivateOrders", r -> {
            bot(store, r, "grid_id");
            return new JsonArray();
        });
        s.route("grids/getGridHistoryOrders", r -> {
            bot(store, r, "grid_id");
            return snake(new ArrayList<>(), r);
        });
        s.route("martingales/start", r -> start(store, r, "MARTINGALE"));
        s.route("martingales/stop", r -> setStatus(store, r, "strategy_id", null, "STOPPED"));
        s.route("martingales/pause", r -> setStatus(store, r, "strategy_id", "RUNNING", "PAUSED"));
        s.route("martingales/resume", r -> setStatus(store, r, "strategy_id", "PAUSED", "RUNNING"));
        s.route("martingales/update", r -> update(store, r, "strategy_id"));
        s.route("martingales/activeOrders", r -> {
            bot(store, r, "strategy_id");
            return new JsonArray();
        });
        s.route("martingales/historyOrders", r -> {
            bot(store, r, "strategy_id");
            return snake(new ArrayList<>(), r);
        });
        s.route("martingales/profitHistory", r -> {
            bot(store, r, "strategy_id");
            return new JsonArray();
        });
        s.route("aggregate/active", r -> BackendServer.GSON.toJsonTree(mine(store, r, true)));
        s.route("aggregate/history", r -> snake(mine(store, r, false), r));
        s.route("aggregate/hot", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject bot : store.table("bots")) {
                if (r.str("strategy_type").isEmpty() || r.str("strategy_type").equalsIgnoreCase(bot.get("strategy_type").getAsString())) {
                    JsonObject pub = bot.deepCopy();
                    pub.remove("userId");
                    pub.remove("mt_id");
                    pub.remove("token");
                    all.add(pub);
                }
            }
            Comparator<JsonObject> byProfit = Comparator.comparingDouble(b -> b.get("total_profit").getAsDouble());
            all.sort("asc".equals(r.str("sort_order")) ? byProfit : byProfit.reversed());
            return snake(all, r);
        });

        // ---- backtests ----
        s.route("backtest/add", r -> {
            Store.User u = r.tokenUser();
            JsonObject bt = CloudRoutes.fields(r);
            bt.addProperty("userId", u.id);
            bt.add("curve", Backtest.run(store, r));
            bt.addProperty("status", "finished");
            bt.addProperty("create_time", System.currentTimeMillis() / 1000);
            store.add("backtests", bt);
            bt.add("backtest_id", bt.get("id"));
            return bt;
        });
        s.route("backtest/delete", r -> {
            Store.User u = r.tokenUser();
            JsonObject bt = store.find("backtests", r.intOf("id", -1));
            if (bt == null || bt.get("userId").getAsInt() != u.id) {
                throw new ApiError("not_found", "no such backtest");
            }
            store.table("backtests").remove(bt);
            return true;
        });
        s.route("backtest/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bt : store.ofUser("backtests", r.tokenUser())) {
                if ((r.str("source_grid_id").isEmpty() || r.str("source_grid_id").equals(bt.has("source_grid_id") ? bt.get("source_grid_id").getAsString() : ""))
                        && (r.str("status").isEmpty() || r.str("status").equals(bt.get("status").getAsString()))) {
                    JsonObject row = bt.deepCopy();
                    row.remove("curve");
                    list.add(row);
                }
            }
            return ContentRoutes.page(list, r.page(), r.pageSize());
        });
        s.route("backtest/curves/new", r -> {
            JsonObject bt = store.find("backtests", r.intOf("backtest_id", -1));
            if (bt == null) {
                throw new ApiError("not_found", "no such backtest");
            }
            JsonArray points = new JsonArray();
            long after = r.longOf("after_time", r.longOf("from_time", 0));
            long to = r.longOf("to_time", Long.MAX_VALUE);
            for (JsonElement p : bt.getAsJsonObject("curve").getAsJsonArray("points")) {
                long t = p.getAsJsonObject().get("time").getAsLong();
                if (t > after && t <= to && points.size() < r.intOf("limit", 500)) {
                    points.add(p);
                }
            }
            return points;
        });

        // ---- AI grid parameters ----
        s.route("gridParameter/listWithBacktestResultNew", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : store.seed("gridParameters.json").getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
            return ContentRoutes.page(list, r.page(), r.pageSize());
        });
        s.route("gridParameter/detail", r -> {
            for (JsonElement e : store.seed("gridParameters.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("symbolCode").getAsString().equals(r.need("symbolCode"))) {
                    return e;
                }
            }
            throw new ApiError("not_found", "no parameters for " + r.str("symbolCode"));
        });
        s.route("gridParameter/count", r -> store.seed("gridParameters.json").getAsJsonArray().size());
    }
}
