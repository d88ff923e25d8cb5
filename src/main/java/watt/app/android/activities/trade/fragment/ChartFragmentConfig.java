/*
 * Holds chart display and trading options as a plain bean of getters and setters, where each
 * setter only stores its value with no checks, so callers decide meaning and ranges. Instance
 * fields travel with the object when it is serialized, but the period is a static shared by every
 * instance and never serialized.
 */
package watt.app.android.activities.trade.fragment;

import java.io.Serializable;

import watt.app.android.bean.AppDic;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * 图表相关设置
 */
public class ChartFragmentConfig implements Serializable {
    /**
     * Static, so a change through setPeriod is seen by every config at once and is not written out
     * or restored by Java serialization; it starts at 60 and accepts any int, including zero or
     * negatives.
     */
    private static int period = 60;
    private boolean
            showIndicator = false ,allowGraffitti = false//是否允许涂鸦
    ,allowTPSL = true
    ;

    /**
     * Null until set; serializing a config whose strategy is non-null needs WtStrategy to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private WtStrategy strategy = null ;
    /**
     * Starts in K-line mode; setChartMode stores whatever it is given, null included.
     */
    private AppDic.CHART_MODE chartMode = AppDic.CHART_MODE.KLINE;//图表的显示样式

    public static int getPeriod() {
        return period;
    }

    //图表显示
    public AppDic.CHART_MODE getChartMode() {
        return chartMode;
    }

    public double getOpenPriceSetting() {
        return openPriceSetting;
    }

    public double getStoplossSetting() {
        return stoplossSetting;
    }

    public WtStrategy getStrategy() {
        return strategy;
    }

    public double getTakeProfitSetting() {
        return takeProfitSetting;
    }

    //是否允许涂鸦
    public boolean isAllowGraffitti() {
        return allowGraffitti;
    }

    public boolean isAllowOpenPrice() {
        return allowOpenPrice;
    }

    public boolean isAllowShowStrategy() {
        return allowShowStrategy;
    }

    public boolean isAllowTPSL() {
        return allowTPSL;
    }

    public boolean isBigTabBar() {
        return isBigTabBar;
    }

    public boolean isChartTradeEnabled() {
        return chartTradeEnabled;
    }

    public boolean isResetScroller() {
        return resetScroller;
    }

    public boolean isShowDrawIcon() {
        return showDrawIcon;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public boolean isShowSettingIcon() {
        return showSettingIcon;
    }

    public boolean isUseChartTradeActionsLayoutSetting() {
        return useChartTradeActionsLayoutSetting;
    }

    public void setAllowGraffitti(boolean allowGraffitti) {
        this.allowGraffitti = allowGraffitti;
    }

    public void setAllowOpenPrice(boolean allowOpenPrice) {
        this.allowOpenPrice = allowOpenPrice;
    }

    public void setAllowShowStrategy(boolean showStrategy) {
        this.allowShowStrategy = showStrategy;
    }

    public void setAllowTPSL(boolean allowTPSL) {
        this.allowTPSL = allowTPSL;
    }

    public void setBigTabBar(boolean bigTabBar) {
        isBigTabBar = bigTabBar;
    }

    //图表显示
    public void setChartMode(AppDic.CHART_MODE chartMode) {
        this.chartMode = chartMode;
    }

    public void setChartTradeEnabled(boolean chartTradeEnabled) {
        this.chartTradeEnabled = chartTradeEnabled;
    }

    /**
     * Writes the class-wide static rather than this instance, so it also changes the period seen
     * by configs created earlier.
     */
    public static void setPeriod(int period) {
        ChartFragmentConfig.period = period;
    }

    public void setOpenPriceSetting(double openPriceSetting) {
        this.openPriceSetting = openPriceSetting;
    }

    public void setResetScroller(boolean resetScroller) {
        this.resetScroller = resetScroller;
    }

    public void setShowDrawIcon(boolean showDrawIcon) {
        this.showDrawIcon = showDrawIcon;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setShowSettingIcon(boolean showSettingIcon) {
        this.showSettingIcon = showSettingIcon;
    }

    public void setStoplossSetting(double stoplossSetting) {
        this.stoplossSetting = stoplossSetting;
    }

    public void setStrategy(WtStrategy strategy) {
        this.strategy = strategy;
    }

    public void setTakeProfitSetting(double takeProfitSetting) {
        this.takeProfitSetting = takeProfitSetting;
    }

    public void setUseChartTradeActionsLayoutSetting(boolean useChartTradeActionsLayoutSetting) {
        this.useChartTradeActionsLayoutSetting = useChartTradeActionsLayoutSetting;
    }

    /**
     * Fields declared down here still get their initial values before any constructor finishes, so
     * their position below the methods changes nothing.
     */
    private boolean isBigTabBar = false
            ;
    private boolean
            showDrawIcon = false,//是否显示涂鸦图标
            showSettingIcon = false;//是否显示设置图标
    /**
     * Strategy display, open price and take-profit/stop-loss start enabled, while every other flag
     * starts false.
     */
    private boolean allowShowStrategy = true;
    private boolean allowOpenPrice = true;
    /**
     * The three price settings start at 0 and take any double, including negative values or NaN,
     * since their setters do not check.
     */
    private double openPriceSetting = 0;//价格
    private double takeProfitSetting = 0 , stoplossSetting = 0 ; //止赢， 止损

    private boolean resetScroller = false;
    private boolean chartTradeEnabled = false;
    private boolean useChartTradeActionsLayoutSetting = false;

}
