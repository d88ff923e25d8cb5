/*
 * Validates three password fields when the button is tapped and, if they pass, sends the change
 * with the signed-in user's key and secret, closing the screen only when the server reports
 * success.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import observer.ResultObserver;

import com.pelrivio.R;

import api.PasswordApi;

import io.reactivex.disposables.Disposable;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityModifyPswBinding;
import watt.app.android.profile.UserProfileManager;

/**
 * Login password change screen. oldPassword and newPassword go to modifyPassword, and
 * confirmPassword must repeat newPassword.
 */
public class ModifyPswActivity extends MyBaseActivity {

    private ActivityModifyPswBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.my_base_content);
        binding = ActivityModifyPswBinding.bind(contentLayout.getChildAt(contentLayout.getChildCount() -1));
        header.setTitle(getString(R.string.setting_modify_login_password));

        bindClickListeners();

    }


    private void submitNewPassword() {
        String oldPassword = binding.ampEtPasswd01.getText().toString();
        String newPassword = binding.ampEtPasswd02.getText().toString();
        String confirmPassword = binding.ampEtPasswd03.getText().toString();

        // Each field must hold 6 to 20 characters and is checked in turn before the match test, so
        // a 5-character old password shows the length alert even if the new ones differ.
        if(oldPassword.length() < 6 || oldPassword.length() > 20){
            showAlert(getString(R.string.user_forget_new_right_pwd2));
            return;
        }
        if(newPassword.length() < 6 || newPassword.length() > 20){
            showAlert(getString(R.string.user_forget_new_right_pwd2));
            return;
        }
        if(confirmPassword.length() < 6 || confirmPassword.length() > 20){
            showAlert(getString(R.string.user_forget_new_right_pwd2));
            return;
        }

        // Compared exactly, with no trimming, so a trailing space in only one of the two fields
        // counts as a mismatch.
        if(!newPassword.equals(confirmPassword)){
            showAlert(getString(R.string.modify_input_pwd_not_the_same));
            return;
        }

        showLoading();
        PasswordApi.modifyPassword(oldPassword, newPassword, UserProfileManager.getInstance().getUserKey(),UserProfileManager.getInstance().getUserSecret(), new ResultObserver() {
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                showAlert(error);
            }

            @Override
            public void handleResult(Object result) {
                // The result is read as a Boolean: true closes the screen with a toast, and false
                // keeps it open with an alert so the user can retry.
                onPasswordModified((Boolean) result);
            }

            public void onPasswordModified(Boolean modified) {
                if (modified) {
                    showToastIfNotBlank(getString(R.string.setting_modify_success));
                    finish();

                } else {
                    showAlert(getString(R.string.setting_modify_fail));
                }
                // Runs after either branch; finish() only asks the activity to close, so the
                // dialog is still dismissed here.
                dismissLoadingDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with the inherited disposables collection, like the other requests.
                disposables.add(d);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    private void bindClickListeners() {

        binding.ampBOk.setOnClickListener(v -> {
            submitNewPassword();
        });
    }


}
