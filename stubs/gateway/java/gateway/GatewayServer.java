package gateway;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the MT4/MT5 trading gateway (not the real service): a websocket server on
 * loopback that speaks the binary protocol as the app's clients read it, from a small seed
 * (stubs/gateway/seed/gateway.properties) and the requests it gets. Start it with
 *   java ... gateway.GatewayServer [port]      (default 17443, host 127.0.0.1)
 * (it prints its public key and writes it to target/gateway-public-key.txt, -Dgateway.keyFile)
 * or from a test with GatewayServer.startLocal(port). Its RSA key pair is the seed's (key.public,
 * key.private); the public half is the app's setting "watt.gateway.key" (manifest meta-data).
 */
public class GatewayServer extends WebSocketServer {

    public static final int DEFAULT_PORT = 17443;

    final Seed seed;
    final Market market;
    final KeyPair keyPair;
    final Map<Integer, TradeAccount> accounts = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public GatewayServer(int port, Seed seed) throws Exception {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        this.seed = seed;
        this.market = new Market(seed, System.nanoTime());
        this.keyPair = seed.keyPair != null ? seed.keyPair : Wire.newKeyPair();
        for (Seed.AccountSeed a : seed.accounts) {
            accounts.put(a.login, new TradeAccount(a, seed, market));
        }
    }

    /** Starts a gateway on 127.0.0.1:port and waits until it listens. */
    public static GatewayServer startLocal(int port) throws Exception {
        GatewayServer server = new GatewayServer(port, Seed.load());
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("gateway did not start on port " + port);
        }
        server.market.start(250);
        server.serveGuard();
        return server;
    }

    /** Hands the backend stand-in's equity guard (in the same process) the accounts' equity and closes. */
    private void serveGuard() {
        localbackend.GuardTriggers.desk = new localbackend.GuardTriggers.Desk() {
            @Override
            public Double equity(String serverName, long login) {
                TradeAccount a = accounts.get((int) login);
                return a == null || !a.seed.server.equalsIgnoreCase(serverName) ? null : a.equity();
            }

            @Override
            public void closePositions(String serverName, long login) {
                if (equity(serverName, login) != null) {
                    accounts.get((int) login).closePositions();
                }
            }
        };
    }

    public String publicKey() {
        return Wire.publicKeyBase64(keyPair);
    }

    public Market market() {
        return market;
    }

    public TradeAccount account(int login) {
        return accounts.get(login);
    }

    public void shutdown() throws InterruptedException {
        market.stop();
        stop(1000);
    }

    /** Accounts of one platform ("MT4"/"MT5") on one server name. */
    TradeAccount find(String platform, int login, String server) {
        TradeAccount a = accounts.get(login);
        if (a == null || !a.seed.platform.equals(platform) || !a.seed.server.equalsIgnoreCase(server)) {
            return null;
        }
        return a;
    }

    boolean knowsServer(String platform, String server) {
        for (TradeAccount a : accounts.values()) {
            if (a.seed.platform.equals(platform) && a.seed.server.equalsIgnoreCase(server)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Mt4Session(this, conn));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Mt4Session s = conn.getAttachment();
        if (s != null) {
            s.closed();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Mt4Session s = conn.getAttachment();
        byte[] frame = new byte[message.remaining()];
        message.get(frame);
        try {
            s.onFrame(frame);
        } catch (Exception e) {
            e.printStackTrace();
            conn.close();
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("gateway.port", DEFAULT_PORT);
        GatewayServer server = startLocal(port);
        File keyFile = new File(System.getProperty("gateway.keyFile", "target/gateway-public-key.txt"));
        if (keyFile.getParentFile() != null) {
            keyFile.getParentFile().mkdirs();
        }
        try (FileWriter w = new FileWriter(keyFile)) {
            w.write(server.publicKey());
        }
        System.out.println("gateway stand-in on ws://127.0.0.1:" + port + "/");
        System.out.println("public key (also in " + keyFile + "): " + server.publicKey());
    }
}
