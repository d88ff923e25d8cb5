/*
 * Shows a trade screen that asks the user to register or log in. It inflates parts_ad_regsiter,
 * binds the views with ButterKnife in onViewCreated and keeps the unbinder in the base-class
 * field. It then sets the header title and the two click handlers, which need the bound fields to
 * be non-null.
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
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.me.activity.LoginActivity;

public class WelcomRegisterFragment extends MyBaseFragment {
    @BindView(R.id.par_ch_header)
    CommonHeader commonHeader;
    @BindView(R.id.ftm_btn_ad_register)
    Button ftmBtnAdRegister;
    @BindView(R.id.ftm_tv_ad_login)
    TextView ftmTvAdLogin;

    private void setupListeners() {
        ftmBtnAdRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host activity is a MyBaseActivity; any other host throws
                // ClassCastException when the register button is tapped.
                LoginActivity.openDisclaimer(((MyBaseActivity) getActivity()));
            }
        });

        ftmTvAdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toLogin is inherited from MyBaseFragment; this handler adds no check of its own
                // before calling it.
                toLogin();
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
        return inflater.inflate(R.layout.parts_ad_regsiter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        setupHeader();
        setupListeners();
    }
}
