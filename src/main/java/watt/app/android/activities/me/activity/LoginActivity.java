/*
 * Login screen that shows a LoginFragment inside a WrapContentHeightViewPager with the common
 * header hidden. The fragment is built in the constructor and kept in a field so results from
 * other screens can reach it: onActivityResult passes a returned itu_code to it. openDisclaimer
 * lets any MyBaseActivity open DisclaimerActivity with the extras that started it.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.WrapContentHeightViewPager;
import watt.app.android.activities.me.fragment.LoginFragment;
import watt.app.android.activities.webview.activity.DisclaimerActivity;

public class LoginActivity extends MyBaseActivity {

    LoginFragment loginFragment;
    @BindView(R.id.act_login_vp_content)
    WrapContentHeightViewPager vpContent;

    List<Fragment> fragments;

    public LoginActivity() {
        loginFragment = new LoginFragment();
    }

    /**
     * Returns true for this screen; because it is protected and not final, subclasses can override
     * it.
     */
    protected boolean isLoginPage() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        commonHeader.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragments.add(loginFragment);


        vpContent.setOffscreenPageLimit(1);

        // The adapter reads the fragments list on every call, so changing the list after the
        // adapter is set requires notifying the adapter.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;

        // A result without data is ignored. Otherwise the extra, which is null if absent, goes to
        // the login fragment.
        String ituCode = data.getStringExtra("itu_code");
        loginFragment.setItuCode(ituCode);
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
    }

    public static void openDisclaimer(MyBaseActivity activity){
        // Forwards the caller's own starting extras, which are null if it had none, so the
        // disclaimer receives the same values.
        activity.openActivity(DisclaimerActivity.class, activity.getIntent().getExtras());
    }

}
