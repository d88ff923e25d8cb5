/*
 * Callback for a RevenueCat customer-info request that hands the stored uid to the settings
 * activity's restorePurchase, whichever way the request ends.
 */
package watt.app.android.activities.me.activity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

class RestoreCallback implements ReceiveCustomerInfoCallback {
    final String uid;
    final SettingActivity activity;

    RestoreCallback(SettingActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onError(PurchasesError error) {
        // The error details are not read, so a failed request still starts the restore.
        activity.restorePurchase(uid);
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        // The received customer info is not used here.
        activity.restorePurchase(uid);
    }
}
