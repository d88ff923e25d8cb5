/*
 * Guide screen offering two paths: opening a new account through SearchBrokerToOpenActivity, or
 * using an existing one by launching DisclaimerActivity with the SMALL_BROKER_TO_LOGIN statement.
 * Clicks on both views reach onViewClicked through the view binding.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.SearchBrokerToOpenActivity;
import watt.app.android.activities.webview.activity.DisclaimerActivity;

/**
 *
 * @description: 添加账户的指导类
 */
public class OpenAccountGuideActivity extends MyBaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_account_guide);

        commonHeader.setTitle(R.string.add_account_guide_title);
    }

    @OnClick({R.id.existing_account_guide, R.id.open_account_guide}) public void onViewClicked(View view) {
        // The clicked view's ID picks the path; any other ID does nothing.
        switch (view.getId()) {
            case R.id.open_account_guide:
                openActivity(SearchBrokerToOpenActivity.class);
                break;
            case R.id.existing_account_guide:
                launch(DisclaimerActivity.createIntent(context, DisclaimerActivity.STATEMENT.SMALL_BROKER_TO_LOGIN));
                break;
        }
    }
}
