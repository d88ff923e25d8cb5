package app.model;

/**
 * Both fields stay null until set; getBars returns the stored array itself.
 */
public class Chart2 {
    protected Bar[] bars;
    protected SymbolInfo symbolInfo;

    public Bar[] getBars() { return bars; }
    public SymbolInfo getSymbolInfo() { return symbolInfo; }

    public void setBars(Bar[] value) { this.bars = value; }
    public void setSymbolInfo(SymbolInfo value) { this.symbolInfo = value; }
}
