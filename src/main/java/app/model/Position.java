package app.model;

/**
 * Mutable position record; setters store values as given without checks, and all fields default to
 * zero or null.
 */
public class Position {
    protected int cmd;
    /**
     * getCloseRate and setCloseRate read and write closePrice; keep them paired if either changes.
     */
    protected double closePrice;
    /**
     * openType and closeType are short and rateFlag is a byte, so int values need a cast and may
     * wrap, e.g. (short) 40000 becomes -25536.
     */
    protected short closeType;
    protected double commission;
    /**
     * closeTime, openTime, modifyTime and expiration are long; nothing checks that closeTime
     * follows openTime.
     */
    protected long closeTime;
    protected double equityRate;
    protected long expiration;
    protected int flags;
    protected double margin;
    protected int magic;
    protected int index;
    protected long modifyTime;
    /**
     * openPrice and openRate are distinct fields with distinct accessors; setting one leaves the
     * other unchanged.
     */
    protected double openPrice;
    protected short openType;
    protected long openTime;
    /**
     * payload and rates are stored and returned by reference, so callers share the arrays with
     * this object.
     */
    protected byte[] payload;
    protected double profit;
    protected int orderId;
    protected String comment;
    protected double stopLoss;
    protected double swap;
    protected byte rateFlag;
    protected double openRate;
    protected int ticket;
    /**
     * digits is stored separately from the price fields and does not round them.
     */
    protected int digits;
    protected double takeProfit;
    protected int reason;
    protected double[] rates;
    protected int volume;
    protected int state;
    protected String symbol;

    public int getIndex() { return index; }
    public double getOpenRate() { return openRate; }
    public long getExpiration() { return expiration; }
    public int getVolume() { return volume; }
    public String getComment() { return comment; }
    public double getStopLoss() { return stopLoss; }
    public double getTakeProfit() { return takeProfit; }
    public double[] getRates() { return rates; }
    public byte[] getPayload() { return payload; }
    public int getCmd() { return cmd; }
    public long getModifyTime() { return modifyTime; }
    public short getOpenType() { return openType; }
    public short getCloseType() { return closeType; }
    public int getFlags() { return flags; }
    public int getReason() { return reason; }
    public int getMagic() { return magic; }
    public int getOrderId() { return orderId; }
    public double getOpenPrice() { return openPrice; }
    public double getCommission() { return commission; }
    public long getCloseTime() { return closeTime; }
    public int getTicket() { return ticket; }
    public double getCloseRate() { return closePrice; }
    public byte getRateFlag() { return rateFlag; }
    public double getSwap() { return swap; }
    public int getState() { return state; }
    public double getMargin() { return margin; }
    public String getSymbol() { return symbol; }
    public double getEquityRate() { return equityRate; }
    public long getOpenTime() { return openTime; }
    public double getProfit() { return profit; }
    public int getDigits() { return digits; }

    public void setIndex(int value) { this.index = value; }
    public void setOpenRate(double value) { this.openRate = value; }
    public void setExpiration(long value) { this.expiration = value; }
    public void setVolume(int value) { this.volume = value; }
    public void setComment(String value) { this.comment = value; }
    public void setStopLoss(double value) { this.stopLoss = value; }
    public void setTakeProfit(double value) { this.takeProfit = value; }
    public void setRates(double[] value) { this.rates = value; }
    public void setCmd(int value) { this.cmd = value; }
    public void setModifyTime(long value) { this.modifyTime = value; }
    public void setOpenType(short value) { this.openType = value; }
    public void setCloseType(short value) { this.closeType = value; }
    public void setFlags(int value) { this.flags = value; }
    public void setReason(int value) { this.reason = value; }
    public void setMagic(int value) { this.magic = value; }
    public void setOrderId(int value) { this.orderId = value; }
    public void setOpenPrice(double value) { this.openPrice = value; }
    public void setCommission(double value) { this.commission = value; }
    public void setCloseTime(long value) { this.closeTime = value; }
    public void setTicket(int value) { this.ticket = value; }
    public void setCloseRate(double value) { this.closePrice = value; }
    public void setRateFlag(byte value) { this.rateFlag = value; }
    public void setSwap(double value) { this.swap = value; }
    public void setState(int value) { this.state = value; }
    public void setMargin(double value) { this.margin = value; }
    public void setSymbol(String value) { this.symbol = value; }
    public void setEquityRate(double value) { this.equityRate = value; }
    public void setOpenTime(long value) { this.openTime = value; }
    public void setProfit(double value) { this.profit = value; }
    public void setDigits(int value) { this.digits = value; }
}
