/*
 * Stand-in backend (not the real service): copy trading (cloudFollow/*). A user's follower and
 * trader accounts (MT4 logins on a server; a trader account gets a follow code), the follow
 * relations between a follower account and a trader account with their copy settings, and a
 * follower account's risk limits. An account whose login the trading gateway's seed knows reads
 * as connected, any other as failed sign-in. Codes as the app's Dic: futype 1 follower, 2 trader;
 * loginCode 0 connected, 4 sign-in failed; frtype 1 rate, 2 fixed lots; tradeType 1 full, 2 no open.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localbackend.BackendServer.ApiError;

final class FollowRoutes {
    private static final String ACCOUNTS = "follow_account";
    private static final String RELATIONS = "follow_relation";
    private static final String ORDERS = "follow_order";

    private FollowRoutes() {
    }

    /** The account as the app reads it: without its password, with its followers and profit. */
    private static JsonObject view(Store store, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("password");
        int followers = 0;
        double profit = 0;
        for (JsonObject r : store.table(RELATIONS)) {
            if (r.get("isDelete").getAsBoolean()) {
                continue;
            }
            if (r.get("traderFuid").getAsInt() == a.get("fuid").getAsInt()) {
                followers++;
            }
            if (r.get("followerFuid").getAsInt() == a.get("fuid").getAsInt()) {
                profit += r.get("followProfit").getAsDouble();
            }
        }
        o.addProperty("followCount", followers);
        o.addProperty("followProfit", profit);
        return o;
    }

    private static JsonObject account(Store store, Store.User u, int fuid) throws ApiError {
        JsonObject a = store.find(ACCOUNTS, fuid);
        if (a == null || a.get("isDelete").getAsBoolean() || (u != null && a.get("userId").getAsInt() != u.id)) {
            throw new ApiError("not_found", "no such follow account " + fuid);
        }
        return a;
    }

    private static JsonObject trader(Store store, String code) throws ApiError {
        for (JsonObject a : store.table(ACCOUNTS)) {
            if (!a.get("isDelete").getAsBoolean() && code.equalsIgnoreCase(a.get("code").getAsString())) {
                return a;
            }
        }
        throw new ApiError("not_found", "no trader with follow code " + code);
    }

    private static JsonObject relation(Store store, Store.User u, int frid) throws ApiError {
        JsonObject r = store.find(RELATIONS, frid);
        if (r == null || r.get("userId").getAsInt() != u.id) {
            throw new ApiError("not_found", "no such follow relation " + frid);
        }
        return r;
    }

    /** Signs the account in: the gateway knows its login on that server, or sign-in fails. */
    private static void connect(Store store, JsonObject a) {
        Store.MtAccount mt = store.mtAccount(1, a.get("serverName").getAsString(), a.get("mt4id").getAsLong());
        a.addProperty("loginCode", mt != null ? 0 : 4);
        a.addProperty("fuStatus", mt != null ? 0 : 1);
        a.addProperty("accountCurrency", mt != null ? mt.currency : "USD");
        a.addProperty("netValue", mt != null ? mt.balance : 0);
        a.addProperty("lastUpdateTime", System.currentTimeMillis());
    }

    private static JsonObject newAccount(Req r, Store store, Store.User u, int futype) throws ApiError {
        String server = r.need("serverName");
        long login = r.longOf("mt4id", 0);
        if (login <= 0) {
            throw new ApiError("param_error", "mt4id is required");
        }
        for (JsonObject a : store.ofUser(ACCOUNTS, u)) {
            if (!a.get("isDelete").getAsBoolean() && a.get("mt4id").getAsLong() == login
                    && a.get("serverName").getAsString().equals(server)) {
                throw new ApiError("account_exists", "account " + login + " on " + server + " is already added");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("userId", u.id);
        a.addProperty("futype", futype);
        a.addProperty("mt4id", login);
        a.addProperty("serverName", server);
        a.addProperty("password", r.str("password"));
        a.addProperty("isDelete", false);
        a.addProperty("createTime", System.currentTimeMillis());
        a.addProperty("maxVolume", 0);
        a.addProperty("maxSlipPoint", 0);
        store.add(ACCOUNTS, a);
        a.addProperty("fuid", a.get("id").getAsInt());
        a.addProperty("code", futype == 2 ? Integer.toString(a.get("id").getAsInt() * 7919 % 1000000 + 100000, 36).toUpperCase() : "");
        connect(store, a);
        return view(store, a);
    }

    private static JsonArray relations(Store store, String side, int fuid) {
        JsonArray list = new JsonArray();
        for (JsonObject rel : store.table(RELATIONS)) {
            if (!rel.get("isDelete").getAsBoolean() && rel.get(side).getAsInt() == fuid) {
                list.add(rel);
            }
        }
        return list;
    }

    private static void applySettings(Req r, JsonObject rel) throws ApiError {
        int tradeType = r.intOf("tradeType", 0);
        int frType = r.intOf("frType", 0);
        int value = r.intOf("ruleValue", 0);
        if ((tradeType != 1 && tradeType != 2) || (frType != 1 && frType != 2) || value <= 0) {
            throw new ApiError("param_error", "tradeType, frType and a ruleValue above 0 are required");
        }
        rel.addProperty("tradeType", tradeType);
        rel.addProperty("frtype", frType);
        rel.addProperty("frtypeValue", value);
        rel.addProperty("lastTime", System.currentTimeMillis());
    }

    static void register(BackendServer s, Store store) {
        s.route("cloudFollow/getAccounts", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : store.ofUser(ACCOUNTS, r.user())) {
                if (!a.get("isDelete").getAsBoolean()) {
                    list.add(view(store, a));
                }
            }
            return list;
        });
        s.route("cloudFollow/addFollowAccount", r -> {
            Store.User u = store.userBySecret(r.str("userSecret"));
            if (u == null) {
                throw new ApiError("logout", "please log in again");
            }
            return newAccount(r, store, u, 1);
        });
        s.route("cloudFollow/createTraderAccount", r -> newAccount(r, store, r.user(), 2));
        BackendServer.Handler byCode = r -> {
            r.user();
            return view(store, trader(store, r.need("code")));
        };
        s.route("cloudFollow/bindByFollowCode", byCode);
        s.route("cloudFollow/getTraderByFollowCode", byCode);
        s.route("cloudFollow/updatePassword", r -> {
            JsonObject a = account(store, r.user(), r.intOf("fuid", -1));
            a.addProperty("password", r.need("password"));
            connect(store, a);
            return String.valueOf(a.get("fuid").getAsInt());
        });
        s.route("cloudFollow/reconnectFollowAccount", r -> {
            JsonObject a = account(store, r.user(), r.intOf("fuid", -1));
            connect(store, a);
            return String.valueOf(a.get("fuid").getAsInt());
        });
        s.route("cloudFollow/deleteFollowAccount", r -> {
            JsonObject a = account(store, r.user(), r.intOf("fuid", -1));
            a.addProperty("isDelete", true);
            for (JsonObject rel : store.table(RELATIONS)) {
                if (rel.get("followerFuid").getAsInt() == a.get("fuid").getAsInt()
                        || rel.get("traderFuid").getAsInt() == a.get("fuid").getAsInt()) {
                    rel.addProperty("isDelete", true);
                }
            }
            return String.valueOf(a.get("fuid").getAsInt());
        });
        s.route("cloudFollow/updateRiskSettings", r -> {
            JsonObject a = account(store, r.user(), r.intOf("fuid", -1));
            a.addProperty("maxVolume", r.intOf("maxLots", 0));
            a.addProperty("maxSlipPoint", r.intOf("slippage", 0));
            a.addProperty("maxFloatProfitMoney", r.intOf("maxFloatProfitMoney", 0));
            a.addProperty("maxFloatLossMoney", r.intOf("maxFloatLossMoney", 0));
            return String.valueOf(a.get("fuid").getAsInt());
        });
        s.route("cloudFollow/addFollowRelation", r -> {
            Store.User u = r.user();
            JsonObject follower = account(store, u, r.intOf("fuid", -1));
            JsonObject trader = trader(store, r.need("code"));
            if (follower.get("futype").getAsInt() != 1 || trader.get("futype").getAsInt() != 2) {
                throw new ApiError("param_error", "a follower account follows a trader account");
            }
            for (JsonElement rel : relations(store, "followerFuid", follower.get("fuid").getAsInt())) {
                if (rel.getAsJsonObject().get("traderFuid").getAsInt() == trader.get("fuid").getAsInt()) {
                    throw new ApiError("relation_exists", "this account already follows that trader");
                }
            }
            JsonObject rel = new JsonObject();
            rel.addProperty("userId", u.id);
            rel.addProperty("followerFuid", follower.get("fuid").getAsInt());
            rel.addProperty("traderFuid", trader.get("fuid").getAsInt());
            rel.addProperty("srcMt4id", follower.get("mt4id").getAsLong());
            rel.addProperty("srcServerName", follower.get("serverName").getAsString());
            rel.addProperty("dstMt4id", trader.get("mt4id").getAsLong());
            rel.addProperty("dstServerName", trader.get("serverName").getAsString());
            rel.addProperty("loginCode", follower.get("loginCode").getAsInt());
            rel.addProperty("connectStatus", trader.get("loginCode").getAsInt());
            rel.addProperty("accountCurrency", follower.get("accountCurrency").getAsString());
            rel.addProperty("followProfit", 0);
            rel.addProperty("isDelete", false);
            rel.addProperty("createTime", System.currentTimeMillis());
            applySettings(r, rel);
            store.add(RELATIONS, rel);
            rel.addProperty("frid", rel.get("id").getAsInt());
            return String.valueOf(rel.get("frid").getAsInt());
        });
        s.route("cloudFollow/getTraderAccounts", r -> {
            account(store, r.user(), r.intOf("fuid", -1));
            return relations(store, "followerFuid", r.intOf("fuid", -1));
        });
        s.route("cloudFollow/getFollowerAccounts", r -> {
            account(store, r.user(), r.intOf("fuid", -1));
            JsonArray all = relations(store, "traderFuid", r.intOf("fuid", -1));
            int size = r.pageSize();
            JsonArray page = new JsonArray();
            for (int i = (r.page() - 1) * size; i < all.size() && page.size() < size; i++) {
                page.add(all.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", page);
            o.addProperty("totalCount", all.size());
            o.addProperty("totalPageCount", (all.size() + size - 1) / size);
            return o;
        });
        s.route("cloudFollow/getRelationAccount", r -> relation(store, r.user(), r.intOf("frid", -1)));
        s.route("cloudFollow/getRelationOrders", r -> {
            JsonObject rel = relation(store, r.user(), r.intOf("frid", -1));
            JsonArray list = new JsonArray();
            for (JsonObject order : store.table(ORDERS)) {
                if (order.get("frid").getAsInt() == rel.get("frid").getAsInt() && !order.has("closeTime")) {
                    list.add(order);
                }
            }
            return list;
        });
        s.route("cloudFollow/updateFollowSettings", r -> {
            JsonObject rel = relation(store, r.user(), r.intOf("frid", -1));
            applySettings(r, rel);
            return String.valueOf(rel.get("frid").getAsInt());
        });
        s.route("cloudFollow/deleteFollowRelation", r -> {
            JsonObject rel = relation(store, r.user(), r.intOf("frid", -1));
            rel.addProperty("isDelete", true);
            return String.valueOf(rel.get("frid").getAsInt());
        });
    }
}
