/*
 * Shows the trade tab for users without a linked broker: a title header with no back button, a
 * connect action that opens the broker login screen and reports an analytics event, and an
 * open-account action that opens the account type dialog, which is hidden in the EU region.
 */
package watt.app.android.activities.trade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.R;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.common.OpenAccountTypeDialog;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.utils.AnalyticsUtils;

public class OpenBrokersFragment extends MyBaseFragment {

  CommonHeader header;
  TextView connectAccountText;
  TextView openAccountText;

  private void setupViews() {
    // In the EU region only the connect action is offered.
    if (AppEnvironment.isEuRegion()) {
      openAccountText.setVisibility(View.GONE);
    } else {
      openAccountText.setVisibility(View.VISIBLE);
    }

    connectAccountText.setVisibility(View.VISIBLE);
    header.setTitle(R.string.trade);
    header.backButton.setVisibility(View.GONE);
    connectAccountText.setOnClickListener(v -> {
      openActivity(BindBrokerLoginActivity.class);
      AnalyticsUtils.reportEvent(AnalyticsUtils.clickConnectIt);
    });
    openAccountText.setOnClickListener(v -> {
      OpenAccountTypeDialog.show(hostActivity);
    });
  }

  private void findViews(View v) {
    header = v.findViewById(R.id.ffm_ch_header);
    connectAccountText = v.findViewById(R.id.fob_tv_connect_account);
    openAccountText = v.findViewById(R.id.fob_tv_open_account);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If inflation throws, null is returned, and Android then skips onViewCreated, so findViews
    // and setupViews never run.
    try {
      return inflater.inflate(R.layout.fragment_open_brokers, container, false);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // findViews must run first, because setupViews dereferences all three views.
    findViews(view);
    setupViews();
  }
}
