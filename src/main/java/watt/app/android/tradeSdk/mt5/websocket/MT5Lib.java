/*
 * Drives one client session with a trading server over a websocket. A caller connects, agrees on a
 * session key with getCommunicationKey, logs in, and then calls startPumping. startPumping runs a
 * receiver thread that decrypts frames, joins them by frame flag and hands each whole message to
 * dispatchPacket. dispatchPacket sends each message to a parser for its message type, and the
 * parsers call TradeStateListener with the results. The login data fills shared state such as
 * account details, symbol maps, orders and positions, which later update messages revise. Outgoing
 * requests are built by PacketFactory and sent either encrypted, through sendPacket, or as a
 * blocking exchange, through receiveResponse.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import android.content.Context;
import android.util.Log;

import callback.TradeStateListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import crypto.CipherEngine;
import crypto.CryptoUtils;
import crypto.SessionCrypto;

import mt5events.DealEvent;
import mt5events.SymbolBarsEvent;
import mt5events.MonthHistoryRequest;
import mt5events.LoginEvent;
import mt5events.TradeRequestResult;
import mt5events.RequestEvent;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import app.websocket.Packet;
import app.websocket.SocketClient;

import watt.app.android.tradeSdk.common.utils.LzoUtils;
import watt.app.android.tradeSdk.mt5.def.MT5DCInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.ContractSpec;
import watt.app.android.tradeSdk.mt5.def.mt5.DataPacket;
import watt.app.android.tradeSdk.mt5.def.mt5.GroupInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.GroupInfo2;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginResult;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderStatus;
import watt.app.android.tradeSdk.mt5.def.mt5.QuoteHistory;
import watt.app.android.tradeSdk.mt5.def.mt5.QuoteSnapshot;
import watt.app.android.tradeSdk.mt5.def.mt5.ReservedHeader;
import watt.app.android.tradeSdk.mt5.def.mt5.ReservedRecords;
import watt.app.android.tradeSdk.mt5.def.mt5.SessionInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SessionKey;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo3;
import watt.app.android.tradeSdk.mt5.def.mt5.TickHistory;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeAccount;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.framework.common.util.GsonUtil;

public class MT5Lib {

    private logging.Logger log = logging.LoggerFactory.getLogger(MT5Lib.class);
    /**
     * Receives every parsed result; each callback is skipped while it is null, so messages that
     * arrive before startPumping are parsed but not reported.
     */
    private TradeStateListener listener;
    private SocketClient socketClient = new SocketClient();
    /**
     * Decrypts inbound traffic, both the replies from receiveResponse and the frames on the
     * receiver thread; it is unkeyed until getCommunicationKey succeeds.
     */
    private CipherEngine cipher = new CipherEngine();
    /**
     * Encrypts outbound traffic and also serves as the lock in sendPacket, so the heartbeat timer
     * and callers never interleave an encrypt with a send.
     */
    private SessionCrypto sessionCrypto = new SessionCrypto();
    private static final Gson gson = new GsonBuilder().create();
    /**
     * Static, so it is shared by every instance; login and loginWithToken set it from the reply,
     * and readAccountBlock and readDealUpdates choose their record layouts by comparing against
     * it.
     */
    private static int serverBuild = 0;

    /**
     * Replaced by the 0x07 login section and by account updates with flag bit 0 set; sent to the
     * listener in the login event.
     */
    private AccountDetails accountInfo;
    /**
     * Set by the 0x25 login section; readSymbolInfoUpdates and the config error events read its
     * id, so those need this section first.
     */
    private SymbolInfo groupInfo;
    private GroupInfo serverInfo;
    /**
     * Derived in getCommunicationKey and also embedded in login and trade requests; null until the
     * handshake succeeds.
     */
    private byte[] communicationKey;

    /**
     * These counters hold -1 until isFull reads a reply that carries the matching key, and isFull
     * resets them to -1 on each call.
     */
    private long hqNum = -1;
    private long hqMaxNumber = -1;
    private long proxyNum = -1;
    private long proxyMaxNumber = -1;
    private long connectionNum = -1;
    private long connectionMaxNumber = -1;

    /**
     * Set to -1 until the first successful receiveResponse; each later exchange overwrites all
     * four.
     */
    private long connectLatency = -1, connectSpeed = -1, dataLatency = -1, dataSpeed = -1;

    /**
     * Written by the receiver thread only when a complete message is dispatched; the heartbeat
     * disconnects when it falls more than 30 s behind.
     */
    long lastReceiveTime;

    /**
     * Updated on every outgoing packet and request, and seeded by startReceiver.
     */
    long lastActivityTime;

    /**
     * Filled during login by readSymbolsData, with one ContractSpec stored under two keys, and
     * passed to the listener by reference in the login event.
     */
    private ConcurrentMap symbolsByName = new ConcurrentHashMap();
    private ConcurrentMap symbolsById = new ConcurrentHashMap();
    /**
     * Maps a credit value to a request version so readDealUpdates can restore the version on a
     * later record that arrives with version zero.
     */
    private ConcurrentMap pendingOrders = new ConcurrentHashMap();
    /**
     * Both caches only grow, through readOrderCache and readPositions during login, and are handed
     * to the listener as the same list objects.
     */
    private ArrayList orderCache = new ArrayList();
    private ArrayList positionCache = new ArrayList();

    /**
     * Reads a count and then that many ReservedRecords, which only advances the buffer; an
     * OutOfMemoryError while reading is turned into an analytics event instead of ending the
     * login.
     */
    private void readConfig120(PacketBuffer packet) {
        try {
            int length = packet.readInt();

            for (int i = 0; i < length; i++) {
                ReservedRecords.read(packet);
            }
        } catch(OutOfMemoryError e) {
            // The event name carries the current symbol id, so groupInfo must already be set by a
            // 0x25 section.
            AppsFlyerEventLogger.logEvent("Config120Error_" + groupInfo.getSymbolId());
        }
    }

    /**
     * Same pattern as readConfig120 but for ReservedHeader entries, with no prefix per entry.
     */
    private void readConfig121(PacketBuffer packet) {
        try {
            int length = packet.readInt();

            for (int i = 0; i < length; i++) {
                ReservedHeader.read(packet);
            }
        } catch (OutOfMemoryError e) {
            AppsFlyerEventLogger.logEvent("Config121Error_" + groupInfo.getSymbolId());
        }
    }

    /**
     * Variant used for live 0x79 messages: each entry has a 0x98-byte prefix that is skipped
     * before the header is read.
     */
    private void readSizedConfig121(PacketBuffer packet) {
        try {
            int length = packet.readInt();

            for (int i = 0; i < length; i++) {
                packet.readBytes(0x98);
                ReservedHeader.read(packet);
            }
        } catch (OutOfMemoryError e) {
            AppsFlyerEventLogger.logEvent("Config121Error_" + groupInfo.getSymbolId());
        }
    }

    /**
     * Login-time 0x80 section; reads the same layout as readConfig121.
     */
    private void readConfig121Legacy(PacketBuffer packet){
        try{
            int length = packet.readInt();

            for(int i = 0; i < length; i++) {
                ReservedHeader.read(packet);
            }
        }catch (OutOfMemoryError e){
            AppsFlyerEventLogger.logEvent("Config121Error_" + groupInfo.getSymbolId());
        }
    }

    /**
     * Live 0x80 message variant, with the same 0x98-byte prefix per entry as readSizedConfig121.
     */
    private void readSizedConfig121Legacy(PacketBuffer packet){
        try{
            int length = packet.readInt();

            for(int i=0;i<length;i++){
                packet.readBytes(0x98);
                ReservedHeader.read(packet);
            }
        }catch (OutOfMemoryError e){
            AppsFlyerEventLogger.logEvent("Config121Error_" + groupInfo.getSymbolId());
        }
    }

    /**
     * Advances past a 0x84 login section: a fixed 0xc0c-byte block, then a count of fixed
     * 0x508-byte entries; nothing is kept.
     */
    private void skipAccountBlock(PacketBuffer packet) {
        packet.readBytes(0xc0c);
        int length = packet.readInt();

        for (int i = 0; i < length; i++) {
            packet.readBytes(0x508);
        }
    }

    /**
     * Section 0x8b is a fixed 16 bytes with no count.
     */
    private void skipPadding(PacketBuffer packet) {
        packet.readBytes(0x10);
    }

    private AccountDetails readAccountInfo(PacketBuffer packet) throws Exception {
        return AccountDetails.read(packet);
    }

    /**
     * Present only when serverBuild is 4150 or higher; skips a 0x290-byte head, then for each
     * group a 0x3a4-byte block and a counted list of 0xa0-byte items.
     */
    private void readSymbolGroups(PacketBuffer packet) {
        packet.readBytes(0x290);
        int length = packet.readInt();

        for (int i = 0; i < length; i++) {
            packet.readBytes(0x3a4);
            int size1 = packet.readInt();

            for (int j = 0; j < size1; j++) {
                packet.readBytes(0xa0);
            }
        }
    }

    /**
     * Parses the deal-history layout: a leading int, an entry count, then per entry a serial, a
     * type id and a body whose shape depends on the type. Records are collected as OrderInfo.
     */
    private ArrayList readOrders(PacketBuffer packet) throws Exception {
        ArrayList orders = new ArrayList();
        int size2 = packet.readInt();
        int size = packet.readInt();

        for (int i = 0; i < size; i++) {
            long serialNumber = packet.readLong();
            int typeId = packet.readInt();
            // Type 0 has a counted list of longs before the records and 16 trailing bytes; types 1
            // and 4 have no body; any other type has one int before the records.
            switch (typeId) {
                case 0:
                    packet.readCountedLongs();
                    orders.addAll(Arrays.asList(readTradeRecordArray(packet)));
                    packet.readBytes(0x10);
                    break;
                case 1:
                case 4:
                    break;
                default:
                    packet.readInt();
                    orders.addAll(Arrays.asList(readTradeRecordArray(packet)));
                    break;
            }
        }

        return orders;
    }

    /**
     * Login section 0x24: a leading int, then a count of OrderInfo records appended to
     * positionCache.
     */
    private void readPositions(PacketBuffer packet) throws Exception {
        int size = packet.readInt();
        int count = packet.readInt();

        for (int i = 0; i < count; i++) {
            OrderInfo order = OrderInfo.read(packet);
            positionCache.add(order);
        }
    }

    /**
     * Each deal entry holds a status, two OrderInfo records, a quote snapshot, 0x40 skipped bytes
     * and two record arrays. All of these must be read to keep the buffer aligned for the next
     * entry.
     */
    private void readOrderDeals(PacketBuffer packet) throws Exception {
        List updates = new ArrayList();

        int count = packet.readInt();
        for (int i = 0; i < count; i++) {

            OrderStatus status = OrderStatus.read(packet);

            OrderInfo order = OrderInfo.read(packet);
            OrderInfo orderPrior = OrderInfo.read(packet);

            QuoteSnapshot quoteCurrent = QuoteSnapshot.parse(packet);
            packet.readBytes(0x40);

            OrderInfo[] records1 = readTradeRecordArray(packet);
            OrderInfo[] records2 = readTradeRecordArray(packet);

            // The first OrderInfo becomes the event's order and the second its deal.
            DealEvent dealEvent = new DealEvent();
            dealEvent.setStatus(status);
            dealEvent.setOrder(order);
            dealEvent.setDeal(orderPrior);
            dealEvent.setQuote(quoteCurrent);

            updates.add(dealEvent);
        }

        // The callback fires once per message, even when the count is zero.
        if (listener!=null){
            listener.onDealUpdate(this, updates);
        }
    }


    /**
     * Live 0x08 message: each entry has a 0x20-byte prefix that is skipped, followed by a
     * 0x188-byte SessionInfo block.
     */
    private void readSymbolsInfo(PacketBuffer packet) throws Exception {
        Map map = new HashMap<>();
        int count = packet.readInt();

        for (int i = 0; i < count; i++) {
            packet.readBytes(0x20);
            byte[] sessionInfoData = packet.readBytes(0x188);
            SessionInfo sessionInfo = SessionInfo.parse(sessionInfoData);
            map.put(sessionInfo.getServer(), sessionInfo);
        }
    }

    /**
     * Flag 0 means a counted list of 0x188-byte SessionInfo blocks follows, and flag 1 means the
     * section is empty.
     */
    private void readSymbolAdditional(PacketBuffer packet) throws Exception {
        int flag = packet.readInt();

        switch (flag) {
            case 0:
                Map sessions = new HashMap<>();
                int n = packet.readInt();

                for (int i = 0; i < n; i++) {
                    byte[] sessionData = packet.readBytes(0x188);
                    SessionInfo session = SessionInfo.parse(sessionData);
                    sessions.put(session.getServer(), session);
                }

            // Case 0 has no break, so after reading its list it falls through to this return; only
            // flags other than 0 and 1 reach the throw.
            case 1:
                return;
        }

        throw new Exception("Symbol additional data read error.");
    }

    /**
     * Login section 0x18: a count of fixed 0x88-byte entries, each parsed as a SessionKey.
     */
    private void readTickers(PacketBuffer packet) throws Exception {
        int count = packet.readInt();
        ArrayList tickers = new ArrayList();

        for (int i = 0; i < count; i++) {
            byte[] tickerData = packet.readBytes(0x88);
            tickers.add(SessionKey.parse(tickerData));
        }
    }

    /**
     * Message 0x34 is bit-packed, so it is read through a BitReader set up the same way as the
     * tick and depth handlers.
     */
    private void handleSessionReply(byte[] buffer) throws Exception {
        BitReader reader = new BitReader(buffer);
        reader.setChunk(2, 3);

        DataPacket packet = DataPacket.read(reader);
    }

    /**
     * Flag 0 carries a short count of bars, and this full-list reply is tagged as type 1; any
     * other flag produces an event with an empty list.
     */
    private void handleQuoteHistory(String symbolName, PacketBuffer packet) throws Exception {

        int flag = packet.readInt();
        SymbolBarsEvent update = new SymbolBarsEvent();
        update.setSymbol(symbolName);
        update.setType(1);

        ArrayList quotes = new ArrayList();
        if (flag == 0) {
            short count = packet.readShort();
            QuoteHistory quoteHistory;
            for (int i = 0; i < count; i++) {
                quoteHistory = QuoteHistory.parse(packet);
                // Bars with a zero datetime are dropped, so the listener may receive fewer bars
                // than the count.
                if (quoteHistory.getDatetime() != 0) {
                    quotes.add(quoteHistory);
                }
            }
        }
        update.setQuotes(quotes);

        if (null != listener) {
            listener.onSymbolBars(this, update);
        }
    }

    /**
     * Message 0x65 starts with a subtype byte: 0x21 is parsed as deal history through OrderInfo
     * records, and 0x20 as an order list through SymbolDetail records.
     */
    private void handleTradeHistory(byte[] data) throws Exception {
        PacketBuffer packet = new PacketBuffer(data);
        byte type = packet.readByte();
        ArrayList orders;
        switch (type) {
            case 0x21:
                orders = readOrders(packet);
                if (null != listener) {
                    listener.onHistoryLoaded(this, orders);
                }
                break;
            case 0x20:
                orders = readOrderList(packet);
                if (null != listener) {
                    listener.onOrdersLoaded(this, orders);
                }
                break;
            default:
                throw new Exception("unsupported order or deal type.");
        }
    }

    /**
     * Same framing as readOrders, but records are read as SymbolDetail through readTradeArray.
     */
    private ArrayList readOrderList(PacketBuffer packet) throws Exception {
        ArrayList orders = new ArrayList();
        int orderTime = packet.readInt();
        int size = packet.readInt();

        for (int i = 0; i < size; i++) {
            long serialNumber = packet.readLong();
            int typeId = packet.readInt();

            switch (typeId) {
                case 0:
                    packet.readCountedLongs();
                    orders.addAll(Arrays.asList(readTradeArray(packet)));
                    packet.readBytes(0x10);
                    break;
                case 1:
                case 4:
                    break;
                default:
                    packet.readInt();
                    orders.addAll(Arrays.asList(readTradeArray(packet)));
                    break;
            }
        }

        return orders;
    }

    /**
     * Each entry is a status followed by a SymbolDetail; only the details go to onOrderUpdate.
     */
    private void readOrderUpdates(PacketBuffer packet) throws Exception {

        int length = packet.readInt();
        List updates = new ArrayList();

        for (int i = 0; i < length; i++) {
            OrderStatus status = OrderStatus.read(packet);
            SymbolDetail detail = SymbolDetail.read(packet);

            updates.add(detail);
        }

        if (null != listener) {
            listener.onOrderUpdate(this, updates);
        }
    }

    /**
     * Same layout as readOrderUpdates; the details are reported through onPositionUpdate instead.
     */
    private void readPositionUpdates(PacketBuffer packet) throws Exception {
        int length = packet.readInt();

        List updates = new ArrayList();

        for (int i = 0; i < length; i++) {
            OrderStatus status = OrderStatus.read(packet);
            SymbolDetail detail = SymbolDetail.read(packet);
            updates.add(detail);
        }

        if (null != listener) {
            listener.onPositionUpdate(this, updates);
        }
    }

    /**
     * Login section 0x1f: a leading int and a count of SymbolDetail records appended to
     * orderCache.
     */
    private void readOrderCache(PacketBuffer packet) throws Exception {
        int flag = packet.readInt();
        int length = packet.readInt();

        for (int i = 0; i < length; i++) {
            SymbolDetail detail = SymbolDetail.read(packet);
            orderCache.add(detail);
        }
    }

    /**
     * Each record starts with a code byte and a symbol name read with readUtf16String(64); the
     * loop needs more than 65 bytes left before it starts a record.
     */
    private void handleQuoteHistoryCmd(byte[] data) throws Exception {
        PacketBuffer buffer = new PacketBuffer(data);

        // The first record with code 0x09 or 0x0E is handled and ends the method, so later records
        // in the same message are not read.
        while (buffer.remaining() > 65) {
            int code = buffer.readByte() & 0xFF;
            String symbolName = buffer.readUtf16String(64);

            if (code == 0x09) {
                handleQuoteHistory(symbolName, buffer);
                return;
            }
            if (code == 0x0E) {
                handleQuoteHistoryChunk(symbolName, buffer);
                return;
            }
            // Any other code is only printed, and the loop then reads the next bytes as a new
            // record.
            System.out.println("wrong quote history sub cmd.");
        }
    }

    /**
     * Reads and prints one int at a time until the buffer is empty; nothing reaches the listener.
     */
    private void handleQuoteHistoryUpdate(byte[] data) {
        PacketBuffer packet = new PacketBuffer(data);

        while (packet.hasRemaining()) {
            int version = packet.readInt();
            System.out.println("quote history update " + version);

        }
    }

    /**
     * Each entry holds a status, the request, the result and, for server builds up to 4054, a
     * login result; the extra block must be read on those builds to keep later entries aligned.
     */
    private void readDealUpdates(PacketBuffer packet) throws Exception {
        List requests = new ArrayList();

        int count = packet.readInt();
        for (int i = 0; i < count; i++) {
            RequestEvent request = new RequestEvent();
            OrderStatus status = OrderStatus.read(packet);

            LoginRequest loginRequest = LoginRequest.parse(packet);
            AccountInfo accountInfo = AccountInfo.read(packet);

            if (serverBuild <= 4054) {
                LoginResult loginResult = LoginResult.read(packet);
                request.setLoginResult(loginResult);
            }

            // Remembers the request version under the result's credit value whenever both are
            // non-zero.
            if (loginRequest.getVersion() != 0 && 0 != accountInfo.getCredit()) {
                pendingOrders.put(accountInfo.getCredit(), loginRequest.getVersion());
            }
            // On a result whose getAccountId() is 10009, a zero version is filled from the
            // remembered one and the entry is dropped. For example, a record with version 7 and
            // credit 55 stores 55→7; a later 10009 record with credit 55 and version 0 gets
            // version 7 and clears the entry.
            if (10009 == accountInfo.getAccountId()) {
                if (loginRequest.getVersion() == 0 && pendingOrders.containsKey(accountInfo.getCredit())) {
                    loginRequest.setVersion((Integer) pendingOrders.get(accountInfo.getCredit()));
                }
                pendingOrders.remove(accountInfo.getCredit());
            }

            request.setStatus(status);
            request.setResult(accountInfo);
            request.setSender(loginRequest);

            requests.add(request);
        }

        if (null != listener) {
            listener.onRequestUpdate(this, requests);
        }
    }

    private void readServerInfo(PacketBuffer packet) throws Exception {
        serverInfo = GroupInfo.read(packet);
    }

    /**
     * Routes a fully joined message by its frame flag, read as unsigned; flags without a case are
     * ignored.
     */
    private void dispatchPacket(byte type, byte[] buffer) throws Exception {

        switch (type & 0xFF) {
            // Login data: if handleAccountInfo throws, it has already reported an error code, and
            // this success event with code 0 is not sent.
            case 0x0c:
                handleAccountInfo(buffer);
                // The event carries the shared maps and caches themselves, so later updates to
                // them are visible to the listener.
                if (listener != null) {
                    LoginEvent loginEvent = new LoginEvent();
                    loginEvent.setErrorCode(0);
                    loginEvent.setAccountDetails(accountInfo);
                    loginEvent.setAccountInfo(groupInfo);
                    loginEvent.setGroupInfo(serverInfo);
                    loginEvent.setSymbols(symbolsByName);
                    loginEvent.setSymbolsById(symbolsById);
                    loginEvent.setOrders(orderCache);
                    loginEvent.setPositions(positionCache);
                    listener.onLoginReady(this, loginEvent);
                }
                break;
            case 0x69:
                checkSubscription(buffer);
                break;
            case 0x6C:
                handleTradeResult(buffer);
                break;
            case 0x37:
                handleMessage(buffer);
                break;
            case 0x38:
                handleQuoteHistoryUpdate(buffer);
                break;
            case 0x65:
                handleTradeHistory(buffer);
                break;
            case 0x66:
                handleQuoteHistoryCmd(buffer);
                break;
            case 0x0d:
                System.out.println("account has been logged out.");
                break;
            case 0x32:
                handleTicks(buffer);
                break;
            case 0x33:
                handleMarketDepth(buffer);
                break;
            case 0x34:
                handleSessionReply(buffer);
                break;
            case 0x1f:
                PacketBuffer packet = new PacketBuffer(buffer);
                readServerInfo(packet);
                break;
        }
    }

    /**
     * Live 0x28 message: each entry has a 0x20-byte prefix that is skipped before a TickHistory
     * record.
     */
    private void readSpreads(PacketBuffer packet) throws Exception {
        Map map = new HashMap<>();
        int length = packet.readInt();

        for (int i = 0; i < length; i++) {
            packet.readBytes(0x20);
            TickHistory item = TickHistory.read(packet);
            map.put(item.getCount(), item);
        }
    }

    /**
     * Flag 0 is a counted list of TickHistory records followed by a counted int list, flag 1 is
     * empty, and any other flag throws.
     */
    private void readSpreadConfig(PacketBuffer packet) throws Exception {
        int flag = packet.readInt();

        switch (flag) {
            case 0:
                Map items = new HashMap();
                int length = packet.readInt();

                for (int i = 0; i < length; i++) {
                    TickHistory item = TickHistory.read(packet);
                    items.put(item.getCount(), item);
                }

                // Case 0 ends here and falls through to the return in case 1.
                packet.readCountedInts();

            case 1:
                return;
        }

        throw new Exception("spread config error.");

    }

    /**
     * After a length int, subtype 0x09 carries a count of int pairs that are read and not kept,
     * 0x0e carries nothing, and any other subtype throws.
     */
    private void checkSubscription(byte[] data) throws Exception {
        PacketBuffer buffer = new PacketBuffer(data);
        int length = buffer.readInt();
        byte type = buffer.readByte();
        switch (type) {
            case 0x09:
                int ticksCount = buffer.readInt();

                for (int i = 0; i < ticksCount; i++) {
                    int tick = buffer.readInt();
                    int tickHistory = buffer.readInt();
                }
                break;
            case 0x0e:
                break;
            default:
                throw new Exception("Unknow subscription type");
        }
    }

    /**
     * Login section 0x07 is a fixed sequence of account details, build-dependent symbol groups,
     * symbol specs, a counted int trailer and additional session data; the order cannot change.
     */
    private void readAccountBlock(PacketBuffer packet) throws Exception {
        accountInfo = readAccountInfo(packet);

        if (serverBuild >= 4150) {
            readSymbolGroups(packet);
        }

        readSymbolsData(packet);
        skipTrailer(packet);
        readSymbolAdditional(packet);
    }

    private void skipTrailer(PacketBuffer packet) {
        packet.readCountedInts();
    }


    /**
     * Live 0x07 message: symbols are collected into fresh maps and passed to onSymbolsAdded,
     * leaving the login-time maps unchanged.
     */
    private void readQuoteSymbols(PacketBuffer packet) throws Exception {

        int count = packet.readInt();

        HashMap nameMap = new HashMap<>();
        HashMap idMap = new HashMap<>();

        for (int i = 0; i < count; i++) {
            packet.readBytes(0x20);
            ContractSpec contractSpec = ContractSpec.read(packet);

            nameMap.put(contractSpec.getSymbol(), contractSpec);
            // The second map is keyed by whatever getMaxVolume returns, the same key used for
            // symbolsById.
            idMap.put(contractSpec.getMaxVolume(), contractSpec);
        }

        if (listener != null) {
            listener.onSymbolsAdded(this, nameMap, idMap);
        }
    }

    /**
     * Flag 0 stores each ContractSpec in symbolsByName and symbolsById and then falls through to
     * the return; flag 1 adds nothing; any other flag throws.
     */
    private void readSymbolsData(PacketBuffer packet) throws Exception {
        int flag = packet.readInt();

        switch (flag) {
            case 0:
                int count = packet.readInt();
                for (int i = 0; i < count; i++) {
                    ContractSpec contractSpec = ContractSpec.read(packet);
                    symbolsByName.put(contractSpec.getSymbol(), contractSpec);
                    symbolsById.put(contractSpec.getMaxVolume(), contractSpec);
                }
            case 1:
                return;
        }
        throw new Exception("Symbols data read error.");
    }

    /**
     * Reads TradeRecord entries until the bit reader has no bits left, then reports the whole
     * batch at once.
     */
    private void handleTicks(byte[] data) throws Exception {
        BitReader bitReader = new BitReader(data);
        bitReader.setChunk(2, 3);
        List tradeRecords = new ArrayList();
        while (bitReader.remainingBits() > 0) {
            TradeRecord itme = TradeRecord.read(bitReader);
            tradeRecords.add(itme);
        }
        if (listener != null) {
            listener.onQuotesAdjusted(this, tradeRecords);
        }
    }

    /**
     * Same bit-level setup as handleTicks, but it loops on hasRemaining and reports TradeAccount
     * entries through onQuotesUpdate.
     */
    private void handleMarketDepth(byte[] data) throws Exception {
        BitReader bitReader = new BitReader(data);
        bitReader.setChunk(2, 3);
        List tradeAccounts = new ArrayList();
        while (bitReader.hasRemaining()) {
            TradeAccount ticks = TradeAccount.parse(bitReader);
            tradeAccounts.add(ticks);
        }
        if (listener != null) {
            listener.onQuotesUpdate(this, tradeAccounts);
        }
    }

    /**
     * Login section 0x11: a count of GroupInfo2 records, read to advance the buffer.
     */
    private void readNotifications(PacketBuffer packet) throws Exception {
        int flag = packet.readInt();

        for (int i = 0; i < flag; i++) {
            GroupInfo2 groupInfo2 = GroupInfo2.read(packet);
        }
    }

    /**
     * Live 0x11 message: each GroupInfo2 record has an 0x18-byte prefix that is skipped first.
     */
    private void readSizedNotifications(PacketBuffer packet) throws Exception {
        int flag = packet.readInt();

        for (int i = 0; i < flag; i++) {
            packet.readBytes(0x18);
            GroupInfo2 groupInfo = GroupInfo2.read(packet);
        }
    }

    /**
     * Single-bar reply tagged as type 0: after flag 0 and two shorts, one bar is added only when
     * the second short is zero.
     */
    private void handleQuoteHistoryChunk(String symbolName, PacketBuffer packet) throws Exception {
        int flag = packet.readInt();
        SymbolBarsEvent update = new SymbolBarsEvent();
        update.setSymbol(symbolName);
        update.setType(0);

        ArrayList quotes = new ArrayList();
        if (flag == 0) {
            short number = packet.readShort();
            short code = packet.readShort();
            if (code == 0) {
                quotes.add(QuoteHistory.parse(packet));
            }
        }
        update.setQuotes(quotes);

        if (null != listener) {
            listener.onSymbolBars(this, update);
        }
    }

    /**
     * The login payload is a status int followed by a sequence of type bytes, each followed by the
     * section its reader expects. Every section reader must consume exactly its section, because
     * the next type byte is read straight after it.
     */
    private void handleAccountInfo(byte[] data) throws Exception {
        PacketBuffer buffer = new PacketBuffer(data);
        // A non-zero status is reported to the listener with that code before the exception, so a
        // waiting login learns of the failure.
        int code = buffer.readInt();

        if (code != 0) {

            if (listener != null) {
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setErrorCode(code);
                listener.onLoginReady(this, loginEvent);
            }
            throw new Exception("Account info error.");
        }
        // A block that cannot be read is reported as a data error, so the login does not wait
        // for a login result that never comes.
        try {
            while (buffer.hasRemaining()) {
                int type = buffer.readByte() & 0xFF;
                // a zero byte starts filler that runs up to the next 0x17 field
                if (type == 0) {
                    while (true) {
                        if (type != 0x17) {
                            if (!buffer.hasRemaining()) break;
                        } else {
                            break;
                        }
                        type = buffer.readByte() & 0xFF;
                    }
                }
                // If the filler runs to the end without finding 0x17, the last byte read still
                // goes through this switch.
                switch (type) {
                    case 0x07:
                        readAccountBlock(buffer);
                        break;

                    case 0x78:
                        readConfig120Legacy(buffer);
                        break;

                    case 0x79:
                        readConfig121(buffer);
                        break;

                    case 0x80:
                        readConfig121Legacy(buffer);
                        break;

                    case 0x67:
                        readGroupConfig(buffer);
                        break;

                    case 0x28:
                        readSpreadConfig(buffer);
                        break;

                    case 0x1f:
                        readOrderCache(buffer);
                        break;

                    case 0x11:
                        readNotifications(buffer);
                        break;

                    case 0x8b:
                        skipPadding(buffer);
                        break;

                    case 0x24:
                        readPositions(buffer);
                        break;

                    case 0x18:
                        readTickers(buffer);
                        break;

                    case 0x25:
                        readSymbolInfo(buffer);
                        break;

                    case 0x69:
                        readConfig105(buffer);
                        break;

                    case 0x84:
                        skipAccountBlock(buffer);
                        break;

                    case 0x17:
                        readServerInfo(buffer);
                        break;
                    default:
                        System.out.println("Unknown fields in account info. " + type);
                        break;
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setErrorCode(4);
                listener.onLoginReady(this, loginEvent);
            }
            throw e;
        }
    }

    /**
     * Live update messages start with a subtype byte; some subtypes share a value with a login
     * section but have a different layout, for example a per-entry prefix.
     */
    private void handleMessage(byte[] data) throws Exception {
        PacketBuffer packet = new PacketBuffer(data);
        int type = packet.readByte() & 0xFF;
        switch (type) {
            case 0x07:
                readQuoteSymbols(packet);
                break;
            case 0x08:
                readSymbolsInfo(packet);
                break;
            case 0x09:
                readAccountUpdates(packet);
                break;
            case 0x11:
                readSizedNotifications(packet);
                break;
            case 0x13:
                readSymbolInfoUpdates(packet);
                break;
            case 0x23:
                readDealUpdates(packet);
                break;
            case 0x28:
                readSpreads(packet);
                break;
            case 0x67:
                readEmpty(packet);
                break;
            case 0x69:
                readSymbolSettings(packet);
                break;
            case 0x80:
                readSizedConfig121Legacy(packet);
                break;
            case 0x78:
                readConfig120(packet);
                break;
            case 0x79:
                readSizedConfig121(packet);
                break;
            case 0x1f:
                readPositionUpdates(packet);
                break;
            case 0x20:
                readOrderUpdates(packet);
                break;
            case 0x21:
                readOrderDeals(packet);
                break;
            // Unknown subtypes are dropped without reading the rest of the buffer.
            default:
                break;
        }
    }

    /**
     * The reply is a request id, an unsigned result-code byte and the echoed request, in that
     * order.
     */
    private void handleTradeResult(byte[] data) throws Exception {
        PacketBuffer packet = new PacketBuffer(data);
        TradeRequestResult result = new TradeRequestResult();
        result.setRequestId(packet.readInt());
        result.setResultCode(packet.readByte() & 0xff);
        result.setRequest(LoginRequest.parse(packet));

        if (null != listener) {
            listener.onTradeRequestResult(this, result);
        }
    }

    private void readSymbolInfo(PacketBuffer packet) throws Exception {
        groupInfo = SymbolInfo.parse(packet);
    }

    /**
     * Each entry skips 0xd8 bytes before a SymbolInfo; only an entry whose id equals the current
     * groupInfo id replaces it, and the listener is called even when none match.
     */
    private void readSymbolInfoUpdates(PacketBuffer packet) throws Exception {
        int count = packet.readInt();

        for (int i = 0; i < count; i++) {
            packet.readBytes(0xd8);
            SymbolInfo symbolInfo = SymbolInfo.parse(packet);
            if (symbolInfo.getSymbolId() == groupInfo.getSymbolId()) {
                groupInfo = symbolInfo;
            }
        }

        if (listener != null) {
            listener.onAccountUpdate(this, groupInfo);
        }
    }

    /**
     * A count below zero or above the bytes left is rejected before the array is allocated; for
     * example, 1000 records with 50 bytes left throws at once instead of allocating a large array.
     */
    private OrderInfo[] readTradeRecordArray(PacketBuffer packet) throws Exception {
        int count = packet.readInt();
        if (count < 0 || count > packet.remaining()) {
            throw new Exception("trade record count error.");
        }
        OrderInfo[] records = new OrderInfo[count];

        for (int i = 0; i < count; i++) {
            records[i] = OrderInfo.read(packet);
        }
        return records;
    }

    /**
     * Same bound check as readTradeRecordArray, applied to SymbolDetail records.
     */
    private SymbolDetail[] readTradeArray(PacketBuffer packet) throws Exception {
        int count = packet.readInt();
        if (count < 0 || count > packet.remaining()) {
            throw new Exception("trade count error.");
        }
        SymbolDetail[] details = new SymbolDetail[count];

        for (int i = 0; i < count; i++) {
            details[i] = SymbolDetail.read(packet);
        }
        return details;
    }

    /**
     * Runs on the heartbeat timer thread; it goes through sendPacket, so it is encrypted and
     * updates lastActivityTime.
     */
    private void sendHeartbeat() {
        this.log.debug("send heart beat");
        sendPacket(PacketFactory.buildEmptyRequest().toBytes());
    }

    /**
     * Each entry is an int, a flags int, two more ints, 16 bytes and an AccountDetails record.
     */
    private void readAccountUpdates(PacketBuffer packet) throws Exception {
        int count = packet.readInt();

        // The loop also stops when fewer than 4260 bytes remain, even if the count says more
        // entries follow.
        for (int i = 0; i < count && packet.remaining() >= 4260; i++) {
            packet.readInt();
            int flags = packet.readInt();
            packet.readInt();
            packet.readInt();
            packet.readBytes(16);
            AccountDetails details = AccountDetails.read(packet);
            // Only entries with flag bit 0 set replace accountInfo and reach onGroupConfigUpdate.
            if ((flags & 1) != 0) {
                accountInfo = details;
                if (listener != null) {
                    listener.onGroupConfigUpdate(this, details);
                }
            }
        }
    }

    /**
     * Fire-and-forget send: any reply comes back through the receiver thread, not as a return
     * value.
     */
    private void sendPacket(byte[] data) {
        synchronized (sessionCrypto) {
            byte[] encryptBuffer = sessionCrypto.encrypt(data);
            socketClient.send(encryptBuffer);
            lastActivityTime = System.currentTimeMillis();
        }
    }

    /**
     * Status 1 means the section is empty and any other non-zero status throws. Each group is a
     * fixed 0x4d8-byte block followed by five counted lists, with 1, 0x100, 0x100, 0x124 and 0x124
     * bytes per element.
     */
    private void readGroupConfig(PacketBuffer packet) throws Exception {
        int code = packet.readInt();
        if (code == 1) return;
        if (code != 0) {
            throw new Exception("config 103 error");
        }
        int size = packet.readInt();

        for (int i = 0; i < size; i++) {
            packet.readBytes(0x4d8);

            int size1 = packet.readInt();
            if (size1 > 0) {
                packet.readBytes(size1);
            }

            int size2 = packet.readInt();
            if (size2 > 0) {
                // For example, size2 = 3 skips 3 × 0x100 = 768 bytes.
                packet.readBytes(size2 * 0x100);
            }

            int size3 = packet.readInt();
            if (size3 > 0) {
                packet.readBytes(size3 * 0x100);
            }

            int size4 = packet.readInt();
            if (size4 > 0) {
                packet.readBytes(size4 * 0x124);
            }

            int size5 = packet.readInt();
            if (size5 > 0) {
                packet.readBytes(size5 * 0x124);
            }
        }

        // The section ends with a counted list of 8-byte items and a fixed 16-byte tail.
        int length = packet.readInt();
        if (length > 0) {
            packet.readBytes(length * 8);
        }
        packet.readBytes(16);
    }

    private void readEmpty(PacketBuffer packet) {
    }

    /**
     * The listener is set before the thread starts, so the first dispatched message can already
     * report. Both timestamps are reset so the idle check starts from now.
     */
    private void startReceiver(TradeStateListener listener) {

        this.listener = listener;
        this.lastReceiveTime = System.currentTimeMillis();
        this.lastActivityTime = lastReceiveTime;

        // A single worker runs the receive loop until the socket closes.
        ExecutorService receiverExecutor = Executors.newSingleThreadExecutor();
        receiverExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // Keyed by frame flag, this map holds the partly received message for each flag
                // until its last frame arrives.
                HashMap encryptMap = new HashMap();

                while (true) {
                    try {
                        // Once the socket is closed, the listener gets onDisconnected a single
                        // time and the loop exits.
                        if (socketClient.isClosed()) {
                            if (MT5Lib.this.listener != null) {
                                MT5Lib.this.listener.onDisconnected(MT5Lib.this);
                            }
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // The 10 ms poll keeps the loop checking isClosed even when no data
                        // arrives.
                        ByteBuffer byteBuffer = socketClient.getMessageQueue().poll(10, TimeUnit.MILLISECONDS);

                        if (byteBuffer != null) {

                            byte[] encryptBuffer = byteBuffer.array();
                            // Each queued message is decrypted with cipher, which must already
                            // hold the session key, and unwrapped as a Packet before the frame
                            // header is read.
                            Packet decodePacket = Packet.parse(ByteBuffer.wrap(cipher.decrypt(encryptBuffer)));

                            ByteBuffer packetBuffer = ByteBuffer.wrap(decodePacket.getPayload());
                            // The frame header is a fixed 9 bytes; its length is checked against
                            // the bytes left before the body is copied.
                            byte[] headerByte = new byte[9];
                            packetBuffer.get(headerByte);
                            Header header = Header.fromBytes(headerByte);
                            if (header.getLength() < 0 || header.getLength() > packetBuffer.remaining()) {
                                throw new Exception("frame length error.");
                            }
                            byte[] frameData = new byte[header.getLength()];
                            packetBuffer.get(frameData);
                            Frame frame = new Frame(header, frameData);
                            byte[] buffer = frame.getPayload();

                            // bit 0: compressed frame, prefixed by unpacked and packed lengths
                            if ((header.getCommand() & 1) != 0) {
                                ByteBuffer compressedFrame = ByteBuffer.wrap(buffer);
                                compressedFrame.order(ByteOrder.LITTLE_ENDIAN);

                                compressedFrame.order(ByteOrder.LITTLE_ENDIAN);
                                // The first int is the unpacked size passed to decompress, and the
                                // second is the number of packed bytes to read.
                                int length_p = compressedFrame.getInt();
                                int length_d = compressedFrame.getInt();

                                if (length_p < 0 || length_d < 0 || length_d > compressedFrame.remaining()) {
                                    throw new Exception("compressed frame length error.");
                                }

                                byte[] compressed = new byte[length_d];

                                compressedFrame.get(compressed);
                                buffer = LzoUtils.decompress(compressed, length_p);
                            }

                            ByteArrayOutputStream baos;

                            // Frames with the same flag are appended in arrival order, so a
                            // message split over several frames is joined before it is parsed.
                            if (encryptMap.containsKey(header.getFlag())) {
                                baos = (ByteArrayOutputStream) encryptMap.get(header.getFlag());
                                baos.write(buffer);

                            } else {
                                baos = new ByteArrayOutputStream();
                                baos.write(buffer);

                                encryptMap.put(header.getFlag(), baos);
                            }

                            // bit 1: last frame of the message
                            if ((header.getCommand() & 2) != 0) {
                                encryptMap.remove(header.getFlag());

                                byte[] message = baos.toByteArray();
                                // Only a complete message counts as received, so a long stream of
                                // partial frames still lets the idle check fire.
                                lastReceiveTime = System.currentTimeMillis();

                                dispatchPacket(header.getFlag(), message);
                            }
                        }
                    } catch (Exception ex) {
                        // An error in one frame is printed and the loop goes on with the next
                        // queued message; the partial buffer for that flag stays in the map.
                        ex.printStackTrace();
                    }
                }
            }
        });
        // shutdown lets the running loop continue and only stops the executor from taking new
        // tasks.
        receiverExecutor.shutdown();
    }

    /**
     * Section 0x69 is only a status int; any non-zero value aborts the login parse.
     */
    private void readConfig105(PacketBuffer packet) throws Exception {
        int code = packet.readInt();

        if (code != 0) {
            throw new Exception("Config 105 error");
        }
    }

    /**
     * Live 0x69 message: each entry has a 0x20-byte prefix that is skipped before a SymbolInfo3
     * record.
     */
    private void readSymbolSettings(PacketBuffer packet) throws Exception {

        int size = packet.readInt();

        for (int i = 0; i < size; i++) {
            packet.readBytes(0x20);
            SymbolInfo3.read(packet);
        }
    }

    /**
     * A blocking request and reply: the request is encrypted with sessionCrypto and the reply
     * decrypted with cipher, so it needs the session key. It returns null when no reply arrives.
     */
    private synchronized ByteBuffer receiveResponse(byte[] request) {
        byte[] encryptBuffer = this.sessionCrypto.encrypt(request);

        long begin = System.nanoTime();
        ByteBuffer buffer = socketClient.sendAndReceive(encryptBuffer);
        if (buffer != null) {
            // link figures of the last exchange, read by the DC health probe
            long micros = Math.max(1, (System.nanoTime() - begin) / 1000);
            connectLatency = dataLatency = micros / 1000;
            connectSpeed = encryptBuffer.length * 1000000L / micros;
            dataSpeed = buffer.limit() * 1000000L / micros;
            return ByteBuffer.wrap(this.cipher.decrypt(buffer.array()));
        } else {
            return null;
        }
    }

    /**
     * Login-time 0x78 section, read with the same layout as readConfig120.
     */
    private void readConfig120Legacy(PacketBuffer packet){
        try{
            int length = packet.readInt();

            for(int i=0;i<length;i++){
                ReservedRecords.read(packet);
            }
        }catch (OutOfMemoryError e){
            AppsFlyerEventLogger.logEvent("Config120Error_" + groupInfo.getSymbolId());
        }
    }

    /**
     * Sends the data as given, with no encryption, which is what the key handshake needs before
     * any key exists.
     */
    private ByteBuffer sendRequest(byte[] data) {

        lastActivityTime = System.currentTimeMillis();

        return socketClient.sendAndReceive(data);
    }

    /**
     * Non-blocking; the request is encrypted and carries communicationKey, and the outcome arrives
     * later as a 0x6C message through onTradeRequestResult.
     */
    public void sendTradeRequest(LoginRequest request) {
        this.log.debug("trade request idClient={} symbol={} type={} volume={}", request.getVersion(),
                request.getServer(), request.getLanguage(), request.getClientId());
        this.sendPacket(PacketFactory.buildAccountRequest(request, this.communicationKey).toBytes());
        this.log.debug("trade reqeust success");
    }

    public void disconnect() {
        socketClient.close();
    }

    /**
     * Must succeed before getCommunicationKey or any other request.
     */
    public boolean connect(String url, int timeout) {

        Log.d("MT5Client_connect", "url" + " = " + url);
        return socketClient.connect(url, timeout);
    }

    /**
     * Runs the key handshake: a fresh key pair is sent in clear, the reply payload is decrypted
     * with it, and only a 32-byte shared secret is accepted. The derived key then keys both
     * directions; every later encrypted call depends on this returning true.
     */
    public boolean getCommunicationKey() {

        this.log.debug("begin getCommunicationKey");

        byte[] keys = PacketFactory.generateKeyPair();
        ByteBuffer buffer = this.sendRequest(PacketFactory.buildHandshake(keys).toBytes());
        if (buffer != null) {
            Packet p = Packet.parse(buffer);

            if(p != null){
                try {
                    byte[] sharedSecret = CryptoUtils.decrypt(p.getPayload(), keys);

                    if (sharedSecret != null && sharedSecret.length == 32) {

                        this.communicationKey = PacketFactory.encryptWith(keys, sharedSecret);

                        cipher.setKey(communicationKey);
                        sessionCrypto.setKey(communicationKey);

                        this.log.debug("getCommunicationKey success");
                        return true;
                    }
                } catch (Exception ex) {
                    this.log.error("[getCommunicationKey]", ex);
                }
            }
        }
        return false;
    }

    public List getDcList(String systemSource) {

        this.log.debug("getDCList server={}", systemSource);

        List serverList = new ArrayList();
        ByteBuffer byteBuffer = this.receiveResponse(PacketFactory.buildStringRequest(systemSource).toBytes());
        if (byteBuffer != null) {

            Packet p = Packet.parse(byteBuffer);
            if(p != null && p.getPayload() != null && p.getPayload().length > 0) {
                byte[] b = p.getPayload();
                String s = "";
                try {
                    s = new String(b);
                    this.log.debug("getDCList result={}", s);
                }catch (Exception ex){
                }
                // The reply payload is a JSON array of MT5DCInfo; an empty or missing reply
                // returns the empty list instead.
                Type dataType = new TypeToken<List<MT5DCInfo>>() {}.getType();
                return (List) gson.fromJson(s, dataType);
            }
        }

        this.log.debug("getDCList error");
        return serverList;
    }

    /**
     * Fire-and-forget request for the time range from..to; any reply is handled on the receiver
     * thread.
     */
    public void getDealHistoryFrom(long from, long to) {

        this.log.debug("getDealHistoryFrom request params ={},{}", from, to);

        this.sendPacket(PacketFactory.buildIntPairRequest(from, to).toBytes());

        this.log.debug("getDealHistoryFrom request success");
    }

    /**
     * These getters return -1 until a receiveResponse exchange or an isFull reply has filled the
     * value.
     */
    public long getConnectLatency() {
        return connectLatency;
    }

    public long getConnectSpeed() {
        return connectSpeed;
    }

    public long getDataLatency() {
        return dataLatency;
    }

    public long getDataSpeed() {
        return dataSpeed;
    }

    public long getHqMaxNumber() {

        return this.hqMaxNumber;
    }

    public long getHqNum() {
        return this.hqNum;
    }

    public long getProxyMaxNumber() {
        return proxyMaxNumber;
    }

    public long getProxyNum() {
        return this.proxyNum;
    }

    /**
     * Fire-and-forget; bar data comes back as 0x66 messages through onSymbolBars.
     */
    public void getQuoteMonthHistory(MonthHistoryRequest request) {

        this.log.debug("getQuoteMonthHistoryWithParam request params ={}", GsonUtil.toJson(request));

        this.sendPacket(PacketFactory.buildSessionRequest(request).toBytes());

        this.log.debug("getQuoteMonthHistoryWithParam request success");
    }

    /**
     * Requests the day's bars for one symbol name; the reply is handled like getQuoteMonthHistory.
     */
    public void getQuoteTodayHistory(String symbol) {

        this.log.debug("getQuoteTodayHistory request params symbol={}", symbol);

        this.sendPacket(PacketFactory.buildNameRequest(symbol).toBytes());

        this.log.debug("getQuoteTodayHistory request success");
    }

    /**
     * Asks the server for its connection counts and reports whether the chosen pool is full. It
     * defaults to true when there is no reply, the JSON cannot be parsed, or either of the chosen
     * numbers is missing.
     */
    public boolean isFull(long account, String token, String sessionToken, boolean ignoreUnLogin) {
        this.log.debug("isFull");

        // The counters are cleared first, so values from an earlier call never survive a failed
        // query.
        this.hqNum = -1L;
        this.hqMaxNumber = -1L;
        this.proxyNum = -1L;
        this.proxyMaxNumber = -1L;
        this.connectionNum = -1L;
        this.connectionMaxNumber = -1L;

        boolean isFull = true;
        ByteBuffer buffer = receiveResponse(PacketFactory.buildLongStringRequest(account, token).toBytes());

        if (buffer != null) {
            Packet p = Packet.parse(buffer);
            if (p != null && p.getPayload() != null && p.getPayload().length > 0) {
                String s = new String(p.getPayload());
                this.log.debug("isFull result={}", s);

                try {
                    Type type = new TypeToken<Map<String, Number>>() {
                    }.getType();
                    Map map = gson.fromJson(s, type);

                    if (map != null) {
                        Number hqMax = (Number) map.get("hqMaxNumber");
                        Number hqNumer = (Number) map.get("hqNum");

                        if (null != hqMax) {
                            this.hqMaxNumber = hqMax.longValue();
                        }

                        if (null != hqNumer) {
                            this.hqNum = hqNumer.longValue();
                        }

                        Number proxyMax = (Number) map.get("proxyMaxNumber");
                        // When proxyMaxNumber is absent, the key spelled proxyMaxNumer is read
                        // instead.
                        if(proxyMax == null){
                            proxyMax = (Number) map.get("proxyMaxNumer");
                        }
                        Number proxyNumer = (Number) map.get("proxyNum");

                        if (null != proxyMax) {
                            this.proxyMaxNumber = proxyMax.longValue();
                        }

                        if (null != proxyNumer) {
                            this.proxyNum = proxyNumer.longValue();
                        }

                        // ignoreUnLogin chooses the hq pair and otherwise the proxy pair; for
                        // example, proxyNum 80 with proxyMaxNumber 100 gives false, and 100 with
                        // 100 gives true.
                        Number connectionMax = ignoreUnLogin ? hqMax : proxyMax;
                        Number connectionNum = ignoreUnLogin ? hqNumer : proxyNumer;

                        if (null != connectionMax && null != connectionNum) {
                            this.connectionMaxNumber = connectionMax.longValue();
                            this.connectionNum = connectionNum.longValue();
                            isFull = connectionNum.longValue() >= connectionMax.longValue();
                            this.log.debug("isFull connectionNum={} connectionMaxNumber={} full={}", connectionNum,
                                    connectionMax, isFull);
                        }
                    }
                } catch (Exception e) {
                    this.log.error("isFull parse result failed, result={}", s, e);
                }
            }
        }

        return isFull;
    }

    /**
     * Blocking login: it returns 1001 for a blank password and 2 for a blank server or host or for
     * no reply. Otherwise it returns the server's code and records serverBuild, which later
     * parsing depends on.
     */
    public int login(Context ctx, long account, String password, String serverName, String host, int port) {
        Log.d("MT5Client_login", "serverName=" + serverName + ";host = " + host + ";port = " + port);


        if (StringUtils.isBlank(password)) {
            return 1001;
        }

        if (StringUtils.isBlank(serverName) || StringUtils.isBlank(host)) {
            return 2;
        }

        ByteBuffer p = this.receiveResponse(
                PacketFactory.buildLoginRequest(ctx, account, password, serverName, host, port, this.communicationKey).toBytes());
        if (p != null) {
            Packet pk = Packet.parse(p);
            if (pk != null) {

                ByteBuffer buffer = ByteBuffer.wrap(pk.getPayload());
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // The reply is little-endian: an error code int followed by a short build number.
                int errorCode = buffer.getInt();
                serverBuild = buffer.getShort();
                this.log.debug("login result={}", errorCode);
                return errorCode;
            }
        }
        this.log.debug("login error");
        return 2;
    }

    /**
     * Same flow and return codes as login, but it sends a token in place of the password and
     * builds the request with buildExtendedLoginRequest.
     */
    public int loginWithToken(Context ctx, long account, String token, String server, String host, int port) {

        this.log.debug("pkgLoginWithToken mt5id={} server={} host={}", account, server, host);
        if (StringUtils.isBlank(token)) {
            return 1001;
        }

        if (StringUtils.isBlank(server) || StringUtils.isBlank(host)) {
            return 2;
        }

        ByteBuffer buffer = receiveResponse(
                PacketFactory.buildExtendedLoginRequest(ctx, account, token, server, host, port, this.communicationKey).toBytes());

        if (buffer != null) {
            Packet pk = Packet.parse(buffer);
            if (pk != null) {
                ByteBuffer payload = ByteBuffer.wrap(pk.getPayload());
                payload.order(ByteOrder.LITTLE_ENDIAN);
                int errorCode = payload.getInt();
                serverBuild = payload.getShort();
                this.log.debug("pkgLoginWithToken result={}", errorCode);
                return errorCode;
            }
        }
        this.log.debug("pkgLoginWithToken error");
        return 2;
    }

    /**
     * Call after a successful login: it starts the receiver, schedules the heartbeat and then asks
     * for the initial data, which arrives as the 0x0c login message.
     */
    public void startPumping(TradeStateListener l) {
        this.startReceiver(l);
        // Each tick sends a heartbeat and closes the socket when no complete message has arrived
        // for more than 30 s; the close then ends the receiver loop.
        socketClient.scheduleHeartbeat(new TimerTask() {
            @Override
            public void run() {
                try {

                    sendHeartbeat();

                    long idle = System.currentTimeMillis() - lastReceiveTime;
                    if (idle > 30_000L) {
                        disconnect();
                        return;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 3000);
        Log.d("MT5Lib", "setPumping");
        listener = l;
        // Sent only after the receiver is running, so the reply is not left in the queue with
        // nobody reading it.
        sendPacket(PacketFactory.buildVersionRequest().toBytes());

        Log.d("MT5Lib", "setPumping success");
    }

    /**
     * Subscribes to quotes for the given ids; updates then arrive as 0x32 and 0x33 messages.
     */
    public void subscribeQuotes(int[] ids) {

        this.log.debug("quoteSubscribe request codes={}", StringUtils.join(ids, ','));

        this.sendPacket(PacketFactory.buildIntArrayRequest(ids).toBytes());

        this.log.debug("quoteSubscribe request success");

    }
}
