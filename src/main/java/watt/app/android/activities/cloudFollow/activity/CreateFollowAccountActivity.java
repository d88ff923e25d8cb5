/*
 * Form screen for adding a follower trading account under the current user. The broker code and
 * title arrive as intent extras, and a default server is taken from the server cache; the user can
 * pick another server through a selection screen whose result updates the server labels. On submit
 * the input is validated, a confirmation dialog is shown, and the account is sent to the
 * cloud-follow API. On success, change events are posted on the EventBus and the screen finishes.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import watt.framework.common.util.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import app.image.ImageLoader;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.BrokerServerSelectActivity;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.eventbus.CloudFollowRefreshEvent;
import watt.app.android.session.UserSession;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.service.Demo;

public class CreateFollowAccountActivity extends MyBaseActivity {
    /**
     * Empty defaults. brokerCode and title are replaced from the arguments in onReadExtras.
     */
    String brokerCode = "";
    @BindView(R.id.et_acfa_mt4_pwd)
    EditText etAcfaInvestorsPwd;
    @BindView(R.id.et_acfa_mt4account)
    EditText etAcfaMt4account;
    @BindView(R.id.iv_acfa_show)
    ImageView ivAcfaShow;
    @BindView(R.id.iv_broker_logo)
    ImageView ivBrokerLogo;
    /**
     * Tracks whether the password field currently shows plain text; it starts false, matching a
     * masked field.
     */
    private boolean passwordVisible;
    /**
     * Filled from the server cache in onCreate and later from the selection screen's result;
     * submission is blocked while it is empty.
     */
    String serverName = "";
    @BindView(R.id.tv_acfa_server_name)
    TextView tvAcfaServerName;
    @BindView(R.id.tv_broker_name)
    TextView tvBrokerName;
    @BindView(R.id.tv_broker_server)
    TextView tvBrokerServer;
    @BindView(R.id.tvbtn_acfa_submit)
    TextView tvbtnAcfaSubmit;
    String title = "";

    /**
     * All three views share this handler through the view binding, so the switch on the clicked id
     * picks the action.
     */
    @OnClick({R.id.iv_acfa_server_name, R.id.iv_acfa_show, R.id.tvbtn_acfa_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_acfa_server_name:
                // Passes the current brokerCode and serverName so the selection screen can list
                // that broker's servers and mark the current one. onActivityResult does not look
                // at the request code.
                startForResult(BrokerServerSelectActivity.newIntent(this.context, this.brokerCode, this.serverName, 1), 1);
                return;
            case R.id.iv_acfa_show:
                // Flips the flag and swaps both the field's transformation and the eye icon
                // together, so the icon always matches what the field shows.
                if (this.passwordVisible) {
                    this.passwordVisible = false;
                    this.etAcfaInvestorsPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.ivAcfaShow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eye));
                } else {
                    this.passwordVisible = true;
                    this.etAcfaInvestorsPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.ivAcfaShow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eyes));
                }
                // Moves the cursor back to the end of the text after the transformation change.
                EditText editText = this.etAcfaInvestorsPwd;
                editText.setSelection(editText.getText().length());
                return;
            case R.id.tvbtn_acfa_submit:
                checkInput();
                return;
            default:
                return;
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing message: account, then password,
     * then server.
     */
    private void checkInput() {
        int mt4AccId = 0;
        String mt4Account = this.etAcfaMt4account.getText().toString();
        String tradPassword = this.etAcfaInvestorsPwd.getText().toString();
        // Example: "12345" gives 12345. An empty string, "abc", or a value past the int range such
        // as "99999999999" throws, leaving 0.
        try {
            mt4AccId = Integer.parseInt(mt4Account);
        } catch (NumberFormatException e) {
            // not a number: treated as a missing account
        }
        // A zero account id covers non-numeric input, out-of-range input, and a literal "0".
        if (mt4AccId == 0) {
            showToast(getString(R.string.tip_mt4_account_info));
        } else if (StringUtils.isEmpty(tradPassword)) {
            showToast(getString(R.string.tip_trader_pwd_info));
        } else if (StringUtils.isEmpty(this.serverName)) {
            showToast(getString(R.string.tip_option_right_server));
        } else {
            // The cancel action does nothing. On confirm, the account and password are the values
            // captured at validation time, while serverName is read from the field when confirm is
            // pressed.
            showConfirmDialog("", getString(R.string.add_follower_trader_warn_info_dialog), getString(R.string.cancel), getString(R.string.confirm), () -> {
            }, () -> submitAccount(this.serverName, mt4Account, tradPassword));
        }
    }

    /**
     * The keys read here are the ones newIntent writes, so renaming one side breaks the other.
     */
    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        this.brokerCode = savedInstanceState.getString("broker_code");
        this.title = savedInstanceState.getString("title");
    }

    /**
     * Any non-null result data is read, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            this.serverName = data.getStringExtra("server_name");
            // An empty or missing server_name extra still replaces the field, but leaves both
            // labels showing their previous text.
            if (StringUtils.isNotEmpty(this.serverName)) {
                this.tvBrokerServer.setText(this.serverName);
                this.tvAcfaServerName.setText(this.serverName);
            }
        }
    }

    /**
     * brokerCode and title are used after super.onCreate, so they must already hold the intent
     * arguments by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_follow_account);
        this.commonHeader.title.setText(getText(R.string.add_follower_account_title));
        // With no cached default for this broker, the header shows the placeholder, the selectable
        // field stays blank, and submit stops at the server check.
        String brokerServerName = ServerInfoCache.getInstance().getDefaultServerName(this.brokerCode);
        this.serverName = brokerServerName;
        this.tvBrokerServer.setText(StringUtils.isEmpty(brokerServerName) ? getString(R.string.string_global_placeholder) : this.serverName);
        this.tvAcfaServerName.setText(StringUtils.isEmpty(this.serverName) ? "" : this.serverName);
        // The icon URL is built from the server name and broker code, falling back to the default
        // drawable.
        ImageLoader.load(this.context, this.ivBrokerLogo, BrokerDisplayUtils.getIconUrl(this.serverName, this.brokerCode), ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        this.tvBrokerName.setText(this.title.isEmpty() ? getString(R.string.string_global_placeholder) : this.title);
    }

    /**
     * Argument keys here must match those read in onReadExtras.
     */
    public static Intent newIntent(Context context, String title, String brokerCode) {
        Bundle arguments = new Bundle();
        arguments.putString("broker_code", brokerCode);
        arguments.putString("title", title);
        Intent intent = new Intent(context, CreateFollowAccountActivity.class);
        intent.putExtras(arguments);
        return intent;
    }

    /**
     * Shows the loading indicator before the call. onComplete or onError is expected to dismiss
     * it.
     */
    private void submitAccount(String serverName, String mt4Account, String tradPassword) {
        showLoading();
        // The raw password is not sent on its own: it goes only into the encoded payload, together
        // with the user id, the server and the account number. NumberUtils.toLong yields 0 for a
        // non-numeric user id. parseInt cannot fail here, because checkInput already accepted the
        // same string.
        CloudFollowApi.addFollowAccount(UserProfileManager.getInstance().getUserSecret(), UserSession.getInstance().getAccountId(), serverName, mt4Account, Demo.PayloadEncoder.encode(NumberUtils.toLong(UserProfileManager.getInstance().getCurrentUser().getUserId()), serverName, Integer.parseInt(mt4Account), tradPassword), new ApiObserver<BaseCloudFollowAccount>() {
            @Override
            public void onComplete() {
                CreateFollowAccountActivity.this.dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Collected in the activity's disposables so the request can be disposed with the
                // screen.
                CreateFollowAccountActivity.this.disposables.add(d);
            }

            // Posts the account-list and cloud-follow refresh events before finishing, so
            // listening screens reload. The keyboard is hidden before finish so it does not stay
            // open over the previous screen.
            @Override
            public void onSuccess(BaseCloudFollowAccount baseCloudFollowAccount) {
                AccountListChangedEvent accountListChangedEvent = new AccountListChangedEvent();
                EventBus.getDefault().post(accountListChangedEvent);
                CloudFollowRefreshEvent cloudFollowRefreshEvent = new CloudFollowRefreshEvent();
                EventBus.getDefault().post(cloudFollowRefreshEvent);
                CreateFollowAccountActivity.this.hideSoftInputWindow(etAcfaInvestorsPwd);
                CreateFollowAccountActivity.this.finish();
            }

            // On failure the loading indicator is cleared and the server's message is shown. The
            // form stays open so the user can retry.
            @Override
            public void onError(String message) {
                CreateFollowAccountActivity.this.dismissLoading();
                CreateFollowAccountActivity.this.showToast(message);
            }
        });
    }
}
