/*
 * Carries one login-state change as an event: a LoginStatus value, an enabled flag and optionally
 * the user's UserInfo, whose setter returns this so it can be chained.
 */
package watt.app.android.eventbus;

import app.autotrade.BaseEvent;

import watt.app.android.webapi.account.bean.UserInfo;

public class WtLoginEvent extends BaseEvent {
    public enum LoginStatus{
        login,getuserinfo,logout,update,register
    }

    LoginStatus status;
    /**
     * Starts as true, so an event counts as enabled unless setEnabled(false) is called.
     */
    boolean enabled = true;
    UserInfo userInfo;

    public LoginStatus getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setStatus(LoginStatus status) {
        this.status = status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public WtLoginEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }
}
