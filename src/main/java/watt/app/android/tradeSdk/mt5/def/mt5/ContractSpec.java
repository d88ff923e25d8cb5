/*
 * Decodes a symbol's contract specification from a PacketBuffer. A long fixed block of identity
 * strings, currency names, mode ints, volume and price limits, and swap, margin and session values
 * comes first. Three nested records follow, read in turn through SymbolInfo3, WeekSessions and
 * AccountInfo2. read creates the object and calls readFrom, which consumes the buffer
 * sequentially, so the first nested record starts exactly where the fixed block ended. Getters
 * expose trading limits, swaps, spread, currency, industry, symbol and two of the nested records.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class ContractSpec {
    private long id;
    private String symbol;
    private String description;
    private String path;
    private String isin;
    private String basis;
    private String source;
    private String currencyBase;
    private String currencyProfit;
    private String currencyMargin;
    private int group;
    private byte[] secretKey;
    private int decimals;
    private int precision;
    private String unit;
    private String market;
    private String industry;
    private String currency;
    private int lotMode;
    private int quoteMode;
    private int bidMode;
    private int askMode;
    private int lastMode;
    private int priceMode;
    private int filterMode;
    private int stopMode;
    private int maxOrders;
    private int maxDeals;
    private int minVolume;
    private double minPrice;
    private double maxPrice;
    private int maxVolume;
    private byte[] reserved1;
    private long updateTime;
    private int tickSize;
    private int tickFlags;
    private byte[] reserved2;
    private int sessionFlags;
    private int swapType;
    private int swapDays;
    private int marginInit;
    private int marginMaint;
    private int hedgeMode;
    private int reserved0;
    private int freezeLevel;
    private int expirationMode;
    private byte[] reserved3;
    private long createdTime;
    private int stepVolume;
    private int fillPolicy;
    private double swapLong;
    private double swapShort;
    private double spread;
    private int tradeFlags;
    private int tradeMode;
    private int calcMode;
    private int execMode;
    private double initialMargin;
    private double maintMargin;
    private double contractSize;
    private double tickValue;
    private int profitMode;
    private double marginRate;
    private double commission;
    private byte[] reserved4;
    private long lastUpdate;
    private long sessionStart;
    private long sessionEnd;
    private byte[] reserved5;
    private int orderFlags;
    private int expireFlags;
    private int digitsFlags;
    private byte[] reserved6;
    private SymbolInfo3 groupRecord;
    private WeekSessions riskInfo;
    private AccountInfo2 marginInfo;

    public static ContractSpec read(PacketBuffer buffer) throws Exception {
        ContractSpec packet = new ContractSpec();
        packet.readFrom(buffer);
        return packet;
    }

    public int getTradeMode() {
        return tradeMode;
    }

    /**
     * Returns the nested object itself rather than a copy; it is null until readFrom has run.
     */
    public SymbolInfo3 getGroupRecord() {
        return groupRecord;
    }

    public WeekSessions getRiskInfo() {
        return riskInfo;
    }

    public double getSpread() {
        return spread;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Returns the int exactly as read from the stream; no scaling is applied here.
     */
    public int getMinVolume() {
        return minVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public int getStepVolume() {
        return stepVolume;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getSwapShort() {
        return swapShort;
    }

    public double getSwapLong() {
        return swapLong;
    }

    /**
     * Precondition: the buffer sits at the start of a contract record. The 1952-byte check runs
     * once, before the fixed block. The nested records after it are decoded by their own read
     * methods from whatever is left, and any exception they throw passes straight out, since
     * readFrom declares throws Exception.
     */
    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 1952;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.id = buffer.readLong();
        this.symbol = buffer.readUtf16String(64);
        this.description = buffer.readUtf16String(32);
        this.path = buffer.readUtf16String(128);
        this.isin = buffer.readUtf16String(128);
        this.basis = buffer.readUtf16String(128);
        this.source = buffer.readUtf16String(128);
        this.currencyBase = buffer.readUtf16String(64);
        this.currencyProfit = buffer.readUtf16String(64);
        this.currencyMargin = buffer.readUtf16String(512);
        // group is a raw int from the fixed block and is distinct from groupRecord, which is
        // decoded at the very end.
        this.group = buffer.readInt();
        this.secretKey = buffer.readBytes(16);
        // These are the only readShort calls in the record; replacing them with readInt would
        // shift every field that follows.
        this.decimals = buffer.readShort();
        this.precision = buffer.readShort();
        this.unit = buffer.readUtf16String(8);
        this.market = buffer.readUtf16String(32);
        this.industry = buffer.readUtf16String(32);
        this.currency = buffer.readUtf16String(32);
        this.lotMode = buffer.readInt();
        this.quoteMode = buffer.readInt();
        this.bidMode = buffer.readInt();
        this.askMode = buffer.readInt();
        this.lastMode = buffer.readInt();
        this.priceMode = buffer.readInt();
        this.filterMode = buffer.readInt();
        this.stopMode = buffer.readInt();
        this.maxOrders = buffer.readInt();
        this.maxDeals = buffer.readInt();
        this.minVolume = buffer.readInt();
        this.minPrice = buffer.readDouble();
        this.maxPrice = buffer.readDouble();
        this.maxVolume = buffer.readInt();
        // The reserved blocks and reserved0 have no getters, but they must be consumed so that
        // later fields line up with the stream.
        this.reserved1 = buffer.readBytes(32);
        this.updateTime = buffer.readLong();
        this.tickSize = buffer.readInt();
        this.tickFlags = buffer.readInt();
        this.reserved2 = buffer.readBytes(36);
        this.sessionFlags = buffer.readInt();
        this.swapType = buffer.readInt();
        this.swapDays = buffer.readInt();
        this.marginInit = buffer.readInt();
        this.marginMaint = buffer.readInt();
        this.hedgeMode = buffer.readInt();
        // This int sits between hedgeMode and freezeLevel, so skipping it would misplace every
        // later int and double.
        this.reserved0 = buffer.readInt();
        this.freezeLevel = buffer.readInt();
        this.expirationMode = buffer.readInt();
        this.reserved3 = buffer.readBytes(48);
        this.createdTime = buffer.readLong();
        this.stepVolume = buffer.readInt();
        this.fillPolicy = buffer.readInt();
        // swapLong comes before swapShort in the stream, and their getters return the doubles
        // unchanged.
        this.swapLong = buffer.readDouble();
        this.swapShort = buffer.readDouble();
        this.spread = buffer.readDouble();
        this.tradeFlags = buffer.readInt();
        // getTradeMode returns this value, which is read directly after tradeFlags.
        this.tradeMode = buffer.readInt();
        this.calcMode = buffer.readInt();
        this.execMode = buffer.readInt();
        this.initialMargin = buffer.readDouble();
        this.maintMargin = buffer.readDouble();
        this.contractSize = buffer.readDouble();
        this.tickValue = buffer.readDouble();
        this.profitMode = buffer.readInt();
        this.marginRate = buffer.readDouble();
        this.commission = buffer.readDouble();
        this.reserved4 = buffer.readBytes(12);
        this.lastUpdate = buffer.readLong();
        this.sessionStart = buffer.readLong();
        this.sessionEnd = buffer.readLong();
        this.reserved5 = buffer.readBytes(64);
        this.orderFlags = buffer.readInt();
        this.expireFlags = buffer.readInt();
        this.digitsFlags = buffer.readInt();
        this.reserved6 = buffer.readBytes(116);
        // The nested records must be read in this order, SymbolInfo3 then WeekSessions then
        // AccountInfo2, because each one begins where the previous one stopped in the shared
        // buffer.
        this.groupRecord = SymbolInfo3.read( buffer );
        this.riskInfo = WeekSessions.read( buffer );
        this.marginInfo = AccountInfo2.read( buffer );
    }

}
