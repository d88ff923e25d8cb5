/*
 * Builds the profile and settings tab. bindViews wires the click listeners, and every onResume
 * refreshes the login-dependent views, the switch and the version label from lockSettings. onClick
 * routes taps to helpers that start other screens, or, for the environment label, to
 * switchEnvironment. switchEnvironment cycles through three backends by rewriting static URLs in
 * ApiEndpoints and RequestCodes and then calling ApiClient.reset. The third backend is entered
 * through showIpDialog, whose confirm button applies and stores the addresses the user typed.
 */
package com.pelrivio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.pkmmte.view.CircularImageView;
import watt.app.android.activities.MainActivity;
import com.pelrivio.R;
import watt.app.android.activities.me.activity.NickNameActivity;
import watt.app.android.activities.me.activity.AboutUsActivity;
import com.pelrivio.activity.more.MessageActivity;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.network.ApiClient;
import com.pelrivio.forexproduct.service.ServiceConfig;
import com.pelrivio.util.LoginLauncher;
import com.pelrivio.util.RequestCodes;
import watt.app.android.view.EditTextWithClear;
import com.pelrivio.webapi.ApiEndpoints;

public class MoreFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    protected CircularImageView avatarImage;
    protected TextView nickNameText;
    protected TextView phoneText;
    protected LinearLayout modifyNickNameLayout;
    protected LinearLayout showNickNameLayout;
    protected LinearLayout loginLayout;
    protected LinearLayout personLayout;
    protected LinearLayout messageLayout;
    protected LinearLayout aboutLayout;
    protected TextView versionText;
    protected TextView switchVersionText;
    protected LinearLayout switchWorkLayout;

    private SwitchButton switchButton;
    private boolean enabled=true;
    private TextView messageNumText;
    /**
     * Position in the three-step environment cycle. It starts at 0 for each fragment instance,
     * whatever value lockSettings.environment() holds, so the first tap after creation always
     * selects the test backend.
     */
    int environmentIndex=0;
    /**
     * Address dialog currently shown, or null. showIpDialog dismisses any earlier one before
     * replacing it, and the confirm handler sets it back to null.
     */
    Dialog  ipDialog=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.main_tab_04, container, false);
        // bindViews must run before onResume, because onResume uses the views it assigns.
        bindViews(contentView);
        return contentView;
    }
    @Override
    public void onResume(){
        super.onResume();
        // Runs on every return to this tab, so login, nickname and phone changes made on other
        // screens show up here.
        if (lockSettings.isLogin().get()) {
            // An empty stored nickname leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(lockSettings.nickName().get())) {
                nickNameText.setText(lockSettings.nickName().get());
            }
            phoneText.setText(lockSettings.phone().get());
            loginLayout.setVisibility(View.GONE);
            showNickNameLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            showNickNameLayout.setVisibility(View.GONE);
        }
        // Restores the stored switch state without firing onCheckedChanged, so restoring does not
        // write the same value back.
        switchButton.setCheckedImmediatelyNoEvent(lockSettings.switchState().get());

        // Any failure while reading the package info falls back to a fixed label.
        try {
            versionText.setText(getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
            versionText.setText("v1.0.0");
        }
    }

    private String getVersionName() throws Exception {
        // Reads versionName for this app's own package and prefixes it with "v " followed by a
        // space, which the fallback label does not have.
        return "v " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
    }

    /**
     * Opens NickNameActivity; this is the handler for the modify-nickname row.
     */
    void loadIfReady() {
        Intent intent = new Intent(getActivity(), NickNameActivity.class);
        startActivity(intent);
    }

    void openLogin() {
        LoginLauncher.launch(getActivity());
    }

    void openAboutUs() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(intent);
    }

    void onSwitchVersionClicked() {
        switchEnvironment();
    }


    // Each tap cycles through test, production and local development environments
    void switchEnvironment(){

        // Cases 0 and 1 switch at once. Each stores the index, rewrites the server and news URLs
        // and the static home and web-app URLs, sets ServiceConfig.port and calls ApiClient.reset.
        // Case 2 only opens the address dialog, and the switch happens when its confirm button is
        // pressed.
        switch (environmentIndex){
            case 0:
                showToast("已切换到测试环境");
                lockSettings.environment().put(0);
                ApiEndpoints.setServerUrl("http://test.trade-api.example:8000/appApi");
                RequestCodes.homeUrl = "http://test.wealth-web.example/webapp/go!index.action?active=1&watt=true";

                ApiEndpoints.setNewsUrl("http://test.trade-api.example:8000/appNewsApi");
                ApiClient.reset();
                switchVersionText.setText("当前环境:"+"  测试环境");
                RequestCodes.webAppUrl = "http://test.wealth-web.example/webapp";
                ServiceConfig.port=443;
                ApiClient.reset();
                break;
            case 1:
                showToast("已切换到生产环境");
                lockSettings.environment().put(1);
                ApiEndpoints.setServerUrl("https://api.trade-api.example/app");
                ApiEndpoints.setNewsUrl("https://api.trade-api.example/webapp");
                ApiClient.reset();
                switchVersionText.setText("当前环境:"+"  生产环境");
                RequestCodes.homeUrl = "https://api.trade-api.example/webapp/go!index.action?active=1&watt=true";
                RequestCodes.webAppUrl = "https://trade.wealth-web.example/webapp";
                ServiceConfig.port=443;
                ApiClient.reset();
                break;
            case 2:
                showIpDialog(getActivity());

                break;
        }
        // The index advances for case 2 too, so closing the dialog without confirming still moves
        // the cycle on. Trace: 2 becomes 3, wraps to 0, and the next tap selects the test backend
        // again.
        environmentIndex ++;
        if(environmentIndex==3)
            environmentIndex=0;

    }

    public void showIpDialog(Context context) {
        // The screen width is read only to size the dialog below.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // A dialog left over from an earlier tap is dismissed first, so two address dialogs never
        // stack; both branches then create a fresh Dialog.
        if(ipDialog!=null){
            ipDialog.dismiss();
            ipDialog = new Dialog(context, R.style.MyDialog);
        }else {
            ipDialog = new Dialog(context, R.style.MyDialog);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_ip, null);

        final EditTextWithClear homeIpEdit = (EditTextWithClear) view.findViewById(R.id.et_home_ip);

        final EditTextWithClear serverIpEdit = (EditTextWithClear) view.findViewById(R.id.et_server_ip);
        TextView confirmButton = (TextView) view.findViewById(R.id.btn);
        // With no saved home address a built-in default is prefilled. The server field is filled
        // from lockSettings as it is, even if empty.
        if(TextUtils.isEmpty(lockSettings.homeIp().get())){
            homeIpEdit.setText("http://192.168.2.103:8080/webapp/go!index.action?active=1&watt=true");
        }else
            homeIpEdit.setText(lockSettings.homeIp().get());

        serverIpEdit.setText(lockSettings.serverIp().get());
        ipDialog.setContentView(view);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required. If either is empty, a prompt is shown and the dialog
                // stays open with no setting changed.
                if (TextUtils.isEmpty(homeIpEdit.getText())||TextUtils.isEmpty(serverIpEdit.getText())) {
                    showToastMessage("请填写完整地址");
                    return;
                }
                // The trimmed home address becomes both RequestCodes.homeUrl and the news URL,
                // while the server field sets only the server URL. ApiClient.reset follows so new
                // requests use them.
                RequestCodes.homeUrl = homeIpEdit.getText().toString().trim();
                showToast("已切换到本地开发环境");
                lockSettings.environment().put(2);
                ApiEndpoints.setServerUrl(serverIpEdit.getText().toString().trim());
                ApiEndpoints.setNewsUrl(homeIpEdit.getText().toString().trim());
                ApiClient.reset();

                // Saving both addresses lets the next opening of the dialog prefill what was typed
                // last.
                lockSettings.homeIp().put(homeIpEdit.getText().toString().trim());

                lockSettings.serverIp().put(serverIpEdit.getText().toString().trim());
                switchVersionText.setText("当前环境:"+"  本地开发环境");
                ipDialog.dismiss();
                ipDialog = null;
            }
        });
        WindowManager.LayoutParams params = ipDialog.getWindow().getAttributes();
        // The division happens before the multiply. A 1080 px wide screen gives 1080 / 4 * 3 =
        // 810, and 1079 px gives 269 * 3 = 807.
        params.width = width / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ipDialog.getWindow().setAttributes(params);
        ipDialog.show();

    }

    @Override
    public void onClick(View v) {
        // Routes taps from the rows registered in bindViews; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.ly_message: // 消息
                Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
                startActivity(messageIntent);
                ((MainActivity) getActivity()).updateBadgeCount(0);
                lockSettings.messageCount().put( 0);
                break;
            case R.id.ly_about: //关于我们
                openAboutUs();
                break;
            case R.id.ly_modify_nick_name:
                loadIfReady();
                break;
            case R.id.ly_login:
                openLogin();
                break;
            case R.id.switch_version:
                onSwitchVersionClicked();
                break;
        }
    }

    private void bindViews(View view) {
        // Only the rows given this as listener reach onClick. The avatar, person row, work row and
        // message counter are looked up but get no listener here.
        avatarImage = (CircularImageView) view.findViewById(R.id.icon);
        nickNameText = (TextView) view.findViewById(R.id.tv_nickName);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        modifyNickNameLayout = (LinearLayout) view.findViewById(R.id.ly_modify_nick_name);
        modifyNickNameLayout.setOnClickListener(this);

        showNickNameLayout = (LinearLayout) view.findViewById(R.id.ly_show_nickName);
        loginLayout = (LinearLayout) view.findViewById(R.id.ly_login);
        loginLayout.setOnClickListener(this);
        personLayout = (LinearLayout) view.findViewById(R.id.ly_person);
        messageLayout = (LinearLayout) view.findViewById(R.id.ly_message);
        messageLayout.setOnClickListener(this);
        switchButton = (SwitchButton) view.findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(this);

        aboutLayout = (LinearLayout) view.findViewById(R.id.ly_about);
        aboutLayout.setOnClickListener(this);
        versionText = (TextView) view.findViewById(R.id.tv_current_version);
        switchVersionText = (TextView) view.findViewById(R.id.switch_version);
        switchVersionText.setOnClickListener(this);
        switchWorkLayout = (LinearLayout) view.findViewById(R.id.switch_work);

        messageNumText = (TextView)view.findViewById(R.id.tv_message_num);


    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores each toggle; onResume reads it back to restore the switch.
        lockSettings.switchState().put(isChecked);
    }
}
