/*
 * The last step of registration. On creation it requests the user's strategy expiration and
 * reports the REGISTER_PROGRESS_04 event. The get-strategy view requests the expiration again,
 * stores its date on the current user when one is present, and shows a success toast. Both the
 * complete view and the header back button open MainActivity, and clicks reach onViewClicked
 * through the generated binding.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;
import api.StrategyApi;
import watt.api.web.subscribe.bean.StrategyExpiration;
import watt.app.android.ApiObserver;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.AnalyticsUtils;

/**
 * 注册结果界面
 */
public class RegisterResultActivity
    extends MyBaseActivity {


  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_result);

    this.initView();
    this.bindBackButton();
    this.fetchStrategyExpiration();
    AnalyticsUtils.reportEvent("REGISTER_PROGRESS_04");
  }

  @OnClick({R.id.get_strategy_cl, R.id.complete_tv})
  public void onViewClicked(final View view) {
    switch (view.getId()) {
    case R.id.get_strategy_cl:
      fetchAndApplyStrategy();
      break;
    case R.id.complete_tv:
      goToMain();
      break;
    }
  }

  private void fetchStrategyExpiration() {
    StrategyApi.getStrategyExpiration(
        UserProfileManager.getInstance().getUserKey(),
        UserProfileManager.getInstance().getUserSecret(),
        new ApiObserver<StrategyExpiration>() {
          @Override public void onSubscribe(final Disposable d) {
            RegisterResultActivity.this.disposables.add(d);
          }

          @Override public void onSuccess(final StrategyExpiration strategyExpiration) {
          }

          @Override public void onError(final String errMsg) {

          }

          @Override public void onComplete() {
          }
        }
    );
  }

  private void fetchAndApplyStrategy() {
    final String userKey = UserProfileManager.getInstance().getUserKey();
    final String userSecret = UserProfileManager.getInstance().getUserSecret();

    this.showLoading();
    StrategyApi.getStrategyExpiration(userKey, userSecret, new ApiObserver<StrategyExpiration>() {
      @Override public void onSubscribe(final Disposable d) {
        RegisterResultActivity.this.disposables.add(d);
      }

      // The success toast appears even when the reply is null; the expiry date is copied to the
      // current user only when the reply is non-null.
      @Override public void onSuccess(final StrategyExpiration strategyExpiration) {
        if (strategyExpiration != null) {
          UserProfileManager.getInstance().getCurrentUser().setExpiredDate(strategyExpiration.getExpiredDate());
        }
        RegisterResultActivity.this.showToast(RegisterResultActivity.this.getString(R.string.register_result_get_strategy_success));
        RegisterResultActivity.this.hideLoading();
      }

      // On failure the error is shown before loading is hidden, and the current user is left
      // unchanged.
      @Override public void onError(final String errMsg) {
        RegisterResultActivity.this.showError(errMsg);
        RegisterResultActivity.this.hideLoading();
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * Opens MainActivity with page_index 3. FLAG_ACTIVITY_SINGLE_TOP makes an instance already at
   * the top of the task receive the intent in onNewIntent, so a second instance is not created on
   * top of it.
   */
  private void goToMain() {
    final Intent intent = new Intent();
    intent.putExtra("page_index", 3);
    intent.setClass(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    this.startIntent(intent);
  }

  /**
   * Tapping the header back button opens MainActivity the same way the complete view does.
   */
  private void bindBackButton() {
    this.commonHeader.backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View view) {
        goToMain();
      }
    });
  }

  private void initView() {
    this.commonHeader.setTitle("");
  }
}
