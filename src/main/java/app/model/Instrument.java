package app.model;

/**
 * Mutable instrument description; setters store values as given, with no range or consistency
 * checks between related fields.
 */
public class Instrument {
    protected int colorIndex;
    /**
     * contractSize and minVolume are int, while prices and swaps are double.
     */
    protected int contractSize;
    protected double settlement;
    protected String marginCurrency;
    protected int minVolume;
    /**
     * bidHigh and bidLow are not checked against each other, so bidLow may exceed bidHigh.
     */
    protected double bidHigh;
    protected long expireTime;
    protected int volumeFlags;
    protected int version;
    protected double bidLow;
    protected int zFlags;
    protected String profitCurrency;
    protected int rolloverFlags;
    protected int priceMode;
    protected int stopsLevel;
    /**
     * tickSize, tickValue, point and priceStep are independent doubles; nothing here derives one
     * from another, so callers keep them consistent.
     */
    protected double tickSize;
    protected int unitsFlags;
    protected long startTime;
    protected int depth;
    protected double prevClose;
    protected int tradeMode;
    protected int digits;
    protected int expirationMode;
    protected double tickValue;
    protected int swapType;
    protected int orderFlags;
    protected double openPrice;
    protected int lotFlags;
    protected double swapLong;
    protected int weight;
    protected int swapDays;
    protected int stepVolume;
    protected int quoteMode;
    protected double priceStep;
    protected int calcMode;
    protected double swapShort;
    protected double point;
    protected int expiration;
    /**
     * spreadFloat is float and spread is int; the two are set separately and may disagree.
     */
    protected float spreadFloat;
    /**
     * marginHedged, marginInitial and marginMaintenance are separate doubles with no ordering rule
     * between them.
     */
    protected double marginHedged;
    protected int marginMode;
    /**
     * tiers is stored by reference; getTiers returns the same array, so edits through it change
     * this instrument.
     */
    protected RateSeries[] tiers;
    protected int spread;
    protected double marginInitial;
    /**
     * lastUpdate, startTime and expireTime are long while expiration is int; each is stored
     * without conversion.
     */
    protected long lastUpdate;
    protected String description;
    protected int swapRollover;
    /**
     * baseCurrency, marginCurrency and profitCurrency are free strings, null until set and never
     * compared here.
     */
    protected String baseCurrency;
    protected double marginMaintenance;
    protected String symbol;
    /**
     * The flag fields are plain ints with no mask checks; tradeFlags, orderFlags, volumeFlags and
     * unitsFlags have setters only.
     */
    protected int tradeFlags;
    protected int swapMode;

    /**
     * Several fields, such as baseCurrency, profitCurrency, digits, spread and the time fields,
     * have setters but no getter here.
     */
    public int getSwapMode() { return swapMode; }
    public void setCalcMode(int value) { this.calcMode = value; }
    public int getCalcMode() { return calcMode; }
    public void setLastUpdate(long value) { this.lastUpdate = value; }
    public void setPoint(double value) { this.point = value; }
    public void setTickSize(double value) { this.tickSize = value; }
    public void setOpenPrice(double value) { this.openPrice = value; }
    public void setMarginCurrency(String value) { this.marginCurrency = value; }
    public void setBaseCurrency(String value) { this.baseCurrency = value; }
    public void setSwapType(int value) { this.swapType = value; }
    public void setLotFlags(int value) { this.lotFlags = value; }
    public void setExpireTime(long value) { this.expireTime = value; }
    public void setPriceMode(int value) { this.priceMode = value; }
    public void setQuoteMode(int value) { this.quoteMode = value; }
    public void setPriceStep(double value) { this.priceStep = value; }
    public void setSpreadFloat(float value) { this.spreadFloat = value; }
    public void setVolumeFlags(int value) { this.volumeFlags = value; }
    public void setExpiration(int value) { this.expiration = value; }
    public void setTradeMode(int value) { this.tradeMode = value; }
    public void setSpread(int value) { this.spread = value; }
    public void setUnitsFlags(int value) { this.unitsFlags = value; }
    public void setDigits(int value) { this.digits = value; }
    public void setDescription(String value) { this.description = value; }
    public void setSwapLong(double value) { this.swapLong = value; }
    public void setMarginHedged(double value) { this.marginHedged = value; }
    public void setMinVolume(int value) { this.minVolume = value; }
    public void setMarginInitial(double value) { this.marginInitial = value; }
    public void setMarginMaintenance(double value) { this.marginMaintenance = value; }
    public double getPoint() { return point; }
    public void setMarginMode(int value) { this.marginMode = value; }
    public double getTickSize() { return tickSize; }
    public void setTickValue(double value) { this.tickValue = value; }
    public double getOpenPrice() { return openPrice; }
    public void setSwapShort(double value) { this.swapShort = value; }
    public String getMarginCurrency() { return marginCurrency; }
    public void setDepth(int value) { this.depth = value; }
    public int getSwapType() { return swapType; }
    public void setOrderFlags(int value) { this.orderFlags = value; }
    public int getLotFlags() { return lotFlags; }
    public void setStepVolume(int value) { this.stepVolume = value; }
    public String getDescription() { return description; }
    public void setExpirationMode(int value) { this.expirationMode = value; }
    public double getSwapLong() { return swapLong; }
    public void setTiers(RateSeries[] value) { this.tiers = value; }
    public double getMarginHedged() { return marginHedged; }
    public void setProfitCurrency(String value) { this.profitCurrency = value; }
    public double getMarginInitial() { return marginInitial; }
    public void setVersion(int value) { this.version = value; }
    public int getMarginMode() { return marginMode; }
    public void setWeight(int value) { this.weight = value; }
    public double getTickValue() { return tickValue; }
    public void setStartTime(long value) { this.startTime = value; }
    public double getSwapShort() { return swapShort; }
    public void setStopsLevel(int value) { this.stopsLevel = value; }
    public int getDepth() { return depth; }
    public void setRolloverFlags(int value) { this.rolloverFlags = value; }
    public RateSeries[] getTiers() { return tiers; }
    public void setBidHigh(double value) { this.bidHigh = value; }
    public int getVersion() { return version; }
    public void setColorIndex(int value) { this.colorIndex = value; }
    public int getStopsLevel() { return stopsLevel; }
    public void setContractSize(int value) { this.contractSize = value; }
    public int getRolloverFlags() { return rolloverFlags; }
    public void setBidLow(double value) { this.bidLow = value; }
    public double getBidHigh() { return bidHigh; }
    public void setZFlags(int value) { this.zFlags = value; }
    public int getContractSize() { return contractSize; }
    public void setTradeFlags(int value) { this.tradeFlags = value; }
    public double getBidLow() { return bidLow; }
    public void setSymbol(String value) { this.symbol = value; }
    public int getZFlags() { return zFlags; }
    public void setSwapRollover(int value) { this.swapRollover = value; }
    public String getSymbol() { return symbol; }
    public void setSwapDays(int value) { this.swapDays = value; }
    public int getSwapRollover() { return swapRollover; }
    public void setSettlement(double value) { this.settlement = value; }
    public double getSettlement() { return settlement; }
    public void setPrevClose(double value) { this.prevClose = value; }
    public double getPrevClose() { return prevClose; }
    public void setSwapMode(int value) { this.swapMode = value; }
}
