/*
 * Carries one entry of the service list that the account service returns, with its creation,
 * expiry and last times, a type and an id. Every field is boxed and has no default, so each getter
 * returns null until its setter runs.
 */
package watt.app.android.webapi.account.bean;

import java.io.Serializable;

public class MyService implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read them without going through
     * the getters.
     */
    Long createTime;
    Long expireTime;
    Long lastTime;
    Integer serviceType;
    Integer sid;

    public Long getCreateTime() {
        return createTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public Integer getSid() {
        return sid;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }
}
