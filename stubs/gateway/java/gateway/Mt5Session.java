package gateway;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in for the trading gateway (not the real service): the MT5 commands of one client
 * connection, as the app's MT5Lib/PacketFactory send them. The connection's Mt4Session owns the
 * socket, the session key (handshake, cmd 0) and the capacity check (cmd 44) and hands every other
 * command here. Strings in requests are GBK, fixed width.
 */
class Mt5Session {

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
            default:
                break;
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
