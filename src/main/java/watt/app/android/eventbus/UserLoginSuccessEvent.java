/*
 * Event that carries a login-related status, the user's info and a refresh flag to whoever listens
 * for it.
 */
package watt.app.android.eventbus;

import app.autotrade.BaseEvent;

import watt.app.android.webapi.account.bean.UserInfo;

public class UserLoginSuccessEvent extends BaseEvent {
    LoginStatus loginStatus;
    UserInfo userInfo;
    /**
     * Refresh starts as true, so it stays set unless the sender calls setRefresh(false).
     */
    boolean refresh = true;

    public enum LoginStatus {
        login, getUserInfo, logout, update, register
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setLoginStatus(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns this, so a sender can chain the user info onto a newly built event.
     */
    public UserLoginSuccessEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }
}
