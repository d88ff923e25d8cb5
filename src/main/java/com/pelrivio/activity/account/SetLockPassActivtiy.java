/*
 * Runs a two-step gesture-lock setup: the user draws a pattern, then draws it again, and a
 * matching pair is encoded and saved to app preferences with the lock flag turned on. onCreate
 * reads an integer type from the intent. initViews, finishAfterSet and onKeyDown each switch on
 * that type to decide whether the skip link shows, where to go after saving, and whether the back
 * key closes the screen. The listener installed by setPassListener carries the whole flow, using
 * isFirstInput to know which draw it is handling, while the state view mirrors the drawn points.
 */
package com.pelrivio.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import watt.app.android.activities.MainActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.util.AccountUtil;
import com.pelrivio.util.LockPoint;
import com.pelrivio.util.LogUtil;
import com.pelrivio.view.LockPassStateView;
import com.pelrivio.view.LockPassWordView;

/**
 *
 * 功能描述:设置手势密码
 */
public class SetLockPassActivtiy extends Activity implements View.OnClickListener {
    LockPassWordView passWordView;
    LockPassStateView stateView;
    TextView tipView;
    TextView skipView;
    // 定义第一次输入的密码和第二次输入的密码
    private String firstPassword;
    private String secondPassword;
    /**
     * Set from the "INTENT_TYPE" extra in onCreate. When the extra is absent it is 0, which
     * matches no case in any switch, so the skip link keeps its layout visibility and a successful
     * save leaves the screen open.
     */
    int type;
    // 标识是否为第一次输入
    private boolean isFirstInput = true;

    private String TAG = SetLockPassActivtiy.class.getSimpleName();

    /** 隐藏标题栏并全屏显示 */
    void setFullScreen() {
        // requestWindowFeature has to run before setContentView, which is why onCreate calls
        // setFullScreen first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setFullScreen();
        this.setContentView(R.layout.activty_lock_pass_word);
        // The type must be read before initViews, which switches on it to set up the skip link and
        // the prompt.
        type = getIntent().getIntExtra("INTENT_TYPE", 0);
        initViews();
        setPassListener();
    }

    void setPassListener() {
        passWordView.setOnCompleteListener(new LockPassWordView.OnCompleteListener() {

            @Override
            public void onComplete(String mPassword, LockPoint[][] mPoints) {
                // 显示状态
                stateView.showPoints(mPoints);
                // On the first draw the pattern is only remembered and the board is cleared for
                // the confirming draw; nothing is saved yet.
                if (isFirstInput) {
                    firstPassword = mPassword;
                    tipView.setText("请再次绘制手势密码");
                    passWordView.clearPassword();
                    isFirstInput = false;
                } else {
                    secondPassword = mPassword;
                    // Only an exact string match of both draws is accepted. The first pattern is
                    // passed through AccountUtil.encodePassword before it is stored, then the
                    // enabled flag is set, so both preferences change in the same step.
                    if (firstPassword.equals(secondPassword)) {
                        // 两次输入的密码一样
                        MainApplication.getInstance().getMyPrefs().lockPassword().put(AccountUtil.encodePassword(firstPassword));
                        MainApplication.getInstance().getMyPrefs().lockEnabled().put(true);
                        finishAfterSet();
                        // This runs after finishAfterSet because finish() only schedules the
                        // close; the log prints the array reference, not the points.
                        LogUtil.log(TAG, "onComplete() called with " + "mPoints = [" + mPoints + "]");
                    } else {
                        tipView.setText("与上一次绘制不一致，请重新绘制");
                        // 清空选项
                        isFirstInput = true;
                        passWordView.clearPassword();
                        // 密码不一样
                        stateView.reset();
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanim);
                        tipView.startAnimation(shake);
                    }
                }
            }

            @Override
            public void onPasswordTooShort(String mPassword) {
                tipView.setText("至少连续绘制四个点");
                passWordView.markError();
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanim);
                tipView.startAnimation(shake);
            }
        });
    }

    /**
     * 功能描述:init Views
     */
    private void initViews() {
        stateView = (LockPassStateView) findViewById(R.id.lockPassstateView);
        tipView = (TextView) findViewById(R.id.login_toast);
        passWordView = (LockPassWordView) findViewById(R.id.mLocusPassWordView);
        skipView = (TextView) findViewById(R.id.tvNoSetPassword);
        skipView.setOnClickListener(this);
        // Types 1001, 1002 and 1003 hide the skip link, and 1005 shows it and changes the prompt
        // to ask for a new pattern. Any other value, including 1004, keeps the layout defaults.
        switch (type) {
        case 1001:
            skipView.setVisibility(View.INVISIBLE);
            break;
        case 1002:
            skipView.setVisibility(View.INVISIBLE);
            break;
        case 1003:
            skipView.setVisibility(View.INVISIBLE);
            break;
        case 1005:
            tipView.setText("请绘制新手势密码");
            skipView.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

    }

    /**
     * 功能描述:手势密码设置完成后调用
     */
    private void finishAfterSet() {
        // Chooses the exit after a successful save. Type 1002 goes on to MainActivity with a slide
        // transition; 1001, 1003 and 1004 just close; any other value keeps the screen open.
        switch (type) {
        case 1002:
            startActivity(new Intent(this, MainActivity.class));
            finish();
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
        case 1001:
            finish();
            break;
        case 1003:
            finish();
            break;
        case 1004:
            finish();
            break;
        case 1005:
            // Also closes the ModifyLockPasswdActivity instance when one is set, so both screens
            // close together.
            if (ModifyLockPasswdActivity.activeInstance != null)
                ModifyLockPasswdActivity.activeInstance.finish();
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 功能描述:不设置手势密码,取消设置
     *
     */
    void cancelSetting() {
        // Closes without touching preferences, so any earlier lock setting stays as it was.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back-key down events never reach super. Only types 1004 and 1005 close the screen, and
        // the method returns false in every back-key case; all other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 拦截返回键，只在部分类型下关闭界面
            switch (type) {
            case 1004:
                finish();
                break;
            case 1005:
                finish();
                break;
            default:
                break;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvNoSetPassword:
            cancelSetting();
            break;
        default:
            break;
        }
    }
}
