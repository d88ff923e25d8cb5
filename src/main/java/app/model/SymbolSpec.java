package app.model;

/**
 * calcMode, symbolId and lotSteps have setters but no getters; all fields stay zero until set, with
 * no range checks.
 */
public class SymbolSpec {
    private int precision;
    private int calcMode;
    private int interval;
    private int symbolId;
    private double pipValue;
    private int lotSteps;

    public int getPrecision() { return precision; }
    public int getInterval() { return interval; }
    public double getPipValue() { return pipValue; }
    public void setPrecision(int value) { this.precision = value; }
    public void setCalcMode(int value) { this.calcMode = value; }
    public void setInterval(int value) { this.interval = value; }
    public void setPipValue(double value) { this.pipValue = value; }
    public void setSymbolId(int value) { this.symbolId = value; }
    public void setLotSteps(int value) { this.lotSteps = value; }
}
