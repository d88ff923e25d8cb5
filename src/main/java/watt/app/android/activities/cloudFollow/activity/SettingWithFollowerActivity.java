/*
 * Settings screen for one follow account, identified by an int id carried in the launch intent
 * under "fuid". newIntent packs the id, onReadExtras restores it into followUid, and onCreate
 * looks the account up in FollowAccountStore to decide whether the reconnect row shows. Taps on
 * the password, risk and relationship rows open other screens with the same id. Delete and
 * reconnect first go through a confirmation dialog and then call CloudFollowApi with the profile's
 * key and secret. Both server calls add their subscription to the shared disposables.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.profile.UserProfileManager;

public class SettingWithFollowerActivity extends MyBaseActivity {

    @BindView(R.id.cl_aswf_modify_pwd)
    ConstraintLayout clAswfModifyPwd;
    @BindView(R.id.cl_aswf_account_risk)
    ConstraintLayout clAswfAccountRisk;
    @BindView(R.id.cl_aswf_follow_manager)
    ConstraintLayout clAswfFollowManager;
    @BindView(R.id.cl_aswf_delete_account)
    ConstraintLayout clAswfDeleteAccount;
    @BindView(R.id.cl_aswf_reconnect_account)
    ConstraintLayout clAswfReconnectAccount;


    /**
     * Id of the managed account, read by every click path and server call; it stays 0 until
     * onReadExtras assigns it.
     */
    private int followUid = 0;

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // Bundle.getInt returns 0 when "fuid" is absent, so an intent not built by newIntent
        // leaves the id at 0.
        followUid = bundle.getInt("fuid");
    }


    /**
     * Builds the launch intent. followUid travels under the "fuid" key and is read back in
     * onReadExtras.
     */
    public static Intent newIntent(Context context, int followUid) {
        Bundle b = new Bundle();
        b.putInt("fuid", followUid);
        Intent i = new Intent(context, SettingWithFollowerActivity.class);
        i.putExtras(b);
        return i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_with_follower);
        commonHeader.title.setText(R.string.setting);
        // Only an account whose getFuStatus() is exactly 1 keeps the reconnect row; any other
        // value, e.g. 0 or 2, hides it with GONE, so it also takes no layout space. The lookup
        // uses followUid as it stands at this point.
        if (FollowAccountStore.instance.getAccount(followUid).getFuStatus() != 1) {
            clAswfReconnectAccount.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cl_aswf_modify_pwd, R.id.cl_aswf_account_risk, R.id.cl_aswf_follow_manager, R.id.cl_aswf_delete_account, R.id.cl_aswf_reconnect_account})
    public void onViewClicked(View view) {
        // Each of the five rows is wired to this one method, so the clicked view's id picks the
        // action; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.cl_aswf_modify_pwd:
                openActivity(ChangePasswordActivity.createIntent(this, followUid));
                break;
            case R.id.cl_aswf_account_risk:
                openActivity(FollowAccountRiskSettingActivity.createIntent(this, followUid));
                break;
            case R.id.cl_aswf_follow_manager:
                openActivity(FollowRelationshipManageActivity.createIntent(this, followUid));
                break;
            case R.id.cl_aswf_delete_account:
                // Deletion is passed to showConfirmDialog as a callback instead of being run
                // directly, so it happens only when that dialog invokes it.
                showConfirmDialog(getString(R.string.delete_account_alert_msg), () -> {
                    deleteAccount();
                });
                break;
            case R.id.cl_aswf_reconnect_account:
                showConfirmDialog(getString(R.string.reconnect_account_alert_msg), () -> {
                    reconnectAccount();
                });
                break;
        }
    }

    /**
     * Removes the follow account on the server. On success, subscribers receive
     * AccountListChangedEvent, the caller gets result code 1, and this screen closes.
     */
    private void deleteAccount() {
        String uid = UserProfileManager.getInstance().getUserKey();
        String ste = UserProfileManager.getInstance().getUserSecret();
        showLoading();
        // followUid + "" sends the id as decimal text, e.g. 42 becomes "42".
        CloudFollowApi.deleteFollowAccount(uid, ste, followUid + "", new ApiObserver() {
            @Override
            public void onSuccess(Object result) {
                // The cast expects the API to deliver a String; handleResult does not read the
                // value.
                handleResult((String) result);
            }

            public void handleResult(String s) {
                AccountListChangedEvent deletedEvent = new AccountListChangedEvent();
                EventBus.getDefault().post(deletedEvent);
                // Result code 1 differs from the default RESULT_CANCELED (0) that a plain back
                // press returns, so the opener can tell a deletion happened.
                setResult(1);
                finish();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept in disposables alongside the activity's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onFailure(String error) {
                // On this path the loading indicator is hidden here and the error text is shown as
                // a toast; the screen stays open.
                hideLoading();
                showToast(error);
            }
        });
    }

    private void reconnectAccount() {
        // The call sends the same key, secret and id text as deleteAccount. On success it shows
        // only a tip toast, and the screen stays open.
        CloudFollowApi.reconnectFollowAccount(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), followUid + "", new ApiObserver() {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String s) {
                showToast(getString(R.string.reconnection_trigger_tip));
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered in disposables like the delete call's subscription.
                disposables.add(d);
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                showToast(error);
            }
        });
    }
}
