package gateway;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the trading gateway (not the real service): the MT5 commands of one client
 * connection, as the app's MT5Lib/PacketFactory send them. The connection's Mt4Session owns the
 * socket, the session key (handshake, cmd 0) and the capacity check (cmd 44) and hands every other
 * command here. Strings in requests are GBK, fixed width. Pushes are "u8 msgType, i32 length,
 * i16 sequence, i16 bits (2 = last fragment)" plus the message, in a cmd-18 frame; ticks (0x32) are
 * bit-packed records of the symbol id (the market's symbol index), time, and the bid and ask in
 * points.
 */
class Mt5Session implements Market.TickListener {

    /** Answer to a good login: MT_RET_OK. */
    static final int RET_OK = 0;
    /** Unknown account or wrong password (the client also uses it for a blank password). */
    static final int RET_AUTH_ACCOUNT_INVALID = 1001;
    /** Bad request (signature does not match). */
    static final int RET_ERR_PARAMS = 3;
    /** Server build sent after the login code (>= 4150: the newer account block layout). */
    static final short SERVER_BUILD = 4150;

    private final Mt4Session conn;
    private TradeAccount account;
    private boolean pumping;
    private short sequence;
    private final Set<Integer> subscribed = ConcurrentHashMap.newKeySet();

    Mt5Session(Mt4Session conn) {
        this.conn = conn;
    }

    void handle(int cmd, byte[] p) {
        switch (cmd) {
            case 26: {
                String serverName = new String(p, Wire.GBK).trim();
                String list = conn.server.knowsServer("MT5", serverName) ? "[{\"host\":\"127.0.0.1\",\"port\":443}]" : "[]";
                conn.reply(26, list.getBytes(Wire.GBK));
                break;
            }
            case 42:
            case 43: {
                ByteBuffer r = Wire.le(6);
                r.putInt(login(cmd, p));
                r.putShort(SERVER_BUILD);
                conn.reply(cmd, r.array());
                break;
            }
            case 31:
                if (account != null && !pumping) {
                    pumping = true;
                    conn.server.market.addListener(this);
                }
                break;
            case 34: {
                ByteBuffer b = Wire.le(p);
                while (b.remaining() >= 4) {
                    subscribed.add(b.getInt());
                }
                break;
            }
            default:
                break;
        }
    }

    void closed() {
        conn.server.market.removeListener(this);
    }

    @Override
    public void onTick(Market.Sym sym) {
        if (!pumping || !subscribed.contains(sym.index) || !conn.conn.isOpen()) {
            return;
        }
        BitWriter w = new BitWriter();
        w.unsigned(sym.index);
        w.unsigned(sym.time());
        w.unsigned(0b11);                                     // fields 1 (bid) and 2 (ask)
        w.unsigned(Math.round(sym.bid() / sym.point));
        w.unsigned(Math.round(sym.ask() / sym.point));
        w.endRecord();
        push(0x32, w.toByteArray());
    }

    private void push(int msgType, byte[] message) {
        synchronized (conn) {
            ByteBuffer h = Wire.le(9);
            h.put((byte) msgType);
            h.putInt(message.length);
            h.putShort(sequence++);
            h.putShort((short) 2);
            conn.reply(Mt4Session.PUSH, Wire.concat(h.array(), message));
        }
    }

    /**
     * The bit stream that the client's BitReader reads with 2-bit length chunks (terminator 3):
     * bits LSB first; a number is its length in bit pairs, written as 2-bit chunks that go on while
     * a chunk is 3, then that many bits. A record ends on the next whole byte plus one.
     */
    static class BitWriter {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int bits;

        private void bits(long value, int count) {
            for (int i = 0; i < count; i++) {
                if ((value & (1L << i)) != 0) {
                    current |= 1 << bits;
                }
                if (++bits == 8) {
                    out.write(current);
                    current = 0;
                    bits = 0;
                }
            }
        }

        void unsigned(long value) {
            int pairs = (64 - Long.numberOfLeadingZeros(value) + 1) / 2;
            int n = pairs;
            while (n >= 3) {
                bits(3, 2);
                n -= 3;
            }
            bits(n, 2);
            bits(value, pairs * 2);
        }

        void endRecord() {
            if (bits > 0) {
                out.write(current);
                current = 0;
                bits = 0;
            } else {
                out.write(0);
            }
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }

    /**
     * cmd 42: u64 login, password[16], server[64], host[256], i32 port, device JSON, MD5[16];
     * cmd 43 has the investor token[64] in place of the password. The MD5 is taken over the fields
     * and the session key, padded to 32 bytes.
     */
    private int login(int cmd, byte[] p) {
        int secretSize = cmd == 42 ? 16 : 64;
        int fixed = 8 + secretSize + 64 + 256 + 4;
        if (p.length < fixed + 16) {
            return RET_ERR_PARAMS;
        }
        byte[] signed = Arrays.copyOf(p, p.length - 16);
        byte[] sign = Arrays.copyOfRange(p, p.length - 16, p.length);
        byte[] pad = new byte[Math.max(0, 32 - conn.key.length)];
        if (!Arrays.equals(sign, Wire.md5(signed, conn.key, pad))) {
            return RET_ERR_PARAMS;
        }
        ByteBuffer b = Wire.le(p);
        long login = b.getLong();
        String secret = Wire.getGbk(b, secretSize);
        String serverName = Wire.getGbk(b, 64);
        TradeAccount a = login > Integer.MAX_VALUE ? null : conn.server.find("MT5", (int) login, serverName);
        if (a == null) {
            return RET_AUTH_ACCOUNT_INVALID;
        }
        boolean ok = cmd == 42 ? a.seed.password.equals(secret) : a.seed.investorToken.equals(secret);
        if (!ok) {
            return RET_AUTH_ACCOUNT_INVALID;
        }
        account = a;
        return RET_OK;
    }
}
