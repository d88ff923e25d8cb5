/*
 * Shows the account-settings menu, where each of three rows opens its own screen. onCreate sets
 * the layout and then calls initViews, which looks up the rows and registers this activity as
 * their click listener. onClick maps the clicked row's id to the matching open method. Both
 * password rows open ModifyPasswdActivty and differ only in the "intent_type" extra: 3 for the
 * login password and 2 for the trade password.
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;

/**
 * 账户安全设置
 */
public class AccoutSetActivity extends BaseActivity implements View.OnClickListener {

    protected LinearLayout modifyLoginPasswordLayout;
    protected LinearLayout modifyTradePasswordLayout;

    protected LinearLayout modifyMobileLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches the current content
        // view.
        this.setContentView(R.layout.activity_account);
        initViews();
    }

    void initViews() {

        enableBackFinish();
        setTitleText("账户设置");
        modifyLoginPasswordLayout = (LinearLayout) this.findViewById(R.id.ly_modify_login_passwd);
        modifyLoginPasswordLayout.setOnClickListener(this);
        modifyTradePasswordLayout = (LinearLayout) this.findViewById(R.id.ly_modify_trade_passwd);
        modifyTradePasswordLayout.setOnClickListener(this);
        modifyMobileLayout = (LinearLayout) this.findViewById(R.id.ly_modify_mobile);
        modifyMobileLayout.setOnClickListener(this);

    }

    /**
     * Changing the mobile goes through the ChangMobileAuthActivity identity check rather than
     * opening an edit screen directly.
     */
    void openChangeMobile()
    {
        Intent intent = new Intent(this.getApplicationContext(), ChangMobileAuthActivity.class);
        this.startActivity(intent);
    }
    /**
     * 修改登录密码
     */
    void openModifyLoginPassword()
    {
        Intent intent = new Intent(this.getApplicationContext(), ModifyPasswdActivty.class);
        // The value 3 is all that separates this request from the trade-password one below, which
        // sends 2 to the same activity.
        intent.putExtra("intent_type", 3);
        this.startActivity(intent);
    }
/**
 * 修改交易密码
 */
    void openModifyTradePassword()
    {
        Intent intent = new Intent(this.getApplicationContext(), ModifyPasswdActivty.class);
        intent.putExtra("intent_type", 2);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_modify_login_passwd) {

            openModifyLoginPassword();
        }

        else if (v.getId() == R.id.ly_modify_trade_passwd) { //修改交易密码

            openModifyTradePassword();
        }
        else if(v.getId() == R.id.ly_modify_mobile)
        {
            openChangeMobile();
        }

    }
}
