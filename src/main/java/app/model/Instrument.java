/*
 * Holds one trading symbol's settings as a plain bean that other code fills and reads. Each getter
 * reads exactly the field that its same-named setter writes, so a set-then-get round trip returns
 * the stored value. The field a method touches, however, often differs from the method's name.
 * Many setters, such as setBaseCurrency, setPriceMode and setWeight, have no getter here. Every
 * field holds its Java default (0, 0.0 or null) until its setter runs.
 */
package app.model;

/**
 * Mutable instrument description; setters store values as given, with no range or consistency
 * checks between related fields. The field names are the keys of the Gson symbol cache
 * (Batch), so they stay; the accessors carry the MT4 symbol fields the values are.
 */
public class Instrument {
    protected int colorIndex;
    protected int contractSize;
    protected double settlement;
    protected String marginCurrency;
    protected int minVolume;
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
     * This is the only float field. A caller holding a double must cast it before calling
     * setSpreadFloat, which keeps only about seven significant digits.
     */
    protected float spreadFloat;
    protected double marginHedged;
    protected int marginMode;
    /**
     * tiers is stored by reference; getSessions returns the same array, so edits through it change
     * this instrument.
     */
    protected RateSeries[] tiers;
    protected int spread;
    protected double marginInitial;
    protected long lastUpdate;
    protected String description;
    protected int swapRollover;
    protected String baseCurrency;
    protected double marginMaintenance;
    protected String symbol;
    protected int tradeFlags;
    protected int swapMode;

    /**
     * Reads swapMode, the field that setTrade writes. setSwapType and getSwapType use zFlags
     * instead, so the two pairs never overlap.
     */
    public int getTrade() { return swapMode; }
    public void setType(int value) { this.calcMode = value; }
    public int getType() { return calcMode; }
    public void setLastUpdate(long value) { this.lastUpdate = value; }
    /**
     * The ask tick value lives in point. getPoint reads swapShort instead, which setPoint writes.
     */
    public void setAskTickValue(double value) { this.point = value; }
    public void setBidTickValue(double value) { this.tickSize = value; }
    /**
     * Stores into openPrice, a double, so a fractional size keeps its fraction. The int field
     * contractSize is written by setSwapRollover3Days, not by this method.
     */
    public void setContractSize(double value) { this.openPrice = value; }
    public void setCurrency(String value) { this.marginCurrency = value; }
    public void setBaseCurrency(String value) { this.baseCurrency = value; }
    public void setDigits(int value) { this.swapType = value; }
    public void setExeMode(int value) { this.lotFlags = value; }
    public void setExpireTime(long value) { this.expireTime = value; }
    public void setPriceMode(int value) { this.priceMode = value; }
    public void setQuoteMode(int value) { this.quoteMode = value; }
    public void setPriceStep(double value) { this.priceStep = value; }
    public void setSpreadFloat(float value) { this.spreadFloat = value; }
    public void setVolumeFlags(int value) { this.volumeFlags = value; }
    public void setExpiration(int value) { this.expiration = value; }
    public void setTradeMode(int value) { this.tradeMode = value; }
    /**
     * Writes the field named spread. getSpread and setSpread use version, so a value set here is
     * not what getSpread returns.
     */
    public void setInstantMaxVolume(int value) { this.spread = value; }
    public void setUnitsFlags(int value) { this.unitsFlags = value; }
    /**
     * Writes digits, which has no getter. setDigits and getDigits use swapType instead.
     */
    public void setLongOnly(int value) { this.digits = value; }
    /**
     * Writes description, while setCurrency writes marginCurrency. As a result, getMarginCurrency
     * and getCurrency return two separately stored strings.
     */
    public void setMarginCurrency(String value) { this.description = value; }
    public void setMarginDivider(double value) { this.swapLong = value; }
    public void setMarginHedged(double value) { this.marginHedged = value; }
    public void setMinVolume(int value) { this.minVolume = value; }
    public void setMarginInitial(double value) { this.marginInitial = value; }
    public void setMarginMaintenance(double value) { this.marginMaintenance = value; }
    public double getAskTickValue() { return point; }
    public void setMarginMode(int value) { this.marginMode = value; }
    public double getBidTickValue() { return tickSize; }
    public void setMultiply(double value) { this.tickValue = value; }
    public double getContractSize() { return openPrice; }
    public void setPoint(double value) { this.swapShort = value; }
    public String getCurrency() { return marginCurrency; }
    public void setProfitMode(int value) { this.depth = value; }
    public int getDigits() { return swapType; }
    public void setOrderFlags(int value) { this.orderFlags = value; }
    public int getExeMode() { return lotFlags; }
    public void setStepVolume(int value) { this.stepVolume = value; }
    public String getMarginCurrency() { return description; }
    public void setExpirationMode(int value) { this.expirationMode = value; }
    public double getMarginDivider() { return swapLong; }
    public void setSessions(RateSeries[] value) { this.tiers = value; }
    public double getMarginHedged() { return marginHedged; }
    public void setProfitCurrency(String value) { this.profitCurrency = value; }
    public double getMarginInitial() { return marginInitial; }
    public void setSpread(int value) { this.version = value; }
    public int getMarginMode() { return marginMode; }
    public void setWeight(int value) { this.weight = value; }
    public double getMultiply() { return tickValue; }
    public void setStartTime(long value) { this.startTime = value; }
    public double getPoint() { return swapShort; }
    public void setStopsLevel(int value) { this.stopsLevel = value; }
    public int getProfitMode() { return depth; }
    public void setSwapEnable(int value) { this.rolloverFlags = value; }
    public RateSeries[] getSessions() { return tiers; }
    /**
     * setSwapLong writes bidHigh, while setMarginDivider writes swapLong. getSwapLong and
     * getMarginDivider therefore stay independent of each other.
     */
    public void setSwapLong(double value) { this.bidHigh = value; }
    public int getSpread() { return version; }
    public void setColorIndex(int value) { this.colorIndex = value; }
    public int getStopsLevel() { return stopsLevel; }
    /**
     * The rollover-day value is kept in the int field contractSize, apart from the double that
     * setContractSize stores.
     */
    public void setSwapRollover3Days(int value) { this.contractSize = value; }
    public int getSwapEnable() { return rolloverFlags; }
    public void setSwapShort(double value) { this.bidLow = value; }
    public double getSwapLong() { return bidHigh; }
    public void setSwapType(int value) { this.zFlags = value; }
    public int getSwapRollover3Days() { return contractSize; }
    public void setTradeFlags(int value) { this.tradeFlags = value; }
    public double getSwapShort() { return bidLow; }
    public void setSymbol(String value) { this.symbol = value; }
    public int getSwapType() { return zFlags; }
    /**
     * The symbol id is kept in swapRollover. No other setter writes that field.
     */
    public void setSymbolId(int value) { this.swapRollover = value; }
    public String getSymbol() { return symbol; }
    public void setSwapDays(int value) { this.swapDays = value; }
    public int getSymbolId() { return swapRollover; }
    /**
     * Tick size lives in settlement and tick value lives in prevClose. The field named tickSize is
     * written by setBidTickValue.
     */
    public void setTickSize(double value) { this.settlement = value; }
    public double getTickSize() { return settlement; }
    public void setTickValue(double value) { this.prevClose = value; }
    public double getTickValue() { return prevClose; }
    public void setTrade(int value) { this.swapMode = value; }
}
