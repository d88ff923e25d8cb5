/*
 * Collects one order's settings as plain fields that setters fill, with getters for the lot limits
 * and the spread difference. Values go in unchanged, so any field never set reads as 0 or 0.0.
 */
package app.model;

/**
 * Mutable order fields with no validation; only lotMax, lotMin, lotStep and spreadDiff have
 * getters, the rest are write-only here.
 */
public class Order {
    /**
     * closePrice, openPrice and stopLoss are double; lotStep and swap are int, so they carry no
     * fraction.
     */
    protected double closePrice;
    protected int lotStep;
    protected int dealCount;
    protected int fillPolicy;
    protected int flags;
    protected int group;
    protected int hour;
    /**
     * id, sequence and priority are not checked for uniqueness or order; two Orders may share an
     * id.
     */
    protected int id;
    protected int magic;
    protected int orderType;
    protected double openPrice;
    protected int ownerId;
    protected int priority;
    protected int sequence;
    /**
     * spreadDiff is a signed int stored as given, so it may be negative.
     */
    protected int spreadDiff;
    /**
     * Nothing keeps lotMin at or below lotMax, or keeps lotStep above zero. A lotStep never set
     * reaches getLotStep callers as 0.
     */
    protected int lotMax;
    protected int state;
    protected double stopLoss;
    protected int swap;
    protected int lotMin;

    public int getLotMax() { return lotMax; }
    public int getLotMin() { return lotMin; }
    public int getLotStep() { return lotStep; }
    public int getSpreadDiff() { return spreadDiff; }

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
    public void setLotMax(int value) { this.lotMax = value; }
    public void setLotMin(int value) { this.lotMin = value; }
    public void setLotStep(int value) { this.lotStep = value; }
    public void setId(int value) { this.id = value; }
    public void setSpreadDiff(int value) { this.spreadDiff = value; }
    public void setOrderType(int value) { this.orderType = value; }
    public void setFlags(int value) { this.flags = value; }
}
