/*
 * Shows a trade screen that offers to open a broker account or to reach an existing one.
 * onCreateView inflates layout_open_account. onViewCreated then binds the views with ButterKnife
 * and keeps the returned unbinder in the base-class field. Only after that does it set up the
 * header and click handlers, because the bound fields are null until binding runs. The
 * open-account button goes to SearchBrokerToOpenActivity, and the account text checks
 * TradeAccountManager at click time to pick its destination.
 */
package watt.app.android.activities.advertising;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.broker.SearchBrokerToOpenActivity;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.activities.webview.activity.DisclaimerActivity;
import app.session.TradeAccountManager;

public class WelcomOpenAccountFragment extends MyBaseFragment {

    @BindView(R.id.loa_ch_header)
    CommonHeader commonHeader;
    @BindView(R.id.fmf_ad_btn_open_account)
    Button btnOpenAccount;
    @BindView(R.id.fmf_ad_tv_account)
    TextView btnAccount;

    private void setupListeners() {
        btnOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchBrokerToOpenActivity.class);
            }
        });

        btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on every click, not once at setup, so a real account that appears
                // later is picked up. With one, the user goes to account switching; without one,
                // the SMALL_BROKER_TO_LOGIN disclaimer is shown instead.
                if (TradeAccountManager.getInstance().hasRealAccount()) {
                    openActivity(SwitchAccountActivity.class);
                } else {
                    startIntent(DisclaimerActivity.createIntent(hostActivity, DisclaimerActivity.STATEMENT.SMALL_BROKER_TO_LOGIN));
                }
            }
        });
    }

    private void setupHeader() {
        commonHeader.setTitle(R.string.trade);
        // Hides the back button so the header shows only the title.
        commonHeader.backButton.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_open_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        setupHeader();
        setupListeners();
    }
}
