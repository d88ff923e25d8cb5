/*
 * The screen collects either a phone number with an itu code or an email address, asks the server
 * whether that name is already registered, and opens RegisterNicknameActivity when it is free. The
 * userNameType field is the shared state: onCreate sets it, the toggle view flips it, showNameType
 * renders it, and submitRegistration reads it to choose which check to run. When
 * AppEnvironment.isPhoneRegisterOnly() is true, the toggle is hidden and the type stays PHONE.
 * onActivityResult copies an "itu_code" extra into the phone widget, which the phone check reads
 * later.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;
import watt.api.web.email.api.EmailCodeApi;
import watt.api.web.user.api.NickNameRepository;
import watt.app.android.ApiObserver;
import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.PhoneWidget;
import watt.app.android.activities.me.activity.register.RegisterNicknameActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.utils.AnalyticsUtils;
import watt.framework.ui.utils.RegexUtils;

/**
 * 注册界面
 */
public class RegisterActivity
    extends MyBaseActivity {

  @BindView(R.id.tv_reg_phone)
  TextView tvRegPhone;
  @BindView(R.id.tv_reg_email)
  TextView tvRegEmail;
  @BindView(R.id.btn_reg_next)
  Button    btnRegNext;
  @BindView(R.id.ll_reg_phone)
  LinearLayout llRegPhone;
  @BindView(R.id.ll_reg_email)
  LinearLayout llRegEmail;
  @BindView(R.id.user_reg_tv_protocol)
  TextView     tvRegProtocol;
  @BindView(R.id.user_reg_et_email)
  EditText     etRegEmail;
  @BindView(R.id.user_reg_ps_itu)
  PhoneWidget  psItu;

  /**
   * Current input mode. It starts as PHONE, and onCreate switches it to EMAIL unless the app is
   * phone-only, so email is the first mode shown whenever both modes are allowed.
   */
  AppDic.USER_NAME_TYPE userNameType = AppDic.USER_NAME_TYPE.PHONE;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    commonHeader.setTitle("");
    AnalyticsUtils.reportEvent("REGISTER_PROGRESS_01");

    initView();
    // In phone-only mode PHONE is kept, and initView has already hidden the toggle, so the user
    // cannot leave phone input.
    if (!AppEnvironment.isPhoneRegisterOnly()) {
      this.userNameType = AppDic.USER_NAME_TYPE.EMAIL;
    }
    showNameType(this.userNameType);
  }

  /**
   * Neither requestCode nor resultCode is checked, so any returning activity that carries data has
   * its "itu_code" extra written into the widget.
   */
  @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (data == null) {
      return;
    }

    final String ituCode = data.getStringExtra("itu_code");
    this.psItu.ituCodeView.setText(ituCode);
  }

  private void initView() {
    this.btnRegNext.setOnClickListener((view) -> submitRegistration());
    // tvRegEmail works as a two-way toggle: each tap flips between EMAIL and PHONE and re-renders
    // through showNameType.
    this.tvRegEmail.setOnClickListener((view) -> {
      if (this.userNameType == AppDic.USER_NAME_TYPE.EMAIL) {
        this.userNameType = AppDic.USER_NAME_TYPE.PHONE;
      } else {
        this.userNameType = AppDic.USER_NAME_TYPE.EMAIL;
      }
      showNameType(this.userNameType);
    });
    this.tvRegProtocol.setOnClickListener((view) -> {
      Bundle data = new Bundle();
      data.putString("webview_url", AppEnvironment.getInstance().getRegisterProtocolUrl());
      this.startActivityWithExtras(WebViewActivity.class, data);
    });

    if (AppEnvironment.isPhoneRegisterOnly()) {
      this.tvRegEmail.setVisibility(View.GONE);
    }
  }

  /**
   * Only PHONE takes the phone path; every other value takes the email path.
   */
  private void submitRegistration() {
    if (this.userNameType == AppDic.USER_NAME_TYPE.PHONE) {
      submitPhoneRegistration();
    } else {
      submitEmailRegistration();
    }
  }

  /**
   * The raw text is checked with RegexUtils.isEmail without trimming. The server then reports
   * whether the address is taken: true shows a toast and stays on this screen, while false passes
   * the email as P_USER_EMAIL and the type value to the nickname screen.
   */
  private void submitEmailRegistration() {
    final String email = this.etRegEmail.getText().toString();

    if (!RegexUtils.isEmail(email)) {
      this.showToast(this.getString(R.string.tip_email_format_err));
      return;
    }

    this.showLoading();
    EmailCodeApi.checkEmailRegistered(email, new ApiObserver<Boolean>() {
      @Override public void onSubscribe(final Disposable d) {
        // Adding the subscription to the activity's disposables container ties this request to the
        // activity.
        RegisterActivity.this.disposables.add(d);
      }

      @Override public void onSuccess(final Boolean aBoolean) {
        if (aBoolean) {
          RegisterActivity.this.showToast(RegisterActivity.this.getString(R.string.tip_email_registed));
        } else {
          final Bundle data = new Bundle();
          data.putString("P_USER_EMAIL", email);
          data.putInt("user_name_type", userNameType.getValue());
          RegisterActivity.this.startActivityWithExtras(RegisterNicknameActivity.class, data);
        }
        // Loading is hidden after either success branch, and onError hides it before showing the
        // message, so both outcomes dismiss it.
        RegisterActivity.this.hideLoading();
      }

      @Override public void onError(final String errMsg) {
        RegisterActivity.this.hideLoading();
        RegisterActivity.this.showError(errMsg);
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * In the phone flow the number is trimmed before the simple mobile check, while the itu code is
   * sent exactly as displayed.
   */
  private void submitPhoneRegistration() {
    final String ituCode = this.psItu.ituCodeView.getText().toString();
    final String phone = this.psItu.phoneInput.getText().toString().trim();

    if (!RegexUtils.isMobileSimple(phone)) {
      this.showToast(this.getString(R.string.tip_phone_format_err));
      return;
    }

    this.showLoading();
    NickNameRepository.checkPhoneRegistered(ituCode, phone, new ApiObserver<Boolean>() {
      @Override public void onSubscribe(final Disposable d) {
        RegisterActivity.this.disposables.add(d);
      }

      // true means the number is already registered, so a toast shows and nothing opens. false
      // forwards itu_code, user_name and the type value to RegisterNicknameActivity.
      @Override public void onSuccess(final Boolean aBoolean) {
        if (aBoolean) {
          RegisterActivity.this.showToast(RegisterActivity.this.getString(R.string.tip_phone_registed));
        } else {
          final Bundle data = new Bundle();
          data.putString("itu_code", RegisterActivity.this.psItu.ituCodeView.getText().toString());
          data.putString("user_name", phone);
          data.putInt("user_name_type", userNameType.getValue());
          RegisterActivity.this.startActivityWithExtras(RegisterNicknameActivity.class, data);
        }
        RegisterActivity.this.hideLoading();
      }

      @Override public void onError(final String errMsg) {
        RegisterActivity.this.hideLoading();
        RegisterActivity.this.showError(errMsg);
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * The chosen mode's input layout is made VISIBLE and the other GONE. The two header texts swap
   * between user_reg_title and user_reg_email, so whichever view represents the active mode
   * carries the title string.
   */
  private void showNameType(final AppDic.USER_NAME_TYPE type) {
    switch (type) {
    case EMAIL:
      this.tvRegPhone.setText(this.getString(R.string.user_reg_email));
      this.tvRegEmail.setText(this.getString(R.string.user_reg_title));
      this.llRegEmail.setVisibility(View.VISIBLE);
      this.llRegPhone.setVisibility(View.GONE);
      break;
    case PHONE:
      this.tvRegEmail.setText(this.getString(R.string.user_reg_email));
      this.tvRegPhone.setText(this.getString(R.string.user_reg_title));
      this.llRegEmail.setVisibility(View.GONE);
      this.llRegPhone.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }
}
