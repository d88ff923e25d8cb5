/*
 * Shows a help screen with two tappable entries. Taps on either one reach a single handler that
 * tells them apart by view id, logs an analytics event, and then either opens email or starts
 * another activity.
 */
package watt.app.android.activities.services;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelrivio.R;

import app.livechat.LiveChatHelper;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.utils.AnalyticsUtils;

public class OnLineServiceActiviy extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_customer);

        commonHeader.setTitle(R.string.find_help_center);

    }

    /**
     * The generated binding attaches this one handler to both views. The switch on view id picks
     * the action, and an id that is not listed does nothing.
     */
    @OnClick({R.id.aoc_tv_email, R.id.aoc_tv_qiyu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aoc_tv_email:
                AnalyticsUtils.reportEvent("CS_EMAIL");
                LiveChatHelper.sendEmail(OnLineServiceActiviy.this);
                break;
            case R.id.aoc_tv_qiyu:
                AnalyticsUtils.reportEvent("");
                launchActivity(QiYuServiceActivity.class);
                break;
        }
    }
}
