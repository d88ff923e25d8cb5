/*
 * Shows a share screen that fetches the app's download links once and lets the user copy the app
 * store, Google Play or APK link to the clipboard. onCreate binds the view, sets the title, starts
 * the request and wires three buttons. The request callback fills appDownUrl, and each button
 * reads that field only when it is clicked. A click shows a copy-failed toast instead of copying
 * while the links have not arrived, after a failed request, or when the chosen link is blank.
 */
package watt.app.android.activities.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import callback.ApiCallback;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

import app.config.api.ConfigApi;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityShareLinkBinding;
import watt.app.android.webapi.config.bean.AppDownUrl;

public class ShareLinkActivity extends MyBaseActivity {

    private ActivityShareLinkBinding binding;
    /**
     * Null until the success callback stores a result, and still null after a failure, so every
     * copy button checks it before reading a link.
     */
    private AppDownUrl appDownUrl = null;

    private void initTitle() {
        titleBar.setTitle(R.string.me_share_friends);
    }

    private void requestAppDownUrl() {
        // The loading indicator shown here is hidden in onFailure or onComplete; onSuccess only
        // stores the result and does not hide it.
        showLoading();
        ConfigApi.getAppDownUrl(new ApiCallback<AppDownUrl>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to the disposables collection inherited from
                // MyBaseActivity.
                disposables.add(d);
            }

            @Override
            public void onSuccess(AppDownUrl object) {
                appDownUrl = object;
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                showMessage(error);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    private void setupClickListeners() {
        // Copies the app store link. StringUtils.isBlank treats null, empty and whitespace-only
        // links alike as missing, so any of them gives the failure toast.
        binding.llAppStoreDown.setOnClickListener(v -> {
            if (appDownUrl == null) {
                Toast.makeText(context, getText(R.string.me_copy_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            String appStore = appDownUrl.getAppStore();
            if (StringUtils.isBlank(appStore)) {
                Toast.makeText(context, getText(R.string.me_copy_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // All three buttons use the same clip label and differ only in the text they copy.
            ClipData c = ClipData.newPlainText("app_down_url", appStore);
            Toast.makeText(context, getText(R.string.me_copy_success), Toast.LENGTH_SHORT).show();
            cm.setPrimaryClip(c);
        });

        // Same check-and-copy flow as the button above, applied to the Google Play link.
        binding.llGoogleStoreDown.setOnClickListener(v -> {
            if (appDownUrl == null) {
                Toast.makeText(context, getText(R.string.me_copy_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            String googlePlay = appDownUrl.getGooglePlay();
            if (StringUtils.isBlank(googlePlay)) {
                Toast.makeText(context, getText(R.string.me_copy_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData c = ClipData.newPlainText("app_down_url", googlePlay);
            Toast.makeText(context, getText(R.string.me_copy_success), Toast.LENGTH_SHORT).show();
            cm.setPrimaryClip(c);
        });

        // Same check-and-copy flow, applied to the APK link.
        binding.llAndroidApkDown.setOnClickListener(v -> {
            if (appDownUrl == null) {
                Toast.makeText(context, getText(R.string.me_copy_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            String apk = appDownUrl.getApk();
            if (StringUtils.isBlank(apk)) {
                Toast.makeText(context, getText(R.string.me_copy_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData c = ClipData.newPlainText("app_down_url", apk);
            Toast.makeText(context, getText(R.string.me_copy_success), Toast.LENGTH_SHORT).show();
            cm.setPrimaryClip(c);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);
        LinearLayout content = findViewById(R.id.my_base_content);
        // Binds to the last child of the my_base_content container, so this screen's own layout
        // must be the final view added there.
        binding = ActivityShareLinkBinding.bind(content.getChildAt(content.getChildCount() - 1));
        initTitle();
        // The request starts before the listeners are wired, but it is asynchronous, so a click
        // that lands before the reply still sees a null appDownUrl.
        requestAppDownUrl();
        setupClickListeners();
    }
}
