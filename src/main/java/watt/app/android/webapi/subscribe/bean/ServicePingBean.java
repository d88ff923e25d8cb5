/*
 * Carries one domain's ping outcome: the domain, a time value and whether the domain was
 * reachable. The sole constructor sets all three, so the "" initializer on domain is always
 * replaced, even by null.
 */
package watt.app.android.webapi.subscribe.bean;

import java.io.Serializable;

public class ServicePingBean implements Serializable {

    private boolean isAble;
    private String domain = "";
    private Long time;

    public ServicePingBean(String domain, Long time, boolean isAble) {
        this.domain = domain;
        this.time = time;
        this.isAble = isAble;
    }

    public String getDomain() {
        return domain;
    }

    public Long getTime() {
        return time;
    }

    public boolean isAble() {
        return isAble;
    }

    public void setAble(boolean able) {
        isAble = able;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
