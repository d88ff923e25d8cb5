/*
 * Shows the about screen: a header title, the app name with its version and build number, and rows
 * that open the user agreement or privacy policy in WebViewActivity, open ContactUsActivity, start
 * an upgrade check, or edit a locally stored server address. onCreate sets the layout and the view
 * binding first, then fills the version text and attaches the click listeners, so binding must
 * exist before either helper runs. The upgrade check shows a loading dialog, and
 * onLatestVersionDownload closes it when a ResultEvent reports failure. The address dialog passes
 * saving to SaveDebugConfigListener and cancelling to CancelDialogListener.
 */
package watt.app.android.activities.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import app.autotrade.ResultEvent;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.databinding.ActivityAboutUsBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AppFlagUtils;
import watt.framework.ui.utils.AppUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends MyBaseActivity {
    private ActivityAboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The screen's layout sits inside the base class's my_base_content LinearLayout, so the
        // last child of that container is taken as the root that the about-us binding is bound to.
        ViewGroup baseContent = (LinearLayout) findViewById(R.id.my_base_content);
        binding = ActivityAboutUsBinding.bind(baseContent.getChildAt(baseContent.getChildCount() - 1));
        // 显示版本号信息
        showVersionInfo();
        // 绑定点击事件
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.disclaimerLayout.setOnClickListener(v -> openUserAgreement());
        binding.contactWattLayout.setOnClickListener(v -> {
            openContactUs();
        });
        binding.privacyPolicyLayout.setOnClickListener(view -> {
            openPrivacyPolicy();
        });

        binding.checkUpgradeLayout.setOnClickListener(v -> {
            // The loading dialog opens before the config call; onLatestVersionDownload closes it
            // only when the ResultEvent reports failure, and this class leaves it open on success.
            showLoading();
            AppFlagUtils.getInstance().onConfigChanged(activityContext, false);
        });
        binding.modifyAddressLayout.setOnClickListener(view -> {
            // The input starts out holding the stored address; confirm saves the edited text and
            // cancel does nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText etLocalServer = new EditText(this);
            etLocalServer.setInputType(InputType.TYPE_CLASS_TEXT);
            etLocalServer.setText(AppSp.getLocalAddress());
            builder.setView(etLocalServer);
            builder.setPositiveButton(getString(R.string.confirm), new SaveDebugConfigListener(this, etLocalServer))
                    .setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));
            builder.create().show();
        });

        binding.logoImage.setOnClickListener(view -> {
        });
    }

    @Subscribe
    public void onLatestVersionDownload(ResultEvent event) {
        if (!event.getSuccess()) {
            dismissLoadingDialog();
        }
    }

    private void showVersionInfo() {
        header.setTitle(getString(R.string.setting_about_our));
        String versionName = AppUtils.getAppVersionName();
        int versionCode = AppUtils.getAppVersionCode();
        // There is no space before the version. Example: version name 2.1.0 and code 45 give the
        // app name followed by "2.1.0(Build:45)". A null version name gives the app name followed
        // directly by "(Build:45)".
        String version = getString(skin.support.R.string.app_name) + (versionName == null ? "" : versionName) + "(Build:" + versionCode + ")";
        binding.visionText.setText(version);

        // The upgrade row is made visible only when AppFlagUtils.isEnabled() is false; otherwise
        // it keeps the visibility set in the layout.
        if (!AppFlagUtils.isEnabled()) {
            binding.checkUpgradeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openContactUs() {
        startActivity(ContactUsActivity.class);
    }

    private void openPrivacyPolicy() {
        // Any exception while reading the configured URL or starting WebViewActivity becomes a
        // toast instead of a crash; openUserAgreement below handles errors the same way.
        try {
            Bundle param = new Bundle();
            String rootUrl = AppEnvironment.getConfig().getPrivacyPolicyUrl();
            param.putString("webview_url", rootUrl);
            startActivityWithExtras(WebViewActivity.class, param);
        } catch (Exception e) {
            showToast(getString(R.string.tip_not_found_browser));
        }
    }

    private void openUserAgreement() {
        try {
            Bundle param = new Bundle();
            String rootUrl = AppEnvironment.getConfig().getUserAgreementUrl();
            param.putString("webview_url", rootUrl);
            startActivityWithExtras(WebViewActivity.class, param);
        } catch (Exception e) {
            showToast(getString(R.string.tip_not_found_browser));
        }
    }
}
