/*
 * Full-screen screen that asks for the current gesture password before it can be changed. It shows
 * the masked phone number with a prompt, and the LockPassWordView listener checks each drawn
 * pattern. A match with Intent_Type 1005 opens SetLockPassActivtiy with the same code and closes
 * this screen; a mismatch or a too-short pattern clears the view, vibrates and shakes the tip
 * text. A static activeInstance lets other screens finish this one, and the forget link opens a
 * login screen for the forgotten-gesture flow.
 */
package com.pelrivio.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import watt.app.android.activities.me.activity.LoginActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.util.LockPoint;
import com.pelrivio.view.LockPassWordView;

/***
 * 修改手势密码
 */
public class ModifyLockPasswdActivity extends Activity implements View.OnClickListener {
    /**
     * Set in setupWindow and cleared in onDestroy only while it still points at the dying
     * instance, so a newer instance is not cleared by an older one.
     */
    public static Activity activeInstance = null;
    TextView noPasswordText;
    TextView tipText;
    TextView forgetPasswordText;
    LockPassWordView lockView;

    /**
     * Read from the "Intent_Type" extra, defaulting to 0; only 1005 leads anywhere after a correct
     * pattern.
     */
    int intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activty_modify_lock_pass_word);
        intentType = getIntent().getIntExtra("Intent_Type", 0);
        bindViews();
        initLockView();
    }

    void setupWindow() {
        // Runs before setContentView in onCreate, which requestWindowFeature requires.
        activeInstance = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window myWindow = this.getWindow();
        myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initLockView() {
        String mobile = MainApplication.getInstance().getMyPrefs().mobile().get();
        // The stored mobile must be non-null and at least four characters long for both
        // substrings. Example: "12345678901" shows as "123****8901".
        String twoString = mobile.substring(0, 3);
        String endString = mobile.substring(mobile.length() - 4);
        tipText.setText(twoString + "****" + endString + "  请输入原手势密码");
        lockView.setOnCompleteListener(new LockPassWordView.OnCompleteListener() {

            @Override
            public void onComplete(String password, LockPoint[][] cellBlocks) {
                // A correct pattern with any type other than 1005 does nothing, and the screen
                // stays as it is.
                if (lockView.verifyPassword(password)) {
                    if (1005 == intentType) {
                        Intent unLockPassword = new Intent(
                                getApplicationContext(), SetLockPassActivtiy.class);
                        unLockPassword.putExtra("INTENT_TYPE", 1005);
                        startActivity(unLockPassword);
                        finish();
                    }
                } else {
                    tipText.setText("手势密码不正确，请重新绘制");
                    lockView.clearPassword();
                    Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vib.vibrate(300);
                    Animation shake = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.myanim);
                    tipText.startAnimation(shake);
                }
            }

            @Override
            public void onPasswordTooShort(String password) {
                // The view decides what counts as too short; this handler only reports it, with
                // the same reset, vibration and shake as a wrong pattern.
                String shortLock = "至少连续绘制四个点";
                tipText.setText(shortLock);
                lockView.clearPassword();
                Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vib.vibrate(300);
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanim);
                tipText.startAnimation(shake);
            }
        });
    }

    private void bindViews() {
        tipText = (TextView) findViewById(R.id.login_toast);
        lockView = (LockPassWordView) findViewById(R.id.mLocusPassWordView);
        noPasswordText = (TextView) findViewById(R.id.tvNoSetPassword);
        noPasswordText.setOnClickListener(this);
        forgetPasswordText = (TextView) findViewById(R.id.fogetPassword);
        forgetPasswordText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    void closeActivity() {
        finish();
    }

    /**
     * This screen is not finished here, so it stays open under the login screen it starts.
     */
    void openForgetPassword() {
        Intent forgetPassword = new Intent(getApplicationContext(), LoginActivity.class);
        forgetPassword.putExtra("Intent_TYPE", "String_Intent_Foget_Lock_PASSWORD");
        startActivity(forgetPassword);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNoSetPassword) { // 关闭
            closeActivity();
        } else if (v.getId() == R.id.fogetPassword) { // 忘记手势密码
            openForgetPassword();
        }
    }
}
