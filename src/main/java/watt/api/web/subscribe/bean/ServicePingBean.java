/*
 * Holds one ping result (the domain checked, the measured time and whether it was reachable) that
 * reportPingResults sends inside a JSON list.
 */
package watt.api.web.subscribe.bean;

import java.io.Serializable;

public class ServicePingBean implements Serializable{
    private String domain = "";//上报用域名
    /**
     * Boxed, so the constructor or setTime can store null. The single constructor always
     * overwrites the -1 default.
     */
    private Long time = -1L;//ping的时间
    private boolean isAble = false;//true代表可用，false代表不可用


    public ServicePingBean(String domain,Long time, boolean isAble) {
        this.domain=domain;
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
