/*
 * Guide screen offering two account types to add. Each row opens the broker search screen with a
 * jump type that tells it whether a follower or a trader account is being created. onCreate sets
 * the layout and header title, then fills the two description texts from string resources, with
 * the rendering path chosen by platform version.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.SearchBrokerToLoginActivity;

public class CreateCloudFollowAccountGuideActivity extends MyBaseActivity {
    @BindView(R.id.ll_accfag_add_follower_account_guide)
    ConstraintLayout llAccfagAddFollowerAccountGuide;
    @BindView(R.id.ll_accfag_add_trader_account_guide)
    ConstraintLayout llAccfagAddTraderAccountGuide;
    @BindView(R.id.tv_follower_guide_desc)
    TextView tvFollowerGuideDesc;
    @BindView(R.id.tv_trader_guide_desc)
    TextView tvTraderGuideDesc;

    /**
     * Bound through the view binding's debounced listener; passes TO_CREATE_FOLLOW_ACCOUNT so the
     * broker search leads on to follower-account creation.
     */
    @OnClick({R.id.ll_accfag_add_follower_account_guide})
    public void goCreateFollowAccount() {
        openActivity(SearchBrokerToLoginActivity.newIntent(this.context, SearchBrokerToLoginActivity.JUMPTYPE.TO_CREATE_FOLLOW_ACCOUNT));
    }

    /**
     * Same route as the follower row, but with TO_CREATE_TRAD_ACCOUNT as the jump type.
     */
    @OnClick({R.id.ll_accfag_add_trader_account_guide})
    public void goCreateTradeAccount() {
        openActivity(SearchBrokerToLoginActivity.newIntent(this.context, SearchBrokerToLoginActivity.JUMPTYPE.TO_CREATE_TRAD_ACCOUNT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_cloud_follow_account_guide);
        this.commonHeader.title.setText(getText(R.string.add_account_cloud_follow));
        // The check is strict, so SDK 25 and up take this branch and set the resource text through
        // getText, which keeps any styling spans in the resource; SDK 24 and below fall through to
        // Html.fromHtml on the plain string.
        if (24 < Build.VERSION.SDK_INT) {
            this.tvTraderGuideDesc.setText(getText(R.string.trader_account_guide_desc));
            this.tvFollowerGuideDesc.setText(getText(R.string.follower_account_guide_desc));
            // Returning here stops the Html branch from overwriting the texts just set.
            return;
        }
        this.tvTraderGuideDesc.setText(Html.fromHtml(getString(R.string.trader_account_guide_desc)));
        this.tvFollowerGuideDesc.setText(Html.fromHtml(getString(R.string.follower_account_guide_desc)));
    }
}
