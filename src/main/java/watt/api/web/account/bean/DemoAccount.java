/*
 * Serializable holder for a demo account's login data: mt4Id, password and server name. Fields
 * start at 0 or the empty string, so a new instance has no nulls until a setter stores one.
 */
package watt.api.web.account.bean;

import java.io.Serializable;

/**
 * 模拟账户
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
