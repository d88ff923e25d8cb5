/*
 * A phone-only registration screen. The user picks an itu code through ITUCodeActivity, enters a
 * number, and the next button asks the server whether the number is already registered before
 * opening RegisterNicknameActivity. Clicks reach onViewClicked through the generated binding,
 * which dispatches them by view id. The picker is started for a result, and onActivityResult
 * writes the returned itu_code into the phone widget that submitPhoneRegistration reads later.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;
import watt.api.web.user.api.NickNameRepository;
import watt.app.android.ApiObserver;
import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.PhoneWidget;
import watt.app.android.activities.me.activity.register.RegisterNicknameActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.utils.AnalyticsUtils;
import watt.framework.ui.utils.RegexUtils;

/**
 * 通过手机号注册界面
 */
public class RegisterPhoneActivity
    extends MyBaseActivity {

  @BindView(R.id.user_reg_ps_itu)
  PhoneWidget psItu;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_register_phone);
    this.commonHeader.setTitle("");

    AnalyticsUtils.reportEvent("REGISTER_PROGRESS_01");
  }

  /**
   * Any result that carries data is applied; the request code 1 used by openItuCodePicker is not
   * compared.
   */
  @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (data == null) {
      return;
    }

    final String itu = data.getStringExtra("itu_code");
    this.psItu.ituCodeView.setText(itu);
  }

  @OnClick({
               R.id.user_reg_ll_itu,
               R.id.user_reg_btn_next,
               R.id.user_reg_tv_protocol
           })
  public void onViewClicked(final View view) {
    // Only the three ids wired in the binding reach this method, and any other id would fall
    // through with no action.
    switch (view.getId()) {
    case R.id.user_reg_ll_itu:
      this.openItuCodePicker();
      break;
    case R.id.user_reg_btn_next:
      this.submitPhoneRegistration();
      break;
    case R.id.user_reg_tv_protocol:
      this.openProtocol();
      break;
    }
  }

  private void openItuCodePicker() {
    this.openActivityForResult(ITUCodeActivity.class, 1);
  }

  /**
   * The number is trimmed before RegexUtils.isMobileSimple checks it, but the itu code is sent
   * exactly as displayed.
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
        RegisterPhoneActivity.this.disposables.add(d);
      }

      // true means the number is already registered, so a toast shows and the user stays. false
      // forwards itu_code and user_name to the nickname screen; unlike RegisterActivity, no
      // user_name_type extra is added.
      @Override public void onSuccess(final Boolean aBoolean) {
        if (aBoolean) {
          RegisterPhoneActivity.this.showToast(RegisterPhoneActivity.this.getString(R.string.tip_phone_registed));
        } else {
          final Bundle data = new Bundle();
          data.putString("itu_code", RegisterPhoneActivity.this.psItu.ituCodeView.getText().toString());
          data.putString("user_name", phone);
          RegisterPhoneActivity.this.startActivityWithExtras(RegisterNicknameActivity.class, data);
        }
        // Loading is hidden after either success branch, and onError hides it before showing the
        // message.
        RegisterPhoneActivity.this.hideLoading();
      }

      @Override public void onError(final String errMsg) {
        RegisterPhoneActivity.this.hideLoading();
        RegisterPhoneActivity.this.showError(errMsg);
      }

      @Override public void onComplete() {
      }
    });
  }

  private void openProtocol() {
    final Bundle data = new Bundle();
    data.putString("webview_url", AppEnvironment.getInstance().getRegisterProtocolUrl());
    this.startActivityWithExtras(WebViewActivity.class, data);
  }
}
