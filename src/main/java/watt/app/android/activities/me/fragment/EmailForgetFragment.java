/*
 * Starts an email password reset: it checks the typed address, asks EmailCodeApi to send a code,
 * and on a true reply opens ForgetSetPwdActivity with that address and closes its own activity.
 * The next button reaches sendEmailCode through onViewClicked. The request's subscription is kept
 * in the base fragment's disposables.
 */
package watt.app.android.activities.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.api.web.email.api.EmailCodeApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.me.activity.ForgetSetPwdActivity;
import watt.app.android.bean.AppDic;
import watt.framework.ui.utils.RegexUtils;

public class EmailForgetFragment extends MyBaseFragment {
    @BindView(R.id.user_forget_et_email)
    EditText etForgetEmail;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_email_forget, container, false);
        // Binding happens here in onCreateView, so etForgetEmail is set and the click is wired
        // before any tap can reach sendEmailCode.
        ButterKnife.bind(this, root);

        return root;
    }

    @OnClick({R.id.user_reg_forget_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_reg_forget_btn_next:
                sendEmailCode();
                break;
        }
    }

    private void sendEmailCode() {
        final String email = etForgetEmail.getText().toString();
        // A malformed address is rejected before showLoading, so no request is sent and there is
        // no loading indicator to hide.
        if (!RegexUtils.isEmail(email)) {
            showToast(getString(R.string.tip_email_format_err));
            return;
        }
        showLoading();
        EmailCodeApi.sendCode(email, new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                hideLoading();
                // A false reply means the code was not sent, so the user stays on this screen and
                // sees an error.
                if (aBoolean) {
                    showToast(getString(R.string.tip_send_code_success));
                    // Passes an empty itu code, since an email reset carries only the address.
                    startIntent(ForgetSetPwdActivity.createIntent(getActivity(), AppDic.USER_NAME_TYPE.EMAIL, "", email));
                    getActivity().finish();
                } else {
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
