package gateway;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
    /** Logged in with the investor token (cmd 43): may watch, not trade. */
    private boolean investor;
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
                    push(0x0c, accountBlock());
                    conn.server.market.addListener(this);
                }
                break;
            case 34: {
                ByteBuffer b = Wire.le(p);
                BitWriter w = new BitWriter();
                while (b.remaining() >= 4) {
                    int id = b.getInt();
                    subscribed.add(id);
                    for (Market.Sym sym : conn.server.market.symbols()) {
                        if (sym.index == id) {
                            dayStats(w, sym);
                        }
                    }
                }
                push(0x33, w.toByteArray());
                break;
            }
            case 39:
                if (account != null && p.length >= TRADE_RECORD) {
                    trade(Arrays.copyOf(p, TRADE_RECORD));
                }
                break;
            case 35:
            case 36:
                if (account != null && p.length >= 64) {
                    ByteBuffer b = Wire.le(p);
                    String symbol = Wire.getGbk(b, 64);
                    quoteHistory(symbol, cmd == 35, cmd == 36 && b.remaining() >= 12 ? b.getInt() : 1970,
                            cmd == 36 && b.remaining() >= 8 ? b.getInt() : 1, cmd == 36 && b.remaining() >= 4 ? b.getInt() : 1);
                }
                break;
            case 38:
                if (account != null && p.length >= 8) {
                    ByteBuffer b = Wire.le(p);
                    dealHistory(b.getInt(), b.getInt());
                }
                break;
            default:
                break;
        }
    }

    /**
     * cmd 36 (symbol, year, month, day): the symbol's days of minute bars from that date on, as push
     * 0x66 sub 0x09: symbol UTF-16[64], i32 0, i16 n, n day records; cmd 35 (symbol): today's day
     * record only, as sub 0x0E: symbol, i32 0, i16 1, i16 0, the record.
     */
    private void quoteHistory(String symbol, boolean today, int year, int month, int day) {
        Market.Sym sym = conn.server.market.find(symbol);
        java.util.TreeMap<Integer, List<double[]>> days = new java.util.TreeMap<>();
        if (sym != null) {
            java.util.Calendar from = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            from.clear();
            from.set(year, month - 1, day);
            long start = today ? (TradeAccount.now() / 86400) * 86400L : from.getTimeInMillis() / 1000;
            for (double[] bar : conn.server.market.bars(sym, 1, 0, 100000)) {
                if (bar[0] >= start) {
                    days.computeIfAbsent((int) bar[0] / 86400 * 86400, k -> new java.util.ArrayList<>()).add(bar);
                }
            }
        }
        ByteBuffer head = Wire.le(1 + 64 + 4 + 2 + (today ? 2 : 0));
        head.put((byte) (today ? 0x0E : 0x09));
        utf16(head, 1, symbol, 64);
        head.position(65);
        head.putInt(0);
        head.putShort((short) (today ? 1 : days.size()));
        if (today) {
            head.putShort((short) 0);
        }
        byte[][] parts = new byte[Math.max(days.size(), today ? 1 : 0) + 1][];
        parts[0] = head.array();
        int i = 1;
        for (List<double[]> bars : days.values()) {
            parts[i++] = dayRecord(sym, bars);
        }
        if (today && days.isEmpty()) {
            parts[1] = dayRecord(sym, new java.util.ArrayList<>());
        }
        push(0x66, Wire.concat(parts));
    }

    /**
     * One day of minute bars: a 129-byte header (symbol @2, data length @72, bar count @84, 2-bit
     * chunks @88, day @89, digits @93, multiple 1 @97) and the bars, each a full bit-packed record:
     * 0, flags 0, time, open (signed), high - open, open - low, close - open (signed), ticks; prices
     * in points.
     */
    private static byte[] dayRecord(Market.Sym sym, List<double[]> bars) {
        BitWriter w = new BitWriter();
        for (double[] bar : bars) {
            long open = Math.round(bar[1] / sym.point);
            w.unsigned(0);
            w.unsigned(0);
            w.unsigned((long) bar[0]);
            w.signed(open);
            w.unsigned(Math.round(bar[2] / sym.point) - open);
            w.unsigned(open - Math.round(bar[3] / sym.point));
            w.signed(Math.round(bar[4] / sym.point) - open);
            w.unsigned((long) bar[5]);
        }
        w.toByteBoundary();
        byte[] data = w.toByteArray();
        ByteBuffer b = Wire.le(129);
        utf16(b, 2, sym == null ? "" : sym.name(), 64);
        b.putInt(72, data.length);
        b.putInt(76, data.length);
        b.putInt(80, data.length);
        b.putInt(84, bars.size());
        b.put(88, (byte) 2);
        b.putInt(89, bars.isEmpty() ? 0 : (int) bars.get(0)[0] / 86400 * 86400);
        b.putShort(93, (short) (sym == null ? 0 : sym.digits()));
        b.putInt(97, 1);
        return Wire.concat(b.array(), data);
    }

    /** Size of the trade request record (cmd 39 sends it plus its MD5 padded to 816). */
    static final int TRADE_RECORD = 800;
    /** Trade result codes (MT_RET_REQUEST_*): done, invalid volume, invalid stops, no money, error, trade disabled. */
    static final int REQUEST_DONE = 10009, REQUEST_INVALID_VOLUME = 10014, REQUEST_INVALID_STOPS = 10016,
            REQUEST_NO_MONEY = 10019, REQUEST_ERROR = 10011, REQUEST_INVALID_PRICE = 10015, REQUEST_TRADE_DISABLED = 10017;
    /** MT5 volumes are lots x 10^8; the account book keeps lots x 100. */
    static final long VOLUME_UNIT = 1000000L;

    /**
     * cmd 39: the 800-byte request record, read at the offsets the client's record writes: id i32 @0,
     * action i32 @68, symbol UTF-16[64] @288, volume i64 @352, order i64 @400, expiration i64 @480,
     * type i32 @488, price f64 @528, sl f64 @544, tp f64 @552, comment UTF-16[64] @608, position
     * i64 @672. Actions: 1-3 deal (open, or close the given position), 5 pending, 6 position SL/TP,
     * 7 modify pending, 8 delete pending. Answers with 0x6C (request id, accepted, the record) and
     * a 0x37/0x23 request update carrying the result code with the order and deal tickets.
     */
    private void trade(byte[] raw) {
        ByteBuffer b = Wire.le(raw);
        int action = b.getInt(68);
        String symbol = utf16(raw, 288, 64);
        int volume = (int) (b.getLong(352) / VOLUME_UNIT);
        int order = (int) b.getLong(400);
        int expiration = (int) b.getLong(480);
        int type = b.getInt(488);
        double price = b.getDouble(528), sl = b.getDouble(544), tp = b.getDouble(552);
        String comment = utf16(raw, 608, 64);
        int position = (int) b.getLong(672);
        TradeAccount.Result r;
        switch (investor ? 0 : action) {
            case 1:
            case 2:
            case 3:
                r = position != 0 ? account.close(position, volume)
                        : account.openMarket(symbol, type, volume, sl, tp, comment, 0);
                break;
            case 5:
                r = account.openPending(symbol, type, volume, price, sl, tp, expiration, comment);
                break;
            case 6:
                r = account.modify(position, 0, sl, tp, 0);
                break;
            case 7:
                r = account.modify(order, price, sl, tp, expiration);
                break;
            case 8:
                r = account.delete(order);
                break;
            default:
                r = new TradeAccount.Result(investor ? TradeAccount.TRADE_DISABLE : TradeAccount.ERROR);
        }
        ByteBuffer result = Wire.le(5);
        result.putInt(b.getInt(0));
        result.put((byte) 0);
        push(0x6C, Wire.concat(result.array(), raw));

        long[] tickets = pushChanges(r.orders, action);
        ByteBuffer update = Wire.le(1 + 4 + 152);
        update.put((byte) 0x23);
        update.putInt(1);
        push(0x37, Wire.concat(update.array(), raw, requestResult(retcode(r.code), tickets[1], tickets[0])));
    }

    /**
     * Pushes the new state of the orders a request (action) or the market (action 0: a pending order
     * reached its price or expired) changed; returns the last order ticket and deal ticket. Pending
     * orders go out as order updates 0x37/0x20 (i32 n, n x (status record, order record); state 1
     * placed, 2 canceled, 4 filled, 6 expired); positions as deal updates 0x37/0x21 (i32 n, n x
     * (status, position, deal, account snapshot, 64 reserved bytes, two empty record lists)): a
     * closed position has volume 0, and a change of SL/TP carries the position with an empty deal
     * (ticket 0).
     */
    private long[] pushChanges(List<TradeAccount.Order> orders, int action) {
        long orderTicket = 0, dealTicket = 0;
        for (TradeAccount.Order o : orders) {
            orderTicket = o.ticket;
            if (o.isPending() || action == 0) {
                int state = !o.isPending() ? 4 : !o.closed ? 1 : action == 8 ? 2 : 6;
                ByteBuffer h = Wire.le(5);
                h.put((byte) 0x20);
                h.putInt(1);
                push(0x37, Wire.concat(h.array(), new byte[152], orderRecord(o, state)));
            }
            if (!o.isPending()) {
                byte[] deal = new byte[672];
                if (action != 6) {
                    dealTicket = o.closed ? TradeAccount.nextTicket() : o.ticket;
                    deal = o.closed ? dealRecord(o, dealTicket) : positionRecord(o, dealTicket, 0, o.ticket);
                }
                TradeAccount.Order held = o.copy();
                if (o.closed) {
                    held.volume = 0;
                }
                ByteBuffer h = Wire.le(5);
                h.put((byte) 0x21);
                h.putInt(1);
                push(0x37, Wire.concat(h.array(), new byte[152], positionRecord(held, o.ticket, 0, o.ticket),
                        deal, accountSnapshot(), new byte[64 + 8]));
            }
        }
        return new long[]{orderTicket, dealTicket};
    }

    private static int retcode(int code) {
        switch (code) {
            case TradeAccount.OK: return REQUEST_DONE;
            case TradeAccount.BAD_VOLUME: return REQUEST_INVALID_VOLUME;
            case TradeAccount.BAD_STOPS: return REQUEST_INVALID_STOPS;
            case TradeAccount.BAD_PRICES: return REQUEST_INVALID_PRICE;
            case TradeAccount.NO_MONEY: return REQUEST_NO_MONEY;
            case TradeAccount.TRADE_DISABLE: return REQUEST_TRADE_DISABLED;
            default: return REQUEST_ERROR;
        }
    }

    /** The 260-byte result record: i32 result code, i64 deal, i64 order, then amounts and names left empty. */
    private static byte[] requestResult(int retcode, long deal, long order) {
        ByteBuffer b = Wire.le(260);
        b.putInt(retcode);
        b.putLong(deal);
        b.putLong(order);
        return b.array();
    }

    /**
     * cmd 38 (i32 from, i32 to): the deals of the trades closed in the period as push 0x65 sub 0x21:
     * i32 version, i32 groups, each group i64 serial, i32 type (2), i32 reserved, i32 n, n 672-byte
     * deal records (ticket, symbol, times, type, entry, prices, volume, profit, position); a closed
     * position gives its opening (in) deal, then its closing (out) deal.
     */
    private void dealHistory(int from, int to) {
        List<byte[]> closed = new ArrayList<>();
        for (TradeAccount.Order o : account.history(from, to)) {
            if (o.cmd == TradeAccount.OP_BUY || o.cmd == TradeAccount.OP_SELL) {
                TradeAccount.Order in = o.copy();
                in.closed = false;
                in.profit = 0;
                closed.add(positionRecord(in, o.ticket, 0, o.ticket));
            }
            closed.add(dealRecord(o, o.ticket));
        }
        ByteBuffer head = Wire.le(1 + 4 + 4 + 8 + 4 + 4 + 4);
        head.put((byte) 0x21);
        head.putInt(1);
        head.putInt(1);
        head.putLong(1);
        head.putInt(2);
        head.putInt(0);
        head.putInt(closed.size());
        byte[][] parts = new byte[closed.size() + 1][];
        parts[0] = head.array();
        for (int i = 0; i < closed.size(); i++) {
            parts[i + 1] = closed.get(i);
        }
        push(0x65, Wire.concat(parts));
    }

    /**
     * Push 0x0c after pumping starts: i32 0, then tagged blocks: 0x07 account (4228-byte record, one
     * group rule "*" matching every symbol path, no margin groups; 0x290 bytes and no symbol groups;
     * flag 0 and the symbols; an empty int list; flag 1), 0x25 the account's money record, 0x17 the
     * server record, 0x24 open positions, 0x1f pending orders.
     */
    private byte[] accountBlock() {
        List<Market.Sym> symbols = conn.server.market.symbols();
        ByteBuffer details = Wire.le(4228 + 4 + 1228 + 4);
        utf16(details, 3080, account.seed.currency, 64);
        details.putInt(3564, account.seed.leverage);
        details.putInt(4228, 1);
        details.position(4232);
        details.put(symbolConfig("*", 0, 0));
        details.putInt(0);
        ByteBuffer head = Wire.le(4 + 1);
        head.putInt(0);
        head.put((byte) 0x07);
        ByteBuffer symbolsHead = Wire.le(0x290 + 4 + 4 + 4);
        symbolsHead.position(0x290 + 4);
        symbolsHead.putInt(0);
        symbolsHead.putInt(symbols.size());
        byte[][] parts = new byte[symbols.size() + 6][];
        parts[0] = head.array();
        parts[1] = details.array();
        parts[2] = symbolsHead.array();
        for (int i = 0; i < symbols.size(); i++) {
            parts[3 + i] = contractSpec(symbols.get(i));
        }
        ByteBuffer tail = Wire.le(4 + 4 + 1 + 2996 + 1 + 536);
        tail.putInt(0);                                  // no trailer ints
        tail.putInt(1);                                  // no additional symbol data
        tail.put((byte) 0x25);
        tail.put(accountRecord());
        tail.put((byte) 0x17);
        parts[3 + symbols.size()] = tail.array();
        List<TradeAccount.Order> open = account.openOrders();
        ByteArrayOutputStream positions = new ByteArrayOutputStream();
        ByteArrayOutputStream orders = new ByteArrayOutputStream();
        int positionCount = 0, orderCount = 0;
        for (TradeAccount.Order o : open) {
            if (o.isPending()) {
                orders.write(orderRecord(o, 1), 0, 636);
                orderCount++;
            } else {
                positions.write(positionRecord(o, o.ticket, 0, o.ticket), 0, 672);
                positionCount++;
            }
        }
        ByteBuffer lists = Wire.le(9);
        lists.put((byte) 0x24);
        lists.putInt(0);
        lists.putInt(positionCount);
        parts[4 + symbols.size()] = Wire.concat(lists.array(), positions.toByteArray());
        ByteBuffer orderHead = Wire.le(9);
        orderHead.put((byte) 0x1f);
        orderHead.putInt(0);
        orderHead.putInt(orderCount);
        parts[5 + symbols.size()] = Wire.concat(orderHead.array(), orders.toByteArray());
        return Wire.concat(parts);
    }

    /**
     * A symbol as the client's 1952-byte symbol record plus its config, sessions (quotes and trade all day)
     * and 80-byte margin record, at the offsets the client reads: name @8, path @104, profit
     * currency @1320, margin currency @1352, digits @1424, point @1428, multiply @1436, id @1444, spread @1624,
     * tick value @1632, tick size @1640, contract size @1648, calculation mode @1660.
     */
    private byte[] contractSpec(Market.Sym sym) {
        ByteBuffer b = Wire.le(1952);
        b.putLong(0, sym.index);
        utf16(b, 8, sym.name(), 64);
        utf16(b, 72, sym.seed.description, 32);
        utf16(b, 104, path(sym), 128);
        utf16(b, 1320, sym.seed.profitCurrency, 32);
        utf16(b, 1352, sym.seed.marginCurrency, 32);
        b.putInt(1424, sym.digits());
        b.putDouble(1428, sym.point);
        b.putDouble(1436, Math.pow(10, sym.digits()));
        b.putInt(1444, sym.index);
        b.putInt(1624, sym.seed.spread);
        b.putDouble(1632, sym.seed.contractSize * sym.point);
        b.putDouble(1640, sym.point);
        b.putDouble(1648, sym.seed.contractSize);
        b.putInt(1660, sym.seed.calcMode);
        return Wire.concat(b.array(), symbolConfig(path(sym), sym.digits(), conn.server.seed.stopsLevel), allDaySessions(), new byte[80]);
    }

    /** Seven days, Sunday first: one quote and one trade session each, minute 0 to 1440 (40-byte entries). */
    private static byte[] allDaySessions() {
        ByteBuffer b = Wire.le(7 * 2 * 44);
        for (int k = 0; k < 14; k++) {
            b.putInt(1).putInt(0).putInt(24 * 60);
            b.position(b.position() + 32);
        }
        return b.array();
    }

    private static String path(Market.Sym sym) {
        return (sym.seed.calcMode == 0 ? "Forex\\" : "CFD\\") + sym.name();
    }

    /**
     * The 1228-byte symbol config (or group rule): path @8, digits @264, trade mode 4 (full) @304, stops level @308,
     * fill flags @476 (fill-or-kill), volume min/max/step in 10^-8 lots @744/752/760, buy/sell initial
     * margin rates @852/860, swap mode @1044 (0: none), triple swap day @1064 (3: Wednesday), as
     * TCSymbol reads them.
     */
    private byte[] symbolConfig(String path, int digits, int stopsLevel) {
        Seed seed = conn.server.seed;
        ByteBuffer b = Wire.le(1228);
        utf16(b, 8, path, 256);
        b.putInt(264, digits);
        b.putInt(304, 4);
        b.putInt(308, stopsLevel);
        b.putInt(476, 1);
        b.putLong(744, seed.lotMin * VOLUME_UNIT);
        b.putLong(752, seed.lotMax * VOLUME_UNIT);
        b.putLong(760, seed.lotStep * VOLUME_UNIT);
        b.putDouble(852, 1).putDouble(860, 1);
        b.putInt(1064, 3);
        return b.array();
    }

    /** The account's money record (2996 bytes): rights @456, balance @1836, credit @1844, leverage @2020. */
    private byte[] accountRecord() {
        ByteBuffer b = Wire.le(2996);
        b.putLong(0, account.seed.login);
        b.putLong(456, investor ? 8 : 0);                // rights: 8 = investor (read only)
        b.putDouble(1836, account.balance);
        b.putDouble(1844, account.credit);
        b.putInt(2020, account.seed.leverage);
        return b.array();
    }

    /** The 192-byte account snapshot of a deal update: balance @8, credit @16. */
    private byte[] accountSnapshot() {
        ByteBuffer b = Wire.le(192);
        b.putDouble(8, account.balance);
        b.putDouble(16, account.credit);
        return b.array();
    }

    /**
     * A position or deal as the 672-byte record: ticket @0, symbol @8, times @72-104, comment @120,
     * type @184, entry @188, open/current price @192/200, sl/tp @208/216, volume @224, profit @248,
     * order @280, position @288, digits @368.
     */
    private static byte[] positionRecord(TradeAccount.Order o, long ticket, int entry, long position) {
        ByteBuffer b = Wire.le(672);
        b.putLong(0, ticket);
        utf16(b, 8, o.symbol, 64);
        b.putLong(72, o.openTime);
        b.putLong(80, o.openTime);
        b.putLong(88, o.expiration);
        b.putLong(96, o.closed ? o.closeTime : o.openTime);
        b.putLong(104, o.closed ? o.closeTime : o.openTime);
        utf16(b, 120, o.comment, 64);
        b.putInt(184, o.cmd);
        b.putInt(188, entry);
        b.putDouble(192, o.openPrice);
        b.putDouble(200, o.closePrice);
        b.putDouble(208, o.sl);
        b.putDouble(216, o.tp);
        b.putLong(224, o.volume * VOLUME_UNIT);
        b.putDouble(232, o.commission);
        b.putDouble(240, o.swap);
        b.putDouble(248, o.profit);
        b.putDouble(256, o.closePrice);
        b.putDouble(264, o.marginRate);
        b.putLong(280, o.ticket);
        b.putLong(288, position);
        b.putInt(368, o.digits);
        return b.array();
    }

    /**
     * A pending order as the 636-byte record: ticket @0, symbol @88, setup @160, expiration @168,
     * type @184, state @204 (1 placed, 2 canceled), price @212, sl/tp @236/244, comment @288,
     * digits @360, volume @384.
     */
    private static byte[] orderRecord(TradeAccount.Order o, int state) {
        ByteBuffer b = Wire.le(636);
        b.putLong(0, o.ticket);
        utf16(b, 88, o.symbol, 64);
        b.putLong(160, o.openTime);
        b.putLong(168, o.expiration);
        b.putInt(184, o.cmd);
        b.putInt(204, state);
        b.putDouble(212, o.openPrice);
        b.putDouble(228, o.openPrice);
        b.putDouble(236, o.sl);
        b.putDouble(244, o.tp);
        utf16(b, 288, o.comment, 64);
        b.putInt(360, o.digits);
        b.putLong(384, o.volume * VOLUME_UNIT);
        return b.array();
    }

    private static void utf16(ByteBuffer b, int offset, String value, int size) {
        byte[] text = value == null ? new byte[0] : value.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        for (int i = 0; i < Math.min(text.length, size - 2); i++) {
            b.put(offset + i, text[i]);
        }
    }

    /** One closed trade as the 672-byte deal record the client's reader takes (entry 1 = out). */
    private static byte[] dealRecord(TradeAccount.Order o, long ticket) {
        byte[] deal = positionRecord(o, ticket, o.cmd == TradeAccount.OP_BALANCE ? 0 : 1, o.ticket);
        if (o.cmd == TradeAccount.OP_BUY || o.cmd == TradeAccount.OP_SELL) {
            // the closing (out) deal: the opposite side at the close price, the position's open
            // price as its current price
            ByteBuffer b = Wire.le(deal);
            b.putInt(184, o.cmd == TradeAccount.OP_BUY ? TradeAccount.OP_SELL : TradeAccount.OP_BUY);
            b.putDouble(192, o.closePrice);
            b.putDouble(200, o.openPrice);
        }
        return deal;
    }

    private static String utf16(byte[] raw, int offset, int size) {
        int n = 0;
        while (n + 1 < size && (raw[offset + n] != 0 || raw[offset + n + 1] != 0)) {
            n += 2;
        }
        return new String(raw, offset, n, java.nio.charset.StandardCharsets.UTF_16LE);
    }

    void closed() {
        conn.server.market.removeListener(this);
    }

    @Override
    public void onTick(Market.Sym sym) {
        if (!pumping || !conn.conn.isOpen()) {
            return;
        }
        List<TradeAccount.Order> activated = account.activatePending();
        if (!activated.isEmpty()) {
            pushChanges(activated, 0);
        }
        if (!subscribed.contains(sym.index)) {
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

    /**
     * One symbol's day statistics (push 0x33): symbol id, field mask, time, then in key order bid (1),
     * ask (2), today's open (3), high (4), low (5), the previous day's close (6) and its time (21), in
     * points, from the market's minute bars.
     */
    private void dayStats(BitWriter w, Market.Sym sym) {
        int today = TradeAccount.now() / 86400 * 86400;
        double open = 0, high = 0, low = 0, prevClose = 0, prevTime = 0;
        for (double[] bar : conn.server.market.bars(sym, 1, 0, 100000)) {
            if (bar[0] < today) {
                prevClose = bar[4];
                prevTime = bar[0] + 60;
            } else if (open == 0) {
                open = bar[1];
                high = bar[2];
                low = bar[3];
            } else {
                high = Math.max(high, bar[2]);
                low = Math.min(low, bar[3]);
            }
        }
        if (open == 0) {
            // a day without bars yet opens at the current price
            open = high = low = sym.bid();
        }
        w.unsigned(sym.index);
        w.unsigned(0b100000000000000111111L);
        w.unsigned(sym.time());
        for (double price : new double[]{sym.bid(), sym.ask(), open, high, low, prevClose}) {
            w.unsigned(Math.round(price / sym.point));
        }
        w.unsigned((long) prevTime);
        w.endRecord();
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

        /** Length in bit pairs of the magnitude, then a sign bit (1 = negative), then the magnitude. */
        void signed(long value) {
            long magnitude = Math.abs(value);
            int pairs = (64 - Long.numberOfLeadingZeros(magnitude) + 1) / 2;
            int n = pairs;
            while (n >= 3) {
                bits(3, 2);
                n -= 3;
            }
            bits(n, 2);
            bits(value < 0 ? 1 : 0, 1);
            bits(magnitude, pairs * 2);
        }

        void toByteBoundary() {
            if (bits > 0) {
                out.write(current);
                current = 0;
                bits = 0;
            }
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
        investor = cmd == 43;
        return RET_OK;
    }
}
