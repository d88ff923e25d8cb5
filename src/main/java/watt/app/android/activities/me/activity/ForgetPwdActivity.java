/*
 * Hosts the forgotten-password flow, showing either EmailForgetFragment or PhoneForgetFragment in
 * R.id.fl_forget depending on a user-name type passed as an int. createIntent writes that int,
 * onReadExtras turns it back into the enum, and initView adds the matching fragment in one
 * committed transaction. A result delivered to this activity hands its itu_code extra to the phone
 * fragment.
 */
package watt.app.android.activities.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.fragment.EmailForgetFragment;
import watt.app.android.activities.me.fragment.PhoneForgetFragment;
import watt.app.android.bean.AppDic;

public class ForgetPwdActivity extends MyBaseActivity {

    /**
     * Static, so every instance shares one value that outlives the activity; it starts as PHONE
     * and afterwards holds whatever onReadExtras stored last, which initView then reads.
     */
    static AppDic.USER_NAME_TYPE userNameType=AppDic.USER_NAME_TYPE.PHONE;

    PhoneForgetFragment phoneForgetFragment;
    EmailForgetFragment emailForgetFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pwd);

        initView();
    }

    @Override
    protected void onReadExtras(Bundle config) {
        super.onReadExtras(config);
        // If the extra is missing, PHONE's int value is used, so an intent without user_name_type
        // shows the phone fragment.
        userNameType=AppDic.USER_NAME_TYPE.valueOf(config.getInt("user_name_type", AppDic.USER_NAME_TYPE.PHONE.getValue()));
    }

    private void initView() {
        commonHeader.setVisibility(View.GONE);
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();

        // Only EMAIL selects the email fragment; every other type gets the phone one.
        if (userNameType==AppDic.USER_NAME_TYPE.EMAIL){
            emailForgetFragment=new EmailForgetFragment();
            fragmentTransaction.add(R.id.fl_forget,emailForgetFragment);
        }else{
            phoneForgetFragment=new PhoneForgetFragment();
            fragmentTransaction.add(R.id.fl_forget,phoneForgetFragment);
        }

        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, leaving the fragment's country code as it was.
        if(data==null)
            return;

        String ituCode=data.getStringExtra("itu_code");
        phoneForgetFragment.setItuCode(ituCode);
    }

    /**
     * 获取跳转到当前activity的Intent
     * @param context    来自哪个activity
     * @param type    来自email还是phone跳转
     * @return         返回Intent
     */
    public static Intent createIntent(Context context, int type){
        Intent intent=new Intent(context,ForgetPwdActivity.class);
        intent.putExtra("user_name_type",type);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager=null;
        fragmentTransaction=null;
        emailForgetFragment=null;
        phoneForgetFragment=null;
    }
}
