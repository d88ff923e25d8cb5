package app.indicator;

import watt.app.android.bean.BarData;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.indicator.IndicatorBufferParam;
import watt.app.android.indicator.indicator.IndicatorMath;

/**
 * An indicator as the chart sees it: a name (the registry key, such as "MA" or "MACD"), a
 * description shown in the legend, the buffers it draws, horizontal reference levels, the digits
 * its values show, and optional fixed axis bounds. calculate recomputes it from the bars, starting
 * at cursor, with the current configs.
 */
public abstract class Indicator extends IndicatorMath {

    private String name = "";
    private String description = "";
    private IndicatorBufferParam[] bufferParams = new IndicatorBufferParam[0];
    private double[] levels = new double[0];

    private boolean hasDigits = false;
    private int digits = 0;
    private boolean hasFixedMax = false;
    private double fixedMax = 0d;
    private boolean hasFixedMin = false;
    private double fixedMin = 0d;

    public abstract void calculate(BarData barData, int cursor, IndicatorConfigs configs);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IndicatorBufferParam[] getBufferParams() {
        return bufferParams;
    }

    /** Called with no buffers, this clears them (an indicator that draws labels only). */
    public void setBufferParams(IndicatorBufferParam... bufferParams) {
        this.bufferParams = bufferParams;
    }

    public double[] getLevels() {
        return levels;
    }

    public void setLevels(double[] levels) {
        this.levels = levels;
    }

    public boolean hasDigits() {
        return hasDigits;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.hasDigits = true;
        this.digits = digits;
    }

    public boolean hasFixedMax() {
        return hasFixedMax;
    }

    public double getFixedMax() {
        return fixedMax;
    }

    public void setFixedMax(double fixedMax) {
        this.hasFixedMax = true;
        this.fixedMax = fixedMax;
    }

    public boolean hasFixedMin() {
        return hasFixedMin;
    }

    public double getFixedMin() {
        return fixedMin;
    }

    public void setFixedMin(double fixedMin) {
        this.hasFixedMin = true;
        this.fixedMin = fixedMin;
    }

    /** The upper bound of the indicator's axis: the same as the fixed maximum. */
    public boolean hasMaxValue() {
        return hasFixedMax();
    }

    public double getMaxValue() {
        return getFixedMax();
    }

    public boolean hasMinValue() {
        return hasFixedMin();
    }

    public double getMinValue() {
        return getFixedMin();
    }
}
