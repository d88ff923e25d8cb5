/*
 * Decodes one account record from a PacketBuffer: a long run of fixed-width fields read back to
 * back, then a count-prefixed array of SymbolInfo3 records and a count-prefixed array of
 * MarketBook records. The static read factory builds an empty instance and fills it through
 * readFrom. readFrom consumes bytes from the caller's buffer and leaves its position just after
 * the last nested record. No field is read at an explicit offset, so the order of the read calls
 * is the wire layout. A few getters expose the name, company, status, mode, leverage, balance,
 * timestamp and the SymbolInfo3 array.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class AccountDetails {
    private byte[] header;
    private String company;
    private int loginId;
    private long lastLogin;
    private long createdAt;
    private long updatedAt;
    private byte[] passwordHash;
    private int quoteTimeout;
    private long lastTrade;
    private int marginMode;
    private int accessLevel;
    private byte[] settings;
    private String description;
    private String notes;
    private String country;
    private String city;
    private String zip;
    private String state;
    private String street;
    private String contact;
    private String website;
    private int level;
    private String language;
    private String nickname;
    private String title;
    private long serverTime;
    private byte[] secret;
    private String name;
    private int groupId;
    private byte[] token;
    private int accountType;
    private int agentId;
    private int serverId;
    private String timezone;
    private int[] permissions;
    private int flags;
    private byte[] pinHash;
    private int rights;
    private int maxLogins;
    private byte[] signature;
    private int status;
    private long timestamp;
    private int leverage;
    private double marginCall;
    private double balance;
    private int mode;
    private double credit;
    private int currencyCode;
    private byte[] reserved;
    private int digits;
    private double equity;
    private int orderLimit;
    private int stopOut;
    private int taxMode;
    private double margin;
    private long expiry;
    private int maxOrdersPerDay;
    private int maxDeals;
    private byte[] investorHash;
    private byte[] phone;
    private byte[] email;
    private byte[] address;
    private byte[] extra;
    private SymbolInfo3[] orders;
    private MarketBook[] groups;

    /**
     * Any exception from readFrom propagates, so a caller gets back either an object whose
     * readFrom finished or nothing.
     */
    public static AccountDetails read(PacketBuffer buffer) throws Exception {
        AccountDetails packet = new AccountDetails();
        packet.readFrom(buffer);
        return packet;
    }

    /**
     * Returns the array held by this object, not a copy, so changes to its elements change this
     * record too; it is null until readFrom has run.
     */
    public SymbolInfo3[] getOrders() {
        return orders;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * The caller must position the buffer at the start of the record. The same buffer is handed to
     * the nested SymbolInfo3 and MarketBook reads, and each one continues from wherever the
     * previous read stopped.
     */
    public void readFrom(PacketBuffer buffer) throws Exception
    {
        // Minimum number of remaining bytes required before decoding starts; with fewer, the
        // method throws before any field is read.
        int size = 4228;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.header = buffer.readBytes(16);
        this.company = buffer.readUtf16String(128);
        this.loginId = buffer.readInt();
        this.lastLogin = buffer.readLong();
        this.createdAt = buffer.readLong();
        this.updatedAt = buffer.readLong();
        this.passwordHash = buffer.readBytes(64);
        this.quoteTimeout = buffer.readInt();
        this.lastTrade = buffer.readLong();
        this.marginMode = buffer.readInt();
        this.accessLevel = buffer.readInt();
        this.settings = buffer.readBytes(60);
        this.description = buffer.readUtf16String(256);
        this.notes = buffer.readUtf16String(512);
        this.country = buffer.readUtf16String(128);
        this.city = buffer.readUtf16String(512);
        this.zip = buffer.readUtf16String(128);
        this.state = buffer.readUtf16String(128);
        this.street = buffer.readUtf16String(256);
        this.contact = buffer.readUtf16String(256);
        this.website = buffer.readUtf16String(128);
        this.level = buffer.readInt();
        this.language = buffer.readUtf16String(128);
        this.nickname = buffer.readUtf16String(128);
        this.title = buffer.readUtf16String(128);
        this.serverTime = buffer.readLong();
        this.secret = buffer.readBytes(64);
        this.name = buffer.readUtf16String(64);
        this.groupId = buffer.readInt();
        this.token = buffer.readBytes(128);
        this.accountType = buffer.readInt();
        this.agentId = buffer.readInt();
        this.serverId = buffer.readInt();
        this.timezone = buffer.readUtf16String(128);
        // permissions is filled by a single call that yields eight ints.
        this.permissions = buffer.readInts(8);
        this.flags = buffer.readInt();
        this.pinHash = buffer.readBytes(28);
        this.rights = buffer.readInt();
        this.maxLogins = buffer.readInt();
        this.signature = buffer.readBytes(64);
        this.status = buffer.readInt();
        this.timestamp = buffer.readLong();
        this.leverage = buffer.readInt();
        this.marginCall = buffer.readDouble();
        this.balance = buffer.readDouble();
        this.mode = buffer.readInt();
        this.credit = buffer.readDouble();
        this.currencyCode = buffer.readInt();
        // The raw byte blocks have no getters, but they must still be read so that every later
        // field lines up with its place in the stream.
        this.reserved = buffer.readBytes(60);
        this.digits = buffer.readInt();
        this.equity = buffer.readDouble();
        this.orderLimit = buffer.readInt();
        this.stopOut = buffer.readInt();
        this.taxMode = buffer.readInt();
        this.margin = buffer.readDouble();
        this.expiry = buffer.readLong();
        this.maxOrdersPerDay = buffer.readInt();
        this.maxDeals = buffer.readInt();
        this.investorHash = buffer.readBytes(248);
        this.phone = buffer.readBytes(16);
        this.email = buffer.readBytes(32);
        this.address = buffer.readBytes(16);
        this.extra = buffer.readBytes(208);

        // A negative order count, or one larger than the number of bytes still left, is rejected
        // with the same message as a short buffer. Example: with 300 bytes left, a count of 301
        // throws here, while 300 passes this check and the rest is left to the per-record reads.
        int orderCount = buffer.readInt();
        if( orderCount < 0 || orderCount > buffer.remaining() ) {
            throw new Exception( "wrong data length" );
        }
        // A count of zero yields an empty array rather than null.
        orders = new SymbolInfo3[orderCount];
        for ( int i = 0; i < orderCount; i++ ) {
            orders[i] = SymbolInfo3.read( buffer );
        }

        // The group count is bounded by how many 912-byte records fit in what remains; 912 is the
        // minimum MarketBook.readFrom demands, and the integer division rounds down. Example: with
        // 2000 bytes left, 2000 / 912 = 2, so a count of 3 throws here instead of partway through
        // the loop.
        int groupCount = buffer.readInt();
        if( groupCount < 0 || groupCount > buffer.remaining() / 912 ) {
            throw new Exception( "wrong data length" );
        }
        groups = new MarketBook[ groupCount ];
        for ( int i = 0; i < groupCount; i++ ) {
            groups[i] = MarketBook.read( buffer );
        }
    }
}
