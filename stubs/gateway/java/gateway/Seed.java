/*
 * Reads a properties file, named by the gateway.seed system property or a default path, into
 * account and symbol lists, lot and stops limits and an optional key pair. Keys account.N and
 * symbol.N are read from N = 1 up to the first missing number, and each is split on commas into
 * fixed positions.
 */
package gateway;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the trading gateway (not the real service): the small seed it starts from,
 * read from stubs/gateway/seed/gateway.properties (or the file named by -Dgateway.seed).
 */
public class Seed {

    public static class AccountSeed {
        public String platform, password, investorToken, server, currency;
        public int login, leverage;
        public double balance;
    }

    public static class SymbolSeed {
        public String name, description, profitCurrency, marginCurrency;
        public int digits, spread, calcMode;
        public double price, contractSize;
    }

    public final List<AccountSeed> accounts = new ArrayList<>();
    public final List<SymbolSeed> symbols = new ArrayList<>();
    public int lotMin, lotMax, lotStep, stopsLevel;
    /** The seed's key pair (key.public / key.private), or null for a new pair at each start. */
    public KeyPair keyPair;

    public static Seed load() throws IOException {
        String path = System.getProperty("gateway.seed", "stubs/gateway/seed/gateway.properties");
        try (InputStream in = new FileInputStream(path)) {
            Properties p = new Properties();
            p.load(in);
            return new Seed(p);
        }
    }

    Seed(Properties p) {
        if (p.getProperty("key.public") != null && p.getProperty("key.private") != null) {
            keyPair = Wire.keyPair(p.getProperty("key.public").trim(), p.getProperty("key.private").trim());
        }
        for (int i = 1; p.getProperty("account." + i) != null; i++) {
            String[] f = p.getProperty("account." + i).split(",");
            AccountSeed a = new AccountSeed();
            a.platform = f[0].trim();
            a.login = Integer.parseInt(f[1].trim());
            a.password = f[2].trim();
            a.investorToken = f[3].trim();
            a.server = f[4].trim();
            a.currency = f[5].trim();
            a.balance = Double.parseDouble(f[6].trim());
            a.leverage = Integer.parseInt(f[7].trim());
            accounts.add(a);
        }
        for (int i = 1; p.getProperty("symbol." + i) != null; i++) {
            String[] f = p.getProperty("symbol." + i).split(",");
            SymbolSeed s = new SymbolSeed();
            s.name = f[0].trim();
            s.description = f[1].trim();
            s.digits = Integer.parseInt(f[2].trim());
            s.price = Double.parseDouble(f[3].trim());
            s.spread = Integer.parseInt(f[4].trim());
            s.contractSize = Double.parseDouble(f[5].trim());
            s.calcMode = Integer.parseInt(f[6].trim());
            s.profitCurrency = f[7].trim();
            s.marginCurrency = f[8].trim();
            symbols.add(s);
        }
        lotMin = Integer.parseInt(p.getProperty("lots.min", "1").trim());
        lotMax = Integer.parseInt(p.getProperty("lots.max", "10000").trim());
        lotStep = Integer.parseInt(p.getProperty("lots.step", "1").trim());
        stopsLevel = Integer.parseInt(p.getProperty("stops.level", "0").trim());
    }
}
