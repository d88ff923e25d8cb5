package mt4model;

/**
 * Per-symbol figures the MT4 client needs for every quote: group index, the group's extra spread
 * (points), digits, calculation mode and point size.
 */
public class SymbolConfig {
    private int id;
    private int groupIndex;
    private int spread;
    private int digits;
    private int calcMode;
    private double point;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getGroupIndex() { return groupIndex; }
    public void setGroupIndex(int groupIndex) { this.groupIndex = groupIndex; }
    public int getSpread() { return spread; }
    public void setSpread(int spread) { this.spread = spread; }
    public int getDigits() { return digits; }
    public void setDigits(int digits) { this.digits = digits; }
    public int getCalcMode() { return calcMode; }
    public void setCalcMode(int calcMode) { this.calcMode = calcMode; }
    public double getPoint() { return point; }
    public void setPoint(double point) { this.point = point; }
}
