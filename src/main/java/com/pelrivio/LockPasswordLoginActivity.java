/*
 * Checks a drawn gesture pattern and routes the user according to the integer "Type" extra (1000
 * to 1003). A correct pattern opens MainActivity, just closes the screen, or clears the stored
 * lock settings and then closes. Each wrong pattern uses up one of five attempts, with a vibration
 * and a shake animation. When the attempts run out, the code triggers the forget-password handler,
 * which opens LoginActivity with an "Intent_TYPE" string chosen by type. The screen is registered
 * with EventBus from onCreate until onDestroy and closes itself when a "FINISH" event arrives.
 */
package com.pelrivio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import watt.app.android.activities.MainActivity;
import watt.app.android.activities.me.activity.LoginActivity;
import com.pelrivio.eventbus.EventMessage;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.LockPoint;
import com.pelrivio.view.LockPassWordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手势密码验证界面
 */
public class LockPasswordLoginActivity extends Activity implements OnClickListener
{
    protected TextView tipView;
    protected LockPassWordView lockView;
    protected TextView useAccountView;
    protected TextView forgetView;
    MyPrefs userManager;
    int loginType;

    /**
     * Counts down on each wrong pattern and is never reset in this class. Starting at 5, the fifth
     * failure brings it to 0 and hands the user over to account login.
     */
    private int remainingAttempts = 5;
    private String TAG = "LockPasswordLoginActivity";

    // 注册事件订阅，无标题栏全屏
    void setupWindow()
    {
        // Paired with the unregister call in onDestroy, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        // requestWindowFeature must run before setContentView, which is why onCreate calls
        // setupWindow first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pass_word_view);
        userManager = new MyPrefs(this);
        // Defaults to 0 when the extra is absent. No switch in this class has a case for 0, so no
        // success, forgot-password or use-account action runs.
        loginType = getIntent().getIntExtra("Type", 0);

        initViews();
        setListeners();
    }

    void setListeners()
    {
        lockView.setOnCompleteListener(new LockPassWordView.OnCompleteListener()
        {
            @Override
            public void onComplete(String password, LockPoint[][] points)
            {
                // LockPassWordView decides whether the drawn sequence matches; this listener only
                // reacts to the result.
                if (lockView.verifyPassword(password))
                {
                    switch (loginType)
                    {
                        // Type 1002 opens MainActivity and finishes this screen, so pressing back
                        // from MainActivity does not return to the lock.
                        case 1002:
                        {
                            Intent intent;
                            intent = new Intent(LockPasswordLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            // Placed right after startActivity and finish so the
                            // slide-in-from-right animation applies to this transition.
                            overridePendingTransition(R.anim.in_from_right,
                                    R.anim.out_to_left);
                            break;
                        }
                        case 1003:
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            break;
                        case 1001:
                            // Type 1001 turns the gesture lock off by storing false as the active
                            // flag and removing the saved pattern before closing.
                            userManager.lockActive().put(false);
                            userManager.lockPassword().remove();
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            break;

                    }

                }
                else
                {

                    // For example, the first wrong draw leaves 4 and the tip offers 4 more tries;
                    // after the fifth wrong draw the value is 0 and the else branch runs instead.
                    remainingAttempts--;

                    if (remainingAttempts > 0)
                    {
                        tipView.setText("密码错误，可以再试" + remainingAttempts + "次");
                        lockView.clearPassword();
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                        Animation animation =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanim);
                        tipView.startAnimation(animation);

                    }
                    else
                    {
                        tipView.setText("密码错误次数过多，请使用账号密码登录");
                        lockView.clearPassword();
                        // Reuses the forget-password listener so the same per-type routing
                        // applies. Type 1000 has no case there, so only the message and the
                        // cleared pattern remain.
                        forgetView.performClick();
                    }


                }
            }

            @Override
            public void onPasswordTooShort(String password)
            {
                // A too-short pattern gets the same vibration and shake but leaves
                // remainingAttempts unchanged, so it costs no attempt.
                tipView.setText("至少连续绘制四个点");
                lockView.clearPassword();
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(300);
                Animation animation =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanim);
                tipView.startAnimation(animation);
            }
        });

        // 忘记密码
        forgetView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent;
                // Each type sends its own Intent_TYPE string to LoginActivity. This screen is not
                // finished here and stays underneath, where a later FINISH event can close it.
                switch (loginType)
                {
                    case 1001:
                        intent = new Intent(LockPasswordLoginActivity.this,
                                LoginActivity.class);
                        intent.putExtra("Intent_TYPE",
                                "String_TurnOffLockPassword");
                        startActivity(intent);
                        break;
                    case 1002:
                        intent = new Intent(LockPasswordLoginActivity.this,
                                LoginActivity.class);
                        intent.putExtra("Intent_TYPE", "String_Intent_StartUpApp_LOCK_PASSWORD");
                        startActivity(intent);
                        break;
                    case 1003:

                        intent = new Intent(LockPasswordLoginActivity.this,
                                LoginActivity.class);
                        intent.putExtra("Intent_TYPE", "String_Lock_Screen");
                        startActivity(intent);
                        break;
                }
            }

        });
    }

    private void initViews()
    {
        tipView = (TextView) findViewById(R.id.user_name);
        lockView = (LockPassWordView) findViewById(R.id.mLocusPassWordView);
        useAccountView = (TextView) findViewById(R.id.tv_use_account);
        useAccountView.setOnClickListener(this);
        forgetView = (TextView) findViewById(R.id.forget_passwd);
        String userName = userManager.userName().get();
        // Masks the stored user name as its first three characters, four asterisks and its last
        // four; for example, "abcdefghijk" becomes "abc****hijk". For type 1001 this text is
        // replaced just below.
        tipView.setText(userName.substring(0, 3) + "****" + userName.substring(
                userName.length() - 4));
        // The type changes only the button label, and for 1001 also the tip text.
        switch (loginType)
        {
            case 1002:
                useAccountView.setText("用其他账号登录");
                break;
            case 1003:
                useAccountView.setText("用其他账号登录");
                break;
            case 1001:
                useAccountView.setText("取消");
                tipView.setText("请输入原手势密码");
                break;
            case 1000:
                useAccountView.setText("取消");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the use-account label is wired to this listener; the forget view has its own
        // anonymous listener.
        switch (v.getId())
        {
            case R.id.tv_use_account:
                switchAccount();
                break;
        }
    }

    /**
     * 返回键按下时不交给系统处理，只在验证原密码时关闭界面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The super call is skipped for every back press, so the default back handling never
        // closes this screen. Only type 1001 closes it explicitly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (loginType)
            {
                case 1001:
                    finish();
                    break;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    // 切换账号
    void switchAccount()
    {
        Intent intent;
        switch (loginType)
        {
            // Types 1000 and 1001 treat the button as cancel and just close. Types 1002 and 1003
            // open LoginActivity to sign in with another account while this screen stays open.
            case 1000:
                finish();
                break;
            case 1001:
                finish();
                break;
            case 1002:
                intent = new Intent(LockPasswordLoginActivity.this,
                        LoginActivity.class);
                intent.putExtra("Intent_TYPE", "String_Use_other_login");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 1003:
                intent = new Intent(LockPasswordLoginActivity.this,
                        LoginActivity.class);
                intent.putExtra("Intent_TYPE", "String_Use_other_login");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

        }


    }


    @Override
    public void finish()
    {
        // Only delegates; the success and account paths call overridePendingTransition themselves
        // after finishing.
        super.finish();
    }

    // 事件订阅
    @Subscribe
    public void onEvent(EventMessage event)
    {
        // Any poster of an EventMessage typed "FINISH" closes this screen. The constant-first
        // comparison means a null type simply does not match.
        if ("FINISH".equals(event.type))
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // 解除事件订阅
        EventBus.getDefault().unregister(this);
        // Unregisters before super.onDestroy, balancing the registration made in setupWindow.
        super.onDestroy();
    }

}
