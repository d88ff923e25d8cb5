/*
 * Serializable holder for one banner's display settings: action type, image and click URLs, an
 * enabled flag and a show type, all read and written through plain accessors.
 */
package watt.app.android.webapi.ad.bean;

import java.io.Serializable;

public class BannerConfig implements Serializable {

    private String actionType;
    private String url;
    private String clickUrl;
    /**
     * Wrapper types let enabled and showType stay null when the value is absent, and unboxing a
     * null one to a primitive throws NullPointerException.
     */
    private Boolean enabled;
    private Integer showType;

    public String getActionType() {
        return actionType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getShowType() {
        return showType;
    }

    public String getUrl() {
        return url;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
