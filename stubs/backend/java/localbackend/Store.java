/*
 * Stand-in backend (not the real service): its state. Users, codes, linked MT accounts and every
 * list the requests add to live in memory; the fixed data (brokers, servers, strategies, news,
 * calendar, messages, ...) is read from the seed files in stubs/backend/seed, and the MT accounts
 * from the trading gateway stand-in's seed (stubs/gateway/seed/gateway.properties).
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    /** A user of the app ("pocket account"). */
    public static final class User {
        public final int id;
        public final String uid;
        public String userName = "";
        public String ituCode = "";
        public String email = "";
        public String nickName = "";
        public String iconUrl = "";
        String pwdHash = "";
        /** MD5 of the password, as the app sends it to confirm an email change. */
        String pwdMd5 = "";
        public final String userKey;
        public final String userSecret;
        public String token;
        public String registerSource = "";
        public String referrer = "";
        /** Linked MT accounts (MT4Info records). */
        public final List<JsonObject> mtAccounts = new CopyOnWriteArrayList<>();

        User(int id) {
            this.id = id;
            this.uid = String.valueOf(id);
            this.userKey = UUID.randomUUID().toString().replace("-", "");
            this.userSecret = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** An account the trading gateway knows (from its seed). */
    public static final class MtAccount {
        /** 1 MT4, 2 MT5: the app's codes (TradeAccountManager). */
        public final int mtType;
        public final long login;
        public final String password;
        public final String server;
        public final String currency;
        public final double balance;

        MtAccount(int mtType, long login, String password, String server, String currency, double balance) {
            this.mtType = mtType;
            this.login = login;
            this.password = password;
            this.server = server;
            this.currency = currency;
            this.balance = balance;
        }
    }

    private final File seedDir;
    private final Properties config = new Properties();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<String[]> outbox = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<MtAccount> mtAccounts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String root = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;

    Store(File seedDir) throws IOException {
        this.seedDir = seedDir;
        try (Reader r = new InputStreamReader(new FileInputStream(new File(seedDir, "backend.properties")), StandardCharsets.UTF_8)) {
            config.load(r);
        }
        File gatewaySeed = new File(System.getProperty("backend.gatewaySeed",
                new File(seedDir, "../../gateway/seed/gateway.properties").getPath()));
        if (gatewaySeed.exists()) {
            Properties g = new Properties();
            try (Reader r = new InputStreamReader(new FileInputStream(gatewaySeed), StandardCharsets.UTF_8)) {
                g.load(r);
            }
            for (String key : g.stringPropertyNames()) {
                if (key.startsWith("account.")) {
                    // platform,login,password,investorToken,serverName,currency,balance,leverage
                    String[] f = g.getProperty(key).split(",");
                    mtAccounts.add(new MtAccount("MT5".equals(f[0].trim()) ? 2 : 1, Long.parseLong(f[1].trim()),
                            f[2].trim(), f[4].trim(), f[5].trim(), Double.parseDouble(f[6].trim())));
                }
            }
        }
    }

    String consumerKey() {
        return config.getProperty("consumer.key");
    }

    String consumerSecret() {
        return config.getProperty("consumer.secret");
    }

    String setting(String key, String def) {
        return config.getProperty(key, def);
    }

    void setRoot(String root) {
        this.root = root;
    }

    String root() {
        return root;
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    // ---- users ----

    User newUser() {
        User u = new User(nextId());
        users.put(u.id, u);
        return u;
    }

    void removeUser(User u) {
        users.remove(u.id);
    }

    /** The user by user key; the screens that name the user by uid send that instead. */
    User userByKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.userKey.equals(key) || u.uid.equals(key)) {
                return u;
            }
        }
        return null;
    }

    User userBySecret(String secret) {
        for (User u : users.values()) {
            if (!secret.isEmpty() && u.userSecret.equals(secret)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public User userByName(String ituCode, String userName) {
        for (User u : users.values()) {
            if (!userName.isEmpty() && u.userName.equals(userName) && u.ituCode.equals(ituCode)) {
                return u;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User userByNickName(String nickName) {
        for (User u : users.values()) {
            if (u.nickName.equals(nickName)) {
                return u;
            }
        }
        return null;
    }

    static String hash(String pwd) {
        return Signature.md5("pwd:" + pwd);
    }

    void setPassword(User u, String pwd) {
        u.pwdHash = hash(pwd);
        u.pwdMd5 = Signature.md5(pwd);
    }

    boolean checkPassword(User u, String pwd) {
        return u.pwdHash.equals(hash(pwd));
    }

    // ---- verification codes ----

    /** Issues a 6-digit code for address and purpose; it is "sent" to the outbox (and stdout). */
    String issueCode(String address, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + "|" + address.toLowerCase(), code);
        outbox.add(new String[]{address, purpose, code});
        System.out.println("[backend] code for " + address + " (" + purpose + "): " + code);
        return code;
    }

    /** A code is good once: a matching code is consumed. */
    boolean useCode(String address, String purpose, String code) {
        String key = purpose + "|" + address.toLowerCase();
        String expected = codes.get(key);
        if (expected != null && expected.equals(code)) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    /** The last code sent to address (what a user would read in the mail or SMS). */
    public String lastCode(String address) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equalsIgnoreCase(address)) {
                return outbox.get(i)[2];
            }
        }
        return null;
    }

    // ---- MT accounts known to the gateway ----

    MtAccount mtAccount(int mtType, String server, long login) {
        for (MtAccount a : mtAccounts) {
            if (a.mtType == mtType && a.server.equals(server) && a.login == login) {
                return a;
            }
        }
        return null;
    }

    List<MtAccount> mtAccounts() {
        return mtAccounts;
    }

    // ---- generic record tables ----

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** What the app has sent into one table (e.g. "pushTokens"), for a test to read. */
    public List<JsonObject> records(String name) {
        return new ArrayList<>(table(name));
    }

    JsonObject add(String table, JsonObject record) {
        record.addProperty("id", nextId());
        table(table).add(record);
        return record;
    }

    JsonObject find(String table, int id) {
        for (JsonObject o : table(table)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> ofUser(String table, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (o.has("userId") && o.get("userId").getAsInt() == u.id) {
                list.add(o);
            }
        }
        return list;
    }

    String saveFile(byte[] data, String ext) {
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, data);
        return name;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    // ---- seed files ----

    private final Map<String, JsonElement> seeds = new LinkedHashMap<>();

    synchronized JsonElement seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(new File(seedDir, n).toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return new JsonArray();
            }
        });
    }

    /** A file of the seed folder (a banner image), or null. */
    byte[] seedFile(String name) {
        try {
            return Files.readAllBytes(new File(seedDir, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    String seedText(String name) {
        return seed(name).toString();
    }
}
