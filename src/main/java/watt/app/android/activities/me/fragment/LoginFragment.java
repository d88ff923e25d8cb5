/*
 * Login screen with two modes, phone and email, tracked in userNameType. onViewCreated binds the
 * views, then restoreSavedInput shows the phone layout and refills the itu code, phone and email
 * saved by earlier logins, and bindListeners wires the mode toggle, the clear icon and the login,
 * register and forgot-password actions. The login button checks the fields of the current mode and
 * calls LoginService. On success it hands the user to UserLoginHelper, saves the identifiers used
 * to UserPrefs and closes the host activity.
 */
package watt.app.android.activities.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.disposables.Disposable;

import app.session.UserLoginHelper;

import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.PhoneWidget;
import watt.app.android.activities.common.PwdWidget;
import watt.app.android.activities.common.SimpleTextWatcher;
import watt.app.android.activities.me.activity.ForgetPwdActivity;
import watt.app.android.activities.me.activity.LoginActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.login.LoginService;
import watt.app.android.prefs.UserPrefs;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.framework.ui.utils.RegexUtils;

public class LoginFragment extends MyBaseFragment {
    @BindView(R.id.fl_tv_title)
    TextView tvPhone;
    @BindView(R.id.user_login_tv_email)
    TextView tvEmail;
    @BindView(R.id.user_reg_login_ps)
    PhoneWidget pwPhone;
    @BindView(R.id.user_login_ll_email)
    LinearLayout llEmail;
    @BindView(R.id.user_login_et_email)
    EditText etEmail;
    @BindView(R.id.user_login_iv_email_clear)
    ImageView ivEmailClear;
    @BindView(R.id.user_reg_login_pw)
    PwdWidget pwPwd;
    @BindView(R.id.user_login_btn_log)
    Button btnLogin;
    @BindView(R.id.user_login_tv_register)
    TextView tvRegister;
    @BindView(R.id.user_login_tv_forget)
    TextView tvForget;
    /**
     * Starts as PHONE and is changed only by the tvEmail toggle. It decides which fields the login
     * button reads and which mode the forgot-password screen opens in.
     */
    AppDic.USER_NAME_TYPE userNameType = AppDic.USER_NAME_TYPE.PHONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are not bound here; binding waits for onViewCreated, so the fields stay null until
        // then.
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before restoreSavedInput and bindListeners, since both dereference the
        // bound views.
        ButterKnife.bind(this, view);
        // Restoring runs before the text watcher is added, so setting the saved email does not
        // reach onInputChanged, and ivEmailClear keeps the visibility the layout gives it.
        restoreSavedInput();
        bindListeners();
    }

    private void bindListeners() {
        // Each tap flips the mode; e.g. PHONE becomes EMAIL and the email row replaces the phone
        // widget. The password widget is shared by both modes.
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userNameType == AppDic.USER_NAME_TYPE.EMAIL) {
                    userNameType = AppDic.USER_NAME_TYPE.PHONE;
                } else {
                    userNameType = AppDic.USER_NAME_TYPE.EMAIL;
                }
                updateLoginTypeViews(userNameType);
            }
        });
        ivEmailClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.setText("");
                ivEmailClear.setVisibility(View.GONE);
            }
        });
        etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onInputChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " hides the clear icon and "a" shows
                // it.
                if (s.toString().trim().length() > 0) {
                    ivEmailClear.setVisibility(View.VISIBLE);
                } else {
                    ivEmailClear.setVisibility(View.GONE);
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fields of the current mode are read and checked; text left in the
                // hidden mode's fields is ignored.
                switch (userNameType) {
                    case PHONE:
                        loginWithPhone();
                        break;
                    case EMAIL:
                        loginWithEmail();
                        break;
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is cast to MyBaseActivity, so this fragment must sit in one
                // for registration to open.
                LoginActivity.openDisclaimer((MyBaseActivity) getActivity());
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(ForgetPwdActivity.createIntent(hostActivity, userNameType.getValue()));
            }
        });
    }

    private void loginWithEmail() {
        // The email is trimmed but the password is not, so spaces count toward the password
        // length.
        final String email = etEmail.getText().toString().trim();
        String pwd = pwPwd.pwdInput.getText().toString();

        if (!RegexUtils.isEmail(email)) {
            showError(getString(R.string.tip_please_input_right_email));
            return;
        }

        // Accepts 6 to 20 characters inclusive: 5 is rejected, 6 and 20 pass, and 21 is rejected.
        if (pwd.length() < 6 || pwd.length() > 20) {
            showError(getString(R.string.login_password_error));
            return;
        }
        showLoading();
        LoginService.loginWithEmail(email, pwd, new ApiObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                hideLoading();
                UserLoginHelper.completeLogin(userInfo);
                showToast(getString(R.string.login_success));
                // The email is remembered only after a successful login.
                UserPrefs.saveEmail(email);
                getActivity().finish();
            }

            @Override
            public void onError(String s) {
                hideLoading();
                showToast(s);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loginWithPhone() {
        // Only the trimmed number is checked by isMobileSimple; the itu code is passed as it is
        // displayed.
        final String itu = pwPhone.ituCodeView.getText().toString();
        final String phone = pwPhone.phoneInput.getText().toString().trim();
        String pwd = pwPwd.pwdInput.getText().toString();

        if (!RegexUtils.isMobileSimple(phone)) {
            showError(getString(R.string.tip_phone_format_err));
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            showError(getString(R.string.login_password_error));
            return;
        }
        showLoading();
        LoginService.loginWithPhone(itu, phone, pwd, new ApiObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                hideLoading();
                UserLoginHelper.completeLogin(userInfo);
                showToast(getString(R.string.login_success));
                // Both values are saved so that restoreSavedInput can refill the phone widget next
                // time.
                UserPrefs.saveItuCode(itu);
                UserPrefs.savePhoneNumber(phone);
                getActivity().finish();
            }

            @Override
            public void onError(String s) {
                hideLoading();
                showError(s);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resets the views to the mode in userNameType and fills each saved value only when it is
     * non-empty. The email must also be non-blank, so a stored "  " is skipped.
     */
    private void restoreSavedInput() {
        updateLoginTypeViews(userNameType);
        String itu = UserPrefs.getItuCode();
        if (!StringUtils.isEmpty(itu)) {
            setItuCode(itu);
        }
        String phone = UserPrefs.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            setPhoneNumber(phone);
        }
        final String email = UserPrefs.getEmail();
        if (etEmail != null && StringUtils.isNotBlank(email)) {
            etEmail.setText(email);
        }
    }

    /**
     * Writes straight to pwPhone, so it works only after onViewCreated has bound the views.
     */
    public void setItuCode(String ituCode) {
        pwPhone.ituCodeView.setText(ituCode);
    }

    public void setPhoneNumber(String phoneNumber) {
        pwPhone.phoneInput.setText(phoneNumber);
    }

    /**
     * The title tvPhone names the active mode and tvEmail names the other mode, the one a tap
     * switches to. For example, in EMAIL mode the title shows the email label and the toggle shows
     * the phone label.
     */
    private void updateLoginTypeViews(AppDic.USER_NAME_TYPE loginType) {
        switch (loginType) {
            case PHONE:
                tvEmail.setText(getString(R.string.user_login_email));
                tvPhone.setText(getString(R.string.user_login_phone));
                llEmail.setVisibility(View.GONE);
                pwPhone.setVisibility(View.VISIBLE);
                break;
            case EMAIL:
                tvPhone.setText(getString(R.string.user_login_email));
                tvEmail.setText(getString(R.string.user_login_phone));
                llEmail.setVisibility(View.VISIBLE);
                pwPhone.setVisibility(View.GONE);
                break;
        }
    }
}
