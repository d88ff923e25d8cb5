package com.pelrivio.forexproduct.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.ProtocolConstants;

import org.greenrobot.eventbus.EventBus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The older quote server's socket: one TCP connection per connect call, to ServiceConfig's host
 * and port, opened and read on a thread of its own. Each frame is the three ProtocolConstants
 * marker bytes, the data length in two bytes (high byte first) and the JSON data. Once connected,
 * the caller sends the login frame (ClientPushMessage); the server's first frame answers it
 * ({"code":"success"} when the login is accepted) and each later frame is a JSON array of quotes.
 * It posts QuoteServiceMessage codes: 1001 connecting, 1002 login accepted, 1003 login refused,
 * 1005 quotes (a List of QuoteData), 1006 connection closed.
 */
public class SocketClient {

    private static final String TAG = "SocketClient";
    private static final int CONNECT_TIMEOUT_MS = 10000;

    public interface ConnectionCallback {
        void onConnected();
    }

    private final Socket socket = new Socket();
    private final Gson gson = new Gson();
    private volatile OutputStream out;

    /** Returns at once; the callback runs on the socket's thread once the connection is open. */
    public static SocketClient connect(final ConnectionCallback callback) {
        final SocketClient client = new SocketClient();
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.run(callback);
            }
        }, TAG).start();
        return client;
    }

    private void run(ConnectionCallback callback) {
        EventBus.getDefault().post(new QuoteServiceMessage(1001, null));
        DataInputStream in;
        try {
            socket.connect(new InetSocketAddress(ServiceConfig.host(), ServiceConfig.port), CONNECT_TIMEOUT_MS);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        } catch (IOException e) {
            LogUtil.d(TAG, "connect: " + e.getMessage());
            close();
            return;
        }
        callback.onConnected();
        try {
            String answer = readFrame(in);
            JsonElement code = JsonParser.parseString(answer).getAsJsonObject().get("code");
            boolean accepted = code != null && "success".equals(code.getAsString());
            EventBus.getDefault().post(new QuoteServiceMessage(accepted ? 1002 : 1003, answer));
            while (true) {
                List<QuoteData> quotes = gson.fromJson(readFrame(in), new TypeToken<List<QuoteData>>() {
                }.getType());
                EventBus.getDefault().post(new QuoteServiceMessage(1005, quotes));
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.d(TAG, "read: " + e.getMessage());
        }
        close();
        EventBus.getDefault().post(new QuoteServiceMessage(1006, null));
    }

    private static String readFrame(DataInputStream in) throws IOException {
        if (in.readByte() != ProtocolConstants.FirstPart.VALUE
                || in.readByte() != ProtocolConstants.SecondPart.VALUE
                || in.readByte() != ProtocolConstants.ThirdPart.VALUE) {
            throw new IOException("frame without its marker bytes");
        }
        byte[] data = new byte[in.readUnsignedShort()];
        in.readFully(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Sends a whole frame; before the connection is open, or after it failed, the frame is dropped. */
    public synchronized void send(byte[] frame) {
        if (out == null) {
            LogUtil.d(TAG, "send: not connected");
            return;
        }
        try {
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            LogUtil.d(TAG, "send: " + e.getMessage());
            close();
        }
    }

    /** Subscribes to the quotes of these symbols: a frame whose data is the JSON array of them. */
    public void requestSymbols(List symbols) {
        byte[] data = gson.toJson(symbols).getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[data.length + 5];
        frame[0] = ProtocolConstants.FirstPart.VALUE;
        frame[1] = ProtocolConstants.SecondPart.VALUE;
        frame[2] = ProtocolConstants.ThirdPart.VALUE;
        frame[3] = (byte) (data.length >> 8);
        frame[4] = (byte) data.length;
        System.arraycopy(data, 0, frame, 5, data.length);
        send(frame);
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            LogUtil.d(TAG, "close: " + e.getMessage());
        }
    }
}
