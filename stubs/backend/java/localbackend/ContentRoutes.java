/*
 * Stand-in backend (not the real service): configuration and content. Domain list and probe, the
 * trading gateway list, version and download links, the encrypted broker and server lists, symbol
 * config, news and the economic calendar, messages with unread counts, banners, feedback, push
 * tokens, statistics reports and the trade-notice switch.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import localbackend.BackendServer.ApiError;

final class ContentRoutes {
    private ContentRoutes() {
    }

    /**
     * The list format the app decodes (BrokerProfile, ServerProfile): {version, text}, text =
     * Base64(AES/ECB/PKCS5(key = MD5(list secret), gzip(JSON))). version = MD5 of the JSON.
     */
    static JsonObject encryptedList(Store store, String seedName) {
        String json = store.seedText(seedName);
        JsonObject o = new JsonObject();
        o.addProperty("version", Signature.md5(json));
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(json.getBytes(StandardCharsets.UTF_8));
            }
            byte[] key = MessageDigest.getInstance("MD5").digest(store.setting("list.secret", "").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            o.addProperty("text", Base64.getEncoder().encodeToString(cipher.doFinal(zipped.toByteArray())));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JsonObject page(Iterable<? extends JsonElement> all, int page, int size) {
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonElement e : all) {
            if (total >= (page - 1) * size && total < page * size) {
                items.add(e);
            }
            total++;
        }
        JsonObject o = new JsonObject();
        o.add("list", items);
        o.addProperty("totalCount", total);
        o.addProperty("totalPageCount", (total + size - 1) / size);
        return o;
    }

    /** The seed's banners; an image given as a path on this server (/ad/image/...) gets the server's root. */
    private static JsonArray banners(Store store) {
        JsonArray list = store.seed("ads.json").getAsJsonArray().deepCopy();
        for (JsonElement e : list) {
            String img = e.getAsJsonObject().get("imgUrl").getAsString();
            if (img.startsWith("/")) {
                e.getAsJsonObject().addProperty("imgUrl", store.root() + img);
            }
        }
        return list;
    }

    private static JsonObject domainBean(Store store) {
        JsonObject o = new JsonObject();
        JsonArray roots = new JsonArray();
        roots.add(store.root());
        o.add("result", roots);
        o.addProperty("version", Signature.md5(roots.toString()));
        return o;
    }

    private static JsonObject dcBean(Store store) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        String[] urls = store.setting("gateway.urls", "ws://127.0.0.1:17443/").split(",");
        for (int i = 0; i < urls.length; i++) {
            JsonObject dc = new JsonObject();
            dc.addProperty("uniqueId", "local" + i);
            dc.addProperty("name", "local" + (i == 0 ? "" : " " + i));
            dc.addProperty("url", urls[i].trim());
            list.add(dc);
        }
        o.add("dcServerList", list);
        o.addProperty("version", Signature.md5(list.toString()));
        return o;
    }

    static void register(BackendServer s, Store store) {
        s.route("config/checkedSystem", r -> System.currentTimeMillis());
        s.route("config/getApiConfig", r -> domainBean(store));
        s.route("config/getApiConfigVersion", r -> domainBean(store).get("version"));
        s.route("config/getDCServerConfig", r -> dcBean(store));
        s.route("config/getDCServerConfigVersion", r -> dcBean(store).get("version"));
        s.route("config/getBase", r -> store.seed("base.json"));
        s.route("config/getAppDownUrl", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("appStore", store.root() + "/download/ios");
            o.addProperty("googlePlay", store.root() + "/download/android");
            o.addProperty("apk", store.root() + "/download/app.apk");
            return o;
        });
        s.route("android/app-fx-version.json", r -> store.seed("version.json"));
        s.route("config/addUnknowSymbol", r -> {
            String server = r.need("serverName");
            for (String symbol : r.need("symbols").split(",")) {
                JsonObject o = new JsonObject();
                o.addProperty("serverName", server);
                o.addProperty("symbol", symbol.trim());
                store.add("unknownSymbols", o);
            }
            return null;
        });
        s.route("config/feedback", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("email", r.str("email"));
            o.addProperty("type", r.intOf("type", 1));
            String content = r.need("content");
            if (content.length() > 500) {
                throw new ApiError("param_error", "content is too long");
            }
            o.addProperty("content", content);
            o.addProperty("createTime", System.currentTimeMillis());
            store.add("feedback", o);
            return null;
        });

        // ---- broker and server lists ----
        s.route("broker/getAllBrokerList", r -> encryptedList(store, "brokers.json"));
        s.route("broker/getAllBrokerListVersion", r -> encryptedList(store, "brokers.json").get("version"));
        s.route("broker/getServerList", r -> encryptedList(store, "servers.json"));
        s.route("broker/getServerListVersion", r -> encryptedList(store, "servers.json").get("version"));
        s.route("broker/getServerList5", r -> encryptedList(store, "servers5.json"));
        s.route("broker/getServerList5Version", r -> encryptedList(store, "servers5.json").get("version"));
        s.route("broker/getSymbolConfigList", r -> store.seed("symbolConfig.json"));
        s.route("broker/getSymbolConfigListVersion", r -> store.seed("symbolConfig.json").getAsJsonObject().get("version"));
        s.route("broker/getSymbolNamePack", r -> symbolNames(store, r.str("lang")));
        s.route("broker/getSymbolNamePackVersion", r -> symbolNames(store, r.str("lang")).get("md5"));

        // ---- news and calendar ----
        s.route("news/newsList", r -> {
            JsonArray all = store.seed("news.json").getAsJsonArray();
            return page(all, r.intOf("pageIndex", 1), 20).get("list");
        });
        s.route("news/newsDetail", r -> byId(store.seed("news.json").getAsJsonArray(), "flashId", r.intOf("id", -1)));
        s.route("news/calendars", r -> calendarDay(store, r.intOf("time", 0), r.intOf("offset", 0), null));
        s.route("news/getSymbolCalendars", r -> calendarDay(store, r.intOf("time", 0), r.intOf("offset", 0), r.need("symbolCode")));
        s.route("news/getCalendar", r -> timed(byId(store.seed("calendar.json").getAsJsonArray(), "eventId", r.intOf("id", -1))));
        s.route("news/getIndex", r -> {
            // History of one indicator: earlier events with the same metaId.
            JsonObject event = byId(store.seed("calendar.json").getAsJsonArray(), "eventId", r.intOf("id", -1));
            JsonArray history = new JsonArray();
            for (JsonElement e : store.seed("calendar.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("metaId").equals(event.get("metaId"))) {
                    history.add(timed(e.getAsJsonObject()));
                }
            }
            return page(history, r.page(), r.pageSize());
        });

        // ---- messages ----
        s.route("appMsg/getUnreadMsgTotal", r -> {
            Store.User u = r.user();
            int unread = 0;
            for (JsonElement e : messages(store, u)) {
                JsonObject m = e.getAsJsonObject();
                String readKey = readKey(m.get("msgType").getAsInt());
                long lastRead = readKey == null ? Long.MAX_VALUE : r.longOf(readKey, 0);
                if (m.get("msgId").getAsLong() > lastRead) {
                    unread++;
                }
            }
            return unread;
        });
        s.route("appMsg/getLastMsgSummary", r -> {
            JsonArray list = messages(store, r.user());
            return list.size() == 0 ? null : list.get(list.size() - 1);
        });
        String[][] lists = {{"getSysMsgList", "1"}, {"getBrokerMsgList", "2"}, {"getSubscribeMsgList", "3"},
                {"getStrategyMsgList", "4"}, {"getVipMsgList", "5"}, {"getAlertMsgList", "6"},
                {"getAlertTradeMsgList", "7"}, {"getQuoteMsgList", "9"}};
        for (String[] l : lists) {
            s.route("appMsg/" + l[0], r -> {
                JsonArray ofType = new JsonArray();
                for (JsonElement e : messages(store, r.user())) {
                    if (e.getAsJsonObject().get("msgType").getAsInt() == Integer.parseInt(l[1])) {
                        ofType.add(e);
                    }
                }
                return page(ofType, r.page(), r.pageSize());
            });
        }
        s.route("appMsg/receiveMsg", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("msgId", r.need("msgId"));
            store.add("receivedMsgs", o);
            return true;
        });
        s.route("account/registerPush", r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"googleToken", "huaweiToken", "aliToken"}) {
                o.addProperty(k, r.str(k));
            }
            store.add("pushTokens", o);
            return true;
        });

        // ---- banners ----
        s.route("ad/getBannerListForDiscover", r -> banners(store));
        s.route("ad/getBannerList", r -> banners(store));
        // a banner's image from the seed folder, e.g. /ad/image/banner.png
        s.unsigned("ad/image", r -> {
            byte[] data = store.seedFile(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (data == null) {
                throw new ApiError("not_found", "no such file");
            }
            return new BackendServer.Raw("image/png", data);
        });
        s.route("ad/getTopicList", r -> new JsonArray());
        s.route("ad/getBrokerADList", r -> new JsonArray());
        s.route("ad/getBannerConfigList", r -> new JsonObject());
        s.route("statistics/getMagic", r -> "");

        // ---- reports ----
        for (String path : new String[]{"statistics/updateTimeZone", "statistics/mt4AccountNew", "statistics/loginAction",
                "statistics/collectData", "statistics/invite", "statistics/mt4Client"}) {
            s.route(path, r -> {
                JsonObject o = BackendServer.GSON.toJsonTree(r.params).getAsJsonObject();
                o.addProperty("path", path);
                store.add("statistics", o);
                return true;
            });
        }
        s.route("alert/setTrade", r -> {
            Store.User u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("serverName", r.need("serverName"));
            o.addProperty("mt4Id", r.need("mt4Id"));
            o.addProperty("enable", r.str("enable"));
            store.add("tradeNotice", o);
            return null;
        });
    }

    private static String readKey(int msgType) {
        switch (msgType) {
            case 1: return "appMsgId";
            case 2: return "brokerMsgId";
            case 4: return "strategyMsgId";
            case 5: return "vipMsgId";
            case 6: return "alertMsgId";
            case 7: return "alertTradeMsgId";
            case 8: return "followMsgId";
            default: return null;
        }
    }

    /** The seeded messages for everybody plus the messages created for this user. */
    static JsonArray messages(Store store, Store.User u) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store.seed("messages.json").getAsJsonArray()) {
            all.add(e);
        }
        for (JsonObject m : store.ofUser("messages", u)) {
            all.add(m);
        }
        return all;
    }

    private static JsonObject byId(JsonArray list, String field, int id) throws ApiError {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("not_found", "no item " + id);
    }

    /**
     * The calendar for time = -1 yesterday, 0 today, 1 tomorrow, 2 this week, 3 next week (weeks from
     * Monday), offset = the client's UTC offset in seconds. Seeded events are given as dayOffset +
     * secondOfDay, so the calendar is always around today.
     */
    private static JsonArray calendarDay(Store store, int time, int offset, String symbolCode) {
        long now = System.currentTimeMillis() / 1000 + offset;
        long today = now - Math.floorMod(now, 86400) - offset;
        // 1970-01-01 was a Thursday: days since then + 3, mod 7, is the days since Monday.
        long monday = today - Math.floorMod(Math.floorDiv(now, 86400) + 3, 7) * 86400L;
        long start = time < 2 ? today + time * 86400L : monday + (time - 2) * 7 * 86400L;
        long end = start + (time < 2 ? 86400 : 7 * 86400);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed("calendar.json").getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            long ts = today + event.get("dayOffset").getAsInt() * 86400L + event.get("secondOfDay").getAsLong();
            if (ts < start || ts >= end) {
                continue;
            }
            if (symbolCode != null && !symbolCode.contains(event.get("currency").getAsString())) {
                continue;
            }
            event.addProperty("timestamp", ts);
            out.add(event);
        }
        return out;
    }

    /**
     * A copy of a seeded event with its time as the day lists give it: today + dayOffset at
     * secondOfDay, in the zone of the offset that the app's calendar requests send (28800).
     */
    private static JsonObject timed(JsonObject seeded) {
        JsonObject event = seeded.deepCopy();
        long offset = 28800, now = System.currentTimeMillis() / 1000 + offset;
        event.addProperty("timestamp", now - Math.floorMod(now, 86400) - offset + event.get("dayOffset").getAsInt() * 86400L
                + event.get("secondOfDay").getAsLong());
        return event;
    }

    private static JsonObject symbolNames(Store store, String lang) {
        JsonObject pack = store.seed("symbolNames.json").getAsJsonObject();
        JsonElement names = pack.has(lang) ? pack.get(lang) : pack.get("en_US");
        JsonObject o = new JsonObject();
        o.addProperty("md5", Signature.md5(lang + names));
        o.add("symbols", names);
        return o;
    }
}
