package watt.app.android.indicator;

import java.util.List;

import watt.app.android.bean.AppDic;

/**
 * The indicator catalogue under the name the older settings screens use: the names registered for
 * the main and the sub chart, and each one's texts, all read from {@link IndicatorRegistry}.
 */
public class IndicatorManager {

    private static final IndicatorManager instance = new IndicatorManager();

    public static IndicatorManager getInstance() {
        return instance;
    }

    public IndicatorInfo getIndicatorInfo(String name) {
        return IndicatorRegistry.getInstance().getInfo(name);
    }

    public List<String> getMainIndicatorNames() {
        return IndicatorRegistry.getInstance().getIndicators(AppDic.INDICATOR_WINDOW.PRIMARY);
    }

    public List<String> getSubIndicatorNames() {
        return IndicatorRegistry.getInstance().getIndicators(AppDic.INDICATOR_WINDOW.SECONDARY);
    }

    public List<String> getPrimaryIndicators() {
        return getMainIndicatorNames();
    }

    public List<String> getSecondaryIndicators() {
        return getSubIndicatorNames();
    }
}
