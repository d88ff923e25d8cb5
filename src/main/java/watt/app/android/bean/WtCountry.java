package watt.app.android.bean;

import java.io.Serializable;

/**
 * 新闻日历国家 (assets news_countrys.json: code, name); selected marks it in the calendar filter.
 */
public class WtCountry implements Serializable {
    private String code;
    private String name;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
