package watt.app.android.bean;

import com.android.billingclient.api.SkuDetails;

/**
 * One row of the strategy purchase list: a backend product (its months of service) with the Play
 * details of the same product id.
 */
public class StrategyProductItem {
    private final int months; // months of strategy service the product gives
    private final SkuDetails skuDetails;

    public StrategyProductItem(int months, SkuDetails skuDetails) {
        this.months = months;
        this.skuDetails = skuDetails;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }
}
