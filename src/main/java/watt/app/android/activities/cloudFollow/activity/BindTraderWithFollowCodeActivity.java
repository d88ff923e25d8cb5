/*
 * Lets a user bind a trader to an account by typing a follow code. The caller builds the screen
 * with createIntent, which stores fuid in the extras, and onReadExtras copies it back into a
 * field. Tapping the button with a non-empty code sends bindByFollowCode with the user's secret
 * and key. On success it opens FollowSettingActivity with the same code and fuid; on error it
 * shows the server's message.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.ApiObserver;
import watt.app.android.profile.UserProfileManager;

/**
 * 通过跟随码添加交易员页面
 */
public class BindTraderWithFollowCodeActivity extends MyBaseActivity {

    @BindView(R.id.et_aatwfc_follow_code)
    EditText etAatwfcFollowCode;
    @BindView(R.id.tbtn_aatwfc_follow_code)
    TextView tbtnAatwfcFollowCode;
    @BindView(R.id.tv_aatwfc_desc)
    TextView tvAatwfcDesc;

    /**
     * Set from the "fuid" extra in onReadExtras and stays 0 if the extra is absent. It is passed
     * unchanged to the follow settings page.
     */
    private int fuid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trader_with_follow_code);
        commonHeader.title.setText(R.string.follow_trader);
        // Above API 24, getText keeps any styling the string resource carries. At API 24 and
        // below, the plain string is parsed with Html.fromHtml instead. API 24 itself takes the
        // fromHtml branch because the test is strictly greater than.
        if (Build.VERSION.SDK_INT > 24) {
            tvAatwfcDesc.setText(getText(R.string.add_follow_account_with_follow_code_desc));
        } else {
            tvAatwfcDesc.setText(Html.fromHtml(getString(R.string.add_follow_account_with_follow_code_desc)));
        }
    }

    @OnClick(R.id.tbtn_aatwfc_follow_code)
    public void onViewClicked() {
        String code = etAatwfcFollowCode.getText().toString();
        // An empty code never reaches the server; the user sees the follow-code hint instead.
        if (StringUtils.isNotEmpty(code)) {
            bindTrader(code, fuid);
        } else {
            showMessage(getString(R.string.tip_investors_follow_code_info));
        }
    }

    /**
     * 获取页面intent对象
     *
     * @return Intent
     */
    public static Intent createIntent(Context context, int fuid) {
        Bundle bundle = new Bundle();
        // This key must match the one read back in onReadExtras.
        bundle.putInt("fuid", fuid);
        Intent intent = new Intent(context, BindTraderWithFollowCodeActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle args) {
        super.onReadExtras(args);
        // Bundle.getInt returns 0 when the key is absent, which matches the field's default.
        this.fuid = args.getInt("fuid");
    }

    private void bindTrader(final String code, final int fuid) {
        showLoading();
        // Secret and key are read from UserProfileManager when the request is made, not when the
        // screen opens.
        CloudFollowApi.bindByFollowCode(UserProfileManager.getInstance().getUserSecret(), UserProfileManager.getInstance().getUserKey(), code, new ApiObserver<BaseCloudFollowAccount>() {
            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Registers the subscription in the base class's disposables collection.
                disposables.add(d);
            }

            @Override
            public void onSuccess(BaseCloudFollowAccount data) {
                hideLoading();
                // The typed code and the fuid from the extras both go to the settings screen,
                // launched with request code 1.
                startActivityForResult(FollowSettingActivity.createIntent(context, code, fuid), 1);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showMessage(error);
            }
        });
    }
}
