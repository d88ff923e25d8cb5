/*
 * Holds one indicator reading as label, value, strength and action, all fixed at construction with
 * no setters; a NaN value forces the action to NEUTRAL whatever action was passed.
 */
package app.indicator.model;

import watt.app.android.bean.AppDic;

public class IndicatorSignal {

    private String label;
    private double value;
    /**
     * Stored as given, with no range enforced.
     */
    private int strength;
    private AppDic.ANALYSIS_ACTION action;

    public IndicatorSignal(String label, double value, int strength, AppDic.ANALYSIS_ACTION action) {
        this.label = label;
        this.value = value;
        this.strength = strength;

        if (Double.isNaN(value)) {
            this.action = AppDic.ANALYSIS_ACTION.NEUTRAL; // 如果是N/A，强制设为中立
        } else {
            this.action = action; // 其他情况保持原样
        }
    }

    public AppDic.ANALYSIS_ACTION getAction() {
        return action;
    }

    public int getStrength() {
        return strength;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
