/*
 * Plain data holder for a product id, a platform string and a month count, each with a getter and
 * a setter.
 */
package watt.api.web.subscribe.bean;

import java.io.Serializable;

public class StrategyProduct implements Serializable{
    /**
     * Stays 0 until setMonths is called, since it is a primitive int.
     */
    private int months;

    private String platform;

    private String productId;

    public int getMonths() {
        return months;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
