/*
 * Holds a demo account's MT4 id, password and server name; each starts at 0 or an empty string, so
 * getters return non-null values until a setter stores null.
 */
package watt.app.android.webapi.account.bean;

import java.io.Serializable;

/**
 * 模拟账户数据
 */
public class DemoAccount implements Serializable {
    private Integer mt4Id = 0;
    private String pwd = "";
    private String serverName = "";

    public Integer getMt4Id() {
        return mt4Id;
    }

    public String getPwd() {
        return pwd;
    }

    public String getServerName() {
        return serverName;
    }

    public void setMt4Id(Integer mt4Id) {
        this.mt4Id = mt4Id;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
