/*
 * Shows a guide screen with two choices: opening a new account, which goes to
 * SearchBrokerToOpenActivity, or adding an existing one, which launches DisclaimerActivity with
 * the SMALL_BROKER_TO_LOGIN statement. onCreate sets the layout first, then the title, then the
 * click handlers.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.SearchBrokerToOpenActivity;
import watt.app.android.activities.webview.activity.DisclaimerActivity;

public class AddAccountGuideActivity extends MyBaseActivity {

    @BindView(R.id.aag_add_account)
    TextView aagAddAccount;
    @BindView(R.id.aag_open_account)
    TextView aagOpenAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView and initListener because both of them use views from this layout.
        setContentLayout(R.layout.activity_add_account_guide, false);

        initView();
        initListener();
    }

    private void initListener() {
        aagOpenAccount.setOnClickListener(view -> openActivity(SearchBrokerToOpenActivity.class));
        aagAddAccount.setOnClickListener(view -> {
            launch(DisclaimerActivity.createIntent(context, DisclaimerActivity.STATEMENT.SMALL_BROKER_TO_LOGIN));
        });
    }

    private void initView(){
        commonHeader.setTitle(getString(R.string.add_account_guide_title));
    }

}
