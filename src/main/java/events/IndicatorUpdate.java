package events;

import app.autotrade.BaseEvent;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.AnalysisDataSource;
import watt.app.android.indicator.IndicatorAnalyzer;

/**
 * Event bundling an analysis data source, an update reason, an analyzer and a bar series, all set
 * once by the constructor. Getters expose only the analyzer and the data source. The reason and
 * the bar series are kept in private fields that no method of this class reads.
 */
public class IndicatorUpdate extends BaseEvent {

    private AnalysisDataSource dataSource;
    private AppDic.UPDATE_REASON updateReason;
    private IndicatorAnalyzer indicator;
    private BarSeries bean;

    public IndicatorUpdate(
            AnalysisDataSource dataSource,
            AppDic.UPDATE_REASON updateReason,
            IndicatorAnalyzer indicator,
            BarSeries bean
    ) {

        this.dataSource = dataSource;
        this.updateReason = updateReason;
        this.indicator = indicator;
        this.bean = bean;
    }

    public IndicatorAnalyzer getIndicator() {

        return indicator;
    }

    public AnalysisDataSource getDataSource() {

        return dataSource;
    }
}
