/*
 * Stand-in backend (not the real service): accounts. Registration by phone or email with the codes
 * the server issues, login, password reset and change, nickname, avatar, email binding, the
 * auth token, linked MT4/MT5 accounts (only accounts the trading gateway stand-in knows), demo
 * accounts, account deletion.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import localbackend.BackendServer.ApiError;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static JsonObject userInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("userId", u.uid);
        o.addProperty("userName", u.userName);
        o.addProperty("ituCode", u.ituCode);
        o.addProperty("email", u.email);
        o.addProperty("nickName", u.nickName);
        o.addProperty("iconUrl", u.iconUrl);
        o.addProperty("userKey", u.userKey);
        o.addProperty("userSecret", u.userSecret);
        o.addProperty("authToken", u.token);
        o.addProperty("registerSource", u.registerSource);
        // Nothing is bought here, so every paid service's expiry stays 0 (not a member).
        o.addProperty("expiredDate", 0);
        JsonArray list = new JsonArray();
        u.mtAccounts.forEach(list::add);
        o.add("mt4List", list);
        return o;
    }

    private static void checkPassword(String pwd) throws ApiError {
        if (pwd.length() < 6 || pwd.length() > 64) {
            throw new ApiError("pwd_error", "password must be 6 to 20 characters");
        }
    }

    private static void checkNickName(Store store, String nickName, Store.User self) throws ApiError {
        if (nickName.isEmpty() || nickName.length() > 32) {
            throw new ApiError("nickname_error", "invalid nickname");
        }
        Store.User other = store.userByNickName(nickName);
        if (other != null && other != self) {
            throw new ApiError("nickname_exists", "nickname already taken");
        }
    }

    static void register(BackendServer s, Store store) {
        // ---- phone ----
        s.route("sms/sendRegisterMsgCode", r -> {
            String itu = r.need("ituCode"), phone = r.need("phone");
            // As email/sendRegisterCode: a number that has an account gets a reset code.
            store.issueCode(itu + phone, store.userByName(itu, phone) != null ? "reset" : "register");
            return true;
        });
        s.route("sms/sendLoginPasswordMsgCode", r -> {
            String itu = r.need("ituCode"), phone = r.need("phone");
            if (store.userByName(itu, phone) == null) {
                throw new ApiError("user_not_exists", "no account with this phone number");
            }
            store.issueCode(itu + phone, "reset");
            return true;
        });
        s.route("account/isExistsUserName", r -> store.userByName(r.str("ituCode"), r.need("userName")) != null);
        s.route("account/isExistsNickName", r -> store.userByNickName(r.need("nickName")) != null);
        s.route("account/register", r -> {
            String itu = r.need("ituCode"), phone = r.need("userName"), pwd = r.need("pwd");
            String nick = r.str("nickname").isEmpty() ? r.str("nickName") : r.str("nickname");
            checkPassword(pwd);
            if (store.userByName(itu, phone) != null) {
                throw new ApiError("user_exists", "this phone number is already registered");
            }
            checkNickName(store, nick, null);
            if (!store.useCode(itu + phone, "register", r.str("verifyCode"))) {
                throw new ApiError("code_error", "wrong verification code");
            }
            Store.User u = store.newUser();
            u.ituCode = itu;
            u.userName = phone;
            u.nickName = nick;
            u.referrer = r.str("referrer");
            u.registerSource = "phone";
            store.setPassword(u, pwd);
            return true;
        });
        s.route("account/login", r -> {
            Store.User u = store.userByName(r.str("ituCode"), r.need("userName"));
            if (u == null || !store.checkPassword(u, r.need("pwd"))) {
                throw new ApiError("login_error", "wrong account or password");
            }
            return userInfo(u);
        });
        s.route("account/forgetLoginPassword", r -> {
            String itu = r.str("ituCode"), phone = r.need("userName"), pwd = r.need("pwd");
            Store.User u = store.userByName(itu, phone);
            if (u == null) {
                throw new ApiError("user_not_exists", "no account with this phone number");
            }
            checkPassword(pwd);
            if (!store.useCode(itu + phone, "reset", r.str("code"))) {
                throw new ApiError("code_error", "wrong verification code");
            }
            store.setPassword(u, pwd);
            return true;
        });

        // ---- email ----
        s.route("email/isExistEmail", r -> store.userByEmail(r.need("email")) != null);
        s.route("email/sendRegisterCode", r -> {
            String email = r.need("email");
            // The app's forgotten-password screen sends its code through this call too: an
            // address that has an account gets a reset code (email/register still refuses it).
            store.issueCode(email, store.userByEmail(email) != null ? "reset" : "register");
            return true;
        });
        s.route("email/register", r -> {
            String email = r.need("email"), pwd = r.need("pwd");
            checkPassword(pwd);
            if (store.userByEmail(email) != null) {
                throw new ApiError("user_exists", "this email is already registered");
            }
            checkNickName(store, r.str("nickname"), null);
            if (!store.useCode(email, "register", r.str("verifyCode"))) {
                throw new ApiError("code_error", "wrong verification code");
            }
            Store.User u = store.newUser();
            u.email = email;
            u.nickName = r.str("nickname");
            u.referrer = r.str("referrer");
            u.registerSource = "email";
            store.setPassword(u, pwd);
            return true;
        });
        s.route("email/login", r -> {
            Store.User u = store.userByEmail(r.need("email"));
            if (u == null || !store.checkPassword(u, r.need("pwd"))) {
                throw new ApiError("login_error", "wrong email or password");
            }
            return userInfo(u);
        });
        s.route("email/sendForgetPasswordCode", r -> {
            String email = r.need("email");
            if (store.userByEmail(email) == null) {
                throw new ApiError("user_not_exists", "no account with this email");
            }
            store.issueCode(email, "reset");
            return true;
        });
        s.route("email/forgetLoginPassword", r -> {
            String email = r.need("email"), pwd = r.need("pwd");
            Store.User u = store.userByEmail(email);
            if (u == null) {
                throw new ApiError("user_not_exists", "no account with this email");
            }
            checkPassword(pwd);
            if (!store.useCode(email, "reset", r.str("code"))) {
                throw new ApiError("code_error", "wrong verification code");
            }
            store.setPassword(u, pwd);
            return true;
        });
        s.route("email/sendChangeEmailCode", r -> {
            r.user();
            String email = r.need("email");
            if (store.userByEmail(email) != null) {
                throw new ApiError("user_exists", "this email is already in use");
            }
            store.issueCode(email, "bind");
            return true;
        });
        // First binding: no password needed.
        s.route("email/initEmail", r -> {
            Store.User u = r.user();
            if (!u.email.isEmpty()) {
                throw new ApiError("email_exists", "an email is already bound");
            }
            return bindEmail(store, r, u);
        });
        // Change: the current password, sent as MD5 of the password the user typed.
        s.route("email/changeEmail", r -> {
            Store.User u = r.user();
            String pwd = r.need("pwd");
            if (!u.pwdMd5.equalsIgnoreCase(pwd)) {
                throw new ApiError("pwd_error", "wrong password");
            }
            return bindEmail(store, r, u);
        });

        // ---- signed-in user ----
        s.route("account/getUserInfo", r -> userInfo(r.user()));
        s.route("account/logout", r -> {
            r.user().token = null;
            return true;
        });
        s.route("auth/signService", r -> {
            Store.User u = r.user();
            if (u.token == null) {
                u.token = UUID.randomUUID().toString().replace("-", "");
            }
            return u.token;
        });
        s.route("account/getDifyJwtToken", r -> Signature.md5("ai:" + r.user().userKey));
        s.route("account/getApiKey", r -> r.user().userKey);
        s.route("account/getServices", r -> {
            r.user();
            return new JsonArray();
        });
        s.route("account/modifyNickName", r -> {
            Store.User u = r.user();
            String nick = r.need("nickName");
            checkNickName(store, nick, u);
            u.nickName = nick;
            return true;
        });
        s.route("account/modifyIconUrl", r -> {
            r.user().iconUrl = r.need("url");
            return true;
        });
        s.route("account/modifyLoginPassword", r -> {
            Store.User u = r.user();
            if (!store.checkPassword(u, r.need("oldLoginPassword"))) {
                throw new ApiError("pwd_error", "wrong password");
            }
            checkPassword(r.need("loginPassword"));
            store.setPassword(u, r.need("loginPassword"));
            return true;
        });
        s.route("account/deleteAccount", r -> {
            store.removeUser(r.user());
            return true;
        });
        s.unsigned("webapp/uploadApi/userIcon.action", r -> {
            byte[] image = multipartFile(r);
            if (image.length == 0) {
                throw new ApiError("param_error", "file1 is required");
            }
            return store.root() + "/webapp/upload/" + store.saveFile(image, ".jpg");
        });
        s.unsigned("webapp/upload", r -> {
            byte[] data = store.file(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (data == null) {
                throw new ApiError("not_found", "no such file");
            }
            return new BackendServer.Raw("image/jpeg", data);
        });

        // ---- linked MT accounts ----
        s.route("account/synMT4User/check", r -> {
            Store.User u = r.user();
            long login = r.longOf("mt4Id", 0);
            String server = r.need("serverName");
            for (JsonObject a : store.table("linked")) {
                if (a.get("mt4Id").getAsLong() == login && a.get("serverName").getAsString().equals(server)
                        && a.get("userId").getAsInt() != u.id) {
                    throw new ApiError("account_bound", "this trading account is linked to another user");
                }
            }
            return true;
        });
        s.route("account/synMT4UserNew", r -> {
            Store.User u = r.user();
            int mtType = r.intOf("mtType", 1);
            long login = r.longOf("mt4Id", 0);
            String server = r.need("serverName");
            r.need("data");
            Store.MtAccount known = store.mtAccount(mtType, server, login);
            if (known == null) {
                throw new ApiError("account_not_found", "unknown trading account " + login + " on " + server);
            }
            JsonObject info = linked(u, server, login);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("mt4Id", login);
                info.addProperty("serverName", server);
                info.addProperty("mtType", mtType);
                info.addProperty("userId", u.id);
                info.addProperty("auditStatus", 0);
                info.addProperty("createTime", System.currentTimeMillis());
                info.addProperty("enableTrade", true);
                info.addProperty("mt4Index", u.mtAccounts.size());
                store.add("linked", info);
                u.mtAccounts.add(info);
            }
            info.addProperty("brokerCode", r.str("brokerCode"));
            info.addProperty("groupName", r.str("groupName"));
            info.addProperty("currency", r.str("currency").isEmpty() ? known.currency : r.str("currency"));
            info.addProperty("mt4Pwd", r.str("data"));
            JsonArray list = new JsonArray();
            u.mtAccounts.forEach(list::add);
            return list;
        });
        s.route("account/deleteMt4User", r -> {
            Store.User u = r.user();
            JsonObject info = linked(u, r.str("serverName"), r.longOf("mt4Id", 0));
            if (info == null) {
                throw new ApiError("account_not_found", "this trading account is not linked");
            }
            u.mtAccounts.remove(info);
            store.table("linked").remove(info);
            return true;
        });
        s.route("account/updateTimeZone", r -> {
            JsonObject info = linked(r.user(), r.str("serverName"), r.longOf("mt4Id", 0));
            if (info == null) {
                throw new ApiError("account_not_found", "this trading account is not linked");
            }
            info.addProperty("timeZone", r.intOf("timeZone", 0));
            return true;
        });
        s.route("base/openUBFXDemo", r -> {
            Store.User u = r.user();
            // A demo account on the gateway's first MT4 server, from the gateway's seed accounts
            // not linked to anybody yet.
            for (Store.MtAccount a : store.mtAccounts()) {
                boolean taken = false;
                for (JsonObject l : store.table("linked")) {
                    taken |= l.get("mt4Id").getAsLong() == a.login && l.get("serverName").getAsString().equals(a.server);
                }
                for (JsonObject d : store.table("demo")) {
                    taken |= d.get("mt4Id").getAsLong() == a.login;
                }
                if (!taken && a.mtType == 1) {
                    JsonObject demo = new JsonObject();
                    demo.addProperty("mt4Id", a.login);
                    demo.addProperty("pwd", a.password);
                    demo.addProperty("serverName", a.server);
                    demo.addProperty("userId", u.id);
                    store.add("demo", demo);
                    return demo;
                }
            }
            throw new ApiError("no_demo", "no demo account available");
        });
    }

    private static JsonObject linked(Store.User u, String server, long login) {
        for (JsonObject a : u.mtAccounts) {
            if (a.get("mt4Id").getAsLong() == login && a.get("serverName").getAsString().equals(server)) {
                return a;
            }
        }
        return null;
    }

    private static Object bindEmail(Store store, Req r, Store.User u) throws ApiError {
        String email = r.need("email");
        Store.User other = store.userByEmail(email);
        if (other != null && other != u) {
            throw new ApiError("user_exists", "this email is already in use");
        }
        if (!store.useCode(email, "bind", r.str("code"))) {
            throw new ApiError("code_error", "wrong verification code");
        }
        u.email = email;
        return userInfo(u);
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(Req r) {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return new byte[0];
        }
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.contentType.substring(b + 9).trim();
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary));
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) {
            return new byte[0];
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
