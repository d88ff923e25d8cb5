/*
 * Shows the account-opening tips screen and refreshes the cached user profile from
 * AccountApi.getUserInfo when it opens. On success, the whole bean is stored in MainApplication
 * and its MT4 id in helper; a failure is ignored. The next button hands off to LoginLauncher.
 */
package com.pelrivio.forexproduct.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.util.LoginLauncher;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.util.AccountApi;

public class OpenAccountTipsAcitivity extends BaseActivity implements View.OnClickListener {


    protected LinearLayout rootLayout;
    protected Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_open_account_tips);
        initViews();
        enableBackFinish();
        setTitleText("开户");

        AccountApi.getUserInfo(helper, new ResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // Both caches are updated from the response without checking its code.
                int mt4Id = bean.getResult().getMt4Id();
                MainApplication.getInstance().setUserBean(bean);
                helper.mt4Id().put(mt4Id);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // The next step is delegated entirely to LoginLauncher, with this activity as the
            // context.
            LoginLauncher.launch(this);
        }
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.activity_open_account_tips);
    }
}
