package app.model;

/**
 * Mutable order fields with no validation; only slippage, volume, commission and second have
 * getters, the rest are write-only here.
 */
public class Order {
    /**
     * closePrice, openPrice and stopLoss are double; commission and swap are int, so they carry no
     * fraction.
     */
    protected double closePrice;
    protected int commission;
    protected int dealCount;
    protected int fillPolicy;
    protected int flags;
    protected int group;
    /**
     * hour and second are separate ints with no range check, so values outside 0-23 or 0-59 are
     * kept as given.
     */
    protected int hour;
    protected int id;
    protected int magic;
    protected int orderType;
    protected double openPrice;
    protected int ownerId;
    protected int priority;
    protected int sequence;
    protected int second;
    protected int slippage;
    protected int state;
    protected double stopLoss;
    protected int swap;
    protected int volume;

    public int getSlippage() { return slippage; }
    public int getVolume() { return volume; }
    public int getCommission() { return commission; }
    public int getSecond() { return second; }

    public void setPriority(int value) { this.priority = value; }
    public void setClosePrice(double value) { this.closePrice = value; }
    public void setOwnerId(int value) { this.ownerId = value; }
    public void setHour(int value) { this.hour = value; }
    public void setOpenPrice(double value) { this.openPrice = value; }
    public void setFillPolicy(int value) { this.fillPolicy = value; }
    public void setStopLoss(double value) { this.stopLoss = value; }
    public void setState(int value) { this.state = value; }
    public void setDealCount(int value) { this.dealCount = value; }
    public void setMagic(int value) { this.magic = value; }
    public void setGroup(int value) { this.group = value; }
    public void setSwap(int value) { this.swap = value; }
    public void setSequence(int value) { this.sequence = value; }
    public void setSlippage(int value) { this.slippage = value; }
    public void setVolume(int value) { this.volume = value; }
    public void setCommission(int value) { this.commission = value; }
    public void setId(int value) { this.id = value; }
    public void setSecond(int value) { this.second = value; }
    public void setOrderType(int value) { this.orderType = value; }
    public void setFlags(int value) { this.flags = value; }
}
