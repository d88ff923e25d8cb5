/*
 * Reads one fixed-width symbol record from a PacketBuffer into strings, numbers and raw byte slots
 * in wire order, and can later overwrite its price and volume doubles from a QuoteSnapshot. parse
 * builds a new instance from received bytes. The getters expose only the bid and ask prices, the
 * fee, digits, the id and the update time.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SymbolInfo {
    private long symbolId;
    private byte[] tickTimestamp;
    private String name;
    private byte[] marginRates;
    private long tradeFlags;
    private String pathName;
    private long updateTime;
    private int precision;
    private byte[] groupData;
    private int tickBase;
    private long tradeRules;
    private long maxOrders;
    private long minOrders;
    private long orderLimit;
    private String group;
    private String isin;
    private String basis;
    private String sector;
    private String industry;
    private String country;
    private String link;
    private String ticker;
    private String exchange;
    private String isinName;
    private String cfi;
    private String sectorCode;
    private String company;
    private int accountType;
    private long loginTime;
    private byte[] rights;
    private double bidPrice;
    private double askPrice;
    private double swapLong;
    private double swapShort;
    private double marginInitial;
    private int calcMode;
    private double contractSize;
    private double marginMaintenance;
    private double volumeMin;
    private double volumeMax;
    private double volumeStep;
    private double stopsLevel;
    private double tradeFee;
    private byte[] reserved;
    private int digits;
    private int spread;
    private long startTime;
    private double tickValue;
    private byte[] bank;
    private byte[] description;
    private byte[] path;
    private String symbolName;
    private String baseCurrency;
    private byte[] profitCurrency;
    private byte[] extraData;

    /**
     * Throws from readFrom when fewer than 2996 bytes remain.
     */
    public static SymbolInfo parse(PacketBuffer buffer) throws Exception {
        SymbolInfo instance = new SymbolInfo();
        instance.readFrom(buffer);
        return instance;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public double getTradeFee() {
        return tradeFee;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public int getDigits() {
        return digits;
    }

    public long getSymbolId() {
        return symbolId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void readFrom(PacketBuffer buffer) throws Exception {
        // 2996 is the sum of every width read below, with string widths counted as bytes: 544
        // through orderLimit, 1696 through company, 2044 through tickValue and 2996 after
        // extraData.
        if (buffer.remaining() < 2996) {
            throw new Exception("wrong data length");
        }

        buffer.mark();

        // Read order and widths define the layout; changing any width shifts every later field.
        symbolId = buffer.readLong();
        tickTimestamp = buffer.readBytes(8);
        name = buffer.readUtf16String(128);
        marginRates = buffer.readBytes(48);
        tradeFlags = buffer.readLong();
        pathName = buffer.readUtf16String(256);
        updateTime = buffer.readLong();
        precision = buffer.readInt();
        groupData = buffer.readBytes(40);
        tickBase = buffer.readInt();
        tradeRules = buffer.readLong();
        maxOrders = buffer.readLong();
        minOrders = buffer.readLong();
        orderLimit = buffer.readLong();

        // Thirteen fixed-width strings, 1152 bytes in all, are read back to back from offset 544.
        group = buffer.readUtf16String(64);
        isin = buffer.readUtf16String(64);
        basis = buffer.readUtf16String(64);
        sector = buffer.readUtf16String(64);
        industry = buffer.readUtf16String(64);
        country = buffer.readUtf16String(32);
        link = buffer.readUtf16String(256);
        ticker = buffer.readUtf16String(64);
        exchange = buffer.readUtf16String(128);
        isinName = buffer.readUtf16String(128);
        cfi = buffer.readUtf16String(64);
        sectorCode = buffer.readUtf16String(32);
        company = buffer.readUtf16String(128);

        // accountType, loginTime and 128 raw bytes fill offsets 1696 to 1836.
        accountType = buffer.readInt();
        loginTime = buffer.readLong();
        rights = buffer.readBytes(128);

        // The doubles from bidPrice to tradeFee are the twelve that copyQuote later overwrites;
        // calcMode sits among them as a 4-byte int.
        bidPrice = buffer.readDouble();
        askPrice = buffer.readDouble();
        swapLong = buffer.readDouble();
        swapShort = buffer.readDouble();
        marginInitial = buffer.readDouble();
        calcMode = buffer.readInt();
        contractSize = buffer.readDouble();
        marginMaintenance = buffer.readDouble();
        volumeMin = buffer.readDouble();
        volumeMax = buffer.readDouble();
        volumeStep = buffer.readDouble();
        stopsLevel = buffer.readDouble();
        tradeFee = buffer.readDouble();
        // After these 84 raw bytes, digits and spread sit at offsets 2020 and 2024.
        reserved = buffer.readBytes(84);
        digits = buffer.readInt();
        spread = buffer.readInt();
        startTime = buffer.readLong();
        tickValue = buffer.readDouble();

        // The slots of 100, 212 and 160 bytes are kept as byte arrays and are not decoded as text.
        bank = buffer.readBytes(100);
        description = buffer.readBytes(212);
        path = buffer.readBytes(160);
        symbolName = buffer.readUtf16String(64);
        baseCurrency = buffer.readUtf16String(64);
        profitCurrency = buffer.readBytes(96);
        extraData = buffer.readBytes(256);
    }

    /**
     * Overwrites twelve doubles, in field order, with the snapshot's twelve double getters, taken
     * in the order QuoteSnapshot reads them; digits, the id, the strings and the byte slots keep
     * their parsed values.
     */
    public void copyQuote(QuoteSnapshot quote) {
        bidPrice = quote.getTime();
        askPrice = quote.getOpen();
        swapLong = quote.getClose();
        swapShort = quote.getLow();
        marginInitial = quote.getHigh();
        contractSize = quote.getAskOpen();
        marginMaintenance = quote.getBidOpen();
        volumeMin = quote.getAskClose();
        volumeMax = quote.getBidClose();
        volumeStep = quote.getLastPrice();
        stopsLevel = quote.getVolumeReal();
        tradeFee = quote.getTickVolume();
    }
}
