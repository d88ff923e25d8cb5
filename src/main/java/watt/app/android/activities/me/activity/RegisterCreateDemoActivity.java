/*
 * A waiting screen that creates a demo account for the current user and then loads that user's
 * profile, with an animated loading image shown meanwhile. Both requests use the key and secret
 * read from UserProfileManager when the activity object is constructed. On success,
 * createDemoAccount calls fetchUserInfo, which opens RegisterResultActivity and stores the
 * refreshed user. If either request fails, a dialog appears whose retry repeats that step and
 * whose cancel opens the result screen.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelrivio.R;

import io.reactivex.disposables.Disposable;
import watt.app.android.webapi.account.bean.DemoAccount;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.api.web.user.api.DemoAccountRepository;
import watt.api.web.user.api.NickNameRepository;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.profile.UserProfileManager;

public class RegisterCreateDemoActivity
    extends MyBaseActivity {

  @BindView(R.id.loading_gif)
  ImageView mLoadingGif;

  /**
   * Read during field initialisation, before onCreate runs, so any later change in
   * UserProfileManager is not seen by these requests.
   */
  String userKey    = UserProfileManager.getInstance().getUserKey();
  String userSecret = UserProfileManager.getInstance().getUserSecret();

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_register_create_demo);

    initView();
    createDemoAccount();
  }

  private void createDemoAccount() {
    showLoading();
    DemoAccountRepository.createDemoAccount(this.userKey, this.userSecret, new ApiObserver<DemoAccount>() {
      @Override public void onSubscribe(final Disposable d) {
        RegisterCreateDemoActivity.this.disposables.add(d);
      }

      // A null account ends the chain here: no user info request runs and no screen is opened.
      @Override public void onSuccess(final DemoAccount demoAccount) {
        if (demoAccount == null) {
          return;
        }

        fetchUserInfo();
      }

      @Override public void onError(final String errMsg) {
        // Retry runs the whole creation request again.
        showRetryDialog(errMsg, () -> createDemoAccount());
      }

      @Override public void onComplete() {
      }
    });
  }

  /** Cancel goes to the result page without a demo account; retry runs the failed request. */
  private void showRetryDialog(String errMsg, CommonDialog.ClickAction retry) {
    // Loading is hidden here, so each retry action must show it again itself. createDemoAccount
    // does this on its own, and the user info retry wraps fetchUserInfo with showLoading.
    hideLoading();
    showConfirmDialog(
        "",
        errMsg,
        getString(R.string.cancel),
        getString(R.string.retry),
        () -> openActivity(RegisterResultActivity.class),
        retry
    );
  }

  private void fetchUserInfo() {
    NickNameRepository.getUserInfo(this.userKey, this.userSecret, new ApiObserver<UserInfo>() {
      @Override public void onSubscribe(final Disposable d) {
        RegisterCreateDemoActivity.this.disposables.add(d);
      }

      @Override public void onSuccess(final UserInfo userInfo) {
        hideLoading();
        openActivity(RegisterResultActivity.class);

        // The key and secret used for these requests are copied onto the fetched UserInfo before
        // it is handed to UserProfileManager, so the stored user carries them.
        userInfo.setUserKey(userKey);
        userInfo.setUserSecret(userSecret);
        setDefaultAuditStatus(userInfo);
        UserProfileManager.getInstance().setUserAndRefresh(userInfo);
      }

      @Override public void onError(final String errMsg) {
        showRetryDialog(errMsg, () -> {
          showLoading();
          fetchUserInfo();
        });
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * Each entry in the MT4 list whose audit status is null gets 0, and entries that already have a
   * status are left as they are. The loop requires getMt4List to be non-null.
   */
  private void setDefaultAuditStatus(final UserInfo userInfo) {
    for (final MT4Info u : userInfo.getMt4List()) {
      if (u.getAuditStatus() == null) {
        u.setAuditStatus(0);
      }
    }
  }

  private void initView() {
    commonHeader.title.setVisibility(View.GONE);
    // Glide loads the drawable by resource id, which lets it play the image in the ImageView if
    // the image is animated.
    Glide.with(this).load(Integer.valueOf(R.drawable.loading_point)).into(mLoadingGif);
  }
}
