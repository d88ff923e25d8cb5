package app.model;

/**
 * Setters store values as given; name stays null and numbers stay zero until set.
 */
public class SymbolInfo {
    protected int digits;
    protected long lastUpdate;
    protected String name;
    protected int spread;

    public int getSpread() { return spread; }
    public int getDigits() { return digits; }
    public String getName() { return name; }
    public long getLastUpdate() { return lastUpdate; }

    public void setSpread(int value) { this.spread = value; }
    public void setDigits(int value) { this.digits = value; }
    public void setName(String value) { this.name = value; }
    public void setLastUpdate(long value) { this.lastUpdate = value; }
}
