/*
 * Carries one trade's fields as a mutable bean: ticket, login, symbol, command, volume, prices,
 * times, costs and conversion data. Every getter returns its stored field with no derivation, so
 * profit, commission, taxes and storage are never computed from prices or volume here. convReserv
 * has a getter but no setter.
 */
package app.model;

public class Position {
    /**
     * digits is stored on its own; no price field here is rounded to that many decimals.
     */
    protected int digits;
    /**
     * profit is stored as given and is not recomputed when openPrice, closePrice or volume change.
     */
    protected double profit;
    /**
     * gwClosePrice and gwOpenPrice are short and reason is a byte, so int values need a cast and may
     * wrap, e.g. (short) 40000 becomes -25536.
     */
    protected short gwOpenPrice;
    protected double openPrice;
    /**
     * openTime, timestamp, expiration and closeTime are long; nothing checks that closeTime
     * follows openTime.
     */
    protected long openTime;
    /**
     * taxes, storage, commission and commissionAgent are separate doubles; nothing here sums them
     * into profit.
     */
    protected double taxes;
    protected long closeTime;
    protected int gwOrder;
    protected double storage;
    protected int login;
    protected int activation;
    protected long expiration;
    /**
     * marginRate is a plain double with no link to convRates.
     */
    protected double marginRate;
    protected short gwClosePrice;
    protected long timestamp;
    /**
     * convReserv and convRates are stored and returned by reference, so callers share the arrays with
     * this object.
     */
    protected byte[] convReserv;
    protected double takeProfit;
    protected int magic;
    protected String comment;
    protected double commission;
    protected double stopLoss;
    protected byte reason;
    protected double closePrice;
    /**
     * ticket has no uniqueness check, so two Positions can carry the same ticket.
     */
    protected int ticket;
    /**
     * volume is an int, so it holds whole units only; a fractional lot would need scaling by the
     * caller.
     */
    protected int volume;
    protected double commissionAgent;
    protected int gwVolume;
    /**
     * convRates is a double array set through setConvRates. Its length is not checked against any
     * count.
     */
    protected double[] convRates;
    /**
     * cmd and state take any int; no value set is enforced.
     */
    protected int cmd;
    protected int state;
    protected String symbol;

    public int getActivation() { return activation; }
    public double getClosePrice() { return closePrice; }
    public long getCloseTime() { return closeTime; }
    public int getCmd() { return cmd; }
    public String getComment() { return comment; }
    public double getCommission() { return commission; }
    public double getCommissionAgent() { return commissionAgent; }
    public double[] getConvRates() { return convRates; }
    /**
     * No setter writes convReserv, so this returns null unless same-package or subclass code
     * assigns the protected field.
     */
    public byte[] getConvReserv() { return convReserv; }
    public int getDigits() { return digits; }
    public long getExpiration() { return expiration; }
    public short getGwClosePrice() { return gwClosePrice; }
    public short getGwOpenPrice() { return gwOpenPrice; }
    public int getGwOrder() { return gwOrder; }
    public int getGwVolume() { return gwVolume; }
    public int getLogin() { return login; }
    public int getMagic() { return magic; }
    public double getMarginRate() { return marginRate; }
    public double getOpenPrice() { return openPrice; }
    public long getOpenTime() { return openTime; }
    public int getTicket() { return ticket; }
    public double getProfit() { return profit; }
    public byte getReason() { return reason; }
    public double getStopLoss() { return stopLoss; }
    public int getState() { return state; }
    public double getStorage() { return storage; }
    public String getSymbol() { return symbol; }
    public double getTaxes() { return taxes; }
    public long getTimestamp() { return timestamp; }
    public double getTakeProfit() { return takeProfit; }
    public int getVolume() { return volume; }

    public void setActivation(int value) { this.activation = value; }
    public void setClosePrice(double value) { this.closePrice = value; }
    public void setCloseTime(long value) { this.closeTime = value; }
    public void setCmd(int value) { this.cmd = value; }
    public void setComment(String value) { this.comment = value; }
    public void setCommission(double value) { this.commission = value; }
    public void setCommissionAgent(double value) { this.commissionAgent = value; }
    public void setConvRates(double[] value) { this.convRates = value; }
    public void setDigits(int value) { this.digits = value; }
    public void setExpiration(long value) { this.expiration = value; }
    public void setGwClosePrice(short value) { this.gwClosePrice = value; }
    public void setGwOpenPrice(short value) { this.gwOpenPrice = value; }
    public void setGwOrder(int value) { this.gwOrder = value; }
    public void setGwVolume(int value) { this.gwVolume = value; }
    public void setLogin(int value) { this.login = value; }
    public void setMagic(int value) { this.magic = value; }
    public void setMarginRate(double value) { this.marginRate = value; }
    public void setOpenPrice(double value) { this.openPrice = value; }
    public void setOpenTime(long value) { this.openTime = value; }
    public void setTicket(int value) { this.ticket = value; }
    public void setProfit(double value) { this.profit = value; }
    public void setReason(byte value) { this.reason = value; }
    public void setStopLoss(double value) { this.stopLoss = value; }
    public void setState(int value) { this.state = value; }
    public void setStorage(double value) { this.storage = value; }
    public void setSymbol(String value) { this.symbol = value; }
    public void setTaxes(double value) { this.taxes = value; }
    public void setTimestamp(long value) { this.timestamp = value; }
    public void setTakeProfit(double value) { this.takeProfit = value; }
    public void setVolume(int value) { this.volume = value; }
}
