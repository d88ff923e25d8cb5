package watt.app.android.activities.me.activity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

import w3.k_2;

/**
 * Both the failure and success paths continue with restorePurchase for the same uid.
 */
class RestoreCallback implements k_2 {
    final String uid;
    final SettingActivity activity;

    RestoreCallback(SettingActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void a(PurchasesError error) {
        activity.restorePurchase(uid);
    }

    @Override
    public void b(CustomerInfo customerInfo) {
        activity.restorePurchase(uid);
    }
}
