/*
 * Main settings screen. It shows the current language, area, theme, rise color and cache size, and
 * routes each row to its sub-screen or action. onCreate binds the layout, fills in the values
 * through refreshSettings and attaches the click handlers. onResume refreshes again so that
 * changes made in sub-screens appear on return. It also runs restore purchase, logout, cache
 * clearing and store rating, reads the area picked in SetAreaActivity back in onActivityResult,
 * and reports purchase results that arrive as PurchaseUpdatedEvent.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.pelrivio.R;

import app.autotrade.PurchaseUpdatedEvent;

import app.session.TradeAccountManager;
import account.LoginChecker;

import org.greenrobot.eventbus.Subscribe;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.LogInCallback;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivitySettingBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.CountryInfoManager;
import watt.app.android.utils.BillingPlugin;
import watt.framework.common.util.LanguageDic;
import watt.framework.ui.utils.ConvertUtils;

public class SettingActivity extends MyBaseActivity {

    private ActivitySettingBinding binding;

    private void openAccountSecurity(){
        // Account security needs a logged-in user; otherwise the login page opens instead.
        if (LoginChecker.isLoggedIn()){
            openActivity(AccountSecurityActivity.class);
        }else {
            openLoginPage();
        }
    }

    private void openAppStore() {
        // Only the exact channel string samsung selects the Galaxy store page. Any other channel,
        // null included, falls back to Google Play.
        if ("samsung".equals(AppEnvironment.getChannel())) {
            openGalaxyStore();
        }else {
            openGooglePlayStore();
        }
    }

    private void openTradeSettings() {
        openActivity(TradeSettingActivity.class);
    }


    private void setupClickListeners() {
        binding.asLlAccountsecurity.setOnClickListener(view -> openAccountSecurity());

        binding.asLlTradeSetting.setOnClickListener(view -> openTradeSettings());

        binding.asLlTheme.setOnClickListener( view -> openActivity(ChangeThemeActivity.class) );

        binding.asLlChageupdown.setOnClickListener( view -> openActivity(ChangeColorActivity.class) );

        binding.asLlRestorePurchase.setOnClickListener( view -> {
            // Restoring purchases needs a logged-in user with a non-blank uid. The uid is captured
            // here so that restorePurchase can detect an account switch while the request is
            // pending.
            if (!LoginChecker.isLoggedIn()) {
                openLoginPage();
            } else {
                final String uid = UserProfileManager.getInstance().getUid();
                if (uid == null || uid.isBlank()) {
                    showToast("Can not get Your Uid, please try again later.");
                    return;
                }
                // Without a configured store (no RevenueCat key) there is no purchase to restore,
                // as every other RevenueCat caller checks.
                if (!Purchases.isConfigured()) {
                    showToast(getString(R.string.routes_nothing_to_restore));
                    return;
                }

                showLoading();
                // Both callbacks continue into restorePurchase with the captured uid, so the
                // restore is tried whether this first call errors or returns customer info. The
                // loading indicator stays up until restorePurchase hides it.
                Purchases.getSharedInstance().logOut(new ReceiveCustomerInfoCallback() {
                    @Override
                    public void onError(PurchasesError error) {
                        restorePurchase(uid);
                    }

                    @Override
                    public void onReceived(CustomerInfo customerInfo) {
                        restorePurchase(uid);
                    }
                });
            }
        });

        binding.asLlFivestar.setOnClickListener( view -> {
           openAppStore();
        });

        binding.asLlAbout.setOnClickListener( view -> openActivity(AboutUsActivity.class) );

        binding.asBUnlogin.setOnClickListener( view -> {
            confirmLogout();
        });

        binding.asLlChangeLanguage.setOnClickListener( view -> openActivity(SetLanguageActivity.class) );

        // Uses request code 1; the chosen area code comes back through onActivityResult.
        binding.asLlChooseCountry.setOnClickListener( view -> openActivityForResult(SetAreaActivity.class, 1) );

        binding.asLlSwitchLine.setOnClickListener( view -> openActivity(SwitchLineActivity.class) );

        binding.asLlCacheClear.setOnClickListener( view -> {
            // The size label is recomputed right after clearing, so it shows what remains rather
            // than the old value.
            TCLoginHelper.clearCache();

            showToast(getString(R.string.setting_cache_cleared));
            binding.asTvCacheSize.setText(ConvertUtils.byte2FitMemorySize(TCLoginHelper.getCacheSize()));
        });
    }

    private void refreshSettings() {
        titleBar.setTitle(getString(R.string.me_setting));

        updateLogoutButton();

        // show setting value
        LanguageDic ld = AppSp.getLanguageDic();
        binding.asTvLanguage.setText(ld.getDesc());

        binding.asTvCountry.setText(CountryInfoManager.INSTANCE.getCountryByCode(context, AppSp.getAreaCode()).getCountryName());

        String themeText = AppSp.getThemeText(this, AppSp.getTheme());
        binding.asTvTheme.setText(themeText);

        String raiseColorText = AppSp.getRaiseColorText(context, AppSp.getRaiseColorMode());
        binding.asTvChangeupdown.setText(raiseColorText);

        binding.asTvCacheSize.setText(ConvertUtils.byte2FitMemorySize(TCLoginHelper.getCacheSize()));
    }

    final void restorePurchase(String uid) {
        // If the logged-in uid has changed since the tap, the restore is abandoned: loading is
        // hidden and login state is refreshed, and nothing is restored for the old user.
        if (!uid.equals(UserProfileManager.getInstance().getUid())) {
            hideLoading();
            LoginChecker.refreshLoginState();
            return;
        }

        Purchases.getSharedInstance().logIn(uid, new LogInCallback() {
            @Override
            public void onError(PurchasesError error) {
                hideLoading();

                // Falls back to the error's toString when it carries no message, so the toast is
                // never built from null.
                String errorMessage = error.getMessage() == null ? error.toString() : error.getMessage();
                showToast(errorMessage);
            }

            @Override
            public void onReceived(CustomerInfo customerInfo, boolean proUser) {
                hideLoading();

                LoginChecker.refreshLoginState();
                // The success toast needs the uid to still match both the current profile uid and
                // the value from Purchases.getSharedInstance().getAppUserID(). Otherwise only the login state refresh
                // happens.
                if (uid.equals(UserProfileManager.getInstance().getUid()) && uid.equals(Purchases.getSharedInstance().getAppUserID())) {
                    showToast(getString(R.string.restore_purchase_success));
                }
            }
        });
    }

    private void updateLogoutButton() {
        if (LoginChecker.isLoggedIn()) {
            binding.asBUnlogin.setVisibility(View.VISIBLE);
            binding.asBUnlogin.setText(getString(R.string.setting_exit_logout));
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when login state changes.
            binding.asBUnlogin.setVisibility(View.INVISIBLE);
        }
    }

    private void confirmLogout() {
        // Logged-out users get no dialog at all.
        if (!LoginChecker.isLoggedIn()) return;

        showConfirmDialog(getString(R.string.setting_confirm_exit), () -> {
            // After confirmation, both login layers are cleared and the stored accounts are
            // dropped before reconnecting, and then the screen closes.
            LoginChecker.logout();
            TCLoginHelper.logout();
            TradeAccountManager.getInstance().reload();
            TCLoginHelper.reconnect();
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ViewGroup rootView = (LinearLayout) findViewById(R.id.my_base_content);
        View target = rootView.getChildAt(rootView.getChildCount() - 1);
        binding = ActivitySettingBinding.bind(target);

        refreshSettings();
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        // Refreshing here lets the values and the logout button reflect changes made in
        // sub-screens or by logging in. On first start this repeats the refresh already done in
        // onCreate.
        super.onResume();
        refreshSettings();
    }

    public void openGooglePlayStore(){
        try {
            String marketUrl = "https://play.google.com/store/apps/details?id="  + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUrl));
            startActivity(intent);
        } catch (Exception e) {
            showWarning(getString(R.string.err_not_find_market));
        }
    }

    public void openGalaxyStore(){
        try {
            String marketUrl = "https://galaxystore.samsung.com/detail/" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUrl));
            startActivity(intent);
        } catch (Exception e) {
            showWarning(getString(R.string.err_not_find_market));
        }
    }

    void openLoginPage() {
        goToLogin();
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a null Intent is skipped. The area_code extra is read from any returned Intent and
        // saved, and the label is then refreshed from storage.
        if (data == null) {
            return;
        }

        String newCode = data.getStringExtra("area_code");

        AppSp.setAreaCode(newCode);

        // show setting value
        binding.asTvCountry.setText(CountryInfoManager.INSTANCE.getCountryByCode(context, AppSp.getAreaCode()).getCountryName());
    }

    @Subscribe
    public void onPurchaseUpdateEvent(PurchaseUpdatedEvent event) {
        // Every purchase result first hides the loading indicator, then picks one message by
        // response code and, for code 0, by status.
        hideLoading();

        // billing response codes
        switch (event.getResponseCode()) {
            case 0:
                // For code 0, status 2 shows success and 3 shows a pending-sync notice. Status 1
                // or 0 shows a failure dialog whose retry re-uploads the receipt for 1 and retries
                // the whole purchase for 0. Any other status shows nothing.
                if (event.getStatus() == 2) {
                    showToast(getString(R.string.iap_purchase_success));
                } else if (event.getStatus() == 3) {
                    showMessageDialog(getString(R.string.iap_purchase_entitlement_sync_pending));
                } else if (event.getStatus() == 1) {
                    showActionDialog(getString(R.string.iap_purchase_fail), getString(R.string.iap_purchase_receipt_upload_fail), getString(R.string.retry), () -> BillingPlugin.getInstance().loadCachedPurchases());
                } else if (event.getStatus() == 0) {
                    showActionDialog(getString(R.string.iap_purchase_fail), getString(R.string.iap_purchase_receipt_upload_fail), getString(R.string.retry), () -> BillingPlugin.getInstance().queryOwnedPurchases());
                }
                break;
            case 1:
                showToast(getString(R.string.iap_cancel_payment));
                break;
            // Codes 2, 3, -1 and -3 share one cannot-connect toast, and any code not listed gets
            // the generic failure toast.
            case 2:
            case 3:
            case -1:
            case -3:
                showToast(getString(R.string.iap_cannot_connect_google_play));
                break;
            case 4:
                showToast(getString(R.string.iap_item_unavailable));
                break;
            default:
                showToast(getString(R.string.iap_purchase_fail));
        }
    }
}
