/*
 * Stand-in backend (not the real service): fires the equity guard. Every guard.checkSeconds the
 * equity of each account whose guard is on (status 1) is read from the trading server, which the
 * trading gateway stand-in hands in as desk when it runs in the same process (without it no guard
 * fires). At or below the reserved amount (slValue) or at or above the target amount (tpValue) the
 * guard fires: status 4, a history row (optType 1 reserved, 2 target; the equity at the start and at
 * the trigger), the account's positions closed when isClose, a trade message when isNotice.
 */
package localbackend;

import com.google.gson.JsonObject;

public final class GuardTriggers {
    private GuardTriggers() {
    }

    /** The trading server's side of the guard. */
    public interface Desk {
        /** The account's equity, null when the server doesn't know the account. */
        Double equity(String serverName, long login);

        void closePositions(String serverName, long login);
    }

    public static volatile Desk desk;

    static Double equity(JsonObject nv) {
        Desk d = desk;
        return d == null ? null : d.equity(nv.get("serverName").getAsString(), nv.get("mt").getAsLong());
    }

    /** Checks every guard that is on once. */
    static synchronized void check(Store store) {
        for (JsonObject nv : store.table("nv")) {
            Double equity = nv.get("status").getAsInt() == 1 ? equity(nv) : null;
            if (equity == null) {
                continue;
            }
            double sl = nv.has("slValue") ? nv.get("slValue").getAsDouble() : 0;
            double tp = nv.has("tpValue") ? nv.get("tpValue").getAsDouble() : 0;
            int optType = sl > 0 && equity <= sl ? 1 : tp > 0 && equity >= tp ? 2 : 0;
            if (optType == 0) {
                continue;
            }
            nv.addProperty("status", 4);
            nv.addProperty("triggerNv", equity);
            nv.addProperty("lastTime", System.currentTimeMillis());
            if (nv.has("isClose") && nv.get("isClose").getAsBoolean()) {
                desk.closePositions(nv.get("serverName").getAsString(), nv.get("mt").getAsLong());
            }
            JsonObject h = new JsonObject();
            for (String k : new String[]{"userId", "serverName", "slValue", "tpValue", "isNotice", "isClose", "startNv", "triggerNv"}) {
                if (nv.has(k)) {
                    h.add(k, nv.get(k));
                }
            }
            h.add("cnvid", nv.get("id"));
            h.add("mt4id", nv.get("mt"));
            h.addProperty("optType", optType);
            h.addProperty("optStatus", 1);
            h.addProperty("createTime", System.currentTimeMillis());
            store.add("nv_history", h);
            h.add("cnvhid", h.get("id"));
            if (nv.has("isNotice") && nv.get("isNotice").getAsBoolean()) {
                JsonObject m = new JsonObject();
                m.add("userId", nv.get("userId"));
                m.addProperty("msgType", 7);
                m.addProperty("title", "Equity guard");
                m.addProperty("content", "The equity of " + nv.get("mt").getAsString() + " reached "
                        + (optType == 1 ? "the reserved amount" : "the target amount") + ": " + equity);
                m.addProperty("createTime", System.currentTimeMillis());
                store.add("messages", m);
                m.add("msgId", m.get("id"));
            }
        }
    }
}
