package gateway;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;

import org.java_websocket.WebSocket;

/**
 * Stand-in for the trading gateway (not the real service): one client connection speaking the
 * MT4 protocol as the app's MT4Lib/Mt4PacketBuilder/Mt4Parser read it (MT5 commands go to Mt5Session). Requests are answered in
 * order; pushes (code byte + body in a cmd-18 frame) start once the client asks for pumping.
 * Records use the MT4 layouts (symbol 1936, group 13696, trade 224 bytes).
 */
public class Mt4Session implements Market.TickListener {

    static final int PUSH = 18;

    final GatewayServer server;
    final WebSocket conn;
    byte[] key;
    private TradeAccount account;
    private boolean investor;
    private boolean pumping;
    private final Set<Integer> subscribed = new HashSet<>();
    /** The MT5 commands of this connection (26, 42, 43, ...); handshake and capacity check are shared. */
    private Mt5Session mt5;

    Mt4Session(GatewayServer server, WebSocket conn) {
        this.server = server;
        this.conn = conn;
    }

    void closed() {
        server.market.removeListener(this);
        if (mt5 != null) {
            mt5.closed();
        }
    }

    synchronized void onFrame(byte[] frame) throws Exception {
        byte[] plain = key == null ? frame : Wire.frameCipher(key, frame);
        ByteBuffer b = Wire.le(plain);
        b.getShort();
        int cmd = b.getShort();
        int len = b.getInt();
        byte[] payload = new byte[Math.max(0, Math.min(len, b.remaining()))];
        b.get(payload);
        handle(cmd, payload);
    }

    void reply(int cmd, byte[] payload) {
        byte[] frame = Wire.packet(cmd, payload);
        if (key != null) {
            frame = Wire.frameCipher(key, frame);
        }
        if (conn.isOpen()) {
            conn.send(frame);
        }
    }

    private void push(int code, byte[] body) {
        reply(PUSH, Wire.concat(new byte[]{(byte) code}, body));
    }

    void handle(int cmd, byte[] p) throws Exception {
        ByteBuffer b = Wire.le(p);
        switch (cmd) {
            case -1:
                reply(-1, "EXAMPLECO TRADE SERVER VERSION 1.0 (local stand-in)".getBytes(Wire.GBK));
                break;
            case 0:
                handshake(p);
                break;
            case 44:
                reply(44, capacity().getBytes(Wire.GBK));
                break;
            case 20: {
                String serverName = new String(p, Wire.GBK).trim();
                String list = server.knowsServer("MT4", serverName) ? "[{\"host\":\"127.0.0.1\",\"port\":443}]" : "[]";
                reply(20, list.getBytes(Wire.GBK));
                break;
            }
            case 24:
            case 25:
                reply(cmd, new byte[]{(byte) login(cmd, p)});
                break;
            case 6:
                symbols(p);
                break;
            case 9:
                accountConfig();
                break;
            case 11:
                while (b.remaining() >= 2) {
                    subscribed.add((int) b.getShort());
                }
                break;
            case 13:
                bars(b);
                break;
            case 12:
                trade(b, p);
                break;
            case 14:
                history(b.getInt(), b.getInt());
                break;
            case 2:
                push(2, new byte[0]);
                break;
            default:
                if (mt5 == null) {
                    mt5 = new Mt5Session(this);
                }
                mt5.handle(cmd, p);
                break;
        }
    }

    // ---- session ----

    private void handshake(byte[] p) throws Exception {
        byte[] sessionKey = Wire.rsaDecrypt(server.keyPair, p);
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        reply(0, Wire.aesBlock(Cipher.ENCRYPT_MODE, secret, sessionKey));
        // both sides now hold sessionKey encrypted under the secret
        key = Wire.aesBlock(Cipher.ENCRYPT_MODE, sessionKey, secret);
    }

    private String capacity() {
        int n = server.getConnections().size();
        return "{\"hqNum\":" + n + ",\"hqMaxNumber\":200,\"proxyNum\":" + n + ",\"proxyMaxNumber\":200}";
    }

    /** 0 ok, 65 bad account or password, 3 bad signature. */
    private int login(int cmd, byte[] p) {
        int secretSize = cmd == 24 ? 16 : 64;
        ByteBuffer b = Wire.le(p);
        int login = b.getInt();
        String secret = Wire.getGbk(b, secretSize);
        String serverName = Wire.getGbk(b, 64);
        int hostLen = p.length - (4 + secretSize + 64) - 4 - 16;
        if (hostLen < 0) {
            return 3;
        }
        byte[] signed = new byte[p.length - 16];
        System.arraycopy(p, 0, signed, 0, signed.length);
        byte[] sign = new byte[16];
        System.arraycopy(p, p.length - 16, sign, 0, 16);
        if (!java.util.Arrays.equals(sign, Wire.md5(signed, key, new byte[16]))) {
            return 3;
        }
        TradeAccount a = server.find("MT4", login, serverName);
        if (a == null) {
            return 65;
        }
        boolean ok = cmd == 24 ? a.seed.password.equals(secret) : a.seed.investorToken.equals(secret);
        if (!ok) {
            return 65;
        }
        account = a;
        investor = cmd == 25;
        return 0;
    }

    // ---- symbols and config ----

    private byte[] symbolTable() {
        List<Market.Sym> syms = server.market.symbols();
        ByteBuffer b = Wire.le(1936 * syms.size());
        for (Market.Sym s : syms) {
            writeSymbol(b, s);
        }
        return b.array();
    }

    private void symbols(byte[] cachedHash) {
        if (account == null) {
            reply(5, new byte[]{2});
            return;
        }
        byte[] table = symbolTable();
        if (java.util.Arrays.equals(Wire.md5(table), cachedHash)) {
            reply(5, new byte[]{1});
        } else {
            reply(5, Wire.concat(new byte[]{0}, Wire.lzoBlock(table)));
        }
    }

    private int groupIndex(Market.Sym s) {
        return s.seed.calcMode == 0 ? 0 : 1;
    }

    private void writeSymbol(ByteBuffer b, Market.Sym s) {
        int start = b.position();
        Seed.SymbolSeed seed = s.seed;
        Wire.putGbk(b, seed.name, 12);
        Wire.putGbk(b, seed.description, 64);
        Wire.putGbk(b, seed.name, 12);                        // source
        Wire.putGbk(b, seed.marginCurrency, 12);              // currency
        b.putInt(groupIndex(s));                              // type (security group)
        b.putInt(seed.digits);
        b.putInt(2);                                          // trade: full
        b.putInt(0);                                          // background colour
        b.putInt(s.index);                                    // count: symbol index
        b.putInt(s.index);                                    // count_original
        b.position(b.position() + 28);                        // external_unused[7]
        b.putInt(1);                                          // realtime
        b.putInt(0);                                          // starting
        b.putInt(0);                                          // expiration
        for (int day = 0; day < 7; day++) {                   // sessions: quotes and trade all day
            for (int k = 0; k < 6; k++) {
                boolean first = k == 0 || k == 3;
                b.putShort((short) 0).putShort((short) 0).putShort((short) (first ? 24 : 0)).putShort((short) 0);
                b.putInt(0).putInt(first ? 24 * 60 : 0);          // open, close in minutes (0, 0 ends the day's list)
                b.position(b.position() + 16);
            }
            b.position(b.position() + 16);
        }
        b.putInt(seed.calcMode);                              // profit_mode
        b.putInt(0);                                          // profit_reserved
        b.putInt(0).putInt(0).putInt(0);                      // filter, filter_counter, pad
        b.putDouble(0);                                       // filter_limit
        b.putInt(0);                                          // filter_smoothing
        b.putFloat(0);                                        // filter_reserved
        b.putInt(0);                                          // logging
        b.putInt(seed.spread);                                // spread
        b.putInt(0);                                          // spread_balance
        b.putInt(2);                                          // exemode: market execution
        b.putInt(0);                                          // swap_enable
        b.putInt(0);                                          // swap_type
        b.putDouble(0).putDouble(0);                          // swap_long, swap_short
        b.putInt(3).putInt(0);                                // swap_rollover3days, pad
        b.putDouble(seed.contractSize);
        double tickValue = seed.contractSize * s.point;
        b.putDouble(tickValue);                               // tick_value
        b.putDouble(s.point);                                 // tick_size
        b.putInt(server.seed.stopsLevel);
        b.putInt(0);                                          // gtc_pendings
        b.putInt(seed.calcMode).putInt(0);                    // margin_mode, pad
        b.putDouble(0).putDouble(0).putDouble(0);             // margin_initial, maintenance, hedged
        b.putDouble(1);                                       // margin_divider
        b.putDouble(s.point);
        b.putDouble(Math.pow(10, seed.digits));               // multiply
        b.putDouble(tickValue).putDouble(tickValue);          // bid/ask tick value
        b.putInt(0);                                          // long_only
        b.putInt(0);                                          // instant_max_volume
        Wire.putGbk(b, seed.marginCurrency, 12);              // margin_currency
        b.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0);
        b.position(start + 1936);
    }

    private byte[] accountHeader() {
        ByteBuffer b = Wire.le(88);
        b.putInt(account.seed.login);
        Wire.putGbk(b, "Account " + account.seed.login, 64);
        b.putInt(account.seed.leverage);
        b.putDouble(account.balance);
        b.putDouble(account.credit);
        return b.array();
    }

    private byte[] group() {
        ByteBuffer b = Wire.le(13696);
        Wire.putGbk(b, "demo" + account.seed.currency, 16);
        b.putInt(1).putInt(60).putInt(0);                     // enable, timeout, otp_mode
        Wire.putGbk(b, account.seed.server, 128);             // company
        b.position(b.position() + 128 + 128 + 64 + 32 + 32 + 64 + 32);
        b.putInt(0).putInt(0);                                // copies, reports
        b.putInt(account.seed.leverage);                      // default_leverage
        b.putDouble(account.seed.balance);                    // default_deposit
        b.putInt(32).putInt(0);                               // maxsecurities, pad
        for (int i = 0; i < 32; i++) {                        // security groups
            int at = b.position();
            b.putInt(1).putInt(1).putInt(1).putInt(0);        // show, trade, execution, pad
            b.putDouble(0).putInt(0).putInt(0).putDouble(0).putInt(0);
            b.putInt(0);                                      // spread_diff
            b.putInt(server.seed.lotMin).putInt(server.seed.lotMax).putInt(server.seed.lotStep);
            b.position(at + 112);
        }
        b.position(b.position() + 128 * 72);                  // symbol margin overrides: none
        b.putInt(0);                                          // secmargins_total
        Wire.putGbk(b, account.seed.currency, 12);
        b.putDouble(0);                                       // credit
        b.putInt(50).putInt(0).putInt(30).putInt(0);          // margin_call, margin_mode, stopout, pad
        b.putDouble(0);                                       // interest rate
        b.putInt(0).putInt(0).putInt(investor ? 0 : 1);       // use_swap, news, rights
        b.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0); // .. hedge_largeleg
        return b.array();
    }

    private void writeOrder(ByteBuffer b, TradeAccount.Order o) {
        int at = b.position();
        b.putInt(o.ticket).putInt(o.login);
        Wire.putGbk(b, o.symbol, 12);
        b.putInt(o.digits).putInt(o.cmd).putInt(o.volume).putInt(o.openTime).putInt(o.closed ? 1 : 0);
        b.putDouble(o.openPrice).putDouble(o.sl).putDouble(o.tp);
        b.putInt(o.closeTime).putInt(0).putInt(o.expiration);
        b.put((byte) 0).put(new byte[3]);
        b.putDouble(1).putDouble(1);                          // conv_rates
        b.putDouble(o.commission).putDouble(0).putDouble(o.swap);
        b.putDouble(o.closePrice).putDouble(o.profit).putDouble(0);
        b.putInt(o.magic);
        Wire.putGbk(b, o.comment, 32);
        b.putInt(0).putInt(0).putShort((short) 0).putShort((short) 0);
        b.putDouble(o.marginRate);
        b.putInt(o.closed ? o.closeTime : o.openTime);
        b.position(at + 224);
    }

    private byte[] orders(List<TradeAccount.Order> list) {
        ByteBuffer b = Wire.le(224 * list.size());
        for (TradeAccount.Order o : list) {
            writeOrder(b, o);
        }
        return b.array();
    }

    private void accountConfig() {
        if (account == null) {
            reply(10, new byte[]{2});
            return;
        }
        List<TradeAccount.Order> open = account.openOrders();
        ByteBuffer b = Wire.le(13824 + 224 * open.size());
        b.put(accountHeader());
        b.put(group());
        b.putInt(investor ? 1 : 0);                           // account mode
        b.putInt(0);
        b.put((byte) 0).put((byte) 0);                        // time zone, dst
        b.position(13824);
        b.put(orders(open));
        reply(10, Wire.concat(new byte[]{0}, Wire.lzoBlock(b.array())));
        pumping = true;
        server.market.addListener(this);
    }

    // ---- market data ----

    @Override
    public void onTick(Market.Sym sym) {
        if (!pumping || !conn.isOpen()) {
            return;
        }
        synchronized (this) {
            List<TradeAccount.Order> activated = account.activatePending();
            if (!activated.isEmpty()) {
                notifyOrders(activated, 2);
            }
            if (subscribed.contains(sym.index)) {
                ByteBuffer b = Wire.le(15);
                b.put((byte) 1).putShort((short) sym.index).putInt(sym.time());
                b.putFloat((float) sym.bid()).putFloat((float) sym.ask());
                push(0x97, b.array());
            }
        }
    }

    private void bars(ByteBuffer b) {
        int n = b.getShort();
        for (int i = 0; i < n; i++) {
            String symbol = Wire.getGbk(b, 12);
            int period = b.getInt();
            int time = b.getInt();
            int count = b.getShort();
            Market.Sym sym = server.market.find(symbol);
            // A count of 0 asks for the one bar the app held back (the newest), not the whole history.
            List<double[]> bars = sym == null ? new ArrayList<>() : server.market.bars(sym, period, time, Math.max(count, 1));
            double scale = sym == null ? 1 : Math.pow(10, sym.digits());
            for (int from = 0; from < bars.size(); from += 500) {
                List<double[]> part = bars.subList(from, Math.min(bars.size(), from + 500));
                ByteBuffer out = Wire.le(24 + 28 * part.size());
                barHeader(out, symbol, period, time, count);
                for (double[] bar : part) {
                    int open = (int) Math.round(bar[1] * scale);
                    out.putInt((int) bar[0]).putInt(open);
                    out.putInt((int) Math.round(bar[2] * scale) - open);
                    out.putInt((int) Math.round(bar[3] * scale) - open);
                    out.putInt((int) Math.round(bar[4] * scale) - open);
                    out.putDouble(bar[5]);
                }
                push(0x9C, out.array());
            }
            ByteBuffer end = Wire.le(24);
            barHeader(end, symbol, period, time, count);
            push(0x9C, end.array());
        }
    }

    private void barHeader(ByteBuffer out, String symbol, int period, int time, int count) {
        Wire.putGbk(out, symbol, 12);
        out.putInt(period).putInt(time).putInt(count);
    }

    // ---- trading ----

    private void trade(ByteBuffer b, byte[] p) {
        int requestId = b.getInt();
        int type = b.get() & 0xFF;
        b.get();
        int cmd = b.getShort();
        int order = b.getInt();
        int orderBy = b.getInt();
        String symbol = Wire.getGbk(b, 12);
        int volume = b.getInt();
        double price = b.getDouble();
        double sl = b.getDouble();
        double tp = b.getDouble();
        b.getInt();                                           // deviation
        String comment = Wire.getGbk(b, 32);
        int expiration = b.getInt();
        byte[] signed = java.util.Arrays.copyOf(p, 100);
        byte[] sign = java.util.Arrays.copyOfRange(p, 100, 116);
        TradeAccount.Result r;
        if (account == null || !java.util.Arrays.equals(sign, Wire.md5(signed, key))) {
            r = new TradeAccount.Result(3);
        } else if (investor) {
            r = new TradeAccount.Result(TradeAccount.TRADE_DISABLE);
        } else {
            switch (type) {
                case 64: case 65: case 66:
                    r = account.openMarket(symbol, cmd, volume, sl, tp, comment, 0);
                    break;
                case 67:
                    r = account.openPending(symbol, cmd, volume, price, sl, tp, expiration, comment);
                    break;
                case 68: case 69: case 70:
                    r = account.close(order, volume);
                    break;
                case 71:
                    r = account.modify(order, price, sl, tp, expiration);
                    break;
                case 72:
                    r = account.delete(order);
                    break;
                case 73:
                    r = account.closeBy(order, orderBy);
                    break;
                default:
                    r = new TradeAccount.Result(TradeAccount.ERROR);
            }
        }
        ByteBuffer head = Wire.le(6);
        head.putInt(requestId).put((byte) type).put((byte) r.code);
        byte[] body = new byte[0];
        if (r.code == 0) {
            if (type == 68 || type == 69 || type == 70 || type == 73) {
                body = Wire.concat(Wire.le(16).putDouble(r.price).putDouble(r.profit).array(), Wire.lzoBlock(orders(r.orders)));
            } else if (type != 72) {
                body = Wire.lzoBlock(orders(r.orders));
            }
        }
        push(0xBE, Wire.concat(head.array(), body));
        if (r.code == 0) {
            List<TradeAccount.Order> opened = new ArrayList<>();
            List<TradeAccount.Order> closed = new ArrayList<>();
            for (TradeAccount.Order o : r.orders) {
                (o.closed ? closed : opened).add(o);
            }
            if (!closed.isEmpty()) {
                notifyOrders(closed, 1);
            }
            if (!opened.isEmpty()) {
                notifyOrders(opened, type == 71 ? 2 : 0);
            }
        }
    }

    /** Trade notify: type 0 open, 1 close, 2 modify, with the balance after it. */
    private void notifyOrders(List<TradeAccount.Order> list, int type) {
        ByteBuffer b = Wire.le(272 * list.size());
        for (TradeAccount.Order o : list) {
            int t = o.closed ? 1 : type;
            b.putInt(0).putInt(t);
            Wire.putGbk(b, "", 16);
            b.putDouble(account.balance).putDouble(account.credit);
            b.putInt(0).putInt(0);
            writeOrder(b, o);
        }
        push(0x9B, Wire.lzoBlock(b.array()));
    }

    private void history(int from, int to) {
        if (account == null) {
            reply(15, new byte[]{2});
            return;
        }
        List<TradeAccount.Order> list = account.history(from, to);
        if (list.isEmpty()) {
            reply(15, new byte[]{1});
        } else {
            reply(15, Wire.concat(new byte[]{0}, Wire.lzoBlock(orders(list))));
        }
    }
}
