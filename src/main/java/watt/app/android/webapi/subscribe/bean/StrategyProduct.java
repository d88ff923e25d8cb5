/*
 * Plain serializable holder for a product's id, platform and month count, with a getter and setter
 * for each; months is an int and reads 0 until set.
 */
package watt.app.android.webapi.subscribe.bean;

import java.io.Serializable;

public class StrategyProduct implements Serializable {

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
