package app.model;

/**
 * Both fields stay null until set; getBars returns the stored array itself.
 */
public class Chart2 {
    protected Bar[] bars;
    protected BarRequest symbolInfo;

    public Bar[] getBars() { return bars; }
    public BarRequest getSymbolInfo() { return symbolInfo; }

    public void setBars(Bar[] value) { this.bars = value; }
    public void setSymbolInfo(BarRequest value) { this.symbolInfo = value; }
}
