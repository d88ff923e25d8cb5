/*
 * Serializable holder that links a country code and name to an ITU code and a server-side country
 * code, with plain accessors and no checks.
 */
package watt.app.android.bean;

import java.io.Serializable;

/**
 * 国家码bean
 */
public class WtCountryInfo implements Serializable {
    private String countryCode;//国家编码
    private String countryName;//国家名称
    private String ituCode;//ITU编码
    /**
     * The capitalised field name lets setServerCode assign without this, because the parameter
     * differs only in case.
     */
    private String ServerCode;//所对应的服务器端国家编码

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getItuCode() {
        return ituCode;
    }

    public String getServerCode() {
        return ServerCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setItuCode(String ituCode) {
        this.ituCode = ituCode;
    }

    public void setServerCode(String serverCode) {
        ServerCode = serverCode;
    }
}
