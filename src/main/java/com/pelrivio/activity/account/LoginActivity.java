/*
 * Signs a user in by phone number and password, checks whether a number is registered for the
 * forgotten-password path, and routes the app afterwards according to the INTENT_TYPE_EXTRA string
 * it was started with. A successful login writes the returned account fields into MyPrefs.
 * fetchUserInfo then stores the user info on MainApplication and either navigates at once or first
 * opens ProtocolActivity and waits in onActivityResult. navigateAfterLogin finishes this screen,
 * takes one branch per intent type, and each branch also finishes every activity held in the
 * static activityStack. The loading, toast and alert helpers share the fragmentArgs bundle and a
 * single reused Toast.
 */
package com.pelrivio.activity.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import watt.app.android.activities.MainActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.activity.account.forex.RegisterActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.bean.LoginResultBean;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.eventbus.H5LoginEvent;
import com.pelrivio.eventbus.LoginEvent;
import com.pelrivio.forexproduct.account.ProtocolActivity;
import com.pelrivio.fragment.AlertDialogFragment;
import com.pelrivio.fragment.LoadingFragment;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.ResponseCallback;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance. This class only reads it: finishActivities calls
     * finish on each entry but does not remove entries.
     */
    public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    protected MyPrefs userPrefs;
    /**
     * Created lazily by showLoading and reused on later calls, so at most one loading fragment
     * exists per screen.
     */
    public DialogFragment loadingFragment;
    /**
     * One Bundle serves as the arguments of both the loading and the alert fragments, so a key put
     * by one helper stays in it for the other.
     */
    public Bundle fragmentArgs;
    private EditTextWithClear usernameInput;
    private EditTextWithClear passwordInput;

    private Button loginButton;
    private Button forgetPasswordButton;
    private Button registerButton;

    private ImageView closeButton;

    private Toast toast;

    /**
     * Handed to MainApplication.pushTask as a weak reference, so that list does not by itself keep
     * this activity alive.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Kept as a field because the asynchronous forgetPassword callback reads it again when it
     * builds its Intent.
     */
    private String phoneNumber;
    private String password;
    /**
     * Null when the extra is absent; navigateAfterLogin then takes its default branch, and login
     * skips handleOtherLogin.
     */
    String intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        activityRef = new WeakReference<Activity>(this);
        userPrefs = new MyPrefs(this.getApplicationContext());
        fragmentArgs = new Bundle();
        MainApplication.getInstance().pushTask(activityRef);
        bindViews();
        this.intentType = getIntent().getStringExtra("INTENT_TYPE_EXTRA");
    }

    private void bindViews() {
//        注册关闭按钮事件
        closeButton = ((ImageView) this.findViewById(R.id.iv_close));
        closeButton.setOnClickListener(this);
//        注册登录相关按钮及事件
        usernameInput = ((EditTextWithClear) this.findViewById(R.id.username));
        passwordInput = ((EditTextWithClear) this.findViewById(R.id.et_password));
        loginButton = ((Button) this.findViewById(R.id.btn_login));
        loginButton.setOnClickListener(this);
        forgetPasswordButton = ((Button) this.findViewById(R.id.btn_forget_password));
        forgetPasswordButton.setOnClickListener(this);
        registerButton = ((Button) this.findViewById(R.id.btn_register));
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Register replaces this screen by finishing it after starting RegisterActivity; close
        // simply finishes it with no result.
        if (v.getId() == R.id.btn_login) {
            this.login();
        } else if (v.getId() == R.id.btn_forget_password) {
            this.forgetPassword();
        } else if (v.getId() == R.id.btn_register) {
            this.startActivity(new Intent(this, RegisterActivity.class));
            this.finish();
        } else if (v.getId() == R.id.iv_close) {
            this.finish();
        }
    }

    /**
     * 发送忘记密码请求
     */
    void forgetPassword() {
        // Only emptiness is checked here; any non-empty trimmed text is sent to the server as it
        // stands.
        phoneNumber = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            this.showAlertDialog("请输入手机号码");
            return;
        } else {
            // A network failure shows the network error. A registered number opens RegistActivity
            // with TYPE_EXTRA 1 and the number. The result is read as text and matches "true" in
            // any case. Otherwise the server message is shown.
            AccountApi.checkMobileRegistered(phoneNumber, new ResultCallback<ApplicationResultBean>() {

                @Override
                public void onFailure(String errorMessage) {
                    showNetworkError();
                    dismissLoading();
                }

                @Override
                public void onSuccess(ApplicationResultBean resultBean) {
                    // A null bean reaches showToast(null), which shows nothing because the message
                    // is empty; the loading dialog is still dismissed.
                    if (resultBean != null && "success".equals(resultBean.getCode())) {
                        if ("true".equalsIgnoreCase(resultBean.getResult().toString())) {
                            Intent intent = new Intent(getApplicationContext(), RegistActivity.class);
                            intent.putExtra("TYPE_EXTRA", 1);
                            intent.putExtra("telphone", phoneNumber);
                            startActivity(intent);
                        } else {
                            showAlertDialog(resultBean.getMessage());
                            dismissLoading();
                        }
                    } else {
                        showToast(resultBean != null ? resultBean.getMessage() : null);
                        dismissLoading();
                    }
                }
            });
        }
    }

    /**
     * 发送登录请求
     */
    private void login() {
        // Both values are trimmed but not checked, so empty fields are still sent to
        // AccountApi.login.
        phoneNumber = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        AccountApi.login(phoneNumber, password, new ResponseCallback() {

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(String response) {
                // A failed request shows the failure text through ClickGuard and leaves the screen
                // open for another attempt.
                ClickGuard.showMessage(response, LoginActivity.this);
            }

            @Override
            public void onSuccess(String response) {
                // 登录响应包含用户密钥,不写入日志
                LogUtil.info("LogicFragment", "responseContent received");
                // The code is matched ignoring case; a code that is neither "fail" nor "success"
                // leaves the screen without any message.
                LoginResultBean loginResult = new Gson().fromJson(response, LoginResultBean.class);
                if (loginResult.getCode().toString().equalsIgnoreCase("fail")) {
                    ClickGuard.showMessage(loginResult.getMessage(), LoginActivity.this);
                } else if (loginResult.getCode().toString().equalsIgnoreCase("success")) {
                    showToast("登录成功");
                    // The clear in handleOtherLogin must run before the editor chain below, or it
                    // would wipe the account values just written.
                    if ("String_Use_other_login".equals(intentType)) {
                        handleOtherLogin();
                    }
                    // All account fields and loggedIn=true go out in one apply. This must precede
                    // fetchUserInfo, which reads registerSource back from the same prefs to choose
                    // its path.
                    userPrefs.edit().userStatus()
                            .put(loginResult.getResult().getUserStatus()).userName().put(loginResult.getResult().getUserName())
                            .mt4Id().put(loginResult.getResult().getMt4Id()).noahUid().put(loginResult.getResult().getNoahUid())
                            .sinaPassword().put(loginResult.getResult().isSinaPassword()).sinaTrust().put(loginResult.getResult().isSinaTrust())
                            .loggedIn().put(true).userKey().put(loginResult.getResult().getUserKey()).nickName().put(loginResult.getResult().getNickName())
                            .registerSource().put(loginResult.getResult().getRegisterSource()).userSecret().put(loginResult.getResult().getUserSecret()).apply();
                    // Navigation, and finishing this screen, run later from the user info
                    // callback, not here.
                    fetchUserInfo(userPrefs);
                }
            }
        });
    }

    /**
     * Saves assetsId, clears userPrefs, then writes the saved value back, so assetsId is the one
     * value kept across a switch to another account.
     */
    private void handleOtherLogin() {
        String oldAssetsId = userPrefs.assetsId().get();
        userPrefs.clear();
        userPrefs.assetsId().set(oldAssetsId);
    }

    /***
     * 登录成功获取用户基本信息
     *
     */
    void fetchUserInfo(final MyPrefs user) {
        // Only a "success" code goes on. An empty registerSource, or one containing "pelrivio" in
        // any case, goes straight to navigation. Any other source first opens ProtocolActivity
        // with request code 100, and navigation is not called here for that path: onActivityResult
        // navigates once the protocol is agreed.
        AccountApi.getUserInfo(user, new ResultCallback<UserInfoBean>() {

            @Override
            public void onFailure(String errorMessage) {
                // On failure nothing navigates: the account data is already stored, but this
                // screen stays open.
                showNetworkError();
            }

            @Override
            public void onSuccess(UserInfoBean userInfoResult) {
                // Any other code stops here without a message, and the screen stays open.
                if ("success".equals(userInfoResult.getCode())) {
                    MainApplication.getInstance().setUserBean(userInfoResult);
                    if (!TextUtils.isEmpty(user.registerSource().get())) {
                        // Example: registerSource "PelrivioWeb" lowercases to "pelrivioweb", which
                        // contains "pelrivio", so navigation runs at once.
                        if (user.registerSource().get().toLowerCase().contains("pelrivio")) {
                            navigateAfterLogin();
                        } else {
                            Intent checkProtocol = new Intent(LoginActivity.this, ProtocolActivity.class);
                            startActivityForResult(checkProtocol, 100);
                        }
                    } else {
                        navigateAfterLogin();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The protocol screen answers with isAgree. Only an agreement goes on to navigation; a
        // refusal (which has logged the user out) closes this screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data.getBooleanExtra("isAgree", false)) {
                navigateAfterLogin();
            } else {
                finish();
            }
        }
    }

    /**
     * 登录结束后的导航
     */
    private void navigateAfterLogin() {
        // finish only schedules the close, so the branches below still run and can start the next
        // screen.
        finish();
        if ("String_NO_login_MainPage".equals(intentType)) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
            // activities above it in the task.
            Intent backToStartUp = new Intent(getApplicationContext(), MainActivity.class);
            backToStartUp.putExtra("INTENT_TYPE", "String_NO_login_MainPage");
            backToStartUp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backToStartUp);
            finishActivities();
        }
        // 手势密码开关开启
        else if ("String_Intent_StartUpApp_LOCK_PASSWORD".equals(intentType)) {
            Intent openLockPassword = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
            // The integer goes to SetLockPassActivtiy as its INTENT_TYPE; this class attaches no
            // other meaning to it.
            openLockPassword.putExtra("INTENT_TYPE", 1002);
            startActivity(openLockPassword);
            finishActivities();
            // Called right after startActivity so the slide animation applies to this transition.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        else if ("String_Intent_LOCK_PASSWORD".equals(intentType)) {
            Intent openLockPassword = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
            openLockPassword.putExtra("INTENT_TYPE", 1003);
            startActivity(openLockPassword);
            finishActivities();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if ("String_Intent_Foget_Lock_PASSWORD".equals(intentType)) {//点击忘记手势密码
            // 重置密码界面没有关闭
            if (ModifyLockPasswdActivity.activeInstance != null) {
                ModifyLockPasswdActivity.activeInstance.finish();
            }
            // 取消手势密码
            userPrefs.lockPasswordEnabled().set(false);
            userPrefs.lockPassword().remove();
            // Unlike the other lock branches, this one starts the setup screen without the slide
            // animation.
            Intent openLockPassword = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
            openLockPassword.putExtra("INTENT_TYPE", 1003);
            startActivity(openLockPassword);
            finishActivities();
        }
        // 关闭手势密码
        else if ("String_TurnOffLockPassword".equals(intentType)) {
            // 取消手势密码
            userPrefs.lockPasswordEnabled().set(false);
            userPrefs.lockPassword().remove();
            finishActivities();
        }
        else if ("String_Lock_Screen".equals(intentType)) {
            Intent openLockPassword = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
            openLockPassword.putExtra("INTENT_TYPE", 1003);
            startActivity(openLockPassword);
            finishActivities();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        else if ("String_Production_Detail".equals(intentType)) {
            // Opens nothing new; it only finishes this screen and the stacked activities.
            finishActivities();
        }
        else if ("String_Use_other_login".equals(intentType)) {
            Intent backToMain = new Intent(getApplicationContext(), MainActivity.class);
            backToMain.putExtra("INTENT_TYPE", "String_Use_other_login");
            backToMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backToMain);
            finishActivities();
        }
        // H5跳转注册登录
        else if ("H5_REGISTERANDLOGIN".equals(intentType)) {
            // The event goes to the default EventBus before the stacked activities are finished.
            EventBus.getDefault().post(new H5LoginEvent("H5_REGISTERANDLOGIN", "H5_REGISTERANDLOGIN"));
            finishActivities();
        }
        // 正常登陆主页
        else {
            finishActivities();
            // The default branch, which also covers a null intentType, posts LoginEvent(true) only
            // after the stacked activities are finished.
            EventBus.getDefault().post(new LoginEvent(true));
        }
    }

    /**
     * Reuses one fragment. If that fragment is already added or visible, it is dismissed before
     * being shown again. fragmentArgs is merged into existing arguments, or becomes the arguments
     * on first use.
     */
    public void showLoading() {
        if (loadingFragment == null) {
            loadingFragment = new LoadingFragment();
        } else if (loadingFragment.isAdded() || loadingFragment.isVisible()) {
            loadingFragment.dismiss();
        }
        fragmentArgs.putString("LoadingFragment", "");
        if (loadingFragment.getArguments() != null) {
            loadingFragment.getArguments().putAll(fragmentArgs);
        } else {
            loadingFragment.setArguments(fragmentArgs);
        }
        loadingFragment.show(this.getFragmentManager(), "");
    }

    /**
     * Does nothing until showLoading has created the fragment.
     */
    public void dismissLoading() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
        }
    }

    public void showNetworkError() {
        this.showToast("联网失败,请检查您的网络");
    }


    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queueing a
     * second toast. Empty or null messages, and calls made while finishing, are ignored.
     */
    public void showToast(CharSequence toastMessage) {
        if (!isFinishing() && !TextUtils.isEmpty(toastMessage)) {
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG);
            } else {
                toast.setText(toastMessage);
            }
            toast.show();
        }
    }

    /**
     * Only calls finish on the entries; the static list keeps its contents afterwards.
     */
    public void finishActivities() {
        if (activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
    }

    /**
     * Builds a new AlertDialogFragment each call and puts the text under "sms" in the shared
     * fragmentArgs. commitAllowingStateLoss lets the add go through even after state is saved. Any
     * exception is logged and swallowed, so callers never see a failure.
     */
    public void showAlertDialog(String sms) {
        if (!isFinishing()) {
            try {
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                fragmentArgs.putString("sms", sms);
                if (dialogFragment.getArguments() != null) {
                    dialogFragment.getArguments().putAll(fragmentArgs);
                } else {
                    dialogFragment.setArguments(fragmentArgs);
                }
                if (dialogFragment.isVisible()) {
                    dialogFragment.dismiss();
                }
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(dialogFragment, "mAlertDialogFragment");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("LogicFragment", "showAlertDialog: " + e.getLocalizedMessage());
            }
        }
    }
}
