/*
 * Stand-in backend (not the real service): cloud features. Price/point/indicator alerts (first
 * version), alert rules with revisions, scenes and trigger events (second version), the equity
 * guard (its triggers and their history: GuardTriggers), trailing stops, and quote-alert subscriptions.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localbackend.BackendServer.ApiError;

final class CloudRoutes {
    private CloudRoutes() {
    }

    /** The request's own parameters, without the signing fields and credentials. */
    static JsonObject fields(Req r, String... skip) {
        JsonObject o = new JsonObject();
        outer:
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("auth_") || k.equals("ts") || k.equals("token") || k.equals("userKey") || k.equals("userSecret")) {
                continue;
            }
            for (String s : skip) {
                if (s.equals(k)) {
                    continue outer;
                }
            }
            o.addProperty(k, e.getValue());
        }
        return o;
    }

    private static JsonObject own(Store store, String table, Store.User u, int id) throws ApiError {
        JsonObject o = store.find(table, id);
        if (o == null || o.get("userId").getAsInt() != u.id) {
            throw new ApiError("not_found", "no such alert " + id);
        }
        return o;
    }

    static void register(BackendServer s, Store store) {
        // ---- cloud alerts, first version: quote (price), point, indicator ----
        for (String kind : new String[]{"quote", "point", "indicator"}) {
            String table = "alert_" + kind;
            s.route(kind + "/list", r -> {
                JsonArray list = new JsonArray();
                store.ofUser(table, r.tokenUser()).forEach(list::add);
                return list;
            });
            s.route(kind + "/add", r -> {
                Store.User u = r.tokenUser();
                r.need("symbol");
                JsonObject o = fields(r, "id", "userId");
                o.addProperty("userId", u.id);
                o.addProperty("uid", u.id);
                o.addProperty("isRunning", 1);
                o.addProperty("createTime", System.currentTimeMillis());
                o.addProperty("lastTime", System.currentTimeMillis());
                return store.add(table, o).get("id");
            });
            s.route(kind + "/update", r -> {
                JsonObject o = own(store, table, r.tokenUser(), r.intOf("id", -1));
                for (Map.Entry<String, JsonElement> e : fields(r, "id", "userId").entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                o.addProperty("lastTime", System.currentTimeMillis());
                return o;
            });
            s.route(kind + "/delete", r -> {
                Store.User u = r.tokenUser();
                for (String id : r.need("id").split(",")) {
                    store.table(table).remove(own(store, table, u, Integer.parseInt(id.trim())));
                }
                return true;
            });
            s.route(kind + "/start", r -> {
                own(store, table, r.tokenUser(), r.intOf("id", -1)).addProperty("isRunning", 1);
                return true;
            });
            s.route(kind + "/stop", r -> {
                own(store, table, r.tokenUser(), r.intOf("id", -1)).addProperty("isRunning", 0);
                return true;
            });
        }
        s.route("manager/getList", r -> {
            Store.User u = r.tokenUser();
            JsonObject o = new JsonObject();
            o.add("quote_list", BackendServer.GSON.toJsonTree(store.ofUser("alert_quote", u)));
            o.add("point_list", BackendServer.GSON.toJsonTree(store.ofUser("alert_point", u)));
            o.add("indicator_list", BackendServer.GSON.toJsonTree(store.ofUser("alert_indicator", u)));
            return o;
        });

        // ---- cloud alerts, second version: rules with revisions ----
        s.route("v2/alert/add", r -> {
            Store.User u = r.tokenUser();
            JsonObject rule = r.json();
            if (!rule.has("symbol") || rule.get("symbol").getAsString().isEmpty()) {
                throw new ApiError("param_error", "symbol is required");
            }
            rule.remove("id");
            rule.addProperty("user_id", u.id);
            rule.addProperty("userId", u.id);
            rule.addProperty("status", "ACTIVE");
            rule.addProperty("is_expired", false);
            rule.addProperty("trigger_count", 0);
            rule.addProperty("revision", 1);
            return store.add("alert_v2", rule);
        });
        s.route("v2/alert/update", r -> {
            Store.User u = r.tokenUser();
            JsonObject body = r.json();
            JsonObject rule = revised(store, u, body);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("revision") && !e.getKey().equals("token")) {
                    rule.add(e.getKey(), e.getValue());
                }
            }
            return bump(rule);
        });
        s.route("v2/alert/start", r -> {
            JsonObject rule = revised(store, r.tokenUser(), r.json());
            rule.addProperty("status", "ACTIVE");
            return bump(rule);
        });
        s.route("v2/alert/stop", r -> {
            JsonObject rule = revised(store, r.tokenUser(), r.json());
            rule.addProperty("status", "PAUSED");
            return bump(rule);
        });
        s.route("v2/alert/delete", r -> {
            JsonObject rule = revised(store, r.tokenUser(), r.json());
            store.table("alert_v2").remove(rule);
            JsonObject o = new JsonObject();
            o.add("id", rule.get("id"));
            o.addProperty("deleted", true);
            return o;
        });
        s.route("v2/alert/list", r -> snakePage(store.ofUser("alert_v2", r.tokenUser()), r.page(), r.pageSize()));
        s.route("v2/alert/scenes", r -> {
            r.tokenUser();
            return store.seed("alertScenes.json");
        });
        s.route("v2/alert/events", r -> {
            Store.User u = r.tokenUser();
            int alertId = r.intOf("alert_id", -1);
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject e : store.ofUser("alert_events", u)) {
                if (e.get("alert_id").getAsInt() == alertId) {
                    events.add(e);
                }
            }
            return snakePage(events, r.page(), r.pageSize());
        });

        // ---- equity guard ----
        s.route("cloudNV/set", r -> {
            Store.User u = r.tokenUser();
            JsonObject nv = guard(store, u, r, true);
            nv.addProperty("slValue", r.doubleOf("slValue", 0));
            nv.addProperty("tpValue", r.doubleOf("tpValue", 0));
            nv.addProperty("isNotice", Boolean.parseBoolean(r.str("isNotice")) || "1".equals(r.str("isNotice")));
            nv.addProperty("isClose", Boolean.parseBoolean(r.str("isClose")) || "1".equals(r.str("isClose")));
            nv.addProperty("lastTime", System.currentTimeMillis());
            return nv;
        });
        s.route("cloudNV/get", r -> guard(store, r.tokenUser(), r, false));
        s.route("cloudNV/start", r -> {
            Store.User u = r.tokenUser();
            JsonObject nv = guard(store, u, r, false);
            if (nv == null) {
                throw new ApiError("not_found", "set the equity guard first");
            }
            nv.addProperty("status", 1);
            Double equity = GuardTriggers.equity(nv);
            if (equity != null) {
                nv.addProperty("startNv", equity);
            }
            return null;
        });
        s.route("cloudNV/stop", r -> {
            Store.User u = r.tokenUser();
            JsonObject nv = guard(store, u, r, false);
            if (nv == null) {
                throw new ApiError("not_found", "set the equity guard first");
            }
            nv.addProperty("status", 0);
            return null;
        });
        s.route("cloudNV/getHistoryList", r -> {
            Store.User u = r.tokenUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.ofUser("nv_history", u)) {
                if (h.get("serverName").getAsString().equals(r.str("serverName")) && h.get("mt4id").getAsString().equals(r.str("mt4Id"))) {
                    list.add(0, h);
                }
            }
            return ContentRoutes.page(list, r.page(), r.pageSize());
        });

        // ---- trailing stop ----
        s.route("cloud/setTailSL", r -> {
            Store.User u = r.tokenUser();
            JsonObject t = null;
            for (JsonObject o : store.ofUser("tailSL", u)) {
                if (o.get("orderNo").getAsString().equals(r.need("orderNo")) && o.get("serverName").getAsString().equals(r.str("serverName"))) {
                    t = o;
                }
            }
            if (t == null) {
                t = fields(r);
                t.addProperty("userId", u.id);
                t.addProperty("createTime", System.currentTimeMillis());
                store.add("tailSL", t);
            }
            t.addProperty("point", r.intOf("point", 0));
            t.addProperty("step", r.intOf("step", 0));
            t.addProperty("lastTime", System.currentTimeMillis());
            if (r.intOf("point", 0) <= 0) {
                store.table("tailSL").remove(t);
            }
            return null;
        });
        s.route("cloud/deleteTailSL", r -> {
            Store.User u = r.tokenUser();
            store.table("tailSL").removeIf(o -> o.get("userId").getAsInt() == u.id && o.get("orderNo").getAsString().equals(r.str("orderNo")));
            return null;
        });
        s.route("cloud/getTailSLList", r -> {
            Store.User u = r.tokenUser();
            JsonArray list = new JsonArray();
            for (JsonObject o : store.ofUser("tailSL", u)) {
                if (o.get("serverName").getAsString().equals(r.str("serverName")) && o.get("mt4Id").getAsString().equals(r.str("mt4Id"))) {
                    list.add(o);
                }
            }
            return list;
        });

        // ---- quote alert subscriptions ----
        s.route("quote/getSubscribeList", r -> {
            JsonArray list = new JsonArray();
            store.ofUser("quoteSubscribe", r.tokenUser()).forEach(list::add);
            return list;
        });
        s.route("quote/subscribe", r -> {
            Store.User u = r.tokenUser();
            JsonObject o = fields(r, "id", "userId");
            r.need("symbol");
            o.addProperty("userId", u.id);
            o.addProperty("enable", true);
            o.addProperty("subscribeTime", System.currentTimeMillis() / 1000);
            o.addProperty("brokerCode", brokerOfServer(store, r.str("serverName")));
            store.add("quoteSubscribe", o);
            return true;
        });
        s.route("quote/modifySubscribe", r -> {
            Store.User u = r.tokenUser();
            JsonObject o = own(store, "quoteSubscribe", u, r.intOf("id", -1));
            for (Map.Entry<String, JsonElement> e : fields(r, "id", "userId").entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            return true;
        });
        s.route("quote/unsubscribe", r -> {
            Store.User u = r.tokenUser();
            for (String id : r.need("ids").split(",")) {
                store.table("quoteSubscribe").remove(own(store, "quoteSubscribe", u, Integer.parseInt(id.trim())));
            }
            return true;
        });
    }

    /** The code of the broker whose company lists the server (servers.json), else the default broker's. */
    private static String brokerOfServer(Store store, String serverName) {
        for (Map.Entry<String, JsonElement> company : store.seed("servers.json").getAsJsonObject().entrySet()) {
            for (JsonElement server : company.getValue().getAsJsonArray()) {
                if (!server.getAsJsonObject().get("name").getAsString().equals(serverName)) {
                    continue;
                }
                for (JsonElement broker : store.seed("brokers.json").getAsJsonArray()) {
                    JsonObject b = broker.getAsJsonObject();
                    if (b.get("mt4CompanyList").toString().contains("\"" + company.getKey() + "\"")
                            || b.get("mt5CompanyList").toString().contains("\"" + company.getKey() + "\"")) {
                        return b.get("code").getAsString();
                    }
                }
            }
        }
        for (JsonElement broker : store.seed("brokers.json").getAsJsonArray()) {
            if (broker.getAsJsonObject().get("isDefault").getAsBoolean()) {
                return broker.getAsJsonObject().get("code").getAsString();
            }
        }
        return "";
    }

    /** The rule named by the body's id, if the body's revision is the current one. */
    private static JsonObject revised(Store store, Store.User u, JsonObject body) throws ApiError {
        int id = body.has("id") ? body.get("id").getAsInt() : -1;
        JsonObject rule = own(store, "alert_v2", u, id);
        if (body.has("revision") && body.get("revision").getAsInt() != rule.get("revision").getAsInt()) {
            throw new ApiError("revision_conflict", "the alert was changed elsewhere");
        }
        return rule;
    }

    private static JsonObject bump(JsonObject rule) {
        rule.addProperty("revision", rule.get("revision").getAsInt() + 1);
        return rule;
    }

    private static JsonObject snakePage(List<JsonObject> all, int page, int size) {
        JsonObject p = ContentRoutes.page(all, page, size);
        JsonObject o = new JsonObject();
        o.addProperty("page_index", page);
        o.addProperty("page_size", size);
        o.add("total_count", p.get("totalCount"));
        o.add("total_pages", p.get("totalPageCount"));
        o.add("result", p.get("list"));
        return o;
    }

    private static JsonObject guard(Store store, Store.User u, Req r, boolean create) throws ApiError {
        String server = r.need("serverName"), mt4Id = r.need("mt4Id");
        for (JsonObject nv : store.ofUser("nv", u)) {
            if (nv.get("serverName").getAsString().equals(server) && nv.get("mt").getAsString().equals(mt4Id)) {
                return nv;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject nv = new JsonObject();
        nv.addProperty("userId", u.id);
        nv.addProperty("serverName", server);
        nv.addProperty("mt", mt4Id);
        nv.addProperty("mtType", r.intOf("mtType", 1));
        nv.addProperty("status", 0);
        nv.addProperty("createTime", System.currentTimeMillis());
        store.add("nv", nv);
        nv.add("cnvid", nv.get("id"));
        return nv;
    }
}
