/*
 * Bundles the data source, update reason, indicator analyzer and bar data of one analysis update
 * into a single object. All four are set only by the constructor. Getters expose the reason, the
 * indicator and the data source.
 */
package app.autotrade;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.AnalysisDataSource;
import watt.app.android.indicator.IndicatorAnalyzer;

public class AnalysisEvent extends BaseEvent {
    private AnalysisDataSource dataSource;
    private AppDic.UPDATE_REASON reason;
    private IndicatorAnalyzer indicator;
    private BarData info;

    public AnalysisEvent(AnalysisDataSource dataSource,
                         AppDic.UPDATE_REASON reason,
                         IndicatorAnalyzer data,
                         BarData info) {
        this.dataSource = dataSource;
        this.reason = reason;
        // The constructor's data argument is the object that getIndicator later returns.
        indicator = data;
        this.info = info;
    }

    public AppDic.UPDATE_REASON getReason() {
        return reason;
    }

    public IndicatorAnalyzer getIndicator() {
        return indicator;
    }

    public AnalysisDataSource getDataSource() {
        return dataSource;
    }

}
