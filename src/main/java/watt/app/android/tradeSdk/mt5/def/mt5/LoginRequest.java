/*
 * Models one fixed-layout login record that toBytes writes into a PacketBuffer and readFrom reads
 * back out of one. Both walk the same fields in the same order with the same widths, so a field
 * added, removed or resized in one must change in the other at the same position. Callers fill a
 * subset of fields through the setters before toBytes, and parse builds a new instance from
 * received bytes.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class LoginRequest {
    private int version;
    private byte[] key;
    private int authType;
    private long serverId;
    private byte[] secret;
    private long timeOffset;
    private String userName;
    private String server;
    private long clientId;
    private long sequence;
    private int mode;
    private long flags;
    private byte[] hash;
    private long sessionId;
    private byte[] signature;
    private long token;
    private long clientBuild;
    private int language;
    private int platform;
    private int protocol;
    private long timestamp;
    private int compression;
    private byte[] nonce;
    private double leverage;
    private double bonus;
    private double balance;
    private double deposit;
    private long accountId;
    private double credit;
    private double equity;
    private byte[] iv;
    private long mask;
    private String password;
    private long loginId;
    private long reserved;
    private byte[] extra;

    /**
     * Arrays are sized to the widths that toBytes and readFrom use, and strings start empty, so a
     * new object can be written before any setter has run.
     */
    public LoginRequest() {
        key = new byte[64];
        secret = new byte[72];
        userName = "";
        server = "";
        hash = new byte[20];
        signature = new byte[64];
        nonce = new byte[16];
        iv = new byte[16];
        password = "";
        extra = new byte[112];
    }

    /**
     * Throws from readFrom when fewer than 800 bytes remain; no object is returned then.
     */
    public static LoginRequest parse(PacketBuffer buffer) throws Exception {
        LoginRequest request = new LoginRequest();
        request.readFrom(buffer);
        return request;
    }

    public byte[] toBytes() {
        // 800 is the sum of the slot widths below when the string widths count bytes: 472 through
        // signature, 608 through mask, and 800 after extra.
        PacketBuffer buffer = new PacketBuffer(800);
        buffer.writeInt(version);
        // The width argument fixes the slot size; it must equal the matching readBytes width in
        // readFrom.
        buffer.writePaddedBytes(key, 64);
        buffer.writeInt(authType);
        buffer.writeLong(serverId);
        buffer.writePaddedBytes(secret, 72);
        buffer.writeLong(timeOffset);
        // userName gets 128 and server gets 64, the same widths readUtf16String uses for them in
        // readFrom.
        buffer.writeUtf16String(userName, 128);
        buffer.writeUtf16String(server, 64);
        buffer.writeLong(clientId);
        buffer.writeLong(sequence);
        buffer.writeInt(mode);
        buffer.writeLong(flags);
        buffer.writePaddedBytes(hash, 20);
        buffer.writeLong(sessionId);
        buffer.writePaddedBytes(signature, 64);

        // Second block: token through leverage fill 64 bytes, from offset 472 to 536.
        buffer.writeLong(token);
        buffer.writeLong(clientBuild);
        buffer.writeInt(language);
        buffer.writeInt(platform);
        buffer.writeInt(protocol);
        buffer.writeLong(timestamp);
        buffer.writeInt(compression);
        buffer.writePaddedBytes(nonce, 16);
        buffer.writeDouble(leverage);

        // bonus through mask fill offsets 536 to 608; iv is the only byte slot in this block.
        buffer.writeDouble(bonus);
        buffer.writeDouble(balance);
        buffer.writeDouble(deposit);
        buffer.writeLong(accountId);
        buffer.writeDouble(credit);
        buffer.writeDouble(equity);
        buffer.writePaddedBytes(iv, 16);
        buffer.writeLong(mask);

        // The password goes into its own 64-wide string slot, followed by loginId, reserved and
        // 112 bytes of extra, which ends the record at 800.
        buffer.writeUtf16String(password, 64);
        buffer.writeLong(loginId);
        buffer.writeLong(reserved);
        buffer.writePaddedBytes(extra, 112);
        return buffer.toArray();
    }

    public int getAuthType() {
        return authType;
    }

    public int getVersion() {
        return version;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getLoginId() {
        return loginId;
    }

    public String getServer() {
        return server;
    }

    public int getLanguage() {
        return language;
    }

    public long getClientId() {
        return clientId;
    }

    /**
     * Replaces every field, including the byte arrays, with newly read values; nothing set earlier
     * through the setters survives.
     */
    public void readFrom(PacketBuffer buffer) throws Exception {
        // The minimum equals the size toBytes produces. The check runs before mark().
        if (buffer.remaining() < 800) {
            throw new Exception("wrong data length");
        }
        buffer.mark();

        // The read order mirrors toBytes exactly; reading any field out of turn shifts every later
        // one.
        version = buffer.readInt();
        key = buffer.readBytes(64);
        authType = buffer.readInt();
        serverId = buffer.readLong();
        secret = buffer.readBytes(72);
        timeOffset = buffer.readLong();
        userName = buffer.readUtf16String(128);
        server = buffer.readUtf16String(64);
        clientId = buffer.readLong();
        sequence = buffer.readLong();
        mode = buffer.readInt();
        flags = buffer.readLong();
        hash = buffer.readBytes(20);
        sessionId = buffer.readLong();
        signature = buffer.readBytes(64);

        token = buffer.readLong();
        clientBuild = buffer.readLong();
        language = buffer.readInt();
        platform = buffer.readInt();
        protocol = buffer.readInt();
        timestamp = buffer.readLong();
        compression = buffer.readInt();
        nonce = buffer.readBytes(16);
        leverage = buffer.readDouble();

        bonus = buffer.readDouble();
        balance = buffer.readDouble();
        deposit = buffer.readDouble();
        accountId = buffer.readLong();
        credit = buffer.readDouble();
        equity = buffer.readDouble();
        iv = buffer.readBytes(16);
        mask = buffer.readLong();

        // readUtf16String(64) mirrors the 64-wide password slot written by toBytes.
        password = buffer.readUtf16String(64);
        loginId = buffer.readLong();
        reserved = buffer.readLong();
        extra = buffer.readBytes(112);
    }

    /**
     * Fields with no setter, such as userName, serverId and every byte array, change only through
     * readFrom.
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setLeverage(double leverage) {
        this.leverage = leverage;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setClientBuild(long clientBuild) {
        this.clientBuild = clientBuild;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }
}
