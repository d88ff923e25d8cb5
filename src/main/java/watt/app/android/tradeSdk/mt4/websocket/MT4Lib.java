/*
 * Drives one encrypted client session over a SocketClient. initSession exchanges a key in the
 * clear through sendRaw and installs the derived key in both ciphers; the login, query and order
 * calls after it are encrypted. Calls that wait for a reply go through sendAndReceive, which also
 * records link delay and rates, and fire-and-forget calls go through send; both lock on
 * requestCipher, so encryption and socket use of the two do not interleave. A successful
 * getAccountConfig starts a background thread that drains the socket's message queue, decrypts
 * each message and routes it by its first payload byte to the Mt4Callback, and it schedules the
 * heartbeat task.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import logging.Logger;
import logging.LoggerFactory;

import crypto.CryptoUtils;
import crypto.Md5Utils;
import crypto.RequestCipher;
import crypto.ResponseCipher;

import callback.Mt4Callback;

import app.websocket.Packet;
import app.websocket.SocketClient;

import app.model.AccountInfo;
import app.model.Account;
import app.model.Batch;
import app.model.BarReply;
import app.model.Deal;
import app.model.Holding;
import app.model.Instrument;
import app.model.Metric;
import app.model.OrderGroup;
import app.model.Position;
import app.model.Statement;
import app.model.BarRequest;
import app.model.Trade;
import app.model.TradeRecord;

import watt.framework.common.util.GsonUtil;

public class MT4Lib
{

    /**
     * lastReceiveTime is stamped by dispatch and read by the heartbeat task to measure silence;
     * lastSendTime is stamped by send, sendRaw and when the receive loop starts.
     */
    long lastReceiveTime, lastSendTime;

    private static final Gson       gson = new GsonBuilder().create();

    /**
     * Derived in initSession and null until that succeeds; passed into the login and trade request
     * builders.
     */
    private byte[]                  communicationKey;

    /**
     * Target of pushed messages, set by getAccountConfig; every handler checks it for null before
     * calling it.
     */
    private Mt4Callback    listener;

    public int mode=1;

    /**
     * Figures of the last sendAndReceive that got a reply, -1 until one does; delays in
     * milliseconds, rates in bytes per second.
     */
    private long sendDelay = -1, sendRate = -1, receiveDelay = -1, receiveRate = -1;

    public long getSendDelay() { return sendDelay; }

    public long getSendRate() { return sendRate; }

    public long getReceiveDelay() { return receiveDelay; }

    public long getReceiveRate() { return receiveRate; }

    public long getHqNum() {
        return hqNum;
    }

    public long getHqMaxNumber() {
        return hqMaxNumber;
    }

    public long getProxyNum() {
        return proxyNum;
    }

    public long getProxyMaxNumber() {
        return proxyMaxNumber;
    }

    /**
     * Counts from the most recent isFull reply; each isFull call resets all six to -1 first, so -1
     * means that call did not supply the value.
     */
    private long                    hqNum = -1L;
    private long                    hqMaxNumber = -1L;
    private long                    proxyNum = -1L;
    private long                    proxyMaxNumber = -1L;
    private long                    connectionNum = -1L;
    private long                    connectionMaxNumber = -1L;

    Logger                    logger          = LoggerFactory.getLogger(MT4Lib.class);
    private SocketClient socket=new SocketClient();
    /**
     * Both ciphers get the same key in initSession; requestCipher also serves as the lock object
     * for outgoing encrypted traffic.
     */
    private ResponseCipher          responseCipher  = new ResponseCipher();
    private RequestCipher           requestCipher   = new RequestCipher();

    /**
     * Goes through the encrypted send path, so each beat needs the session key and refreshes
     * lastSendTime; only the timer task scheduled by getAccountConfig calls it.
     */
    private void sendHeartbeat() {

        logger.debug("send heart beat");
        send(Mt4PacketBuilder.buildCloseRequest().toBytes());
    }



    //连接失败或是超时返回
    public boolean connect(String host, int port)
    {
        Log.d("MT4Client_connect","url = "+host);
        // Only opens the socket; setKey is called on the ciphers only in initSession, so that has
        // to succeed before any encrypted call.
        return socket.connect(host, port);
    }

    private void send(byte[] data) {
        // Keeps encryption and the socket write together, so a caller's message and a heartbeat
        // from the timer thread cannot interleave; sendAndReceive takes the same lock.
        synchronized (requestCipher)
        {
            byte[] encrypted = requestCipher.encrypt(data);
            socket.send(encrypted);
            lastSendTime = System.currentTimeMillis();
        }
    }

    private void startReceiveLoop(Mt4Callback listener) {
        this.listener = listener;
        // Both stamps start at the current time so the heartbeat check does not compare against an
        // older lastReceiveTime.
        lastSendTime = lastReceiveTime = System.currentTimeMillis();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (true)
                {
                    try
                    {
                        // Checked before each poll: once the socket is closed, by close, a
                        // forced-disconnect code or the heartbeat timeout, the listener gets
                        // onDisconnected once and the thread returns.
                        if (socket.isClosed())
                        {
                            if (MT4Lib.this.listener != null)
                            {
                                MT4Lib.this.listener.onDisconnected(MT4Lib.this);
                            }
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Each poll waits at most 10 ms, so a close is noticed soon after; exceptions
                    // from polling or dispatch are printed and the loop goes on with the next
                    // message.
                    try
                    {
                        ByteBuffer buffer = socket.getMessageQueue().poll(10, TimeUnit.MILLISECONDS);
                        if (buffer != null)
                        {
                            buffer.order(ByteOrder.LITTLE_ENDIAN);
                            dispatch(buffer);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        });
        // shutdown right after execute stops this executor taking new tasks but lets the loop run
        // until it returns, and the thread then ends.
        executor.shutdown();
    }

    /**
     * Synchronized on this so only one request waits for a reply at a time, and it locks
     * requestCipher like send so an asynchronous send cannot slip in between encryption and the
     * exchange.
     */
    private synchronized ByteBuffer sendAndReceive(byte[] data) {
        byte[] encrypted;
        long begin;
        ByteBuffer buffer;
        synchronized (requestCipher)
        {
            encrypted = requestCipher.encrypt(data);
            // Timing starts after encryption, so the figures cover only the socket round trip.
            begin = System.nanoTime();
            buffer = socket.sendAndReceive(encrypted);
        }
        if (buffer != null)
        {
            // link figures of the last exchange, read by the DC health probe
            long micros = Math.max(1, (System.nanoTime() - begin) / 1000);
            // micros is floored at 1 so the rates never divide by zero. Example: a 250 ms round
            // trip gives micros 250000 and delay 250; a 500-byte request gives 500 * 1000000 /
            // 250000 = 2000 bytes per second. Send and receive delay hold the same round-trip
            // value.
            sendDelay = receiveDelay = micros / 1000;
            sendRate = encrypted.length * 1000000L / micros;
            // Uses the reply size before decryption.
            receiveRate = buffer.limit() * 1000000L / micros;
            // Decryption runs on the whole backing array outside the lock; the returned buffer has
            // the default big-endian order, so callers that read numbers set little-endian on the
            // payload they wrap.
            byte[] array = buffer.array();
            buffer = ByteBuffer.wrap(responseCipher.decrypt(array));
            return buffer;
        }
        else
        {
            return null;
        }
    }

    //数据先不加密
    private ByteBuffer sendRaw(byte[] data) {
        // Used by initSession before any key exists, so neither the request nor the reply passes
        // through a cipher.
        lastSendTime = System.currentTimeMillis();
        return socket.sendAndReceive(data);
    }

    private void dispatch(ByteBuffer buffer) {
        // After the loop starts, dispatch is where lastReceiveTime moves forward, so only pushed
        // messages keep the heartbeat timeout from firing.
        lastReceiveTime = System.currentTimeMillis();//记录收到服务器消息时间
        byte[] array = buffer.array();
        buffer = ByteBuffer.wrap(responseCipher.decrypt(array));
        Packet packet = Packet.parse(buffer);

        // Only type 2 with flags 18 is accepted as a pushed message; any other packet closes the
        // whole connection, which the receive loop then reports as a disconnect on its next pass.
        if (packet.getType() != 2 || packet.getFlags() != 18)
        {
            close();
            return;
        }
        buffer = ByteBuffer.wrap(packet.getPayload());
        // Masked to 0..255 so it matches the hex cases: byte 0x9A reads as -102, and -102 & 0xFF
        // is 154, which is 0x9A. Codes without a case are ignored, and each handler gets the
        // buffer positioned just after this byte.
        int packetCode = ((int) buffer.get()) & 0xFF;
        switch (packetCode)
        {
            case 13:
                //强制断线
                this.close();
                break;
            case 0x9A:
                //symbolupdate
                onSymbolUpdate(buffer);
                break;
            case 0x9B:
                //tradeNotify
                onTradeNotify(buffer);
                break;
            case 0x9C:
                onBarData(buffer);
                break;
            case 0x97:
                //Rate Update
                onRateUpdate(buffer);
                break;
            case 0xBE:
            case 0xD1:
                //tradeResult
                onTradeResult(buffer);
                break;
            case 0xAB:
                onConGroupUpdate(buffer);
                break;
        }

    }

    /**
     * Every handler passes null as the first callback argument. Bars and trade results are
     * forwarded even when the parser returns null, while the other handlers drop a null result.
     */
    private void onBarData(ByteBuffer buffer) {
        BarReply msg = Mt4Parser.readHistoryBlock(buffer);
        logger.debug("[BarData]" + GsonUtil.toJson(msg));
        if (listener != null)
        {
            listener.onBarsReceived(null, msg);
        }
    }

    private void onConGroupUpdate(ByteBuffer buffer) {

        logger.debug("[notify][onConGroupUpdate]");
        AccountInfo symbolTableCompressed = Mt4Parser.readSymbolTableCompressed(buffer);
        if (symbolTableCompressed != null && listener != null)
        {
            listener.onSymbolGroups(null, symbolTableCompressed);
        }
    }

    private void onRateUpdate(ByteBuffer buffer) {
        Metric[] msg = Mt4Parser.readRateItems(buffer);
        if (msg != null && listener != null)
        {
            listener.onQuotes(null, msg);
        }
    }

    private void onSymbolUpdate(ByteBuffer buffer) {
        logger.debug("[notify][onSymbolUpdate]");
        Holding[] msg = Mt4Parser.readIndexedStates(buffer);
        if (msg != null && listener != null)
        {
            listener.onSymbolUpdates(null, msg);
        }
    }

    private void onTradeNotify(ByteBuffer buffer) {
        logger.debug("[notify][onTradeNotify]");
        Deal[] msg = Mt4Parser.readTickBlocks(buffer);
        if (msg != null && listener != null)
        {
            listener.onOrderUpdates(null, msg);
        }
    }

    private void onTradeResult(ByteBuffer buffer) {
        logger.debug("[notify][onTradeResult]");
        Account msg = Mt4Parser.readMessage(buffer);
        if (listener != null)
        {
            listener.onTradeResponse(null, msg);
        }
    }

    /**
     * The listener is stored before the request; the reply must be type 2 with flags 10, otherwise
     * null is returned and no loop or heartbeat starts.
     */
    public Trade getAccountConfig(Mt4Callback listener) {
        logger.debug("setPumping");
        this.listener = listener;
        byte[] request = Mt4PacketBuilder.buildHeartbeatRequest().toBytes();
        ByteBuffer buffer = sendAndReceive(request);
        Packet packet = Packet.parse(buffer);

        if (packet == null)
        {
            return null;
        }
        if (packet.getType() != 2)
        {
            return null;
        }
        if (packet.getFlags() != 10)
        {
            return null;
        }
        buffer = ByteBuffer.wrap(packet.getPayload());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Trade pumpingResult = new Trade();
        // Result byte 0 is success: the rest is a compressed block whose decompressed content is
        // parsed into one TradeRecord. Any other value returns an inactive Trade.
        byte result = buffer.get();
        if (result == 0)
        {
            ByteBuffer decompressed = Mt4Parser.readCompressed(buffer);
            TradeRecord frame = Mt4Parser.parseFrame(decompressed);
            pumpingResult.setActive(true);
            pumpingResult.setRecord(frame);
            // The receive loop and the heartbeat task are started only on this success branch.
            startReceiveLoop(listener);
            // heartbeat; close when nothing was received for 30 seconds
            socket.scheduleHeartbeat(new TimerTask() {
                @Override
                public void run() {
                    try {
                        sendHeartbeat();
                        // Example: with lastReceiveTime at 0 and a tick at 30001 ms the difference
                        // exceeds 30000, the socket is closed, and the receive loop then reports
                        // onDisconnected.
                        if((System.currentTimeMillis() - lastReceiveTime > 30000)) {
                            MT4Lib.this.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
            logger.debug("setPumping success");
        }
        else
        {
            pumpingResult.setActive(false);
            logger.debug("setPumping fail");
        }
        return pumpingResult;

    }

    /**
     * Fire-and-forget over the encrypted send path; no reply is awaited, and anything the server
     * pushes afterwards reaches the listener only through dispatch.
     */
    public void subscribeQuotes(short[] codes) {
        logger.debug("setPumpingCode request codes={}", StringUtils.join(codes, ','));
        Packet request = Mt4PacketBuilder.buildShortListRequest(codes);
        byte[] data = request.toBytes();//发送最终数据的比特流
        send(data);
        logger.debug("setPumpingCode request success");
    }

    /**
     * Needs initSession first, since communicationKey goes into the request; it returns after
     * sending, and results reach onTradeResponse only through dispatch codes 0xBE or 0xD1.
     */
    public void sendTradeRequest(int ticket, Statement order) {

        logger.debug("trade request seq={} symbol={} type={} op={} volume={}", ticket, order.getLabel(), order.getLeft(), order.getWidth(), order.getRight());
        Packet request = Mt4PacketBuilder.buildModifyOrderRequest(ticket, order, communicationKey);
        send(request.toBytes());
        logger.debug("trade reqeust success");
    }

    public void close() {
        socket.close();
    }

    public boolean isConnected() {
        return !socket.isClosed();
    }

    public int login(int user, String pass, String host, String server, int order) {
        Log.d("MT4Client_loginV2","serverName="+host+";host = "+server+";port = "+order);
        // 0x41 for a blank password and 2 for a blank host or server are returned before any I/O;
        // 2 is also returned when there is no reply or it does not parse.
        if (StringUtils.isBlank(pass))
        {
            return 0x41;
        }
        if (StringUtils.isBlank(host) || StringUtils.isBlank(server))
        {
            return 2;
        }
        Packet request = Mt4PacketBuilder.buildOrderRequest(user, pass, host, server, order, communicationKey);
        byte[] data = request.toBytes();
        ByteBuffer buffer = sendAndReceive(data);
        if (buffer != null)
        {
            request = Packet.parse(buffer);
            if (request != null)
            {
                // The first payload byte is returned as a signed value, so a status above 0x7F
                // comes back negative; 0xC8 returns -56.
                byte status = request.getPayload()[0];
                logger.debug("loginV2 result={}", status);
                return status;
            }
        }
        logger.debug("loginV2 error");
        return 2;
    }

    /**
     * Same checks and status handling as login; only the request builder differs.
     */
    public int loginWithToken(int user, String pass, String host, String server, int order) {
        logger.debug("pkgLoginV2WithToken mt4id={} server={} host={}", user, host, server);
        if (StringUtils.isBlank(pass))
        {
            return 0x41;
        }
        if (StringUtils.isBlank(host) || StringUtils.isBlank(server))
        {
            return 2;
        }
        Packet request = Mt4PacketBuilder.buildOrderRequestExtended(user, pass, host, server, order, communicationKey);
        byte[] data = request.toBytes();
        ByteBuffer buffer = sendAndReceive(data);
        if (buffer != null)
        {
            request = Packet.parse(buffer);
            if (request != null)
            {
                byte status = request.getPayload()[0];
                logger.debug("pkgLoginV2WithToken result={}", status);
                return status;
            }
        }
        logger.debug("pkgLoginV2WithToken error");
        return 2;
    }

    /**
     * Runs unencrypted on the socket directly, so it works before initSession and records no link
     * figures.
     */
    public boolean ping() {
        logger.debug("ping");
        Packet request = Mt4PacketBuilder.buildEmptyRequest();
        byte[] bytesRequest = request.toBytes();
        ByteBuffer buffer = socket.sendAndReceive(bytesRequest);
        if (buffer != null)
        {
            request = Packet.parse(buffer);
            if (request != null)
            {
                // Decoded with the platform default charset and upper-cased, so the prefix check
                // ignores the case of the server's reply.
                String result = new String(request.getPayload());
                logger.debug("ping info={}", result);
                result = result.toUpperCase();
                boolean isTradeServer = result.startsWith("EXAMPLECO TRADE SERVER VERSION");
                logger.debug("ping result={}", isTradeServer);
                return isTradeServer;
            }
        }
        return false;
    }

    /**
     * Key exchange: the locally produced keyData goes out in the clear through sendRaw, the reply
     * is decrypted with keyData, only a 32-byte result is accepted, and communicationKey is then
     * derived from keyData and that result.
     */
    public boolean initSession() {
        logger.debug("begin getCommunicationKey");
        byte[] keyData = Mt4PacketBuilder.getSessionKey();
        Packet request = Mt4PacketBuilder.buildEncryptedRequest(keyData);
        if (request == null)
        {
            return false;
        }
        byte[] bytesRequest = request.toBytes();
        ByteBuffer resultBuffer = sendRaw(bytesRequest);
        if (resultBuffer != null)
        {
            Packet resultPacket = Packet.parse(resultBuffer);
            if (resultPacket != null)
            {
                try
                {
                    byte[] privkey = CryptoUtils.decrypt(resultPacket.getPayload(), keyData);
                    if (privkey != null && privkey.length == 32)
                    {
                        communicationKey = Mt4PacketBuilder.encrypt(keyData, privkey);
                        // After this every send and sendAndReceive encrypts with the new key; on
                        // any failure path the ciphers keep the key they had and false is
                        // returned.
                        responseCipher.setKey(communicationKey);
                        requestCipher.setKey(communicationKey);
                        logger.debug("getCommunicationKey success");
                        return true;
                    }
                }
                catch (Exception ex)
                {
                    logger.error("[getCommunicationKey]", ex);
                }

            }

        }
        return false;
    }


    /**
     * Returns an empty list when there is no reply or the payload is empty; Gson errors on a
     * malformed payload are not caught here and reach the caller.
     */
    public  List getDcList(String serverName) {
        logger.debug("getDCList server={}", serverName);
        List result = new ArrayList<>();
        byte[] data = Mt4PacketBuilder.buildTextRequest(serverName).toBytes();
        ByteBuffer resultBuffer = sendAndReceive(data);
        if (resultBuffer != null)
        {
            Packet resultPacket = Packet.parse(resultBuffer);
            if (resultPacket != null && resultPacket.getPayload() != null && resultPacket.getPayload().length > 0)
            {
                String json = "";
                data = resultPacket.getPayload();
                try
                {
                    // Decoded with the platform default charset, then parsed as a JSON array of
                    // MT4DCInfo.
                    json = new String(data);
                    logger.debug("getDCList result={}", json);
                }
                catch (Exception ex)
                {

                }
                Type type = new TypeToken<List<MT4DCInfo>>()
                {
                }.getType();
                result = gson.fromJson(json, type);
                return result;

            }
        }
        logger.debug("getDCList error");
        return result;
    }

    /**
     * Never returns null: a missing reply or one that is not type 2 with flags 15 gives an empty
     * group with closed false.
     */
    public OrderGroup getTradeHistory(int start, int end) {
        logger.debug("getHistoryOrder begin={} end={}", start, end);
        byte[] data = Mt4PacketBuilder.buildIntPairRequest(start,end).toBytes();
        ByteBuffer buffer = sendAndReceive(data);
        Packet packet = Packet.parse(buffer);
        OrderGroup result = new OrderGroup();
        if (packet != null && packet.getType() == 2 && packet.getFlags() == 15)
        {
            buffer = ByteBuffer.wrap(packet.getPayload());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Status 0 carries a compressed block of orders; 1 means success with no orders; any
            // other value is a failure with closed false.
            int status = buffer.get();

            if (status == 0)
            {
                ByteBuffer decompressed = Mt4Parser.readCompressed(buffer);

                Position[] orders = Mt4Parser.readOrderInfos(decompressed);

                result.setClosed(true);
                result.setMembers(orders);
                logger.debug("getHistoryOrder success");
            }
            else if (status == 1)
            {
                result.setClosed(true);
                result.setMembers(new Position[0]);
                logger.debug("getHistoryOrder success");
            }
            else
            {
                result.setClosed(false);
                result.setMembers(new Position[0]);
                logger.debug("getHistoryOrder fail");
            }
            return result;
        }
        result.setClosed(false);
        result.setMembers(new Position[0]);
        return result;
    }

    /**
     * Returns true (full) on any missing reply, missing field or parse error. When isQuoteAccount is false the
     * proxy counts replace the hq counts in the check. Full means num >= max, so 100 of 100 is
     * full.
     */
    public boolean isFull(long loginId, String serverName, String ip, boolean isQuoteAccount) {
        logger.debug("isFull");
        // Resetting all six counters first means the getters report -1 for anything this reply
        // lacked, not a value left from an earlier call.
        hqNum = -1;
        hqMaxNumber = -1;
        proxyNum = -1;
        proxyMaxNumber = -1;
        connectionNum = -1;
        connectionMaxNumber = -1;
        byte[] data = Mt4PacketBuilder.buildAccountRequest(loginId,serverName).toBytes();
        ByteBuffer buffer = sendAndReceive(data);
        if (buffer != null)
        {
            Packet packet = Packet.parse(buffer);//获得解析后的信息             是否满
            if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0)
            {
                String result = new String(packet.getPayload());//获得正确的相应信息

                logger.debug("isFull result={}", result);
                // These locals shadow the fields of the same names; the fields are written only
                // through this.
                Number proxyMaxNumber = null;
                Number proxyNum = null;
                Number hqMaxNumber = null;
                Number hqNum = null;
                try
                {
                    Type type = new TypeToken<Map<String, Number>>()
                    {
                    }.getType();
                    Map<String, Number> map = (Map<String, Number>) gson.fromJson(result, type);//解析多个信息
                    if (map != null)
                    {
                        hqMaxNumber = map.get("hqMaxNumber");
                        hqNum = map.get("hqNum");
                        if (hqMaxNumber != null)
                        {
                            this.hqMaxNumber = hqMaxNumber.longValue();
                        }
                        if (hqNum != null)
                        {
                            this.hqNum = hqNum.longValue();
                        }
                        proxyMaxNumber = map.get("proxyMaxNumber");
                        if (proxyMaxNumber == null)
                        {
                            // Falls back to a second key spelling when the first is absent.
                            proxyMaxNumber = map.get("proxyMaxNumer");
                        }
                        proxyNum = map.get("proxyNum");
                        if (proxyMaxNumber != null)
                        {
                            this.proxyMaxNumber = proxyMaxNumber.longValue();
                        }
                        if (proxyNum != null)
                        {
                            this.proxyNum = proxyNum.longValue();
                        }
                        // Example: for a non-quote account, proxyNum 40 and proxyMaxNumber 50 set
                        // connectionNum 40 and connectionMaxNumber 50 and return false; 50 of 50
                        // returns true.
                        if (!isQuoteAccount)
                        {
                            hqMaxNumber = proxyMaxNumber;
                        }
                        if (!isQuoteAccount)
                        {
                            hqNum = proxyNum;
                        }
                        // If either value of the chosen pair is missing, control falls through to
                        // return true without setting the connection counters.
                        if (hqMaxNumber != null && hqNum != null)
                        {
                            connectionMaxNumber = hqMaxNumber.longValue();
                            connectionNum = hqNum.longValue();
                            boolean full = hqNum.longValue() >= hqMaxNumber.longValue();
                            logger.debug("isFull connectionNum={} connectionMaxNumber={} full={}", hqNum, hqMaxNumber, full);
                            return full;
                        }
                    }
                }
                catch (Exception e)
                {
                    logger.error("isFull parse result failed, result={}", result, e);
                }
            }
        }
        return true;
    }

    /**
     * data is the caller's digest sent as the request body; the reply must be type 2 with flags 5
     * or null is returned.
     */
    public Batch getSymbols(byte[] data) {
        logger.debug("getSymbolList");
        byte[] requestData = Mt4PacketBuilder.buildRawRequest(data).toBytes();
        ByteBuffer resultBuffer = sendAndReceive(requestData);
        Packet resultPacket = Packet.parse(resultBuffer);

        if (resultPacket == null)
        {
            return null;
        }
        if (resultPacket.getType() != 2)
        {
            return null;
        }
        if (resultPacket.getFlags() != 5)
        {
            return null;
        }
        resultBuffer = ByteBuffer.wrap(resultPacket.getPayload());
        resultBuffer.order(ByteOrder.LITTLE_ENDIAN);
        Batch result = new Batch();
        byte status = resultBuffer.get();
        if (status == 0)//处理完成
        {
            ByteBuffer decompressed = Mt4Parser.readCompressed(resultBuffer);
            // The new digest is MD5 over the decompressed backing array, taken before the
            // instruments are read.
            byte[] newData = Md5Utils.digest(decompressed.array());//md5
            Instrument[] instruments = Mt4Parser.readTradeStates(decompressed);
            result.setActive(true);
            result.setInstruments(instruments);
            result.setData(newData);
            logger.debug("getSymbolList success");
        }
        else if (status == 1)//数据一致压缩返回
        {
            // Status 1 returns the caller's digest unchanged with no instruments.
            result.setActive(true);
            result.setInstruments(new Instrument[0]);
            result.setData(data);
            logger.debug("getSymbolList success");
        }
        else
        {
            //未处理完成
            result.setActive(false);
            result.setInstruments(new Instrument[0]);
            // On failure data is a zeroed 16-byte array, the length of an MD5 digest.
            result.setData(new byte[16]);
            logger.debug("getSymbolList failed");
        }
        return result;
    }

    /**
     * Fire-and-forget like subscribeQuotes; bars come back only through dispatch code 0x9C, which
     * feeds onBarsReceived.
     */
    public void requestBars(BarRequest[] requests) {
        //传输格式与请求指令
        logger.debug("getBarData  request params size={}", GsonUtil.toJson(requests));
        Packet request = Mt4PacketBuilder.buildBarsRequest(requests);
        send(request.toBytes());
        logger.debug("getBarData request success");
    }
}
