/*
 * A registration step that takes a nickname and asks NickNameRepository whether it is taken. If
 * the name is free, it moves on to RegisterSetPwdActivity. The extras this screen was opened with
 * are passed on with the nickname added under "P_NICKNAME", so earlier steps' data reach the
 * password step.
 */
package watt.app.android.activities.me.activity.register;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import io.reactivex.disposables.Disposable;

import watt.api.web.user.api.NickNameRepository;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.RegisterSetPwdActivity;
import watt.app.android.ApiObserver;

public class RegisterNicknameActivity extends MyBaseActivity {
    @BindView(R.id.et_nick_name)
    EditText etNickname;
    @BindView(R.id.user_reg_pwd_btn_next)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_nickname);
        commonHeader.setTitle("");
        btnNext.setOnClickListener(view -> submitNickname());
    }

    private void submitNickname() {
        final String nickname = etNickname.getText().toString();
        // An empty field does nothing and shows no message.
        if (StringUtils.isEmpty(nickname)) return;
        NickNameRepository.checkNickname(nickname, new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Added to the activity's disposables, so the request is held with the screen's
                // other subscriptions.
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(Boolean exists) {
                // True means the name is already registered; the user stays on this screen and
                // sees a message.
                if (exists) {
                    RegisterNicknameActivity.this.showMessage(getString(R.string.tip_nickname_registed));
                } else {
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("P_NICKNAME", nickname);
                    RegisterNicknameActivity.this.openActivity(RegisterSetPwdActivity.class, bundle);
                }
                RegisterNicknameActivity.this.hideLoading();
            }

            @Override
            public void onFailure(String cause) {
                RegisterNicknameActivity.this.hideLoading();
                RegisterNicknameActivity.this.showError(cause);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
