/*
 * Lets the user edit their nickname: the field is prefilled from the cached profile, and the
 * header action text submits it. A non-empty value is sent trimmed, together with the current user
 * key and secret. On success, the cached profile is updated, an update event is posted so
 * subscribed screens can refresh, and the screen closes. A false result or an error shows a toast
 * and keeps the screen open.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrivio.R;

import observer.ResultObserver;

import api.PasswordApi;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityNickNameBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * 昵称设置
 */
public class NickNameActivity extends MyBaseActivity
{
    private ActivityNickNameBinding mBinding;
    private String                  mNickName;

    private void setClickListeners()
    {
        // The header action text, labelled complete by initViews, acts as the submit button.
        header.companyText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitNickName();
            }
        });
    }


    private void initViews()
    {
        header.setTitle(getString(R.string.me_nick_name));
        header.companyText.setText(getString(R.string.complete));
        header.companyText.setVisibility(View.VISIBLE);
        // The field is prefilled only when a nickname already exists, so otherwise it stays empty.
        if (!TextUtils.isEmpty(UserProfileManager.getInstance().getCurrentUser().getNickName()))
        {
            mBinding.etNickName.setText(UserProfileManager.getInstance().getCurrentUser().getNickName());
        }
    }

    private void submitNickName()
    {
        mNickName = mBinding.etNickName.getText().toString();
        // The empty check uses the untrimmed text; trimming is applied only to the value that is
        // sent and stored.
        if (TextUtils.isEmpty(mNickName))
        {
            showAlert(getString(R.string.me_please_input_nick_name));
        }
        else
        {
            showLoading();
            PasswordApi.updateNickName(mBinding.etNickName.getText().toString().trim(), UserProfileManager.getInstance()
                    .getUserKey(), UserProfileManager.getInstance().getUserSecret(), new ResultObserver<Boolean>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {
                    // Added to the base disposables, so the request is tracked with the activity's
                    // other subscriptions.
                    disposables.add(d);
                }

                @Override
                public void onSuccess(Boolean result)
                {
                    onNickNameResult(result);
                }

                private void onNickNameResult(Boolean type){
                    if (type){
                        showToastIfNotBlank(getString(R.string.setting_modify_success));
                        UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
                        // The stored nickname is read from the field again at success time and
                        // trimmed, matching what was sent.
                        userInfo.setNickName(mBinding.etNickName.getText().toString().trim());
                        UserProfileManager.getInstance().setUserAndRefresh(userInfo);
                        UserLoginSuccessEvent userLoginSuccessEvent = new UserLoginSuccessEvent();
                        userLoginSuccessEvent.setLoginStatus(UserLoginSuccessEvent.LoginStatus.update);
                        EventBus.getDefault().post(userLoginSuccessEvent);
                        finish();
                    }else {
                        showToastIfNotBlank(getString(R.string.setting_modify_fail));
                    }
                    // Runs on both branches, on success after finish has already been called.
                    dismissLoadingDialog();
                }

                @Override
                public void onError(String s)
                {
                    dismissLoadingDialog();
                    showToastIfNotBlank(s);
                }

                @Override
                public void onComplete()
                {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_nick_name);
        LinearLayout baseContainer = findViewById(R.id.my_base_content);
        // Binds to the last child of the base content container, which is where this screen's
        // layout is expected to sit.
        mBinding = ActivityNickNameBinding.bind(baseContainer.getChildAt(baseContainer.getChildCount() - 1));
        initViews();
        setClickListeners();
    }
}
