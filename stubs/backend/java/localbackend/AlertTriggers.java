/*
 * Stand-in backend (not the real service): fires cloud alerts. Every few seconds the price of each
 * alerted symbol (the close of the current minute of the strategy quote history) is checked against
 * the active price alerts; a fired alert adds a trigger event (second version), counts the
 * trigger and leaves an alert message for the user (message type 6), which the unread count sees.
 * Indicator conditions are not evaluated here.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AlertTriggers {
    private AlertTriggers() {
    }

    static double price(Store store, String symbol) throws BackendServer.ApiError {
        JsonObject bar = StrategyRoutes.bars(store, symbol, 1, System.currentTimeMillis() / 1000, 1).get(0).getAsJsonObject();
        double scale = Math.pow(10, StrategyRoutes.symbolSeed(store, symbol)[0]);
        return (bar.get("open").getAsDouble() + bar.get("close").getAsDouble()) / scale;
    }

    /** Checks every active alert once. */
    static synchronized void check(Store store) {
        for (JsonObject rule : store.table("alert_v2")) {
            if (!"ACTIVE".equals(rule.get("status").getAsString()) || !rule.has("symbol")) {
                continue;
            }
            try {
                Boolean met = met(rule.getAsJsonObject("condition_tree"), price(store, rule.get("symbol").getAsString()));
                if (Boolean.TRUE.equals(met) && !rule.has("fired")) {
                    rule.addProperty("fired", true);
                    rule.addProperty("trigger_count", rule.get("trigger_count").getAsInt() + 1);
                    JsonObject event = new JsonObject();
                    event.add("userId", rule.get("userId"));
                    event.add("alert_id", rule.get("id"));
                    event.addProperty("trigger_time", System.currentTimeMillis());
                    event.addProperty("delivery_status", "SENT");
                    store.add("alert_events", event);
                    message(store, rule.get("userId").getAsInt(), rule.get("symbol").getAsString());
                    if ("ONCE".equals(rule.has("trigger_mode") ? rule.get("trigger_mode").getAsString() : "")) {
                        rule.addProperty("status", "PAUSED");
                    }
                } else if (Boolean.FALSE.equals(met)) {
                    // Crossing back re-arms a repeating alert.
                    rule.remove("fired");
                }
            } catch (BackendServer.ApiError | RuntimeException e) {
                // Unknown symbol or a rule this stand-in can't read: it stays silent.
            }
        }
        for (JsonObject alert : store.table("alert_quote")) {
            if (alert.get("isRunning").getAsInt() != 1) {
                continue;
            }
            try {
                double p = price(store, alert.get("symbol").getAsString());
                double value = alert.get("value").getAsDouble();
                boolean above = !alert.has("type") || "1".equals(alert.get("type").getAsString());
                if (above ? p >= value : p <= value) {
                    alert.addProperty("isRunning", 0);
                    alert.addProperty("lastTime", System.currentTimeMillis());
                    message(store, alert.get("userId").getAsInt(), alert.get("symbol").getAsString());
                }
            } catch (BackendServer.ApiError | RuntimeException e) {
                // as above
            }
        }
    }

    /**
     * Whether the price conditions of a condition tree hold: null when the tree has no price
     * condition. Events cross_up/above need price >= value, cross_down/below price <= value.
     */
    static Boolean met(JsonObject tree, double price) {
        if (tree == null) {
            return null;
        }
        boolean and = !"OR".equalsIgnoreCase(tree.has("logic") ? tree.get("logic").getAsString() : "AND");
        JsonArray children = tree.has("children") ? tree.getAsJsonArray("children") : new JsonArray();
        Boolean result = null;
        for (JsonElement e : children) {
            JsonObject node = e.getAsJsonObject();
            Boolean one = node.has("children") ? met(node, price) : node(node, price);
            if (one == null) {
                continue;
            }
            result = result == null ? one : (and ? result && one : result || one);
        }
        return result;
    }

    private static Boolean node(JsonObject node, double price) {
        if (!"price".equals(node.has("type") ? node.get("type").getAsString() : "price") || !node.has("params")
                || !node.getAsJsonObject("params").has("value")) {
            return null;
        }
        double value = node.getAsJsonObject("params").get("value").getAsDouble();
        String event = node.has("event") ? node.get("event").getAsString() : "";
        if (event.equals("cross_up") || event.equals("above")) {
            return price >= value;
        }
        if (event.equals("cross_down") || event.equals("below")) {
            return price <= value;
        }
        return null;
    }

    private static void message(Store store, int userId, String symbol) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("msgType", 6);
        m.addProperty("title", symbol + " alert");
        m.addProperty("content", symbol + " reached the price of your alert");
        m.addProperty("createTime", System.currentTimeMillis());
        store.add("messages", m);
        m.add("msgId", m.get("id"));
    }
}
