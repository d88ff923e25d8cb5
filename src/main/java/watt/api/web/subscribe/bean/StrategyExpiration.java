/*
 * Carries a user id together with an expiry time stored as a long.
 */
package watt.api.web.subscribe.bean;

import java.io.Serializable;

public class StrategyExpiration implements Serializable{
    private long expiredDate;

    private int userid;

    public long getExpiredDate() {
        return expiredDate;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * Unboxes into an int field, so passing null throws NullPointerException.
     */
    public void setUserid(Integer userid) {
        this.userid = userid;
    }
}
