/*
 * Account security screen: shows the masked user name on the phone row, opens the password or
 * email screens, and deletes the user's account after a confirmation. Confirming runs
 * DeleteConfirmCallback, which calls deleteAccount to send the server request and then
 * logoutAfterDelete. deleteAccount's observer calls logoutAfterDelete again and finishes when the
 * server returns true.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrivio.R;

import observer.ResultObserver;

import d6.StartupNavigator;

import app.session.UserLoginHelper;

import api.PasswordApi;

import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityAccountSecurityBinding;
import watt.app.android.profile.ProfileSession;
import watt.app.android.utils.StringHelper;

/**
 * 账户安全 页面
 */
public class AccountSecurityActivity extends MyBaseActivity {
    private ActivityAccountSecurityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // The layout sits inside the base class's my_base_content container, so its last child is
        // the root that the binding attaches to.
        ViewGroup baseContent = (LinearLayout) findViewById(R.id.my_base_content);
        binding = ActivityAccountSecurityBinding.bind(baseContent.getChildAt(baseContent.getChildCount() - 1));
        setupViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.updatePasswordLayout.setOnClickListener(v -> openModifyPassword());
        binding.updatePhoneLayout.setOnClickListener(v -> openModifyPassword());
        binding.updateEmailLayout.setOnClickListener(v -> startActivity(EmailActivity.class));
        // deleteAccount and logoutAfterDelete are package-private, which lets
        // DeleteConfirmCallback in this package call them on the captured activity.
        final AccountSecurityActivity activity = AccountSecurityActivity.this;
        binding.deleteAccountLayout.setOnClickListener(v -> {
            activity.showMessageDialog(getString(R.string.delete_pocket_account_desc), new DeleteConfirmCallback(activity));
        });
    }

    private void setupViews() {
        header.setTitle(R.string.setting_account_security);
        showUserName();
    }

    private void showUserName() {
        String userName = ProfileSession.getInstance().getCurrentUser().getUserName();
        // A blank name shows the placeholder string; otherwise the name is passed through
        // StringHelper.maskPhone before display.
        if (StringUtils.isNotBlank(userName)) {
            binding.updatePhoneText.setText(StringHelper.maskPhone(userName));
        } else {
            binding.updatePhoneText.setText(getString(R.string.string_global_placeholder));
        }
    }

    final void deleteAccount() {
        showLoading();
        PasswordApi.deleteAccount(ProfileSession.getInstance().getUserKey(), ProfileSession.getInstance().getUserSecret(), new ResultObserver() {
            @Override
            public void onResult(Object o) {
                Boolean result = (Boolean) o;
                handleDeleteResult(result);
            }

            public void handleDeleteResult(Boolean result) {
                dismissLoadingDialog();
                // Only Boolean.TRUE counts as success. A false or null result just closes the
                // loading dialog and leaves the screen open.
                if (Boolean.TRUE.equals(result)) {
                    showToastIfNotBlank(getString(R.string.delete_pocket_account_success));
                    logoutAfterDelete();
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissLoadingDialog();
                showAlert(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                // do nothing
            }
        });
    }

    private void openModifyPassword() {
        startActivity(ModifyPswActivity.class);
    }

    void logoutAfterDelete() {
        // Does nothing unless a user is logged in. When one is, it ends both the app session and
        // the trade session, reconnects, finishes, and opens the post-logout start screen.
        if (UserLoginHelper.isLoggedIn()) {
            UserLoginHelper.logout();
            TCLoginHelper.logout();
            TCLoginHelper.reconnect();
            this.finish();
            StartupNavigator.openAfterLogout(AccountSecurityActivity.this);
        }
    }
}
