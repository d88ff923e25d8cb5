/*
 * Starts a phone password reset. The next button leads to sendPhoneCode, which checks the number
 * and asks PhoneCodeApi to send a code with the shown itu code. On a true reply it opens
 * ForgetSetPwdActivity in PHONE mode and closes its own activity. setItuCode lets the host preset
 * the itu code in the phone widget.
 */
package watt.app.android.activities.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.api.web.phone.api.PhoneCodeApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.common.PhoneWidget;
import watt.app.android.activities.me.activity.ForgetSetPwdActivity;
import watt.app.android.bean.AppDic;
import watt.framework.ui.utils.RegexUtils;

public class PhoneForgetFragment extends MyBaseFragment {
    @BindView(R.id.user_reg_forget_ps)
    PhoneWidget psPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_phone_forget, container, false);

        return root;
    }

    /**
     * psPhone is assigned only in onViewCreated, so calling this earlier dereferences null.
     */
    public void setItuCode(String ituCode) {
        psPhone.ituCodeView.setText(ituCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, not in onCreateView, so psPhone stays null until the view exists.
        ButterKnife.bind(this, view);

    }


    @OnClick({R.id.user_reg_forget_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_reg_forget_btn_next:
                sendPhoneCode();
                break;
        }
    }

    private void sendPhoneCode() {
        final String itu = psPhone.ituCodeView.getText().toString();
        final String phone = psPhone.phoneInput.getText().toString().trim();
        // An invalid number shows a toast and sends nothing.
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast(getString(R.string.tip_please_input_right_mobile));
            return;
        }
        showLoading();
        PhoneCodeApi.sendCode(itu, phone, new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                hideLoading();
                if (aBoolean) {
                    showToast(getString(R.string.tip_send_code_success));
                    startIntent(ForgetSetPwdActivity.createIntent(getActivity(), AppDic.USER_NAME_TYPE.PHONE, itu, phone));
                    // ForgetSetPwdActivity receives both the itu code and the number, and closing
                    // the host activity leaves it as the next screen.
                    getActivity().finish();
                } else {
                    // A false reply keeps the user here with an error, so the number can be
                    // corrected and the request sent again.
                    showError(getString(R.string.ERROR_SEND_SMS));
                }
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
}
