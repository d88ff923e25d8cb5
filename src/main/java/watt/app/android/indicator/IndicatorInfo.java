package watt.app.android.indicator;

import java.io.Serializable;
import java.util.Map;

/**
 * Texts describing one indicator, read from the assets' per-language indicators.json (keyed by the
 * indicator code): short and full name, parameters, introduction, guide, and the chart-reading
 * lines keyed by what they describe ("period", "disabled", "newYork", ...). Serializable because
 * the settings screens pass it in an intent extra.
 */
public class IndicatorInfo implements Serializable {

    private String name;
    private String nameFull;
    private String parameter;
    private String intro;
    private String guide;
    private Map<String, String> chartReading;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameFull() {
        return nameFull;
    }

    public String getParameter() {
        return parameter;
    }

    public String getIntro() {
        return intro;
    }

    public String getGuide() {
        return guide;
    }

    public Map<String, String> getChartReading() {
        return chartReading;
    }
}
