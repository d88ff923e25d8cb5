/*
 * Declares the per-slot update callback that BaseIndicator's calculate forwards to.
 */
package app.indicator.model;

import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;

public interface IndicatorListener
{
    void onUpdate(BarSeries barSeries, int slot, IndicatorConfigs setting);
}
